package com.elranor.heartstudy.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elranor.heartstudy.R;
import com.elranor.heartstudy.base.BaseFragment;
import com.elranor.heartstudy.callback.FairyScoreView;
import com.elranor.heartstudy.callback.QuestionView;
import com.elranor.heartstudy.callback.UserInfoView;
import com.elranor.heartstudy.model.bean.FairyUserScore;
import com.elranor.heartstudy.model.bean.UserInfoManager;
import com.elranor.heartstudy.model.bean.db.UserFeedbackMessageBean;
import com.elranor.heartstudy.model.bean.response.AppendQuestionResp;
import com.elranor.heartstudy.model.bean.response.CommitQuestionResp;
import com.elranor.heartstudy.model.bean.response.QueryQuestionListResp;
import com.elranor.heartstudy.model.bean.response.UserInfo;
import com.elranor.heartstudy.model.cache.UserFeedbackMessageRepository;
import com.elranor.heartstudy.model.c.LoginCacheManager;
import com.elranor.heartstudy.presenter.FairyScorePresenter;
import com.elranor.heartstudy.presenter.FeedbackPresenter;
import com.elranor.heartstudy.presenter.UserInfoPresenter;
import com.elranor.heartstudy.util.ActivityNavigator;
import com.elranor.heartstudy.view.activity.AboutMineActivity;
import com.elranor.heartstudy.view.activity.ChangePhoneNumActivity;
import com.elranor.heartstudy.view.activity.HelpActivity;
import com.elranor.heartstudy.view.activity.IntegralRuleActivity;
import com.elranor.heartstudy.view.activity.MessageMineActivity;
import com.elranor.heartstudy.view.activity.PersonalInformationMineActivity;
import com.elranor.heartstudy.view.activity.QuestionAndAdviseMineActivity;
import com.elranor.heartstudy.view.activity.RecommendActivity;
import com.elranor.heartstudy.view.activity.SettingActivity;
import com.elranor.heartstudy.view.manager.BroadcastReceiverManager;
import com.elranor.heartstudy.view.manager.DeviceConnectionState;
import com.elranor.heartstudy.view.manager.ListenerRegistry;
import com.study.apnea.model.preference.QuestionWriteState;
import com.study.common.bitmap.ImageLoader;
import com.study.common.http.ApiResponse;
import com.study.common.log.Logger;
import com.study.common.user.UserInfoKeeper;
import com.study.common.util.ClickFilter;
import com.study.common.util.NetworkUtils;
import com.study.heart.model.bean.QuestionnaireBean;
import com.study.heart.model.listener.ResultCallback;
import com.study.heart.model.questionnaire.QuestionnaireManager;
import com.study.heart.util.BitmapUtil;
import com.study.heart.util.GsonProvider;
import com.study.heart.util.PreferenceStore;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.ref.WeakReference;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class MineFragment extends BaseFragment implements UserInfoView, FairyScoreView, QuestionView, LoginCacheManager.CacheListener {
    @BindView(R.id.image_head)
    CircleImageView mImageHead;  //用户头像
    @BindView(R.id.image_head_sex)
    ImageView mImageHeadSex;
    @BindView(R.id.ll_question_advise)
    TextView mLlQuestionAdvise;
    private int mCompletePercent = 50;
    @BindView(R.id.iv_personal_right)
    ImageView mIvPersonalRight;
    @BindView(R.id.tv_mine_complete)
    TextView mTvMineComplete;
    private UserInfoPresenter mDataPresenter;
    private FeedbackPresenter mFeedbackPresenter;
    private static final String TAG = "MineFragment";
    @BindView(R.id.tv_user_integral)
    TextView mTvIntegral;

    private OnBadgeStateListener mListener;
    private Badge mUnreadBadge;
    @BindView(R.id.mine_tv_pick)
    TextView mMineTvPick;
    @BindView(R.id.tv_phone_num)
    TextView mTvPhoneNum;
    private ListenerRegistry.RegistryListener mDoudouListener;

    private Handler mHandler = new MineHandler(this);
    private boolean mIsWriteQuestion = false;
    @BindView(R.id.tv_question_guide)
    TextView mTvQuestionGuide;
    private boolean mIsRead = true;
    private boolean mIsComplete = true;
    private boolean mHasQueried = false;

    private boolean mSuppressBadge = false;

    @Override
    protected void initView() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginCacheManager.getInstance().registerListener(this);
        // Without a stored number, the server's answer reaches onCacheChanged.
        LoginCacheManager.getInstance().queryPhoneNumIfEmpty();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mDataPresenter = new UserInfoPresenter();  //数据请求/接口回调等初始化处理
        onModelResult(mDataPresenter);
        //问答专用界面
        mFeedbackPresenter = new FeedbackPresenter();  //问答初始化
        onModelResult(mFeedbackPresenter);

        //根据最后一条反馈消息的时间查询问答列表
        loadFeedbackTime();
        //判断网络并进行初始化操作
        checkNetworkAndSync();
        //用户信息，user头像等
        refreshUserInfo();
        //查询积分并注册积分刷新
        initMessageTask();
        //问卷引导提示
        setGuideVisibility("sp_see_mine_question_guide", false, mTvQuestionGuide);
        String phoneNum = DeviceConnectionState.getPhoneNumber();
        Logger.debug(TAG, "phoneNum" + phoneNum);
        //phoneNum 为null 则展示默认的展位图内容
        showPhoneNum(phoneNum);
        registerDoudouListener();
        ListenerRegistry.getInstance().registListener(mDoudouListener);
    }

    private void registerDoudouListener() {
        mDoudouListener = new ListenerRegistry.RegistryListener() {
            @Override
            public void onUnreadCountChanged(String questionId, int unreadCount) {
                Logger.info(TAG, "mine doudou111:: "+unreadCount);
                refreshUnreadBadge();
            }

            @Override
            public void onCleared() {
                refreshUnreadBadge();
            }
        };
    }

    /**
     * 问答小红点处理
     */
    private void refreshUnreadBadge() {
        int num = DeviceConnectionState.getUnreadFeedbackCount();  //用本地存储来判断是否有新消息
        if (num>0){
            mIsRead = false;
            if (mHasQueried){
                mListener.onBadgeStateChanged(canShowBadge());
            }

            if (mUnreadBadge != null) {
                mUnreadBadge.setBadgeNumber(num);
            } else {
                mUnreadBadge = new QBadgeView(getActivity()).bindTarget(mLlQuestionAdvise).setBadgeNumber(DeviceConnectionState.getUnreadFeedbackCount()).setGravityOffset(32f, 12f, true);
            }
        }else{
            if (mUnreadBadge != null) {
                mIsRead = true;
                if (mHasQueried){
                    mListener.onBadgeStateChanged(canShowBadge());
                }
                mUnreadBadge.hide(false);
            }
        }
    }

    /**
     * 展示手机号码
     *
     * @param phoneNum
     */
    private void showPhoneNum(String phoneNum) {
        if (phoneNum != null) {
            if (phoneNum.equals("")) {
                mTvPhoneNum.setVisibility(View.GONE);
            } else {
                mTvPhoneNum.setVisibility(View.VISIBLE);
                String templateNum = String.format(getString(R.string.mine_phone_num), phoneNum);
                mTvPhoneNum.setText(templateNum);
            }
        }
    }

    /**
     * load 最后一次查看问答时间
     */
    private void loadFeedbackTime() {
        UserFeedbackMessageRepository.getInstance().loadLatest(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                if (data != null){
                    long time = ((UserFeedbackMessageBean) data).getTimestamp();
                    mFeedbackPresenter.queryQuestionList(time+"");
                    Logger.info(TAG,"time :: "+time);
                }else{
                    mFeedbackPresenter.queryQuestionList("");
                    Logger.warn(TAG,"time 0 ");
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    private void setGuideVisibility(String key, boolean defaultValue, View view) {
        boolean isSee = PreferenceStore.getBoolean(key, defaultValue);
        if (isSee) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 判断是否有网络
     * 有网络：请求用户信息，更新到页面上
     * 没网络：读取本地保存的问卷状态
     */
    private void checkNetworkAndSync() {
        if (NetworkUtils.isConnected()) {
            mDataPresenter.fetchUserInfo();
            LoginCacheManager.getInstance().queryPhoneNumIfEmpty();
            PreferenceStore.putBoolean("first_income_person", false);
        } else {
            //用户未联网，直接展示本地的临时保存数据
            mIsWriteQuestion = QuestionnaireManager.getInstance().isQuestionnaireWritten();
            Logger.info(TAG, "have not network or not first income :mIsWriteQuestion:" + mIsWriteQuestion);
        }
    }


    private void initMessageTask() {
        requestQuestionList();
        BroadcastReceiverManager.getInstance().register(mHandler);
    }

    private void requestQuestionList() {
        FairyScorePresenter presenter = new FairyScorePresenter();
        presenter.attachView(this);
        presenter.loadFairyScore();
    }


    /**
     * 更新用户信息：昵称、头像、性别及完整度
     */
    private void refreshUserInfo() {
        String pickName = UserInfoManager.getInstance().getPickName();
        String headImage = UserInfoManager.getInstance().getHeadImage();
        String imageUrl = UserInfoManager.getInstance().getImageUrl();
        int sex = UserInfoManager.getInstance().getSex();
        Logger.info(TAG, "headImage::" + headImage + ",pickName::" + pickName + ",sex::" + sex + ";imageUrl:" + imageUrl);
        //处理性别
        showSexIcon(sex);
        //处理用户头像
        showUserAvatar(pickName, headImage, imageUrl);
        //处理完整程度
        refreshCompletion();
    }

    /**
     * 获取个人信息完整度百分比并更新
     *
     */
    private void refreshCompletion() {

        int height = UserInfoManager.getInstance().getHeight();
        int weight = UserInfoManager.getInstance().getWeight();
        boolean isWriteQuestion = QuestionnaireManager.getInstance().isQuestionnaireWritten();
        Logger.info(TAG, "isWriteQuestion::" + isWriteQuestion);
        if (height != 0) {
            mCompletePercent += 10;
        }
        if (weight != 0) {
            mCompletePercent += 10;
        }

        String areaProvince = UserInfoManager.getInstance().getProvince();
        String areaCity = UserInfoManager.getInstance().getCity();
        if (!TextUtils.isEmpty(areaProvince) && !TextUtils.isEmpty(areaCity)) {
            mCompletePercent += 10;
        }
        if (isWriteQuestion) {
            mCompletePercent += 10;
        }
        if (QuestionWriteState.isQuestionWritten()) {
            mCompletePercent += 10;
        }

        if (mCompletePercent == 100) {
            mIsComplete = true;
            mIvPersonalRight.setImageResource(R.drawable.right_grey);
            mTvMineComplete.setText("");
            Logger.info(TAG,"mine isFirst3 :"+mHasQueried+" , isComplete : "+mIsComplete+" ,isRead :"+mIsRead);
            if (mListener != null&&mHasQueried){
                mListener.onBadgeStateChanged(canShowBadge());
            }
        } else {
            mIsComplete = false;
            mIvPersonalRight.setImageResource(R.drawable.oval_red);
            String completeLabel = String.format(getContext().getResources().getString(R.string.mine_complete), mCompletePercent + "%");
            mTvMineComplete.setText(completeLabel);
            Logger.info(TAG,"mine isFirst4 :"+mHasQueried+" , isComplete : "+mIsComplete+" ,isRead :"+mIsRead);
            if (mListener != null&&mHasQueried){
                mListener.onBadgeStateChanged(canShowBadge());
            }
        }
        mCompletePercent = 50;
    }

    private boolean canShowBadge() {
        return mIsComplete && mIsRead && !mSuppressBadge;
    }


    /**
     * 显示用户头像
     *
     * @param pickName  用户名
     * @param headImage  本地头像（从相册选择）,需要根据key取值
     * @param imageUrl  网络图片
     */
    private void showUserAvatar(String pickName, String headImage, String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl)) {
            //上传过图片操作,图片以网络地址为准
            ImageLoader.createRequest(getActivity())
                    .load(imageUrl)
                    .skipCache(false)
                    .into(mImageHead);
        } else if (TextUtils.isEmpty(imageUrl) && !TextUtils.isEmpty(headImage)) {
            //还未上传图片,加载本地图片
            Bitmap bitmap = BitmapUtil.decodeSampledBitmap(headImage);
            if (bitmap != null) {
                mImageHead.setImageBitmap(bitmap);
            }
        }
        if (!TextUtils.isEmpty(pickName)) {
            mMineTvPick.setText(pickName);
        }
    }

    /**
     * 展示头像中的性别图标
     *
     * @param sex
     */
    private void showSexIcon(int sex) {
        mImageHeadSex.setImageResource(sex == 1 ? R.drawable.ic_sex_male : R.drawable.ic_sex_female);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.info(TAG, "IntegralManager onResume");
        refreshIntegral();
    }

    private void refreshIntegral() {
        if (getContext() == null) {
            return;
        }
        String integral = PreferenceStore.getString("userIntegral", "");
        String userIntegralLable = "";
        if (!TextUtils.isEmpty(integral)) {
            userIntegralLable = String.format(getContext().getResources().getString(R.string.user_integral), integral + "");
        } else {
            userIntegralLable = String.format(getContext().getResources().getString(R.string.user_integral), "0");
        }
        mTvIntegral.setText(userIntegralLable);
    }

    public void setBadgeStateListener(OnBadgeStateListener listener) {
        mListener = listener;
    }
    public interface OnBadgeStateListener {
        void onBadgeStateChanged(boolean canShow);
    }

    @Override
    public void onQueryQuestions(QueryQuestionListResp resp) {
        mHasQueried = true;
        Logger.debug(TAG, "query " + GsonProvider.getGson().toJson(resp));
        int num = resp.getUnReadTotal();
        DeviceConnectionState.setUnreadFeedbackCount(num);
        //获取该时间之后的消息列表，先进行展示
        if (num > 0) {//有新消息
            mIsRead = false;
            Logger.info(TAG,"mine  isFirst0 : "+mHasQueried+" , isComplete : "+mIsComplete+" ,isRead :"+mIsRead);
            //判断该消息未读
            if (mHasQueried){
                mListener.onBadgeStateChanged(canShowBadge());
            }
            mUnreadBadge = new QBadgeView(getActivity()).bindTarget(mLlQuestionAdvise).setBadgeNumber(num).setGravityOffset(32f, 12f, true);
        }else{
            mIsRead = true;
            Logger.info(TAG,"mine  isFirst1 : "+mHasQueried+" , isComplete : "+mIsComplete+" ,isRead :"+mIsRead);
            //判断该消息已读
            if (mHasQueried){
                mListener.onBadgeStateChanged(canShowBadge());
            }
        }

        Logger.info(TAG, "mine num :: "+num);
    }

    @Override
    public void onCommitQuestion(CommitQuestionResp resp) {
    }

    @Override
    public void onAppendQuestion(AppendQuestionResp resp) {
    }

    @Override
    public void onQuestionError(ApiResponse resp) {
    }

    @Override
    public void onCommitError(ApiResponse resp) {
    }

    @Override
    public void onFeedbackMarkedRead() {
    }

    @Override
    public void onFeedbackClosed() {
    }


    @Override
    public void onCacheChanged() {
        String phoneNum = DeviceConnectionState.getPhoneNumber();
        showPhoneNum(phoneNum);
    }


    @OnClick({R.id.ll_setting, R.id.iv_message, R.id.ll_question_advise, R.id.ll_help_question, R.id.ll_about,
            R.id.ll_recommend_friend, R.id.tv_user_integral, R.id.tv_phone_num})
    public void onViewClicked(View view) {
        // 按钮点击过滤
        if (ClickFilter.getInstance().isRepeatedClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_setting:
                //设置
                ActivityNavigator.start(getActivity(), SettingActivity.class);
                break;
            case R.id.iv_message:
                //跳转消息页面
                ActivityNavigator.start(getActivity(), MessageMineActivity.class);
                break;
            case R.id.ll_question_advise:
                //用户问题及建议
                ActivityNavigator.start(getActivity(), QuestionAndAdviseMineActivity.class);
                break;
            case R.id.ll_help_question:
                //帮助与常见问题
                ActivityNavigator.start(getActivity(), HelpActivity.class);
                break;
            case R.id.ll_about:
                //关于
                ActivityNavigator.start(getActivity(), AboutMineActivity.class);
                break;
            case R.id.ll_recommend_friend:
                //推荐给好友
                ActivityNavigator.start(getActivity(), RecommendActivity.class);
                break;
            case R.id.tv_user_integral:
                ActivityNavigator.start(getActivity(), IntegralRuleActivity.class);
                break;
            case R.id.tv_phone_num:
                //更改手机号码
                openChangePhone();
                break;
        }
    }

    private void openChangePhone() {
        String phoneNum = PreferenceStore.getString("phone_number", "");
        if (!phoneNum.equals("")) {
            ActivityNavigator.start(getViewContext(), ChangePhoneNumActivity.class);
        }
    }


    @OnClick({R.id.image_head, R.id.ll_personal_information})
    public void onProfileClicked(View view) {
        // 按钮点击过滤
        if (ClickFilter.getInstance().isRepeatedClick(view)) {
            return;
        }
        Intent intent = null;
        switch (view.getId()) {
            case R.id.image_head:
                //头像点击，编辑个人信息
                intent = new Intent(getActivity(), PersonalInformationMineActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.ll_personal_information:
                if (mTvQuestionGuide.getVisibility() == View.VISIBLE) {
                    PreferenceStore.putBoolean("sp_see_mine_question_guide", true);
                    mTvQuestionGuide.setVisibility(View.GONE);
                }
                intent = new Intent(getActivity(), PersonalInformationMineActivity.class);
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            int extra = data.getIntExtra("return_flag", 0);
            Logger.info(TAG, "extra::" + extra);
            if (extra == 11112) {
                String pickName = data.getStringExtra("pick_name");
                if (!TextUtils.isEmpty(pickName) && pickName.length() >= 15) {
                    pickName = pickName.substring(0, 15);
                }
                //本地相册路径
                String localPathExists = UserInfoManager.getInstance().getPhotohoLocalPath();
                String headImage = data.getStringExtra("head_image");
                //网络图片地址
                String imageUrl = data.getStringExtra("head_image_url");
                Logger.debug(TAG, "onActivityResult::imageUrl::" + imageUrl + ";headImage:" + headImage + ",localPhotoPath:" + localPathExists);
                //先取本地相册，展示本地相册
                if (!TextUtils.isEmpty(localPathExists)) {
                    updateHeadFromPath(pickName, localPathExists);
                } else if (!TextUtils.isEmpty(headImage)) {
                    updateHeadFromPath(pickName, headImage);
                } else {
                    updateHeadFromUrl(pickName, imageUrl);
                }
                int sex = data.getIntExtra("user_sex", 0);
                showSexIcon(sex);
            }
            refreshCompletion();
        }
    }

    private void updateHeadFromPath(String pickName, String path) {
        Bitmap bitmap = BitmapUtil.decodeSampledBitmap(path);
        if (!TextUtils.isEmpty(path) && bitmap != null) {
            mImageHead.setImageBitmap(bitmap);
        }
        if (!TextUtils.isEmpty(pickName)) {
            mMineTvPick.setText(pickName);
        }
    }

    private void updateHeadFromUrl(String pickName, String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.createRequest(getActivity())
                    .load(imageUrl)
                    .skipCache(true)
                    .into(mImageHead);
            String path = ImageLoader.getInstance(getContext()).getCachePath(imageUrl);
            Logger.debug(TAG, "updateInfo:path::" + path);
            Logger.info(TAG, "updateInfo:path::");
        }
        if (!TextUtils.isEmpty(pickName)) {
            mMineTvPick.setText(pickName);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mHandler.removeCallbacksAndMessages(null);
        BroadcastReceiverManager.getInstance().unregister();
        ListenerRegistry.getInstance().unRegistListener(mDoudouListener);
        mDoudouListener= null;
    }

    private static class MineHandler extends Handler {
        private WeakReference<MineFragment> fragmentRef;

        MineHandler(MineFragment mineFragment) {
            this.fragmentRef = new WeakReference<>(mineFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            MineFragment fragment = fragmentRef.get();
            Logger.info(TAG, "handleMessage update user score");
            switch (msg.what) {
                case 6:
                    //刷新领取的积分
                    if (fragment != null) {
                        fragment.refreshIntegral();
                    }
                    break;
            }
        }
    }

    @Override
    public void onFairyScore(FairyUserScore userFairyScore) {
        if (userFairyScore != null) {
            int score = userFairyScore.getScore();
            Logger.info(TAG, "onQueryScoreSuccess score " + userFairyScore.getScore());
            PreferenceStore.putString("userIntegral", String.valueOf(score));
            mHandler.sendEmptyMessage(6);
        }
    }

    @Override
    public void onUserInfo(UserInfo userInfo) {
        if (userInfo != null) {
            mIsWriteQuestion = userInfo.isWriteQuestionnaire();
            UserInfoKeeper.setToken(userInfo.getMafaId());
            Logger.info(TAG, "######## onGetUserSuccess setmafa");
            Logger.info(TAG, "questionnaire:::" + mIsWriteQuestion);
            if (mIsWriteQuestion) {
                //保存服务端返回的问卷信息
                QuestionnaireBean questionnaire = new QuestionnaireBean();
                questionnaire.setXfxc(userInfo.getXfxc());
                questionnaire.setXhqd(userInfo.getXhqd());
                questionnaire.setGxy(userInfo.getGxy());
                questionnaire.setTnb(userInfo.getTnb());
                questionnaire.setGxb(userInfo.getGxb());
                questionnaire.setYjsmhxza(userInfo.getYjsmhxza());
                questionnaire.setXlsj(userInfo.getXlsj());
                questionnaire.setJzxgnkj(userInfo.getJzxgnkj());
                QuestionnaireManager.getInstance().saveQuestionnaire(questionnaire);
                PreferenceStore.putBoolean("key_iswritequestion", true);
            } else {
                PreferenceStore.putBoolean("key_iswritequestion", false);
            }
        }

        refreshCompletion();
    }

    @Override
    public void onUserInfoError(String error) {
        Logger.warn(TAG, error);
        refreshCompletion();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        LoginCacheManager.getInstance().unRegisterListener(this);
    }
}
