/*
 * Hosts two follow lists as fragments switched by two tabs: people the user follows and people
 * following the user. A header shows how many follow requests are waiting. Data comes from
 * ConcernManager, which this activity listens to between onCreate and onDestroy, and each list is
 * passed to its fragment through the ConcernEditCallback stored in mCallbacks under that
 * fragment's tag. Edit mode hides the normal controls, locks the other tab, and lets the current
 * fragment select entries for deletion, with counts reported back through
 * ConcernSelectionListener. Tapping the header opens CareMeListActivity for a result, whose extras
 * update the count and the followers list.
 */
package com.study.heart.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.study.common.http.ApiResponse;
import com.study.common.log.Logger;
import com.study.common.util.ClickFilter;
import com.study.common.util.TimeUtils;
import com.study.common.util.ToastUtils;
import com.study.heart.R;
import com.study.heart.base.BaseActivity;
import com.study.heart.manager.ConcernManager;
import com.study.heart.model.bean.db.CareMeBean;
import com.study.heart.model.bean.db.RequireCareMeBean;
import com.study.heart.model.bean.response.MyConcernBean;
import com.study.heart.ecgresult.ConcernListView;
import com.study.heart.ui.callback.ConcernEditCallback;
import com.study.heart.ui.callback.ConcernSelectionListener;
import com.study.heart.ui.fragment.ConcerningFragment;
import com.study.heart.ui.fragment.ConcerningMeFragment;
import com.study.heart.ui.view.CustomTabView;
import com.study.heart.util.ActivityLauncher;
import com.obrora.extra.dialog.DialogHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc 关注列表
 */
