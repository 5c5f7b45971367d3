/*
 * Shows the signed-in user's profile (name, photo, sex, age, height, weight, province/city) and
 * whether two questionnaires are filled in, and lets each item be edited. Every edit is written
 * into both currentUserInfo, which backs the screen, and editedUserInfo, which is the bean sent to
 * the server; it then sets infoUpdated and shows the save button. Saving with a userCode and a new
 * photo path uploads the image first, and onStringItem carries on with the profile update;
 * otherwise the profile is updated at once. onProfile stores the result locally and finishes with
 * a result, while onProfileError leaves the edits pending for another try. onCreate must run
 * loadUserInfo before showUserInfo, because every later step reads the two beans.
 */
package com.elranor.heartstudy.view.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.elranor.heartstudy.R;
import com.elranor.heartstudy.callback.ProfileView;
import com.elranor.heartstudy.callback.QuestionnaireView;
import com.elranor.heartstudy.callback.StringListView;
import com.elranor.heartstudy.base.BaseActivity;
import com.elranor.heartstudy.presenter.ImageUploadPresenter;
import com.elranor.heartstudy.presenter.QuestionnairePresenter;
import com.elranor.heartstudy.presenter.ProfileUpdatePresenter;
import com.elranor.heartstudy.model.bean.UserInfoManager;
import com.elranor.heartstudy.model.bean.response.UserInfoBean;
import com.elranor.heartstudy.util.ActivityNavigator;
import com.elranor.heartstudy.view.fragment.DialogFactory;
import com.elranor.heartstudy.view.manager.IntegralManager;
import com.elranor.heartstudy.view.manager.home.ProjectStatusStore;
import com.study.apnea.iview.IApneaQuestionnaireView;
import com.study.apnea.model.preference.QuestionWriteState;
import com.study.apnea.view.activity.ApneaHealthyQuestionnaireActivity;
import com.study.common.bitmap.ImageLoader;
import com.study.common.log.Logger;
import com.study.common.util.ClickFilter;
import com.study.common.util.NetworkUtils;
import com.study.common.util.ToastUtils;
import com.study.heart.manager.EmergencyContactManager;
import com.study.heart.manager.RxBus;
import com.study.heart.model.bean.QuestionnaireBean;
import com.study.heart.model.bean.request.EmergencyContactBean;
import com.study.heart.model.questionnaire.QuestionnaireManager;
import com.study.heart.model.questionnaire.RiskScoreCalculator;
import com.study.heart.util.Base64Codec;
import com.study.heart.util.BitmapUtil;
import com.study.heart.util.DateUtils;
import com.study.heart.util.PreferenceStore;
import com.obrora.extra.listener.ChoiceListener;
import com.obrora.extra.listener.OnPickListener;
import com.obrora.extra.dialog.DialogHelper;
import com.obrora.extra.dialog.GeneralDialog;
import com.obrora.extra.dialog.WheelPickerDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;
import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * The callback methods further down (onQuestionnaire, onProfile, onProfileError, onStringItem,
 * onListEmpty and the rest) come from these four interfaces, and the presenters created in
 * onCreate are the only ones that start the matching requests.
 */
public class PersonalInformationMineActivity extends BaseActivity implements QuestionnaireView, ProfileView, StringListView, IApneaQuestionnaireView {


    @BindView(R.id.ll_my_name)
    LinearLayout mLlMyName;
    @BindView(R.id.ll_my_image)
    LinearLayout mLlMyImage;
    @BindView(R.id.ll_mine_sex)
    LinearLayout mLlMineSex;
    @BindView(R.id.ll_mine_birthday)
    LinearLayout mLlMineBirthday;
    @BindView(R.id.ll_mine_height)
    LinearLayout mLlMineHeight;
    @BindView(R.id.ll_mine_weight)
    LinearLayout mLlMineWeight;
    @BindView(R.id.ll_mine_city)
    LinearLayout mLlMineCity;
    @BindView(R.id.iv_mine_photo)
    CircleImageView mIvMinePhoto;
    @BindView(R.id.iv_height_right)
    ImageView mIvHeightRight;
    @BindView(R.id.iv_weight_right)
    ImageView mIvWeightRight;
    @BindView(R.id.iv_city_right)
    ImageView mIvCityRight;
    @BindView(R.id.iv_question_right)
    ImageView mIvQuestionRight;
    @BindView(R.id.iv_apnea_question_right)
    ImageView mIvApneaQuestionRight;
    @BindView(R.id.tv_mine_pick_name)
    TextView mTvMinePickName;
    @BindView(R.id.tv_mine_city)
    TextView mTvMineCity;
    @BindView(R.id.tv_mine_sex)
    TextView mTvMineSex;
    @BindView(R.id.tv_mine_birthday)
    TextView mTvMineBirthday;
    @BindView(R.id.tv_mine_height)
    TextView mTvMineHeight;
    @BindView(R.id.tv_mine_weight)
    TextView mTvMineWeight;
    @BindView(R.id.tv_question_content)
    TextView mTvQuestionContent;
    @BindView(R.id.tv_apnea_question_content)
    TextView mTvApneaQuestionContent;
    @BindView(R.id.tv_question_personal_guide)
    TextView mTvQuestionGuide;
    @BindView(R.id.tv_apnea_question_personal_guide)
    TextView mTvApneaQuestionGuide;
    @BindView(R.id.tv_save)
    TextView mTvSave;

