package com.study.heart.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.study.common.bitmap.ImageLoader;
import com.study.common.log.Logger;
import com.study.common.user.UserInfoKeeper;
import com.study.heart.R;
import com.study.heart.base.BaseActivity;
import com.study.heart.ecgresult.ConcernSyncView;
import com.study.heart.mvp.presenter.impl.ConcernSyncPresenter;
import com.study.heart.presenter.impl.DataListPresenter;
import com.study.heart.util.ActivityLauncher;
import com.study.heart.util.Base64Codec;
import com.study.heart.util.GsonProvider;
import com.study.heart.util.PreferenceStore;
import com.study.heart.manager.ConcernManager;
import com.study.heart.model.bean.response.MyConcernBean;
import com.study.heart.ui.adapter.MyConcernHorAdapter;
import com.study.heart.ui.fragment.MonitorContentDayFragment;
import com.study.heart.ui.fragment.MonitorContentMonthFragment;
import com.study.heart.ui.fragment.MonitorContentWeekFragment;
import com.study.heart.ui.fragment.MonitorContentYearFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows monitoring data for one person in day, week, month and year tabs, with a horizontal list
 * of followed people above them. It receives the synced list through ConcernSyncView.
 */
public class PeriodCheckDataActivity extends BaseActivity implements ConcernSyncView {
    private String mTag;
    private MonitorContentDayFragment mDayFragment;
    private MonitorContentWeekFragment mWeekFragment;
    private MonitorContentMonthFragment mMonthFragment;
    private MonitorContentYearFragment mYearFragment;
    @BindView(R.id.rg_date)
    RadioGroup mRgDate;
    @BindView(R.id.btn_day)
    Button mBtnDay;
    @BindView(R.id.btn_week)
    Button mBtnWeek;
    @BindView(R.id.btn_month)
    Button mBtnMonth;
    @BindView(R.id.btn_year)
    Button mBtnYear;
    @BindView(R.id.iv_toolbar_right)
    ImageView mIvAvatar;
    @BindView(R.id.rv_my_concern)
    RecyclerView mRvMyConcern;
    @BindView(R.id.tv_guide)
    TextView mTvGuide;

    private String mImageUrl;
    private String mHeadImage;
    private List<MyConcernBean> mConcernList;
    private MyConcernHorAdapter mConcernAdapter;
    private String mDay;
    private String mUniqueId;
    private String mParseUid;
    private ConcernSyncPresenter mPresenter;
    private List<ConcernChangeListener> mListeners = new ArrayList<>(0);
    /**
     * The no-argument Handler binds to the creating thread's Looper, so the delayed runnables
     * below run on the main thread.
     */
    private Handler mHandler = new Handler();

    /**
     * The tag picks the first tab ("day", "week", "month" or "year"). A null or empty tag falls
     * back to "day" in onCreate.
     */
    public static void start(Context context, String uniqueId, String parseUid, String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("key_tag", tag);
        bundle.putString("key_uniqueid", uniqueId);
        bundle.putString("key_parse_uid", parseUid);
        ActivityLauncher.startActivityWithBundle(context, PeriodCheckDataActivity.class, bundle);
    }

