/*
 * Collects the user's sex and age, submits them, and then moves on to MainActivity. Text watchers
 * and the sex radio group call refreshNextButton, which enables Next only when a sex is chosen and
 * the birthday text is filled. The age picker fills that text and turns the age into a January 1
 * birth date. Next, when age is at least 18, builds a request, stores it as JSON in preferences
 * and, if online, sends a RegisterUserInfoBean through CommonInfoPresenter. Results come back
 * through the MafaidView callbacks onMafaid and onMafaidError.
 */
package com.elranor.heartstudy.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.elranor.heartstudy.R;
import com.elranor.heartstudy.base.BaseActivity;
import com.elranor.heartstudy.callback.MafaidView;
import com.elranor.heartstudy.model.bean.UserInfoManager;
import com.elranor.heartstudy.model.bean.request.RegistProRequestBean;
import com.elranor.heartstudy.model.bean.response.CommonMafaidBean;
import com.elranor.heartstudy.model.bean.response.MafaIdBean;
import com.elranor.heartstudy.model.bean.response.RegisterUserInfoBean;
import com.elranor.heartstudy.presenter.CommonInfoPresenter;
import com.elranor.heartstudy.util.ActivityNavigator;
import com.elranor.heartstudy.view.fragment.DialogFactory;
import com.elranor.heartstudy.view.manager.ActivityManager2;
import com.study.common.log.Logger;
import com.study.common.util.ClickFilter;
import com.study.common.util.NetworkUtils;
import com.study.common.util.ToastUtils;
import com.study.heart.util.PreferenceStore;
import com.study.heart.util.StatusBarHelper;
import com.obrora.extra.dialog.GeneralDialog;
import com.obrora.extra.dialog.WheelPickerDialog;
import com.obrora.extra.listener.OnPickListener;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Timer;
import java.util.TimerTask;