    /**
     * Last age computed in showUserInfo; several methods declare a local named age that hides this
     * field.
     */
    private int age;
    /**
     * Holds 1 for male and 0 for female, following getSexText and setSex; it is also returned as
     * "user_sex" by finishWithResult.
     */
    private int sex;
    private ProfileUpdatePresenter userInfoPresenter;
    private String pickName;
    private String userCode;
    private UserInfoBean currentUserInfo;
    /**
     * Handles the head-image upload that uploadUserInfo starts when there is a userCode and
     * editedUserInfo carries an image path.
     */
    private ImageUploadPresenter apneaInfoPresenter;
    /**
     * Path of the scaled copy of the last picked photo inside the app files directory; it stays
     * null until a photo is picked.
     */
    private String newPhotoPath;
    private QuestionnairePresenter questionnairePresenter;
    private boolean mIsWriteQuestion;
    /**
     * Starts empty apart from sex, height and weight, so every profile update carries those three
     * even when they did not change; other fields are added only when edited.
     */
    private UserInfoBean editedUserInfo;
    private boolean mIsApneaWriteQuestion;
    /**
     * Popup launches may apply province/city extras at once in showUserInfo, and they post an
     * RxBus event in onDestroy.
     */
    private boolean isPopup;
    /**
     * The three birth fields are -1 until calculateAge runs; after that each call to calculateAge
     * or setBirthDate overwrites them.
     */
    private int birthYear = -1;
    private int birthMonth = -1;
    private int birthDay = -1;
    private void loadUserInfo() {
        // userCode falls back to "" when absent, and that empty value selects the Base64-photo
        // path in handleImage and the direct profile update in uploadUserInfo.
        userCode = PreferenceStore.getString("userCode", "");
        currentUserInfo = UserInfoManager.getInstance().getUser();
        editedUserInfo = new UserInfoBean();
        sex = currentUserInfo.getSex();
        editedUserInfo.setSex(this.sex);

        int bodyWeight = currentUserInfo.getBodyweight();
        int height = currentUserInfo.getHeight();

        editedUserInfo.setBodyweight(bodyWeight);
        editedUserInfo.setHeight(height);

        // Read here because showUserInfo uses it to decide whether the province and city extras
        // are applied.
        isPopup = getIntent().getBooleanExtra("pupup_fill_persional_info", false);
        mIsWriteQuestion = QuestionnaireManager.getInstance().isQuestionnaireWritten();
        Logger.info(tag, "mIsWriteQuestion::" + mIsWriteQuestion);
        mIsApneaWriteQuestion = QuestionWriteState.isQuestionWritten();
        Logger.info(tag, "mIsApneaWriteQuestion::" + mIsApneaWriteQuestion);
    }

    /**
     * Fills every row from currentUserInfo; a height, weight or address of zero or empty shows the
     * not_edit text with a red dot instead of a grey arrow.
     */
    private void showUserInfo() {


        UserInfoBean userInfo = currentUserInfo;
        loadPhoto(userInfo);

        String displayName = getUsernameOrDefault(userInfo);
        mTvMinePickName.setText(displayName);

        int height = getHeightValue(userInfo);
        // Example: height 0 gives the not_edit string, and height 172 gives "172cm".
        mTvMineHeight.setText(height == 0 ? getString(R.string.not_edit) : height + "cm");

        mIvHeightRight.setImageResource(height == 0 ? R.drawable.oval_red : R.drawable.right_grey);

        int bodyWeight = getWeightValue(userInfo);
        mTvMineWeight.setText(bodyWeight == 0 ? getString(R.string.not_edit) : bodyWeight + "kg");
        mIvWeightRight.setImageResource(bodyWeight == 0 ? R.drawable.oval_red : R.drawable.right_grey);

        String sexText = getSexText(userInfo);
        mTvMineSex.setText(sexText);
        String province = getIntent().getStringExtra("province");
        String city = getIntent().getStringExtra("city");
        // A popup launch with both province and city extras non-empty and differing from the stored
        // values goes through setCity, which may upload at once. Otherwise the stored values are
        // shown, and either part being empty shows "not edited" with a red dot.
        if (!isPopup || TextUtils.isEmpty(province) || TextUtils.isEmpty(city)
                || (province.equals(getProvinceValue(userInfo)) && city.equals(getCityValue(userInfo)))) {
            // Both parts are needed for an address; if either is empty the row counts as not
            // edited, even when the other part is set.
            boolean isProvinceEmpty = TextUtils.isEmpty(getProvinceValue(userInfo));
            boolean isCityEmpty = TextUtils.isEmpty(getCityValue(userInfo));
            boolean isProvinceCityEmpty = false;
            if (isProvinceEmpty || isCityEmpty) {
                isProvinceCityEmpty = true;
            }
            // Joins as "province/city", for example "Zhejiang/Hangzhou".
            StringBuilder address = new StringBuilder(10)
                    .append(getProvinceValue(userInfo)).append("/").append(getCityValue(userInfo));

            mTvMineCity.setText(isProvinceCityEmpty ? getString(R.string.not_edit) : address.toString());
            mIvCityRight.setImageResource(isProvinceCityEmpty ? R.drawable.oval_red : R.drawable.right_grey);
        } else {
            setCity(province, city);
        }
        String date = userInfo.getBirthDate();
        Logger.debug(tag, "date:" + date);
        // calculateAge also fills birthYear, birthMonth and birthDay; an empty birth date is
        // treated as exactly 18 years before today.
        age = calculateAge(date);
        mTvMineBirthday.setText(age + "岁");

        EmergencyContactBean emergencyBean = EmergencyContactManager.getInstance().loadContact();
        if (emergencyBean != null) {
            String phone = emergencyBean.getPhone();
        }

        showQuestionStatus(mIsWriteQuestion);
        showApneaQuestionStatus(mIsApneaWriteQuestion);

        // A stored true hides the guide label; the default of false keeps each guide visible until
        // its questionnaire row is first opened.
        setGuideVisibility("sp_see_personal_question_guide", false, mTvQuestionGuide);
        setGuideVisibility("sp_see_personal_apnea_question_guide", false, mTvApneaQuestionGuide);
    }

