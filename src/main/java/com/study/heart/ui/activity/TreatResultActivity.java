/*
 * Lets the user record a visit result: pick a visit date no later than today, choose images in an
 * embedded fragment, and submit them. Commit checks the date and the image list, builds a
 * DiagnosisBean, checks the network and verifies each image file, then uploads the images through
 * the upload presenter. Its showStringList callback attaches the returned paths to that same bean
 * and hands it to the diagnosis presenter, whose onResponse records today's upload date, notifies
 * flag listeners and closes the screen. Failures arrive through onEmpty or showMessage, which
 * clear the loading indicator, and leaving with entered data asks for confirmation first.
 */
package com.study.heart.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.study.common.http.BaseResponseBean;
import com.study.common.log.Logger;
import com.study.common.util.ClickFilter;
import com.study.common.util.NetworkUtils;
import com.study.common.util.TimeUtils;
import com.study.common.util.ToastUtils;
import com.study.heart.R;
import com.study.heart.base.BaseActivity;
import com.study.heart.manager.AppStateManager;
import com.study.heart.manager.UserFlagManager;
import com.study.heart.model.bean.request.DiagnosisBean;
import com.study.heart.model.bean.response.PatientDiagnosisInfoBean;
import com.study.heart.presenter.impl.DiagnosisImageUploadPresenter;
import com.study.heart.presenter.impl.DiagnosisPresenter;
import com.study.heart.ecgresult.StringListView;
import com.study.heart.ecgresult.TextResponseView;
import com.study.heart.ui.dialog.DialogFactory;
import com.study.heart.ui.fragment.TreatResultImageFragment;
import com.study.heart.util.ActivityLauncher;
import com.study.heart.util.PreferenceStore;
import com.obrora.extra.dialog.DialogHelper;
import com.obrora.extra.listener.DateSelectListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * 用户就诊结果界面
 */