public class InputInfoActivity extends BaseActivity implements TextWatcher, MafaidView {
    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.ll_birthday)
    LinearLayout mLlBirthday;
    @BindView(R.id.ll_height)
    LinearLayout mLlHeight;
    @BindView(R.id.ll_weight)
    LinearLayout mLlWeight;
    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;

    @BindView(R.id.tv_height)
    TextView mTvHeight;
    @BindView(R.id.tv_weight)
    TextView mTvWeight;
    @BindView(R.id.tv_city)
    TextView mTvCity;
    @BindView(R.id.rg_sex)
    RadioGroup mRgSex;
    @BindView(R.id.rb_male)
    RadioButton mRbMale;
    @BindView(R.id.rb_female)
    RadioButton mRbFemale;
    /**
     * The birth date parts stay -1 until calculateBirthDate runs after a pick, which sets month
     * and day to 1.
     */
    int birthYear = -1;
    int birthMonth = -1;
    int birthDay = -1;
    /**
     * This value is passed to the picker as age, and the 18-year check reads it until a pick
     * replaces it.
     */
    int age = 48;
    int weight = 0;
    int height = 0;
    String province = "";
    String city = "";
    private RegisterUserInfoBean registerUserInfo;
    private CommonInfoPresenter presenter;
    private RegistProRequestBean registerRequest;
    /**
     * Holds the localized male or female string. submitInfo compares it with R.string.male to send
     * sex 1; any other value sends 0.
     */
    String gender;
    /**
     * Because this flag is static, every instance shares it. It is true only during the two
     * seconds after a first back press.
     */
    private static boolean exitPending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarColor(this, R.color.colorGray1);
        addInputListeners();
        presenter = new CommonInfoPresenter();
        addPresenter(presenter);
    }

    private void addInputListeners() {
        mTvBirthday.addTextChangedListener(this);
        mTvHeight.addTextChangedListener(this);
        mTvWeight.addTextChangedListener(this);
        mTvCity.addTextChangedListener(this);

        mRgSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Any other checked id leaves gender unchanged, for example -1 when the group is
                // cleared.
                switch (checkedId) {
                    case R.id.rb_male:
                        gender = getString(R.string.male);
                        break;
                    case R.id.rb_female:
                        gender = getString(R.string.female);
                        break;
                }

                refreshNextButton();

            }
        });
    }

    private void refreshNextButton() {
        // Height, weight and city do not affect this result, even though their watchers also call
        // here.
        if (TextUtils.isEmpty(gender) || mTvBirthday.getText().length() <= 0) {
            mBtnNext.setEnabled(false);
        } else {
            mBtnNext.setEnabled(true);
        }
    }

    @OnClick(R.id.btn_next)
    public void onViewClicked() {
        submitInfo();
    }

    private void submitInfo() {

        // Under 18, nothing is saved or sent and the nonage dialog is shown instead; an age of
        // exactly 18 passes.
        if (age >= 18) {
            registerRequest = new RegistProRequestBean();
            // The %02d format pads month and day to two digits, so the values 1 and 1 give a date
            // that ends in -01-01.
            String birthDate = birthYear + "-" + String.format("%02d", birthMonth) + "-" + String.format("%02d", birthDay);
            registerRequest.setBirthDate(birthDate);
            registerRequest.setHeight("" + height);
            registerRequest.setBodyweight("" + weight);
            registerRequest.setAppName(getResources().getString(R.string.splash_str_1));
            registerRequest.setProvince(province);
            registerRequest.setCity(city);
            registerRequest.setSignature("aaaaaaaaaaaaaaa");
            if(gender.equals(getString(R.string.male))) {
                registerRequest.setSex(1);
            } else {
                registerRequest.setSex(0);
            }

            // init to preference
            PreferenceStore.putString("user", new Gson().toJson(registerRequest));

            // not connect network, tip
            if (!NetworkUtils.isConnected()) {
                // When offline, the submission stops here after the request has already been
                // stored under key user, and no loading indicator is shown.
                NetworkUtils.showNoNetworkDialog(this);
                return;
            }

            // Only sex and birth date are set on this bean before it goes to the presenter.
            registerUserInfo = new RegisterUserInfoBean();
            if(gender.equals(getString(R.string.male))) {
                registerUserInfo.setSex(1);
            } else {
                registerUserInfo.setSex(0);
            }
            registerUserInfo.setBirthDate(birthYear + "-" + String.format("%02d", birthMonth) + "-" + String.format("%02d", birthDay));
            Logger.log(tag, "mRegisterUserInfoBean:" + registerUserInfo.toString());
            presenter.submitUserInfo(registerUserInfo);
            showLoading();
        } else {
            showNonageDialog();
        }
    }

    /**
     * The dialog is not cancelable, so the user must press a button. Cancel closes the whole app
     * through exitApp; no confirm listener is set here.
     */
    private void showNonageDialog() {//未满18周岁
        new GeneralDialog.Builder(this)
                .setTitle(R.string.hint)
                .setMessage(R.string.nonage)
                .setCancelText(R.string.not_join)
                .setConfirmText(R.string.input_wrong)
                .setCancelable(false)
                .setCancelListener(view -> exitApp(view))
                .build().show(getFragmentManager(), "NonageDialog");
    }

    private static void exitApp(View view) {
        ActivityManager2.getInstance().exitApp();
    }

    @OnClick(R.id.ll_birthday)
    public void onViewClicked(View view) {
        // Clicks that ClickFilter.isFastClick flags are dropped before the id check.
        if (ClickFilter.getInstance().isFastClick(view)) return;
        if (view.getId() == R.id.ll_birthday) {
            showBirthdayPicker();
        }
    }

    private void showBirthdayPicker() {
        DialogFactory.showAgePicker(InputInfoActivity.this, age, new OnPickListener<Integer>() {
            @Override
            public void onFinishPick(WheelPickerDialog picker, Integer form, int index) {
                onBirthdayPicked(picker, form, index);
            }

            private void onBirthdayPicked(WheelPickerDialog picker, Integer form, int index) {
                mTvBirthday.setText(form + "岁");
                // age is updated before calculateBirthDate, so the 18-year check and the next
                // picker call both use the new value.
                age = form;
                calculateBirthDate(age);
            }
        });
    }

    /**
     * The year is the current calendar year minus birthAge, and month and day are fixed at 1. An
     * age of 30 therefore gives January 1 thirty years before the current year.
     */
    private void calculateBirthDate(int birthAge) {
        GregorianCalendar calendar = new GregorianCalendar();
        birthYear = (calendar.get(Calendar.YEAR)) - birthAge;
        birthMonth = 1;
        birthDay = 1;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        refreshNextButton();
    }

    public void afterTextChanged(Editable s) { }

    @Override
    protected boolean useToolbar() {
        return false;
    }

    @Override
    public void onBack() {
        handleBackPress();
    }

    /**
     * The first press sets exitPending and shows a toast. A java.util.Timer clears the flag 2000
     * ms later on its own thread and then cancels itself. A second press while the flag is still
     * set closes the app, so two presses within two seconds exit.
     */
    private void handleBackPress() {
        if (!exitPending) {
            exitPending = true;
            Toast.makeText(this, getString(R.string.text_exit_back2), Toast.LENGTH_SHORT).show();
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    exitPending = false;
                    timer.cancel();
                }
            }, 2000);
        } else {
            ActivityManager2.getInstance().exitApp();
        }
    }

    @Override
    public void onMafaid(CommonMafaidBean mafaIdBean) {
        Logger.log(tag, "onSaveUserSuccess");
        MafaIdBean mafaidGlobe= new MafaIdBean();
        mafaidGlobe.setMafaId(mafaIdBean.getMafaid());
        mafaidGlobe.setBirthDate(registerUserInfo.getBirthDate());
        mafaidGlobe.setSex(registerUserInfo.getSex());
        UserInfoManager.getInstance().saveCommonUser(mafaidGlobe);
        // Sets both project status flags to false and flag_is_success_save_info to true. The write
        // uses apply, so it completes asynchronously.
        PreferenceStore.getPrefs().edit()
                .putBoolean("heart_study_project_status", false)
                .putBoolean("apnea_study_project_status", false)
                .putBoolean("flag_is_success_save_info", true)
                .apply();
        dismissLoading();
        switchToMain();
    }

    private void switchToMain() {
        Logger.log(tag, "switchToMainActivity");
        ActivityNavigator.startActivity(this, MainActivity.class);
        finish();
    }

    @Override
    public void onMafaidError(String msg) {
        Logger.log(tag, "onSaveUserFail");
        dismissLoading();
        ToastUtils.showLong(msg);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_input_info;
    }
}