    /**
     * This variant carries a day instead of a parse uid, so mParseUid stays null.
     */
    public static void startWithDay(Context context, String uniqueId, String tag, String day) {
        Bundle bundle = new Bundle();
        bundle.putString("key_tag", tag);
        bundle.putString("key_uniqueid", uniqueId);
        bundle.putString("key_day", day);
        ActivityLauncher.startActivityWithBundle(context, PeriodCheckDataActivity.class, bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_period_check_layout;
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected int getToolbarLayout() {
        return R.layout.period_check_toolbar_layout;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initToolbar();

        // The presenter must exist before onComplete calls syncConcerns.
        mPresenter = new DataListPresenter();
        addLifecycleTask(mPresenter);

        initHeadImage();

        mDayFragment = new MonitorContentDayFragment();
        mWeekFragment = new MonitorContentWeekFragment();
        mMonthFragment = new MonitorContentMonthFragment();
        mYearFragment = new MonitorContentYearFragment();

        // Arguments arrive under the "bundle" extra. When that extra is absent, every field here
        // stays null.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            mTag = bundle.getString("key_tag");
            mDay = bundle.getString("key_day");
            mUniqueId = bundle.getString("key_uniqueid");
            mParseUid = bundle.getString("key_parse_uid");
        }

        // When opened for a specific person, the loading indicator is shown for a fixed 1000 ms.
        if (!TextUtils.isEmpty(mUniqueId)) {
            showLoading();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                }
            }, 1000);
        }

        if (TextUtils.isEmpty(mTag)) {
            mTag = "day";
        }
        // On recreation the fragment manager restores its fragments itself. The initial tab is
        // therefore added only on a fresh start, and the new instances created above are not
        // added.
        if (savedInstanceState == null) {
            Logger.log(className, "mTag:" + mTag + ", day:" + mDay);
            if ("day".equals(mTag)) {
                mRgDate.check(R.id.btn_day);
                showFragment(mDayFragment, mTag);
            } else if ("week".equals(mTag)) {
                mRgDate.check(R.id.btn_week);
                showFragment(mWeekFragment, mTag);
            } else if ("month".equals(mTag)) {
                mRgDate.check(R.id.btn_month);
                showFragment(mMonthFragment, mTag);
            } else if ("year".equals(mTag)) {
                mRgDate.check(R.id.btn_year);
                showFragment(mYearFragment, mTag);
            }
        }
        // mConcernList must exist before the sync result is appended to it in showSyncedConcerns.
        initConcernList();

        onComplete();
    }

    /**
     * Starts the concern sync. The result comes back through showSyncedConcerns.
     */
    private void onComplete() {
        mPresenter.syncConcerns();
    }

    /**
     * 初始化我关注的人列表
     */
    private void initConcernList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvMyConcern.setLayoutManager(linearLayoutManager);
        mConcernList = new ArrayList<>(0);
        mConcernAdapter = new MyConcernHorAdapter(R.layout.item_my_concern_horizontal, mConcernList);
        mRvMyConcern.setAdapter(mConcernAdapter);
        mConcernAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Index 0 holds a null placeholder and acts as the entry to the search screen.
                // Real people start at index 1.
                if (position == 0) {
                    ActivityLauncher.startActivityOfClass(PeriodCheckDataActivity.this, SearchConcernedPeopleActivity.class);
                } else {
                    selectConcern(position);
                }
            }
        });
    }

    /**
     * Tapping the person already shown does nothing. The id and check marks update at once, but
     * listeners and the title update only after 1000 ms.
     */
    private void selectConcern(int position) {
        final MyConcernBean concern = mConcernList.get(position);
        if (concern.getUniqueId().equals(mUniqueId)) {
            return;
        }
        loadAvatar(concern);
        showLoading();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (ConcernChangeListener listener : mListeners) {
                    listener.onConcernChanged(concern.getUniqueId(), concern.getParseUid());
                }
                dismissLoading();
                String title = getString(R.string.monitoring_details) + "—" + concern.getRemark();
                setTitleText(title);
            }
        }, 1000);
        // Set immediately, so a repeat tap on the same item during the delay returns early.
        mUniqueId = concern.getUniqueId();
        markChecked(concern);
        mConcernAdapter.notifyDataSetChanged();
    }

    /**
     * Afterwards exactly one entry is checked. The null placeholder is skipped.
     */
    private void markChecked(MyConcernBean checkedBean) {
        for (MyConcernBean concern : mConcernList) {
            if (concern != null) {
                concern.setChecked(false);
            }
        }
        checkedBean.setChecked(true);
    }

    /**
     * 根据关注人的头像地址或头像数据加载头像
     */
    private void loadAvatar(MyConcernBean checkedBean) {
        String imageUrl = checkedBean.getImageUrl();
        if (!TextUtils.isEmpty(imageUrl)) {
            Logger.log(className, "imageUrl:" + imageUrl);
            ImageLoader.createRequest(activity)
                    .load(imageUrl)
                    .skipCache(false)
                    .placeholder(R.drawable.user_icon)
                    .error(R.drawable.user_icon)
                    .into(mIvAvatar);
            return;
        } else if (!TextUtils.isEmpty(checkedBean.getUserPhoto())) {
            Bitmap bitmap = Base64Codec.decodeBase64ToBitmap(checkedBean.getUserPhoto());
            if (bitmap != null) {
                mIvAvatar.setImageBitmap(bitmap);
            } else {
                mIvAvatar.setImageResource(R.drawable.user_icon);
            }
        } else {
            mIvAvatar.setImageResource(R.drawable.user_icon);
        }
    }

    /**
     * 获取用户头像
     */
    private void initHeadImage() {
        mHeadImage = UserInfoKeeper.getUserPhoto();
        mImageUrl = UserInfoKeeper.getImageUrl();

        Logger.log(className, "headImage:" + mHeadImage);
        Logger.log(className, "imageUrl:" + mImageUrl);

        mIvAvatar.setVisibility(View.VISIBLE);
    }

    /**
     * 采用fragment.isAdded()、show() / hide()的方法实现多个fragment之间的加载和切换
     */
    private void showFragment(Fragment fragment, String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("key_uniqueid", mUniqueId);
        bundle.putString("key_parse_uid", mParseUid);
        bundle.putString("key_day", mDay);
        fragment.setArguments(bundle);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Flushes earlier commits so the fragment list and isAdded() are current. Otherwise two
        // quick switches could add the same fragment twice or leave a pending one visible.
        getSupportFragmentManager().executePendingTransactions();

        // 隐藏可能存在的fragment
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment frg : fragments) {
                if (frg != fragment) {
                    ft.hide(frg);
                }
            }
        }

        if (!fragment.isAdded()) {
            ft.add(R.id.fl_detail_container, fragment, fragment.getClass().getName());
        } else {
            ft.show(fragment);
        }
        ft.commit();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(savedInstanceState, outPersistentState);
    }

    /**
     * Tab buttons switch fragments but leave mTag unchanged. The avatar toggles the people list.
     */
    @OnClick({R.id.btn_day, R.id.btn_week, R.id.btn_month, R.id.btn_year, R.id.iv_toolbar_right})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_day) {
            showFragment(mDayFragment, "day");
        } else if (id == R.id.btn_week) {
            showFragment(mWeekFragment, "week");
        } else if (id == R.id.btn_month) {
            showFragment(mMonthFragment, "month");
        } else if (id == R.id.btn_year) {
            showFragment(mYearFragment, "year");
        } else if (id == R.id.iv_toolbar_right) {
            mTvGuide.setVisibility(View.GONE);
            // Stored as false, so showGuideIfNeeded never shows the guide again.
            PreferenceStore.putBoolean("sp_show_concern_guide", false);
            int visibility = mRvMyConcern.getVisibility();
            if (View.GONE == visibility) {
                mRvMyConcern.setVisibility(View.VISIBLE);
            } else {
                mRvMyConcern.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onSyncComplete() {

    }

    @Override
    public void showSyncedConcerns(List<MyConcernBean> concerns) {
        MyConcernBean thisPerson = new MyConcernBean();
        thisPerson.setRemark(getString(R.string.me));
        thisPerson.setChecked(true);
        // The empty id marks "me". It matches when the screen was opened without a person id.
        thisPerson.setUniqueId("");

        // The URL wins; without one, the stored head image goes to userPhoto.
        if (!TextUtils.isEmpty(mImageUrl)) {
            thisPerson.setImageUrl(mImageUrl);
        } else if (!TextUtils.isEmpty(mHeadImage)) {
            thisPerson.setUserPhoto(mHeadImage);
        } else {
            thisPerson.setImageUrl("");
        }

        mConcernList.add(null);
        mConcernList.add(thisPerson);

        Logger.log(className, "我关注的亲友列表:" + GsonProvider.getGson().toJson(concerns));

        if (concerns != null) {
            mConcernList.addAll(concerns);
        }

        // Moves the check mark to the person the screen was opened for.
        selectConcernById(mUniqueId == null ? "" : mUniqueId);
        showGuideIfNeeded();
    }

    /**
     * 根据id选择我关注的人
     */
    public void selectConcernById(String uniqueId) {
        for (int i = 1; i < mConcernList.size(); i++) {
            MyConcernBean concernedBean = mConcernList.get(i);
            if (uniqueId.equals(concernedBean.getUniqueId())) {
                loadAvatar(concernedBean);
                markChecked(concernedBean);
                mConcernAdapter.notifyDataSetChanged();
                if (!uniqueId.equals(mUniqueId)) {
                    for (ConcernChangeListener listener : mListeners) {
                        listener.onConcernChanged(concernedBean.getUniqueId(), concernedBean.getParseUid());
                    }
                    mUniqueId = concernedBean.getUniqueId();
                } else {
                    mRvMyConcern.scrollToPosition(i);
                }
                String title = getString(R.string.monitoring_details) + "—" + concernedBean.getRemark();
                setTitleText(title);
                break;
            }
        }
    }

    private void showGuideIfNeeded() {
        // Defaults to true, so the guide shows until the avatar has been tapped once.
        boolean run = PreferenceStore.getBoolean("sp_show_concern_guide", true);
        if (!run) {
            return;
        }
        mTvGuide.setVisibility(View.VISIBLE);
    }

    /**
     * 从界面上移除关注人，并交给关注管理移除
     */
    public void removeConcern(String uniqueId) {
        MyConcernBean matchedBean = null;
        for (MyConcernBean concernedBean : mConcernList) {
            if (concernedBean == null) {
                continue;
            }
            if (uniqueId.equals(concernedBean.getUniqueId())) {
                matchedBean = concernedBean;
                break;
            }
        }
        if (matchedBean != null) {
            mConcernList.remove(matchedBean);
        }
        mConcernAdapter.notifyDataSetChanged();
        List<String> uids = new ArrayList<>(1);
        uids.add(uniqueId);
        ConcernManager.getInstance().removeConcerns(uids);
    }

    /**
     * No duplicate check, so registering twice means two notifications per change.
     */
    public void registerListener(ConcernChangeListener listener) {
        mListeners.add(listener);
    }

    public void unRegisterListener(ConcernChangeListener listener) {
        mListeners.remove(listener);
    }

    /**
     * 我关注的人变更监听器
     */
    public interface ConcernChangeListener {
        void onConcernChanged(String uniqueId, String parseUid);
    }

}