public class TreatResultActivity extends BaseActivity implements TextResponseView,
        StringListView {

    /**
     * These start at -1 and are passed as the initial selection each time the date picker opens.
     */
    private int pickedYear = -1;
    private int pickedMonth = -1;
    private int pickedDay = -1;
    /**
     * Set only by an accepted date, in yyyy-MM-dd form; while it is empty, commit stops with a
     * toast.
     */
    private String diagnosisTime;
    //就诊结果
    private List<String> pictures = new ArrayList<>(0);
    /**
     * Holds the image selection; onCommitClicked reads its current list, so the fragment is
     * created in onCreate before any commit can happen.
     */
    private TreatResultImageFragment imageFragment;
    private List<String> diagnosisMethods = new ArrayList<>(0);
    private List<String> diagnosisResults = new ArrayList<>(0);
    //诊断结果实体类;
    private DiagnosisBean diagnosis;
    @BindView(R.id.tv_treat_time)
    TextView mTvTreatTime;
    @BindView(R.id.tv_treat_add_pic_content)
    TextView mTvAddContent;
    private DiagnosisPresenter diagnosisPresenter;
    private DiagnosisImageUploadPresenter photoPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.tv_parent_result));
        setupAddContentLink();
        diagnosisPresenter = new DiagnosisPresenter();
        photoPresenter = new DiagnosisImageUploadPresenter();
        addLifecycleTask(diagnosisPresenter);
        addLifecycleTask(photoPresenter);
        addImageFragment();
    }

    /**
     * Adds the image picker fragment into fl_select_image with its class name as tag; commit is
     * asynchronous, so the reference is usable at once but the fragment's view appears only after
     * the transaction runs.
     */
    private void addImageFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        imageFragment = new TreatResultImageFragment();
        transaction.add(R.id.fl_select_image, imageFragment, TreatResultImageFragment.class.getName());
        transaction.commit();
    }

    /**
     * Colors the last eight characters of the hint text and makes them a clickable span that opens
     * the example screen; for a 20-character string the span covers indexes 12 to 20.
     * LinkMovementMethod must be set on the TextView, or taps never reach the ClickableSpan.
     */
    private void setupAddContentLink() {
        String txt = getResources().getString(R.string.tv_add_image_content);
        SpannableStringBuilder builder = new SpannableStringBuilder(txt);

        final int len = builder.length();
        // 最后 8 个字符作为示例链接
        int start = len - 8;
        int end = len;
        builder.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.color_tv_blue)),
                start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mTvAddContent.setMovementMethod(LinkMovementMethod.getInstance());
        builder.setSpan(new ExampleLinkSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mTvAddContent.setText(builder);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_treat_result;
    }

    @OnClick({R.id.ll_treat_time, R.id.btn_result_commit})
    public void onViewClicked(View view) {
        // A true result from isRepeatedClick drops the click.
        if (ClickFilter.getInstance().isRepeatedClick(view)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.ll_treat_time) {
            showDatePicker();
        } else if (id == R.id.btn_result_commit) {
            onCommitClicked();
        }
    }

    /**
     * 提交第一步
     */
    private void onCommitClicked() {
        // Checks run date first, then images; the picture list is refilled from the fragment on
        // every attempt, so images removed since a previous attempt are not carried over.
        if (TextUtils.isEmpty(diagnosisTime)) {
            ToastUtils.showShort(getString(R.string.tv_treat_time_notnull));
            return;
        }
        pictures.clear();
        pictures.addAll(imageFragment.getSelectedImages());
        if (pictures.size() <= 0) {
            ToastUtils.showShort(getString(R.string.tv_treat_result_picture));
        } else {
            submitDiagnosis();
        }
    }

    /**
     * Builds a fresh bean on each submit, so a retry never reuses photo paths from an earlier
     * attempt. Without a connection only the no-network dialog appears and no loading indicator is
     * started.
     */
    private void submitDiagnosis() {
        diagnosis = new DiagnosisBean();
        if (!TextUtils.isEmpty(diagnosisTime)) {
            diagnosis.setDiagnosisTime(diagnosisTime);
        }
        diagnosis.setDiagnosisMethod(diagnosisMethods);
        diagnosis.setDiagnosisResult(diagnosisResults);

        if (!NetworkUtils.isConnected()) {
            NetworkUtils.showNoNetworkDialog(this);
        } else {
            //开始上传图片
            uploadPictures(pictures);
        }
    }

    /**
     * With images, the stored userCode (empty if absent) and a timestamp from the current time go
     * with the upload; if any file check fails, nothing is sent and no loading shows. With an
     * empty list the bean is submitted directly without photos.
     */
    private void uploadPictures(List<String> pictures) {
        //有图片才上传
        if (pictures.size() > 0) {
            final String userCode = PreferenceStore.getString("userCode", "");
            final String timestamp = System.currentTimeMillis() + "";
            if (allPicturesExist(pictures)) {
                Logger.info(className, "all exist");
                showLoading();
                photoPresenter.uploadImages(userCode, timestamp, pictures);
            }
        } else {
            //没图片直接提交诊断信息
            showLoading();
            diagnosisPresenter.submitDiagnosis(diagnosis);
        }
    }

    /**
     * Stops at the first path that is missing or not a regular file and toasts its 1-based
     * position; for three paths with the second missing, the toast shows 2, the count stays 1 and
     * the result is false.
     */
    @SuppressLint("StringFormatInvalid")
    private boolean allPicturesExist(List<String> pictures) {
        int allowCount = 0;
        for (int i = 0; i < pictures.size(); i++) {
            File f = new File(pictures.get(i));
            if (f.exists() && f.isFile()) {
                allowCount++;
            } else {
                ToastUtils.showShort(String.format(getString(R.string.this_pic_have_not_exist), "" + (i + 1)));
                break;
            }
        }
        return allowCount == pictures.size();
    }

    /**
     * Rejects any date after today by comparing year, then month, then day with the current
     * calendar; Calendar.MONTH is zero-based, so one is added because the picked month is handled
     * as 1-based. An accepted date is shown as localized text and kept as yyyy-MM-dd, month 3 and
     * day 7 becoming -03-07.
     */
    private void showDatePicker() {
        DialogFactory.showDatePicker(this, pickedYear, pickedMonth, pickedDay, new DateSelectListener() {

            @Override
            public void onDateSelected(int year, int month, int day) {
                Calendar calendar = new GregorianCalendar();
                int currentYear = calendar.get(Calendar.YEAR);
                int currentMonth = calendar.get(Calendar.MONTH) + 1;
                int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
                if (year > currentYear
                        || (year == currentYear && month > currentMonth)
                        || (year == currentYear && month == currentMonth && day > currentDay)) {

                    ToastUtils.showShort(getString(R.string.tv_please_choose_right_date));

                } else {
                    String dateTime = String.format("%d年%02d月%02d日", year, month, day);
                    diagnosisTime = String.format("%d-%02d-%02d", year, month, day);
                    mTvTreatTime.setText(dateTime);
                }
            }
        });
    }

    /**
     * Upload callback with the server-side image paths. It writes them into the bean built in
     * submitDiagnosis, so it relies on that bean existing, and it starts the second request, the
     * diagnosis submit, while loading stays shown.
     */
    @Override
    public void showStringList(List<String> picReboundPaths) {
        Logger.debug(className, Thread.currentThread() + "");
        diagnosis.setDiagnosisPhoto(picReboundPaths);
        diagnosisPresenter.submitDiagnosis(diagnosis);
    }

    /**
     * Hides loading and shows the failure toast; the screen stays open so the user can try again.
     */
    @Override
    public void onEmpty() {
        dismissLoading();
        ToastUtils.showShort(R.string.tv_commit_treat_result_picture_fail);
    }

    /**
     * Final success step: the cached patient diagnosis info, created when none is cached, gets
     * today's date in yyyy-MM-dd as upload time and is stored back; every registered flag listener
     * is told, then the activity finishes.
     */
    @Override
    public void onResponse(BaseResponseBean response) {
        dismissLoading();
        ToastUtils.showShort(getString(R.string.tv_commit_treat_result_picture_success));

        PatientDiagnosisInfoBean diagnosisInfo = AppStateManager.getPatientDiagnosisInfo();
        if (diagnosisInfo == null) {
            diagnosisInfo = new PatientDiagnosisInfoBean();
        }
        diagnosisInfo.setAppUploadTime(TimeUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd"));
        AppStateManager.setPatientDiagnosisInfo(diagnosisInfo);
        List<UserFlagManager.FlagListener> flagListeners = UserFlagManager.getInstance().getListeners();
        if (flagListeners != null && flagListeners.size() > 0) {
            for (UserFlagManager.FlagListener flagListener : flagListeners) {
                flagListener.onFlagChanged();
            }
        }
        finish();
    }

    /**
     * Error path from either presenter: hides loading and shows the message only when it is not
     * empty.
     */
    @Override
    public void showMessage(String message) {
        dismissLoading();
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showShort(message);
        }
    }

    /**
     * Span placed over the link text in setupAddContentLink; a tap opens ResultExampleActivity.
     */
    private class ExampleLinkSpan extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            ActivityLauncher.startActivityOfClass(TreatResultActivity.this, ResultExampleActivity.class);
        }
    }

    /**
     * A shown date or any method or result entry counts as unsaved input and triggers the
     * confirmation; otherwise the base back behaviour runs. Selected images are not part of this
     * check.
     */
    @Override
    public void onBack() {
        if (!TextUtils.isEmpty(mTvTreatTime.getText().toString())
                || diagnosisMethods.size() > 0
                || diagnosisResults.size() > 0) {
            confirmExitWithoutSave();
        } else {
            super.onBack();
        }
    }

    /**
     * 确认用户修改了信息，退出时不会保存
     */
    private void confirmExitWithoutSave() {
        // The click listener passed here finishes the activity, so leaving happens only through
        // that dialog action.
        DialogHelper.showMessage(this, getString(R.string.title_treat_result_not_save),
                getString(R.string.msg_treat_result_not_save), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).show(getFragmentManager(), null);
    }

    /**
     * Fills the $1 placeholder of the shared rationale text with the storage and camera permission
     * description.
     */
    @Override
    public String getRationale() {
        return getString(R.string.rationale).replace("$1",
                getString(R.string.permission_storage_camera));
    }

}