    /**
     * Picks one photo source in order: an existing local file recorded in UserInfoManager, then
     * the remote imageUrl through ImageLoader, then userPhoto decoded as a file path. A null
     * decode leaves the view's current image in place.
     */
    private void loadPhoto(UserInfoBean userBS) {
        String localPhotoPath = UserInfoManager.getInstance().getPhotohoLocalPath();
        String userPhoto = getUserPhotoOrEmpty(userBS);
        Logger.debug(tag, "initView:" + userPhoto);
        String imageUrl = getImageUrlOrEmpty(userBS);

        if (isFileExists(localPhotoPath)) {
            Logger.debug(tag, "initView:localPhotoPath：" + localPhotoPath);
            Bitmap bitmap = BitmapUtil.decodeSampledBitmap(localPhotoPath);
            if (bitmap != null) {
                mIvMinePhoto.setImageBitmap(bitmap);
            }
        } else if (!TextUtils.isEmpty(imageUrl)) {
            Logger.debug(tag, "initView:imageUrl：" + imageUrl);
            ImageLoader.createRequest(this).load(imageUrl).into(mIvMinePhoto);
        } else if (TextUtils.isEmpty(imageUrl) && !TextUtils.isEmpty(userPhoto)) {
            Bitmap bitmap = BitmapUtil.decodeSampledBitmap(userPhoto);
            if (bitmap != null) {
                mIvMinePhoto.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Null or empty paths count as missing without touching the file system.
     */
    private boolean isFileExists(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            return file.exists();
        }
        return false;
    }

    /**
     * Normalises a null or empty photo to "" so callers can test it with TextUtils without a null
     * check.
     */
    private String getUserPhotoOrEmpty(UserInfoBean userInfo) {
        String photo = userInfo.getUserPhoto();
        return TextUtils.isEmpty(photo) ? "" : photo;
    }

    private String getImageUrlOrEmpty(UserInfoBean userInfo) {
        String url = userInfo.getImageUrl();
        return TextUtils.isEmpty(url) ? "" : url;
    }

    private void setGuideVisibility(String key, boolean defaultValue, View view) {
        boolean shouldHide = PreferenceStore.getBoolean(key, defaultValue);
        view.setVisibility(shouldHide ? View.GONE : View.VISIBLE);
    }

    private String getUsernameOrDefault(UserInfoBean userInfo) {
        String username = userInfo.getUsername();
        return TextUtils.isEmpty(username) ? "jdoe" : username;
    }

    /**
     * Expects a date of the form year-month-day split on "-", for example "1980-05-12", which
     * gives 1980, 5 and 12; a date with fewer than three parts or with non-numeric parts throws.
     * The parsed parts are kept in the birth fields as a side effect.
     */
    private int calculateAge(String date) {
        if (TextUtils.isEmpty(date)) {
            // With no stored date, the birth fields become today's month and day 18 years back, so
            // the age shown is 18.
            birthYear = DateUtils.getCurrentYear() - 18;
            birthMonth = DateUtils.getCurrentMonth();
            birthDay = DateUtils.getCurrentDay();
        } else {
            String[] birthParts = date.split("-");
            birthYear = Integer.parseInt(birthParts[0]);
            birthMonth = Integer.parseInt(birthParts[1]);
            birthDay = Integer.parseInt(birthParts[2]);
        }

        return DateUtils.getAge(birthYear, birthMonth, birthDay);
    }

    private int getHeightValue(UserInfoBean userInfo) {
        return userInfo.getHeight();
    }

    private int getWeightValue(UserInfoBean userInfo) {
        return userInfo.getBodyweight();
    }

    /**
     * Any value other than 1 or 0 is shown as male.
     */
    private String getSexText(UserInfoBean userInfo) {
        int gender = userInfo.getSex();
        if(gender == 1) {
            return getString(R.string.male);
        } else if(gender == 0) {
            return getString(R.string.female);
        }
        return getString(R.string.male);
    }

    private String getProvinceValue(UserInfoBean userInfo) {
        return userInfo.getProvince();
    }

    private String getCityValue(UserInfoBean userInfo) {
        return userInfo.getCity();
    }

    /**
     * A filled-in questionnaire shows have_editted with a grey arrow; an unfilled one shows
     * not_edit with a red dot.
     */
    private void showQuestionStatus(boolean hasWritten){

        mTvQuestionContent.setText(hasWritten ? getString(R.string.have_editted) : getString(R.string.not_edit));
        mIvQuestionRight.setImageResource(hasWritten ? R.drawable.right_grey : R.drawable.oval_red);
    }

    private void showApneaQuestionStatus(boolean hasWritten){

        mTvApneaQuestionContent.setText(hasWritten ? getString(R.string.have_editted) : getString(R.string.not_edit));
        mIvApneaQuestionRight.setImageResource(hasWritten ? R.drawable.right_grey : R.drawable.oval_red);
    }

    /**
     * 个人中心各项的点击事件
     */
    @OnClick({R.id.ll_my_name, R.id.ll_my_image, R.id.ll_mine_sex, R.id.ll_mine_birthday, R.id.ll_mine_height,
            R.id.ll_mine_weight, R.id.ll_mine_city, R.id.ll_questionnaire, R.id.ll_apnea_questionnaire, R.id.tv_save})
    public void onViewClicked(View view) {
        // Repeated fast taps on a row are dropped, so a picker or activity is not opened twice.
        if (ClickFilter.getInstance().isFastClick(view)) {
            return;
        }

        UserInfoBean userInfo = currentUserInfo;
        switch (view.getId()) {
            case R.id.ll_my_name:
                Intent intent = new Intent(this, ModifyPickNameActivity.class);
                intent.putExtra("pick_name", mTvMinePickName.getText().toString());
                // Request code 2 is read back in onActivityResult as the "pick_name" extra.
                startActivityForResult(intent, 2);
                break;
            case R.id.ll_my_image:
                jumpToAlbum();
                break;
            case R.id.ll_mine_sex:
                String sexText = getSexText(userInfo);
                Logger.debug(tag, "sex:" + sexText);
                pickSex(sexText);
                break;
            case R.id.ll_mine_birthday:
                // Seeds the picker with the current age, or with 48 when the computed age is zero
                // or negative.
                int age = getBirthAgeOrDefault(userInfo);
                pickBirthDate(age);
                break;
            case R.id.ll_mine_height:
                int height = getHeightValue(userInfo);
                pickHeight(height);
                break;
            case R.id.ll_mine_weight:
                int weight = getWeightValue(userInfo);
                pickWeight(weight);
                break;
            case R.id.ll_mine_city:
                // Request code 3 returns "province" and "city" extras, which onActivityResult
                // passes to setCity.
                startActivityForResult(new Intent(this, ProvincePickerActivity.class), 3);
                break;
            case R.id.ll_questionnaire:
                openHeartQuestionnaire();
                break;
            case R.id.ll_apnea_questionnaire:
                openApneaQuestionnaire();
                break;
            case R.id.tv_save:
                onSaveClicked();
                break;
        }
    }

    /**
     * The first open hides the guide for good by storing the preference flag. For a filled-in
     * questionnaire the risk score is recomputed: a score that differs from the stored one is
     * submitted first, and onQuestionnaire then opens the result page; an equal score opens that
     * page directly. An unfilled questionnaire is opened for result code 12121.
     */
    private void openHeartQuestionnaire() {
        if (mTvQuestionGuide.getVisibility() == View.VISIBLE) {
            PreferenceStore.putBoolean("sp_see_personal_question_guide", true);
            mTvQuestionGuide.setVisibility(View.GONE);
        }

        if (mIsWriteQuestion) {
            int score = RiskScoreCalculator.calculateRiskScore();
            Logger.info(tag, "score::" + score);
            if (score != QuestionnaireManager.getInstance().getQuestionnaireScore()) {
                saveQuestionScore(score);
            } else {
                QuestionnaireManager.getInstance().setQuestionnaireScore(score);
                Intent resultIntent = new Intent(this, QuestionnaireResultActivity.class);
                resultIntent.putExtra("question_score", score);
                startActivity(resultIntent);
            }
        } else {
            Intent questionnaireIntent = new Intent(this, HeartHealthyQuestionnaireActivity.class);
            questionnaireIntent.putExtra("key_iswritequestion", mIsWriteQuestion);
            Logger.info(tag, "mIsWriteQuestion::" + mIsWriteQuestion);
            startActivityForResult(questionnaireIntent, 12121);
        }
    }

    private void openApneaQuestionnaire() {
        // The apnea questionnaire stays closed until the user has joined the apnea project; the
        // dialog offers that step instead.
        if (!ProjectStatusStore.isApneaJoined()) {
            showJoinApneaDialog();
            return;
        }

        if (mTvApneaQuestionGuide.getVisibility() == View.VISIBLE) {
            PreferenceStore.putBoolean("sp_see_personal_apnea_question_guide", true);
            mTvApneaQuestionGuide.setVisibility(View.GONE);
        }

        // A filled-in questionnaire is opened without waiting for a result, so its status row is
        // only refreshed on the 12122 path below or by onUpdateSuccess.
        if (mIsApneaWriteQuestion) {
            Intent questionnaireIntent = new Intent(this, ApneaHealthyQuestionnaireActivity.class);
            questionnaireIntent.putExtra("from", "PersonalInformationMineActivity");
            startActivity(questionnaireIntent);
        } else {
            Intent questionnaireIntent = new Intent(this, ApneaHealthyQuestionnaireActivity.class);
            questionnaireIntent.putExtra("apnea_key_iswritequestion_new", mIsApneaWriteQuestion);
            questionnaireIntent.putExtra("from", "PersonalInformationMineActivity");
            Logger.info(tag, "mIsApneaWriteQuestion::" + mIsApneaWriteQuestion);
            startActivityForResult(questionnaireIntent, 12122);
        }
    }

    private void showJoinApneaDialog() {
        // The dialog cannot be dismissed by tapping outside it; only confirm, which leads to
        // MainActivity, or cancel closes it.
        new GeneralDialog.Builder(this)
                .setTitle(R.string.note)
                .setConfirmText(R.string.join)
                .setCancelText(R.string.cancel)
                .setSpannedMessage(new SpannableString(getString(R.string.join_apnea_project_msg)))
                .setCancelable(false)
                .setConfirmListener(v -> gotoMainActivity(v))
                .build()
                .show(getFragmentManager(), "JoinApneaProjectDialog");
    }

    private void gotoMainActivity(View v) {
        // “加入实验”按钮触发事件
        ActivityNavigator.navigate(this, MainActivity.class, 2);
    }


    /**
     * The loaded bean is marked written, timestamped and given the new score before the
     * connectivity check; when offline nothing is submitted, and a later tap runs the score
     * comparison again.
     */
    private void saveQuestionScore(int score) {
        QuestionnaireBean bean = QuestionnaireManager.getInstance().loadQuestionnaire();

        long time = System.currentTimeMillis();
        mIsWriteQuestion = true;
        bean.setWriteQuestionnaire(mIsWriteQuestion);
        bean.setCommitTime(time);
        bean.setQuestionScore(score);
        bean.setCalculate(true);
        if (!NetworkUtils.isConnected()) {
            NetworkUtils.showNoNetworkDialog(this);
        } else {
            questionnairePresenter.submitQuestionnaire(bean);
        }
    }

    /**
     * Stays true while edits are unsaved; it decides whether save uploads anything and whether
     * back asks before leaving.
     */
    private boolean infoUpdated = false;
    /**
     * Set to true only by setCity's immediate upload; finishWithResult then clears it once and
     * keeps the screen open instead of finishing.
     */
    private boolean isUpdateSuccess = false;


    /**
     * 保存所有更改的值
     */

    private void onSaveClicked() {
        // Clearing isUpdateSuccess first makes a successful save finish the activity; with no
        // pending edits the tap does nothing.
        Logger.info(tag, "infoUpdated::" + infoUpdated);
        isUpdateSuccess = false;
        if (infoUpdated) {
            if (!NetworkUtils.isConnected()) {
                NetworkUtils.showNoNetworkDialog(this);
            } else {
                Logger.info(tag, "have net");
                uploadUserInfo(editedUserInfo);
            }
        }
    }

    /**
     * With a userCode and a non-empty image path, the image is uploaded first and onStringItem
     * sends the profile afterwards. Otherwise, including when there is no userCode and the photo
     * travels as Base64 in userPhoto, the profile is sent at once. The loading indicator stays up
     * until onProfile, onProfileError or onListEmpty dismisses it.
     */
    private void uploadUserInfo(UserInfoBean userInfo) {
        if (!TextUtils.isEmpty(userCode)) {
            String imageUrl = userInfo.getImageUrl();
            Logger.debug(tag, "imageUrl::" + imageUrl);
            if (!TextUtils.isEmpty(imageUrl)) {
                showLoading();
                apneaInfoPresenter.uploadHeadImage(userCode, imageUrl);
            } else {
                showLoading();
                userInfoPresenter.updateUserInfo(editedUserInfo);
            }
        } else {
            Logger.warn(tag, "updateInfo userCode null");
            showLoading();
            userInfoPresenter.updateUserInfo(editedUserInfo);
        }
    }

    /**
     * Example: a birth date 30 years back gives 30, while a date in the future gives a
     * non-positive age and therefore 48.
     */
    private int getBirthAgeOrDefault(UserInfoBean userInfo) {
        int age = calculateAge(userInfo.getBirthDate());
        return age <= 0 ? 48 : age;
    }


    /**
     * Camera is requested along with storage because the picker offers a camera entry.
     */
    private String[] storagePermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};
    private static final int PERMISSION_REQUEST_CODE = 10001;

    /**
     * EasyPermissions calls this method again once every permission under request code 10001 is
     * granted, so the picker opens without a second tap.
     */
    @AfterPermissionGranted(PERMISSION_REQUEST_CODE)
    private void jumpToAlbum() {
        if (EasyPermissions.hasPermissions(this, storagePermissions)) {
            openImagePicker();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getString(R.string.needPermission),
                    PERMISSION_REQUEST_CODE, storagePermissions);
        }
    }

