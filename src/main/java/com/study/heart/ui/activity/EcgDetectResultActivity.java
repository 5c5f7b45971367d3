/*
 * Shows the outcome of an ECG check and lets the user record symptoms for it. onCreate reads mode,
 * time and unique id from the intent. onComplete then asks the presenter for either that saved
 * record (mode 1) or the latest result. showDetectResult keeps the returned bean, draws the
 * waveform, decodes the bean's JSON symptom list, sorts it, lays it out in a three-column table,
 * and fills the text fields and the suggestion link. Confirming the symptom picker writes the new
 * list back into the bean as JSON, saves it through EcgDetectResultManager and rebuilds the table.
 * resultBean stays null until the first result arrives.
 */
package com.study.heart.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.huawei.hiresearch.common.utli.DensityUtils;
import com.study.common.http.ApiResponse;
import com.study.common.log.Logger;
import com.study.common.util.ClickFilter;
import com.study.common.util.TimeUtils;
import com.study.common.util.ToastUtils;
import com.study.heart.R;
import com.study.heart.base.BaseActivity;
import com.study.heart.helper.EcgUtils;
import com.study.heart.model.bean.EcgDetectResultDrawBean;
import com.study.heart.model.dao.EcgDetectResultManager;
import com.study.heart.presenter.impl.EcgResultPresenter;
import com.study.heart.ecgresult.EcgDetectResultDrawView;
import com.study.heart.ui.fragment.SelectSymptomsFragment;
import com.study.heart.ui.view.ECGCheckResultView;
import com.study.heart.util.ActivityLauncher;
import com.study.heart.util.GsonProvider;
import com.study.heart.util.RiskTips;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EcgDetectResultActivity extends BaseActivity implements EcgDetectResultDrawView {
    @BindView(1974)
    Button mBtnCheckAgain;
    @BindView(1977)
    Button mBtnDeleteRecord;
    @BindView(1991)
    Button mBtnReturnHome;
    @BindView(2246)
    LinearLayout mLlAddSymptoms;
    @BindView(2308)
    LinearLayout mLlSymptomsReported;
    @BindView(2077)
    ECGCheckResultView mResultView;
    @BindView(2493)
    TableLayout mTlSymptomsReported;
    @BindView(2531)
    TextView mTvAvgHr;
    @BindView(2537)
    TextView mTvCheckResult;
    @BindView(2540)
    TextView mTvCheckTime;
    @BindView(2569)
    TextView mTvResultSuggest;
    private long checkTime;
    private int heartRate;
    private int launchMode;
    /**
     * Record time taken from the intent. It selects the record to load in mode 1 and the record
     * that btn_delete_record deletes.
     */
    private long time;
    private EcgResultPresenter presenter;
    private List<String> reportedSymptoms;
    private String[] symptomOptions;
    /**
     * Set by showDetectResult. The symptom picker callback and the PDF report click both read it.
     */
    private EcgDetectResultDrawBean resultBean;
    private String uniqueId;
    /**
     * 1 means a saved record is being viewed. Any other value, including the 0 default when the
     * intent has no extra, loads the latest result.
     */
    private int mode = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ecg_check_result;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setTitleText(getString(R.string.check_result));
        Intent intent = getIntent();
        if (intent != null) {
            mode = intent.getIntExtra("mode", 0);
            time = intent.getLongExtra("time", 0L);
            uniqueId = intent.getStringExtra("key_uniqueid");
            launchMode = intent.getIntExtra("mode", 0);
        }
        onComplete();
    }

    private void onComplete() {
        presenter = new EcgResultPresenter();
        addLifecycleTask(presenter);
        initSymptomOptions();
        // Viewing a saved record hides adding symptoms, checking again and returning home, and
        // shows only the delete button.
        if (1 == this.mode) {
            mLlAddSymptoms.setVisibility(View.GONE);
            mBtnCheckAgain.setVisibility(View.GONE);
            mBtnReturnHome.setVisibility(View.GONE);
            mBtnDeleteRecord.setVisibility(View.VISIBLE);
            //load the selected record
            presenter.loadEcgResultAt(uniqueId, time);
            showLoading();
        } else {
            //load the latest result
            presenter.loadLatestEcgResult();
            showLoading();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initSymptomOptions() {
        symptomOptions = getResources().getStringArray(R.array.ecg_select_symptoms);
        // Starts as an empty mutable list, so showDetectResult can clear it and sortSymptoms can
        // sort it in place.
        reportedSymptoms = new ArrayList<>(0);
    }

    /**
     * Appends one TableRow per row of symptoms to mTlSymptomsReported and never removes earlier
     * rows. Callers that show the list again must call removeAllViews first, as the picker
     * callback does. An empty list hides the whole section instead.
     */
    private void showReportedSymptoms() {
        // 先判断是否需要展示
        if (reportedSymptoms == null || reportedSymptoms.size() == 0) {
            mLlSymptomsReported.setVisibility(View.GONE);
            return;
        }

        mLlSymptomsReported.setVisibility(View.VISIBLE);

        // Symptoms fill three columns top to bottom. rowCount is ceil(size / 3), and remainder is
        // size % 3, the number of columns holding one extra item. With 7 symptoms, rowCount is 3
        // and remainder is 1: column 0 holds 0,1,2, column 1 holds 3,4 and column 2 holds 5,6.
        int columnCount = 3;
        int rowCount = reportedSymptoms.size() / columnCount;
        int remainder = reportedSymptoms.size() % columnCount;
        if (remainder > 0) { //取整行数量，余数1行的也单独占一行
            rowCount += 1;
        }
        Logger.debug(className, "row:" + rowCount + ", width:" + getWindowManager().getDefaultDisplay().getWidth());
        //动态添加tablerow
        for (int i = 0; i < rowCount; i++) {

            int width = mTlSymptomsReported.getWidth();
            TableRow tableRow = new TableRow(getApplicationContext());
            tableRow.setLayoutParams(new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            // For 5 symptoms, rowCount is 2 and remainder is 2. Row 0 takes indexes 0, 2 and 4.
            // Row 1 takes 1 and 3, then stops at j = 2 because j >= remainder. Column 2 thus holds
            // only item 4.
            for (int j = 0; j < columnCount; j++) {
                int index = 0;
                // Reached only when remainder is 1 and j is 2. Column 1 is one item short, so column 2
                // starts one earlier: for 7 items and i = 0 this gives 2*3 + 0 - 1 = 5.
                if (remainder > 0 && j > remainder) { //前N-1标签，最后一个单独占把所有的余数占据
                    index = j * rowCount + i - (j - 1) * 1;
                } else if (remainder > 0 && i + 1 == rowCount) { //最后一行的分布情况不同：把0移给row为1，0,1移给row=2
                    if (j >= remainder) { //超过余数的部分舍去不显示
                        break;
                    }
                    index = j * rowCount + i;
                } else { //普通均分情况
                    index = j * rowCount + i;
                }
                Logger.debug(className, "index：" + index + ", remainders:" + remainder + ", j:" + j + ", i:" + i);
                // A computed index past the end ends the current row instead of throwing from get.
                if (index >= reportedSymptoms.size()) {
                    Logger.warn(className, "计算数组下标错误，index：" + index + ", remainders:" + remainder + ", j:" + j + ", size:" + reportedSymptoms.size());
                    break;
                }
                tableRow.addView(createSymptomView(reportedSymptoms.get(index)));
            }
            mTlSymptomsReported.addView(tableRow, new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Sorts the list in place, so it must be mutable. Collections.sort is stable, so the second
     * sort by length keeps the alphabetical order among strings of equal length. For example,
     * ["bb", "a", "ab"] becomes a, ab, bb after the first sort, and the length sort keeps that
     * order. The result is shortest first, with ties in String.compareTo order.
     */
    private void sortSymptoms(List<String> symptomsReported) {
        //首先按字典序排序
        Collections.sort(symptomsReported, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareNatural((String) o1, (String) o2);
            }

            /**
             * 自然排序：升序
             */
            public int compareNatural(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });
        //再按字符串的长度排序
        Collections.sort(symptomsReported, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareLength((String) o1, (String) o2);
            }

            /**
             * 长度排序：升序
             */
            public int compareLength(String o1, String o2) {
                // Lengths are never negative, so this difference cannot overflow.
                return o1.length() - o2.length();
            }
        });

    }

    private View createSymptomView(String symptom) {
        // Each cell is a third of the screen width left after 32 dp. If 32 dp converts to 96 px on
        // a 1080 px wide screen, each cell is (1080 - 96) / 3 = 328 px.
        int width = (getWindowManager().getDefaultDisplay().getWidth() - DensityUtils.dipToPx(this, 32)) / 3;
        Logger.debug(className, "getSymptomsReportedView:" + symptom + ", width:" + width);
        TextView view = new TextView(this);
        view.setLayoutParams(new TableRow.LayoutParams(width, TableRow.LayoutParams.WRAP_CONTENT));
        int padding = DensityUtils.dipToPx(this, 6);
        Drawable drawable = getResources().getDrawable(R.drawable.shape_gray_point);
        // setCompoundDrawables draws using the drawable's own bounds, so the bounds must be set
        // here or the dot is not shown.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        view.setCompoundDrawables(drawable, null, null, null);
        view.setCompoundDrawablePadding(padding);
        view.setText(symptom);
        view.setTextColor(getResources().getColor(R.color.colorGray6));
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        return view;
    }

    private void showSuggestLink() {
        ForegroundColorSpan jumpSpan = new ForegroundColorSpan(getResources().getColor(R.color.colorBlue));
        SpannableString ss = new SpannableString(getString(R.string.suggest_to_mafa_heart_health));
        // Colours the characters at indexes 5 through 10 of the string resource. The resource must
        // be at least 11 characters long, or setSpan throws IndexOutOfBoundsException.
        ss.setSpan(jumpSpan, 5, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                RiskTips.openAppStore();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // no link color or underline; the color comes from the ForegroundColorSpan
            }
        }, 5, 11, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        mTvResultSuggest.setText(ss);
        // Without LinkMovementMethod, taps on the TextView never reach the ClickableSpan.
        mTvResultSuggest.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The handlers below are separate ifs, not else-ifs. Since the ids differ, at most one of them
     * runs per click.
     */
    @OnClick({2245, 1974, 1991, 2318, 1977})
    public void onViewClicked(View view) {
        if (!ClickFilter.getInstance().isRepeatedClick(view)) {

            int i = view.getId();
            if (i == R.id.ll_add_symptoms) showSymptomPicker();
            if (i == R.id.btn_check_again) {
                // 跳转再次测量页面
                ActivityLauncher.startActivityOfClass(this, EcgDetectingActivity.class);
                // Finishing after the launch takes this result screen off the back stack, so going
                // back from the new check does not return here.
                finish();
            }
            if (i == R.id.btn_delete_record) {
                // Deletes by the time from the intent and returns RESULT_OK, so the calling screen
                // can tell that a record was removed.
                EcgDetectResultManager.getInstance().deleteByTime(time);
                setResult(RESULT_OK, new Intent());
                finish();
            }
            if (i == R.id.btn_return) finish();
            if (i == R.id.ll_view_pdf_report) {
                Bundle bundle = new Bundle();
                // Reads the time from resultBean, so this needs showDetectResult to have run.
                // Unlike EcgDetailActivity, it passes no unique id.
                bundle.putLong("ecg_heart_rate_time", resultBean.getTime());
                ActivityLauncher.startActivityWithBundle(getViewContext(), EcgAnalysisReportActivity.class, bundle);
            }
        }
    }

    private void showSymptomPicker() {
        final SelectSymptomsFragment fragment = new SelectSymptomsFragment();
        fragment.setSymptoms(symptomOptions);
        // The picker starts with the current selection checked, so confirming without changes
        // keeps the same list.
        fragment.addSelectedSymptoms(reportedSymptoms);
        fragment.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportedSymptoms = fragment.getSelectedSymptoms();
                sortSymptoms(reportedSymptoms); //排序
                //更新reported数组后，再更新界面
                Logger.debug(className, "mSymptomsReporteds:" + GsonProvider.getGson().toJson(reportedSymptoms));

                // The sorted list is stored back on the bean as a JSON string array, the same form
                // showDetectResult decodes. isupload is reset to 0 before the record is saved.
                resultBean.setSymptomsReporteds(GsonProvider.getGson().toJson(reportedSymptoms));
                resultBean.setIsupload((byte) 0);
                EcgDetectResultManager.getInstance().save(resultBean.getEcgDetectResultBean(), null);

                //更新界面
                mTlSymptomsReported.removeAllViews();
                showReportedSymptoms();
            }
        });
        fragment.show(getSupportFragmentManager(), className);
    }

    @Override
    public void showDetectResult(EcgDetectResultDrawBean bean) {
        Logger.debug(className, "onGetEcgResultSuccess, bean:" + GsonProvider.getGson().toJson(bean));
        dismissLoading();
        // Kept for the picker callback and the PDF report click, which both read resultBean.
        resultBean = bean;
        //initECGResultView，画图
        mResultView.clear();
        mResultView.setData(bean.getEcgDrawData(), EcgUtils.getRange(bean.getEcgDrawData()));

        //更新symptomsReported
        reportedSymptoms.clear();
        String symptomsReporteds = resultBean.getSymptomsReporteds();
        // symptomsReporteds is expected to be a JSON array of strings. A null or empty value
        // leaves the list empty, and the section is then hidden.
        if (!TextUtils.isEmpty(symptomsReporteds)) { //存在症状
            Type type = new TypeToken<List<String>>() {
            }.getType();
            List<String> temp = GsonProvider.getGson().fromJson(symptomsReporteds, type);
            // fromJson can return null, for example for the JSON literal null. The guard keeps
            // addAll from receiving null.
            if (temp != null) {
                reportedSymptoms.addAll(temp);
            }
        }
        sortSymptoms(reportedSymptoms);
        Logger.debug(className, "mSymptomsReporteds:" + GsonProvider.getGson().toJson(reportedSymptoms));
        showReportedSymptoms(); // 初次载入症状显示
        //更新界面上的数据
        checkTime = bean.getTime();
        //bpm增加单位
        heartRate = bean.getHeartRate();
        mTvCheckResult.setText(EcgUtils.getResultCodeText(bean.getPredictRes()));
        mTvCheckResult.setTextColor(EcgUtils.getResultColor(bean.getPredictRes()));
        String time = TimeUtils.formatTime(checkTime, "yyyy-MM-dd HH:mm");
        mTvCheckTime.setText(time);
        // The avg_hr_bpm resource is used as a format string with the heart rate as its one
        // argument.
        String hr = String.format(getString(R.string.avg_hr_bpm), heartRate);
        mTvAvgHr.setText(hr);

        showSuggestLink();
    }

    @Override
    public void onError(ApiResponse error) {
        // Both paths dismiss the loading state. An error also shows the response message as a
        // short toast.
        dismissLoading();
        ToastUtils.showShort(error.getMsg());
    }
}