public class ConcernListActivity extends BaseActivity implements
        ConcernListView, ConcernSelectionListener {

    @BindView(R.id.iv_message_flag)
    ImageView mIvMessageFlag;
    @BindView(R.id.tv_have_apply_for_concern)
    TextView mHaveApplyConcern;
    @BindView(R.id.ct_my_concern)
    CustomTabView mCtMyConcern;
    @BindView(R.id.ct_care_me)
    CustomTabView mCtCareMe;
    @BindView(R.id.header_msg_layout)
    View mMsgHeaderLayout;
    @BindView(R.id.tv_refresh)
    View mRefreshView;
    @BindView(R.id.tv_edit)
    View mEditView;
    @BindView(R.id.tv_refresh_time)
    TextView mTvRefreshTime;
    @BindView(R.id.concern_tip_view)
    TextView mConcernTipView;
    @BindView(R.id.concern_delete_view)
    View mDeleteView;
    @BindView(R.id.concern_cancel_delete_view)
    View mCancelDeleteView;
    @BindView(R.id.btn_add_concern)
    View mAddConcernView;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    //fragment显示状态的标识
    private static final String CONCERNING_TAG = ConcerningFragment.class.getSimpleName();
    /**
     * The fragments' simple class names serve both as fragment manager tags and as mCallbacks
     * keys; mCurrentTag only ever holds one of these two.
     */
    private static final String CONCERNING_ME_TAG = ConcerningMeFragment.class.getSimpleName();

    /**
     * Holds only fragments already present in the fragment manager when initFragments runs; for a
     * missing one, get returns null.
     */
    private Map<String, ConcernEditCallback> mCallbacks;
    private String mCurrentTag = CONCERNING_TAG;

    /**
     * The last request count shown in the header; openCareMeList uses it to decide whether there
     * is anything to open.
     */
    private int mMsgCount;
    /**
     * Changed only by toggleEditMode and onRemoveFinished.
     */
    private boolean mInEditMode = false;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ConcernListActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_concern_list;
    }

    @Override
    protected int getToolbarLayout() {
        return R.layout.toolbar_layout_concern;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText(getString(R.string.family_and_friends_follow_list));
        registerListener();

        // showMyConcerns, showCareMe and toggleEditMode find their fragment through mCallbacks,
        // which is built here.
        initFragments();

        initTabs();
        initMessageState();
    }

    private void registerListener() {
        ConcernManager.getInstance().addConcernListener(this);
    }

    /**
     * @desc 初始化fragment
     */
    private void initFragments() {
        mCallbacks = new HashMap<>(2);

        //仅登记已存在的fragment
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment;

        fragment = fragmentManager.findFragmentByTag(CONCERNING_ME_TAG);
        if (fragment != null && fragment instanceof ConcernEditCallback) {
            mCallbacks.put(CONCERNING_ME_TAG, (ConcernEditCallback) fragment);
        }
        // Hides the followers fragment so the followed list starts visible, matching the initial
        // mCurrentTag and the tab checked in initTabs.
        fragmentManager.beginTransaction().hide(fragment).commit();

        fragment = fragmentManager.findFragmentByTag(CONCERNING_TAG);
        if (fragment != null && fragment instanceof ConcernEditCallback) {
            mCallbacks.put(CONCERNING_TAG, (ConcernEditCallback) fragment);
        }

        Logger.debug(className, "callbacks:" + mCallbacks.size());
    }

    private void initTabs() {
        mCtMyConcern.setTextSize(15);
        mCtMyConcern.setText(getString(R.string.my_concern));
        mCtMyConcern.setBottomLineWidth(110);

        mCtCareMe.setTextSize(15);
        mCtCareMe.setText(getString(R.string.care_me));
        mCtCareMe.setBottomLineWidth(110);

        // The followed tab starts checked, to match mCurrentTag.
        mCtMyConcern.setChecked(true);
        mCtCareMe.setChecked(false);
    }

    private void initMessageState() {
        ConcernManager manager = ConcernManager.getInstance();

        //查询缓存的关注请求数
        int msgCount = manager.getRequireCareMeCount();
        // A zero count skips updateMessageCount, so mMsgCount stays 0 and tapping the header only
        // shows a toast.
        if (msgCount > 0) {
            updateMessageCount(msgCount);
        }

        //查询缓存的刷新时间
        long refreshTime = manager.getRefreshTime();
        // A time of 0 or less counts as no earlier refresh, so the time line is hidden.
        if (refreshTime > 0) {
            showRefreshTime(refreshTime);
        } else {
            mTvRefreshTime.setVisibility(View.GONE);
        }
    }

    /**
     * 更新关注请求数量，显示“您有“xxx”条请求消息”
     *
     * @param messageCount 请求数量
     */
    private void updateMessageCount(int messageCount) {
        mMsgCount = messageCount;

        // Zero or less shows the empty text without an arrow; for example, a count of 3 shows the
        // flag, the message formatted with 3, and a right arrow at the end.
        if (messageCount <= 0) {
            mIvMessageFlag.setVisibility(View.INVISIBLE);
            mHaveApplyConcern.setText(R.string.concern_empty);
            mHaveApplyConcern.setCompoundDrawables(null, null, null, null);
        } else {
            mIvMessageFlag.setVisibility(View.VISIBLE);

            String message = String.format(
                    getString(R.string.concern_new_message), messageCount
            );
            mHaveApplyConcern.setText(message);
            mHaveApplyConcern.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_arrow_right_small, 0);
        }
    }

    private void showRefreshTime(long refreshTime) {
        String timeText = TimeUtils.formatTime(refreshTime, "yyyy.MM.dd HH:mm");
        String tip = String.format(getString(R.string.format_last_refresh_time), timeText);
        mTvRefreshTime.setText(tip);
    }

    @OnClick({R.id.ct_my_concern, R.id.ct_care_me, R.id.btn_add_concern,
            R.id.tv_refresh, R.id.tv_edit, R.id.concern_delete_view,
            R.id.concern_cancel_delete_view, R.id.header_msg_layout})
    public void onViewClicked(View view) {
        if (ClickFilter.getInstance().isRepeatedClick(view)) {
            return;
        }

        int id = view.getId();
        if (id == R.id.ct_my_concern) {//我关注的人
            switchTab(CONCERNING_TAG);
        } else if (id == R.id.ct_care_me) {//关注我的人
            switchTab(CONCERNING_ME_TAG);
        } else if (id == R.id.btn_add_concern) {//添加关注
            ActivityLauncher.startActivityOfClass(this, SearchConcernedPeopleActivity.class);
        } else if (id == R.id.tv_edit) {//编辑
            toggleEditMode();
        } else if (id == R.id.tv_refresh) {//刷新
            refreshData();
        } else if (id == R.id.concern_cancel_delete_view) {//取消删除
            // Cancel uses the same toggle as the edit button; cancel is only made visible in edit
            // mode, so tapping it leaves edit mode.
            toggleEditMode();
        } else if (id == R.id.concern_delete_view) {//确认删除，显示提示
            showDeleteDialog();
        } else if (id == R.id.header_msg_layout) {//打开关注消息列表
            openCareMeList();
        }
    }

    private void showDeleteDialog() {
        // Title and message follow the current tab; on confirm, the current tab's
        // ConcernEditCallback removes the selected entries, and nothing happens if no callback is
        // registered under that tag.
        DialogHelper.showMessage(this,
                getString(CONCERNING_TAG.equals(mCurrentTag) ? R.string.delete_my_concern : R.string.delete_concern_me),
                getString(CONCERNING_TAG.equals(mCurrentTag) ? R.string.after_delete_my_concern : R.string.after_delete_concern_me),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ConcernEditCallback callback = mCallbacks.get(mCurrentTag);
                        if (callback != null) {
                            //回调“确认删除”
                            callback.removeSelectedConcerns();
                        }
                    }
                })
                .show(getFragmentManager(), "delete");
    }

    /**
     * 切换fragment
     *
     * @param tag 目标fragment的标识
     */
    private void switchTab(String tag) {
        if (mCurrentTag.equals(tag)) return;

        //更新tab的选中状态
        boolean myConcernChecked = true;
        if (tag.equals(CONCERNING_TAG)) {
            myConcernChecked = true;
        } else if (tag.equals(CONCERNING_ME_TAG)) {
            myConcernChecked = false;
        }
        mCtMyConcern.setChecked(myConcernChecked);
        mCtCareMe.setChecked(!myConcernChecked);

        // showFragment must run before mCurrentTag changes, because it hides the fragment found
        // under the old tag; swapping the two lines would hide and then show the same fragment.
        showFragment(tag);
        mCurrentTag = tag;
    }

    private void showFragment(String tag) {
        FragmentManager fm = getSupportFragmentManager();
        fm.beginTransaction()
                .hide(fm.findFragmentByTag(mCurrentTag))
                .show(fm.findFragmentByTag(tag))
                .commit();
    }

    /**
     * The callback is looked up on each call, so start or cancel goes to whichever tab is current
     * at that moment.
     */
    private void toggleEditMode() {
        boolean inEdit = !mInEditMode;
        mInEditMode = inEdit;
        setEditMode(inEdit);
        ConcernEditCallback callback = mCallbacks.get(mCurrentTag);

        if (inEdit) {
            //进入编辑模式，通知回调
            callback.startSelectMode();
        } else {
            //退出编辑模式，通知回调
            callback.cancelSelectMode();
        }
    }

    private void setEditMode(boolean inEdit) {
        Logger.debug(className, "inEditMode:" + inEdit);

        int editVisibility = inEdit ? View.GONE : View.VISIBLE;
        mRefreshView.setVisibility(editVisibility);
        mEditView.setVisibility(editVisibility);
        mMsgHeaderLayout.setVisibility(editVisibility);
        mTvRefreshTime.setVisibility(editVisibility);
        mAddConcernView.setVisibility(editVisibility);

        //进入编辑模式，显示编辑模式，切换图标
        setTitleText(getString(inEdit ? R.string.no_select : R.string.family_and_friends_follow_list));
        getSupportActionBar().setHomeAsUpIndicator(inEdit ? R.drawable.ic_back_cancel : R.drawable.back_green);

        //显示编辑模式：取消，删除
        int inEditVisibility = (inEdit ? View.VISIBLE : View.GONE);
        mDeleteView.setVisibility(inEditVisibility);
        // Delete starts disabled on entering and on leaving edit mode; onSelectedCountChanged
        // enables it once something is selected.
        mDeleteView.setEnabled(false);
        mCancelDeleteView.setVisibility(inEditVisibility);
        //显示提示文案
        mConcernTipView.setVisibility(inEditVisibility);

        //切换禁用
        //进入编辑模式，选中“我关注的人”，禁用“关注我的人”
        //进入编辑模式，选中“关注我的人”，禁用“我关注的人”
        //退出编辑模式，取消禁用
        if (inEdit) {
            // Locking the other tab keeps edit mode on one list, so the delete confirmation
            // reaches the fragment that started selecting.
            if (mCurrentTag.equals(CONCERNING_TAG)) {
                mCtMyConcern.setEnabled(true);
                mCtCareMe.setEnabled(false);
                mConcernTipView.setText(R.string.tip_concern_before_cancel);
            } else if (mCurrentTag.equals(CONCERNING_ME_TAG)) {
                mCtMyConcern.setEnabled(false);
                mCtCareMe.setEnabled(true);
                mConcernTipView.setText(R.string.tip_concern_before_delete);
            }
        } else {
            mCtMyConcern.setEnabled(true);
            mCtCareMe.setEnabled(true);
        }
    }

    private void openCareMeList() {
        if (mMsgCount > 0) {
            // Request code 10 is matched in onActivityResult.
            startActivityForResult(new Intent(this, CareMeListActivity.class), 10);
        } else {
            ToastUtils.showShort(activity, R.string.concern_empty);
        }
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        //显示加载
        showLoading();
        ConcernManager manager = ConcernManager.getInstance();
        manager.fetchConcernInfo();
    }

    /**
     * A back press in edit mode only leaves edit mode; otherwise it closes the activity.
     */
    @Override
    public void onBack() {
        //退出编辑模式
        if (mInEditMode) {
            toggleEditMode();
        } else {
            super.onBack();
        }
    }

    @Override
    public void showRequireCareMe(List<RequireCareMeBean> requestList) {
        // The time shown is when this callback runs. The line stays hidden in edit mode, where
        // setEditMode hides it.
        showRefreshTime(System.currentTimeMillis());
        if (!mInEditMode) mTvRefreshTime.setVisibility(View.VISIBLE);
        updateMessageCount(requestList.size());
    }

    @Override
    public void showMyConcerns(List<MyConcernBean> list) {
        //更新“我关注的人”的数据
        mCallbacks.get(CONCERNING_TAG).setData(list);
    }

    @Override
    public void showCareMe(List<CareMeBean> list) {
        //更新“关注我的人”的数据
        mCallbacks.get(CONCERNING_ME_TAG).setData(list);
        dismissLoading();
    }

    @Override
    public void onError(ApiResponse msg) {
        // Loading is cleared on every error, but only network errors are shown to the user.
        dismissLoading();
        if (msg.isNetworkError()) {
            ToastUtils.showShort(activity, R.string.no_network);
        }
    }

    /**
     * Looks up tv_title at call time. For example, count 2 formats the selected-count text with 2
     * and enables delete, while 0 restores the no-selection title.
     */
    @Override
    public void onSelectedCountChanged(int count) {
        //标题显示已选择数量
        TextView tvTitle = findViewById(R.id.tv_title);

        //选中大于0，可删除；选中0，不可删除
        if (count > 0) {
            tvTitle.setText(String.format(getString(R.string.format_concern_selected_count), count));
            //启用“删除”
            mDeleteView.setEnabled(true);
        } else {
            tvTitle.setText(getString(R.string.no_select));
            //禁用“删除”
            mDeleteView.setEnabled(false);
        }
    }

    @Override
    public void onRemoveFinished() {
        // Updates the views without calling cancelSelectMode, then flips mInEditMode, which
        // returns to false when this is called from edit mode.
        setEditMode(false);
        mInEditMode = !mInEditMode;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A plain back from CareMeListActivity returns no RESULT_OK, so nothing changes. Example:
        // count 2 with refresh true shows 2 in the header and reloads the followers fragment from
        // ConcernManager.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            Logger.warn(className, "消息状态有变更");
            //消息列表有处理，更新消息数量
            int count = data.getIntExtra("key_concern_msg_count", 0);
            boolean refresh = data.getBooleanExtra("key_refresh_or_not", false);
            updateMessageCount(count);
            if (refresh) {
                //刷新关注我的人列表
                ConcernManager manager = ConcernManager.getInstance();
                mCallbacks.get(CONCERNING_ME_TAG).setData(manager.getCareMeList());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with registerListener in onCreate.
        ConcernManager.getInstance().removeConcernListener(this);
    }

}