    /**
     * Passed to the picker as its preselection; nothing in this class adds to it, so it stays
     * empty.
     */
    private ArrayList<String> mSelectPath = new ArrayList<>(0);

    /**
     * Opens the picker for one image with a camera option; request code 1 sends the choice to
     * handleAlbumResult.
     */
    private void openImagePicker() {
        MultiImageSelector multiImageSelector = MultiImageSelector.create(this);
        multiImageSelector.showCamera(true);
        multiImageSelector.count(1);
        multiImageSelector.origin(mSelectPath);
        multiImageSelector.multi();
        multiImageSelector.start(this, 1);
    }

    private void pickHeight(int currHeight) {
        // An unset height of 0 opens the wheel at 170.
        DialogFactory.showHeightPicker(this, currHeight == 0 ? 170 : currHeight, new OnPickListener<Integer>() {
            @Override
            public void onFinishPick(WheelPickerDialog picker, Integer height, int addition) {
                setHeight(height);
            }
        });
    }

    /**
     * Picking the height already stored is a no-op and does not mark the screen as changed.
     */
    private void setHeight(int height) {
        if (currentUserInfo.getHeight() != height) {
            editedUserInfo.setHeight(height);
            currentUserInfo.setHeight(height);
            mTvMineHeight.setText(height + "cm");
            mIvHeightRight.setImageResource(R.drawable.right_grey);
            markInfoChanged();
        }
    }

    /**
     * Clearing isUpdateSuccess means that, if an edit is made while setCity's immediate upload is
     * in flight, the response will finish the activity as a normal save would.
     */
    private void markInfoChanged() {
        infoUpdated = true;
        if (infoUpdated) {
            mTvSave.setVisibility(View.VISIBLE);
        }
        if (isUpdateSuccess) {
            isUpdateSuccess = false;
        }
    }

    private void pickWeight(int currWeight) {
        // An unset weight of 0 opens the wheel at 60.
        DialogFactory.showWeightPicker(this, currWeight == 0 ? 60 : currWeight, new OnPickListener<Integer>() {
            @Override
            public void onFinishPick(WheelPickerDialog picker, Integer weight, int addition) {
                setWeight(weight);
            }
        });
    }

    /**
     * As with height, an equal value changes nothing.
     */
    private void setWeight(int weight) {
        if (currentUserInfo.getBodyweight() != weight) {
            mTvMineWeight.setText(weight + "Kg");
            mIvWeightRight.setImageResource(R.drawable.right_grey);
            editedUserInfo.setBodyweight(weight);
            currentUserInfo.setBodyweight(weight);
            markInfoChanged();
        }
    }

    private void pickSex(String currSex) {
        // The chosen label, not its index, goes to setSex, which maps it back to a code by
        // comparing it with the string resources.
        String[] mSexChoices = getResources().getStringArray(R.array.sex);
        DialogFactory.createSexPickerDialog(this, currSex, mSexChoices,
                new ChoiceListener() {
                    @Override
                    public void onChoiceSelected(int which) {
                        setSex(mSexChoices[which]);
                    }
                }).show(getFragmentManager(), "SexPickerDialogFragment");
    }

    /**
     * A label matching neither male nor female keeps the previous sex code; the row is marked
     * changed even when the same sex is picked again.
     */
    private void setSex(String sex) {
        if (sex.equals(getString(R.string.male))) {
            this.sex = 1;
        } else if (sex.equals(getString(R.string.female))) {
            this.sex = 0;
        }
        currentUserInfo.setSex(this.sex);
        editedUserInfo.setSex(this.sex);
        markInfoChanged();
        mTvMineSex.setText(sex);
    }

    /**
     * An unchanged pair does nothing. A changed pair with no other pending edits is uploaded at
     * once when online, with isUpdateSuccess set so the screen stays open; when offline it becomes
     * a pending edit. If other edits are already pending, it just joins them and goes out with the
     * next save.
     */
    private void setCity(String province, String city) {
        Logger.debug(tag, editedUserInfo.toString());
        if (!(province.equals(currentUserInfo.getProvince()) && city.equals(currentUserInfo.getCity()))) {
            currentUserInfo.setProvince(province);
            currentUserInfo.setCity(city);
            editedUserInfo.setProvince(province);
            editedUserInfo.setCity(city);

            StringBuilder address = new StringBuilder(10).append(province).append("/").append(city);
            mTvMineCity.setText(address.toString());
            mIvCityRight.setImageResource(R.drawable.right_grey);
            if (!infoUpdated) {
                if (NetworkUtils.isConnected()) {
                    isUpdateSuccess = true;
                    uploadUserInfo(editedUserInfo);
                } else {
                    infoUpdated = true;
                    mTvSave.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void pickBirthDate(int currentAge) {
        DialogFactory.showAgePicker(this, currentAge, new OnPickListener<Integer>() {
            @Override
            public void onFinishPick(WheelPickerDialog picker, Integer age, int addition) {
                setBirthDate(age);
            }
        });
    }

    /**
     * Only a year can be derived from an age, so the birth date becomes 1 January of the current
     * year minus age; for example an age of 40 gives the year 40 years back, formatted with
     * zero-padded month and day as "-01-01".
     */
    private void setBirthDate(int age) {
        // The comparison runs calculateAge on the stored date, which overwrites the birth fields
        // before they are set again below.
        if (age != calculateAge(currentUserInfo.getBirthDate())) {
            GregorianCalendar now = new GregorianCalendar();
            birthYear = now.get(GregorianCalendar.YEAR) - age;
            birthMonth = 1;
            birthDay = 1;
            String birth = String.format("%d-%02d-%02d", birthYear, birthMonth, birthDay);
            Logger.debug(tag, "birth::" + birth);
            editedUserInfo.setBirthDate(birth);
            currentUserInfo.setBirthDate(birth);
            mTvMineBirthday.setText(age + "岁");
            markInfoChanged();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_information;
    }

    /**
     * Required by StringListView; the path list is not used here.
     */
    @Override
    public void onStringList(List<String> paths) {
    }

    /**
     * Stores the score from the submitted questionnaire, so the next tap can compare against it,
     * and then shows the result page.
     */
    @Override
    public void onQuestionnaire(QuestionnaireBean bean) {

        QuestionnaireManager.getInstance().setQuestionnaireScore(bean.getQuestionScore());
        Intent intent = new Intent(this, QuestionnaireResultActivity.class);
        intent.putExtra("question_score", bean.getQuestionScore());
        startActivity(intent);
    }

    /**
     * Shows the message and redraws the apnea row from the current flag.
     */
    @Override
    public void onUpdateSuccess(String msg) {
        ToastUtils.showLong(msg);
        Logger.info(tag, "onUpdateSuccess更新睡眠呼吸问卷的状态");
        showApneaQuestionStatus(mIsApneaWriteQuestion);
    }

    @Override
    public void onFail(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showShort(msg);
        }
    }

    /**
     * Registered in onCreate and unregistered in onDestroy, so it only listens while this activity
     * exists.
     */
    private AgeUpdateReceiver updateReceiver = new AgeUpdateReceiver();

    /**
     * The presenters are created before showUserInfo because a popup launch may reach setCity and
     * uploadUserInfo, which need them, during that first render.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.tv_parent_information));
        userInfoPresenter = new ProfileUpdatePresenter();
        apneaInfoPresenter = new ImageUploadPresenter();
        questionnairePresenter = new QuestionnairePresenter();
        addPresenter(userInfoPresenter);
        addPresenter(apneaInfoPresenter);
        addPresenter(questionnairePresenter);

        loadUserInfo();
        showUserInfo();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("key_age_update_action");
        // Any broadcast with the age-update action redraws the age from UserInfoManager, even
        // while another screen is in front.
        registerReceiver(updateReceiver,intentFilter);
    }

    /**
     * Only RESULT_OK (-1) is handled, and the result intent is assumed non-null for it. Codes: 1
     * photo picker, 2 display name, 12121 heart questionnaire, 12122 apnea questionnaire, 3
     * province/city.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == -1) {
            switch (requestCode) {
                case 1: // 相册
                    handleAlbumResult(data);
                    break;
                case 2: // 设置用户笔名后返回
                    pickName = data.getStringExtra("pick_name");
                    Logger.info(tag, "设置过后返回的mDisplayName::::" + pickName);
                    // An empty name, or one equal to the name already shown, is ignored and does
                    // not mark the screen as changed.
                    if (!TextUtils.isEmpty(pickName) && !mTvMinePickName.getText().toString().equals(pickName)) {
                        setPickName(pickName);
                    }
                    break;

                case 12121:
                    mIsWriteQuestion = data.getBooleanExtra("key_iswritequestion", false);
                    Logger.info(tag, "callBack:=mIsWriteQuestion" + mIsWriteQuestion);
                    showQuestionStatus(mIsWriteQuestion);
                    // The questionnaire can change the birth date, and this flag reports that, so
                    // the age is reloaded from UserInfoManager.
                    boolean mIsAgeUpdate = data.getBooleanExtra("key_age_update", false);
                    Logger.info(tag, "isAgeUpdate" + mIsAgeUpdate);
                    if (mIsAgeUpdate) {
                        refreshAgeFromUserInfo();
                    }
                    break;
                case 12122:
                    mIsApneaWriteQuestion = data.getBooleanExtra("apnea_key_iswritequestion_new", false);
                    Logger.info(tag, "callBack:=mIsWriteQuestion" + mIsApneaWriteQuestion);
                    showApneaQuestionStatus(mIsApneaWriteQuestion);
                    break;
                case 3:
                    String province = data.getStringExtra("province");
                    String city = data.getStringExtra("city");
                    Logger.info(tag, "选择地址：" + province + "/" + city);
                    // Both parts must be present; a partial pick is dropped.
                    if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city)) {
                        setCity(province, city);
                    }
                    break;
            }
        }
    }

    /**
     * Copies the birth date held by UserInfoManager into both beans without calling
     * markInfoChanged, so a change made elsewhere is not treated as an unsaved edit.
     */
    private void refreshAgeFromUserInfo() {
        String birthDate = UserInfoManager.getInstance().getBirthDate();
        int age = calculateAge(birthDate);
        Logger.info(tag, "age::" + age);
        mTvMineBirthday.setText(age + "岁");
        currentUserInfo.setBirthDate(birthDate);
        editedUserInfo.setBirthDate(birthDate);
    }

    private void handleAlbumResult(Intent data) {
        // Only the first selected path is used; the list from "select_result" must be non-null.
        List<String> results = data.getStringArrayListExtra("select_result");
        if (results.size() > 0) {
            String selectedImage = results.get(0);
            if (!TextUtils.isEmpty(selectedImage)) {
                handleImage(selectedImage);
            } else {
                ToastUtils.showShort(getString(R.string.this_pic_have_not_exist_in));
            }
        }
    }

    /**
     * Reads the EXIF rotation, then writes a scaled and rotated copy into the app files directory.
     * With a userCode the copy's path becomes imageUrl, which makes uploadUserInfo upload the
     * image first. Without one, the file goes as Base64 in userPhoto and both image URLs are
     * cleared, so the profile update is sent directly.
     */
    private void handleImage(String path) {
        if (!TextUtils.isEmpty(path)) {
            int degree = readPictureDegree(path);
            if (!TextUtils.isEmpty(userCode)) {
                // Example: userCode "u1" gives "<filesDir>/IMG_u1.jpg", so each new pick for the
                // same user overwrites the same file; without a userCode a timestamp keeps the
                // names apart.
                StringBuilder assignPathName = new StringBuilder(50)
                        .append(this.getFilesDir().getAbsolutePath()).append("/IMG_").append(userCode).append(".jpg");
                newPhotoPath = assignPathName.toString();

            } else {
                StringBuilder assignPathName = new StringBuilder(50)
                        .append(this.getFilesDir().getAbsolutePath()).append("/IMG_").append(System.currentTimeMillis()).append(".jpg");
                newPhotoPath = assignPathName.toString();

            }

            Logger.debug(this.tag, "handleImage::mNewPath:" + newPhotoPath);
            File newFile = new File(newPhotoPath);
            if(!newFile.exists()){
                try {
                    // A failure to create the file is only logged; saveScaledImage is still given
                    // the file.
                    newFile.createNewFile();
                } catch (IOException e) {
                    Logger.error(tag, e.getMessage());
                }
            }

            File file = BitmapUtil.getInstance(this).saveScaledImage(path, newFile, degree);

            if (file.exists()) {
                markInfoChanged();
                if (!TextUtils.isEmpty(userCode)) {
                    Bitmap bitmap = BitmapUtil.decodeSampledBitmap(newPhotoPath);
                    if (bitmap != null) {
                        mIvMinePhoto.setImageBitmap(bitmap);
                    }
                    editedUserInfo.setImageUrl(newPhotoPath);
                    currentUserInfo.setImageUrl(newPhotoPath);
                }else {
                    Bitmap bitmap = BitmapUtil.decodeSampledBitmap(newPhotoPath);
                    if (bitmap != null) {
                        mIvMinePhoto.setImageBitmap(bitmap);
                    }

                    // The server copy carries the Base64 text, while currentUserInfo keeps the
                    // file path so loadPhoto can decode it locally.
                    String signature = Base64Codec.encodeFileToBase64(file);
                    Logger.debug("signature" + signature.length());
                    editedUserInfo.setUserPhoto(signature);
                    currentUserInfo.setUserPhoto(newPhotoPath);
                    editedUserInfo.setImageUrl("");
                    currentUserInfo.setImageUrl("");
                }


            }
        }

    }

    /**
     * 读取照片旋转角度
     *
     * @param path 照片路径
     * @return 角度
     */
    public int readPictureDegree(String path) {
        // Maps EXIF orientation to 90, 180 or 270 degrees; any other orientation, including the
        // flipped ones, and any read error give 0.
        Logger.info(tag, "readPictureDegree->path:" + path);
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            Logger.info(tag, "readPictureDegree->orientation:" + orientation);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    private void setPickName(String displayName) {
        // The screen is marked changed before validation, so even an empty name keeps the save
        // button visible.
        markInfoChanged();
        if (!TextUtils.isEmpty(displayName)) {
            // Example: a 20-character name is cut to its first 15 characters, and a name of
            // exactly 15 comes back unchanged.
            if (displayName.length() >= 15) { // 截取名称，长度限制15个
                displayName = displayName.substring(0, 15);
            }
            mTvMinePickName.setText(displayName);
        }
        editedUserInfo.setUsername(displayName);
        currentUserInfo.setUsername(displayName);
    }


    /**
     * With pending edits the user is asked to confirm; otherwise the result carries flag 11113,
     * the saved emergency phone (null when none is stored) and the heart-questionnaire flag read
     * from preferences.
     */
    @Override
    public void onBack() {
        if (infoUpdated) {
            confirmDiscardChanges();
        } else {
            Intent data = new Intent();
            data.putExtra("return_flag", 11113);
            EmergencyContactBean contact = EmergencyContactManager.getInstance().loadContact();
            data.putExtra("emergency_contact_phone", contact != null ? contact.getPhone() : null);
            data.putExtra("key_iswritequestion", PreferenceStore.getBoolean("key_iswritequestion",
                    false));
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * Confirming calls setNull on UserInfoManager and finishes without setting a result;
     * cancelling keeps the edits on screen.
     */
    private void confirmDiscardChanges() {
        DialogHelper.showMessage(this, getString(R.string.person_info_not_save_title),
                getString(R.string.person_abande_this_modify), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserInfoManager.getInstance().setNull();
                        finish();
                    }
                })
                .show(getFragmentManager(), null);
    }

    /**
     * On success the pending state is cleared and the returned info is stored: as is with a
     * userCode, or with the local photo path as userPhoto without one. finish() only schedules the
     * close, so the event, photo-path and cache lines below still run.
     */
    @Override
    public void onProfile(UserInfoBean userInfo) {
        dismissLoading();
        infoUpdated = false;
        mTvSave.setVisibility(View.GONE);
        Toast.makeText(PersonalInformationMineActivity.this, getString(R.string.person_upload_success), Toast.LENGTH_SHORT).show();
        if (!TextUtils.isEmpty(userCode)) {
            Log.w(tag, "onUpdateUserSuccess userCode not null");
            saveUserInfoLocally(userInfo);
        } else {
            Log.w(tag, "onUpdateUserSuccess userCode null");
            saveUserInfoWithPhoto(userInfo, newPhotoPath);
        }
        finishWithResult();

        IntegralManager.getInstance().onEvent("0x00000003");
        // newPhotoPath is null when no photo was picked, and it is stored as the local photo path
        // either way.
        UserInfoManager.getInstance().setPhotohoLocalPath(newPhotoPath);
        // Evicting the cached image for this URL makes the next load fetch the new avatar instead
        // of the old cached one.
        if (!TextUtils.isEmpty(userInfo.getImageUrl())) {
            Log.w(tag, "清除头像缓存，" + userInfo.getImageUrl());
            ImageLoader.getInstance(this).evict(userInfo.getImageUrl());
        }
    }

    /**
     * Both branches return flag 11112 with the name and sex; with a userCode the head image is the
     * URL, otherwise it is the local path. After setCity's immediate upload the flag is cleared
     * and the screen stays open; every other save finishes here.
     */
    private void finishWithResult() {
        if (!TextUtils.isEmpty(userCode)) {
            Intent data = new Intent();
            data.putExtra("head_image_url", editedUserInfo.getImageUrl());
            data.putExtra("pick_name", pickName);
            data.putExtra("user_sex", this.sex);
            data.putExtra("return_flag", 11112);
            setResult(RESULT_OK, data);

        } else {
            Intent data = new Intent();
            data.putExtra("head_image", newPhotoPath);

            data.putExtra("pick_name", pickName);
            data.putExtra("user_sex", this.sex);
            data.putExtra("return_flag", 11112);
            setResult(RESULT_OK, data);
        }

        if (isUpdateSuccess) {
            isUpdateSuccess = false;
        } else {
            finish();
        }
    }

    private void saveUserInfoLocally(UserInfoBean userInfo) {
        Logger.info(tag, "saveInSP11");
        if (userInfo != null) {
            UserInfoManager.getInstance().savePartialInfo(userInfo);
        }
    }

    /**
     * The local path replaces userPhoto, so what is stored points at the file rather than the
     * Base64 text that was sent.
     */
    private void saveUserInfoWithPhoto(UserInfoBean userInfo, String localPhotoPath) {
        Logger.info(tag, "saveInSP22");
        if (userInfo != null) {
            if (!TextUtils.isEmpty(localPhotoPath)) {
                userInfo.setUserPhoto(localPhotoPath);
            }
            UserInfoManager.getInstance().savePartialInfo(userInfo);
        }
    }

    /**
     * Puts the screen back into its pending state so save can be pressed again. A picked photo's
     * local path is restored as imageUrl, so with a userCode the retry uploads the image again;
     * without a photo the stored local photo path is cleared.
     */
    @Override
    public void onProfileError(String msg) {
        Logger.debug(this.tag, "onUpdateUserFail:" + newPhotoPath);
        Logger.info(tag, "onUpdateUserFail:");
        infoUpdated = true;
        mTvSave.setVisibility(View.VISIBLE);
        if (newPhotoPath != null) {
            editedUserInfo.setImageUrl(newPhotoPath);
            currentUserInfo.setImageUrl(newPhotoPath);
        } else {
            UserInfoManager.getInstance().setPhotohoLocalPath("");
        }
        dismissLoading();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showShort(msg);
        }
    }

    /**
     * Gets the URL of the uploaded head image, drops userPhoto so only the URL is sent, and goes
     * on with the profile update; loading stays visible until onProfile or onProfileError.
     */
    @Override
    public void onStringItem(String imgUrl) {
        editedUserInfo.setImageUrl(imgUrl);
        currentUserInfo.setImageUrl(imgUrl);
        editedUserInfo.setUserPhoto("");
        currentUserInfo.setUserPhoto("");
        userInfoPresenter.updateUserInfo(editedUserInfo);
    }

    /**
     * The image upload failed; infoUpdated is still true, so the save button stays available for
     * another try.
     */
    @Override
    public void onListEmpty() {
        ToastUtils.showShort(getString(R.string.upload_to_oss_fail));
        Logger.warn(tag, "onUploadOSSFail");
        dismissLoading();
    }

    /**
     * Fills the "$1" placeholder in the rationale text with the storage-and-camera permission
     * names.
     */
    @Override
    public String getRationale() {
        String original = getString(R.string.rationale);
        return original.replace("$1", getString(R.string.permission_storage_camera));
    }



    /**
     * The receiver must be unregistered here, matching registerReceiver in onCreate; popup
     * launches also post event 20001 with value 0 on the RxBus when they close.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(updateReceiver);
        if (isPopup) {
            RxBus.getInstance().post(20001, 0);
        }

    }

    private class AgeUpdateReceiver extends BroadcastReceiver{

        /**
         * Only the age-update action is handled; any other action delivered here is ignored.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("key_age_update_action")){
                refreshAgeFromUserInfo();
            }
        }
    }
}
