/*
 * Renders a card that shows up to three people the user follows, a badge with the number of
 * pending care requests and the time of the last refresh, all read from the ConcernManager
 * singleton. The fragment registers as a ConcernManager listener in onResume and removes itself in
 * onStop. onResume pulls the current state, and the ConcernListView callbacks apply later results.
 * Concern cards are child views of mListLinearLayout kept index-aligned with cachedConcerns. An
 * update therefore removes surplus cards, rebinds only the changed parts of reused cards and
 * inflates cards for new entries.
 */
package com.study.heart.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.study.common.http.ApiResponse;
import com.study.common.bitmap.ImageLoader;
import com.study.common.log.Logger;
import com.study.common.util.ClickFilter;
import com.study.common.util.NetworkUtils;
import com.study.common.util.ToastUtils;
import com.study.heart.R;
import com.study.heart.base.BaseFragment;
import com.study.heart.ecgresult.ConcernListView;
import com.study.heart.util.ActivityLauncher;
import com.study.heart.util.DensityUtil;
import com.study.heart.util.GsonProvider;
import com.study.heart.manager.ConcernManager;
import com.study.heart.model.bean.db.CareMeBean;
import com.study.heart.model.bean.db.RequireCareMeBean;
import com.study.heart.model.bean.response.MyConcernBean;
import com.study.heart.ui.activity.CareMeListActivity;
import com.study.heart.ui.activity.ConcernListActivity;
import com.study.heart.ui.activity.PeriodCheckDataActivity;
import com.study.heart.ui.activity.SearchConcernedPeopleActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MyConcernCardFragment extends BaseFragment implements ConcernListView {

    @BindView(R.id.iv_msg_flag)
    ImageView mIvMessageFlag;
    @BindView(R.id.tv_last_refresh)
    TextView mTvLastRefreshTime;
    @BindView(R.id.img_concern_msg)
    ImageView mImgConcernMsg;
    @BindView(R.id.tv_message)
    TextView mTvMessage;
    @BindView(R.id.list_view)
    LinearLayout mListLinearLayout;

    /**
     * Builds a new SimpleDateFormat on each call, in the default locale, and appends the
     * yyyy.MM.dd HH:mm text to the last_refresh_time string.
     */
    private String formatRefreshTime(long milliSeconds) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        return getString(R.string.last_refresh_time) + format.format(milliSeconds);
    }

    /**
     * When set, an empty or null concern list is reported to this listener instead of reaching the
     * cards.
     */
    private OnEmptyListener emptyListener;
    /**
     * Refresh time currently shown; 0 means no refresh yet and hides the label.
     */
    private long lastRefreshTime;
    private HomeFragment.StateCallback homeListener;
    /**
     * Count currently on the badge. It starts at 0, so a first call with 0 returns early and
     * leaves the badge views as the layout defines them.
     */
    private int unreadCount;

    /**
     * Copies of the beans last drawn, with entry i describing child card i; updates compare
     * against it so they touch only what changed.
     */
    private List<MyConcernBean> cachedConcerns = new ArrayList<MyConcernBean>(0);

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_concern_card;
    }

    @BindView(R.id.have_apply_concern)
    TextView mHaveApplyConcern;


    @Override
    public void onResume() {
        super.onResume();
        Logger.debug(className, "onResume");

        // The current state is pulled here because no callbacks arrive between onStop and the next
        // onResume.
        ConcernManager.getInstance().addConcernListener(this);
        refreshLastRefreshTime();

        Logger.debug(className, "size:" + ConcernManager.getInstance().getRequireCareMeCount());
        updateMessageBadge(ConcernManager.getInstance().getRequireCareMeCount());
        updateConcernCards(ConcernManager.getInstance().getMyConcerns());
    }

    @OnClick({R.id.tv_see_more, R.id.tv_add_concern,
            R.id.tv_refresh, R.id.header_msg_layout})
    public void onViewClicked(View view) {
        // Repeated clicks on the same view are dropped before any action.
        if (ClickFilter.getInstance().isRepeatedClick(view))
            return;
        switch (view.getId()) {
            case R.id.tv_see_more:
                ActivityLauncher.startActivityOfClass(getActivity(), ConcernListActivity.class);
                break;
            case R.id.tv_add_concern:
                ActivityLauncher.startActivityOfClass(getActivity(),
                        SearchConcernedPeopleActivity.class);
                break;
            case R.id.tv_refresh:
                // The loading indicator is dismissed in showMyConcerns or onError. With no
                // network, a dialog is shown instead and no request is made.
                if (NetworkUtils.isConnected()) {
                    showLoading();
                    ConcernManager.getInstance().fetchConcernInfo();
                } else {
                    NetworkUtils.showNoNetworkDialog(getActivity());
                }
                break;
            case R.id.header_msg_layout:
                openCareMeList();
                break;
            default:
                break;
        }
    }

    private void openCareMeList() {
        // The request list only opens when at least one request is pending; otherwise a toast says
        // there are none.
        if (ConcernManager.getInstance().getRequireCareMeCount() > 0) {
            ActivityLauncher.startActivityOfClass(getActivity(),
                    CareMeListActivity.class);
        } else {
            ToastUtils.showShort(getViewContext(), R.string.concern_empty);
        }
    }

    private void updateMessageBadge(int size) {
        // Skips all view work when the count has not changed.
        if (unreadCount == size) {
            return;
        } else {
            unreadCount = size;
        }
        // With nothing pending, the message text loses its start margin, the flag is hidden, the
        // icon turns invisible but keeps its space, and the arrow is removed. Otherwise the text
        // is shifted by 6dp, both markers show, the count is formatted into concern_new_message
        // and a right arrow is added.
        if (unreadCount <= 0) {
            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) mTvMessage.getLayoutParams();
            layoutParams.setMarginStart(0);
            mTvMessage.setLayoutParams(layoutParams);
            mIvMessageFlag.setVisibility(View.GONE);
            mImgConcernMsg.setVisibility(View.INVISIBLE);
            mHaveApplyConcern.setText(R.string.concern_empty);
            mHaveApplyConcern.setCompoundDrawables(null, null, null, null);
        } else {
            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) mTvMessage.getLayoutParams();
            layoutParams.setMarginStart(DensityUtil.dpToPx(6));
            mTvMessage.setLayoutParams(layoutParams);
            mIvMessageFlag.setVisibility(View.VISIBLE);
            mImgConcernMsg.setVisibility(View.VISIBLE);

            String newStr = String.format(getString(R.string.concern_new_message), unreadCount);

            mHaveApplyConcern.setText(newStr);
            mHaveApplyConcern.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right_small, 0);
        }
    }

    private void refreshLastRefreshTime() {
        // Only redraws when ConcernManager's refresh time differs from the one shown.
        if (lastRefreshTime == ConcernManager.getInstance().getRefreshTime()) {
            return;
        }
        lastRefreshTime = ConcernManager.getInstance().getRefreshTime();
        if (0 != lastRefreshTime) {
            mTvLastRefreshTime.setText(formatRefreshTime(ConcernManager.getInstance().getRefreshTime()));
            mTvLastRefreshTime.setVisibility(View.VISIBLE);
        } else {
            mTvLastRefreshTime.setVisibility(View.GONE);
        }
    }

    private void updateConcernCards(List<MyConcernBean> concerns) {
        // Takes at most the first three concerns. With a null or empty list, displayData stays
        // empty and every card is removed below.
        List<MyConcernBean> displayData = new ArrayList<MyConcernBean>(3);
        if (concerns != null && concerns.size() > 0) {
            int displayCount = 3;
            displayCount = displayCount > concerns.size() ? concerns.size() : displayCount;
            displayData.addAll(concerns.subList(0, displayCount));
        }

        // 复用已有卡片做增量更新，多余的移除，不足的新建
        int validSize = 0;
        // validSize is min(new count, cached count, child count). With 3 cached and 1 new, cards 1 and 2 are
        // removed, card 0 is rebound and nothing is added. With 1 cached and 3 new, card 0 is
        // rebound and two cards are appended. The cache is replaced last because binding compares
        // against the old one.
        if (displayData.size() > cachedConcerns.size()) {
            validSize = cachedConcerns.size();
        } else {
            validSize = displayData.size();
        }
        // The child-count clamp keeps getChildAt in range when the container holds fewer cards
        // than the cache. For example, an empty container with 3 cached and 3 new entries gives
        // validSize 0, so no card is rebound and all 3 are inflated.
        validSize = Math.min(validSize, mListLinearLayout.getChildCount());
        // Removal comes first so that exactly validSize children remain, and addNewCards then
        // appends after them in list order.
        removeCardsFrom(validSize);
        bindConcernCards(displayData, validSize);
        addNewCards(displayData, validSize);
        cacheConcerns(displayData);
    }

    private void bindConcernCards(List<MyConcernBean> displayData, int validSize) {
        for (int i = 0; i < validSize; i++) {
            updateCardIfChanged(displayData.get(i), cachedConcerns.get(i), mListLinearLayout.getChildAt(i));
        }
    }

    private void cacheConcerns(List<MyConcernBean> displayData) {
        cachedConcerns.clear();
        for (MyConcernBean bean : displayData) {
            MyConcernBean myConcernBean = bean.simpleCopy();
            cachedConcerns.add(myConcernBean);
        }
    }

    /**
     * Each part of a reused card is refreshed only when the field it shows differs from the cached
     * copy. The status drives the pending label, the avatar and the click behaviour.
     */
    private void updateCardIfChanged(MyConcernBean concern, MyConcernBean cachedConcern, View child) {
        Logger.info(className, "new remark:" + concern.getRemark() + ", old remark:" + cachedConcern.getRemark());
        if (!TextUtils.equals(concern.getRemark(), cachedConcern.getRemark())) {
            updateRemark(concern, child);
        }
        if (concern.getConcernStatus() != cachedConcern.getConcernStatus()) {
            updateStatusView(concern, child);
            updateAvatar(concern, child);
        }
        // 关注状态或 uniqueId 变化时，重新设置点击监听
        if (concern.getConcernStatus() != cachedConcern.getConcernStatus()
                || !TextUtils.equals(concern.getUniqueId(), cachedConcern.getUniqueId())) {
            bindClickListener(concern, child);
        }
        if (isCardChanged(concern, cachedConcern)) { // 判断图像是否重新绘制
            updateAvatar(concern, child);
        }
    }

    /**
     * The avatar must be redrawn when the network image url differs, when both urls are empty but
     * the local photo differs, or when the concern status differs. For example, two empty urls
     * with different userPhoto values return true.
     */
    private boolean isCardChanged(MyConcernBean concern, MyConcernBean cachedConcern) {
        if (!TextUtils.equals(concern.getImageUrl(), cachedConcern.getImageUrl())) {
            return true;
        } else if (TextUtils.isEmpty(concern.getImageUrl())
                && TextUtils.isEmpty(cachedConcern.getImageUrl())
                && !TextUtils.equals(concern.getUserPhoto(), cachedConcern.getUserPhoto())) {
            return true;
        } else {
            if (concern.getConcernStatus() != cachedConcern.getConcernStatus()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Views are looked up in the card on each call because cards keep no references to their child
     * views.
     */
    private void updateRemark(MyConcernBean concern, View child) {
        TextView mTvName = child.findViewById(R.id.tv_remark);
        mTvName.setText(concern.getRemark());
    }

    // 状态为0（未接受）时显示，否则隐藏
    private void updateStatusView(MyConcernBean concern, View child) {
        TextView mTvStatus = child.findViewById(R.id.tv_concern_status);
        if (concern.getConcernStatus() == 0) {
            mTvStatus.setVisibility(View.VISIBLE);
        } else {
            mTvStatus.setVisibility(View.GONE);
        }
    }

    /**
     * The listener captures this bean, so it has to be rebound whenever the status or uniqueId
     * changes. Only status 2 opens the period check data screen for that person in day mode; any
     * other status shows a not-accepted toast.
     */
    private void bindClickListener(MyConcernBean concern, View child) {
        child.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (2 == concern.getConcernStatus()) {
                    PeriodCheckDataActivity.start(getViewContext(), concern.getUniqueId(),
                            concern.getParseUid(), "day");
                } else {
                    ToastUtils.showShort(R.string.tip_concern_not_accept_yet);
                }
            }
        });
    }

    /**
     * For status 2, userPhoto wins over imageUrl, and the default user icon covers both being
     * empty. Any other status shows the shallow default profile image, whatever photo the bean
     * carries.
     */
    private void updateAvatar(MyConcernBean cachedConcern, View child) {
        CircleImageView mIvPhoto = child.findViewById(R.id.iv_photo);
        if (2 == cachedConcern.getConcernStatus()) {
            if (!TextUtils.isEmpty(cachedConcern.getUserPhoto())) { // 正常图片
                ImageLoader.createRequest(getViewContext())
                        .load(cachedConcern.getUserPhoto())
                        .into(mIvPhoto);
            } else if (!TextUtils.isEmpty(cachedConcern.getImageUrl())) { // 网络头像
                ImageLoader.createRequest(getViewContext())
                        .load(cachedConcern.getImageUrl())
                        .placeholder(R.drawable.user_icon)
                        .into(mIvPhoto);
            } else {
                mIvPhoto.setImageResource(R.drawable.user_icon);
            }
        } else {
            mIvPhoto.setImageResource(R.drawable.ic_default_profile_shallow);
        }
    }

    /**
     * Appends a card for each entry from validSize onward; nothing happens when there are no new
     * entries.
     */
    private void addNewCards(List<MyConcernBean> displayData, int validSize) {
        if (displayData.size() <= validSize) {
            return;
        }
        Logger.info(className, "addView," + GsonProvider.getGson().toJson(displayData));
        for (int i = validSize; i < displayData.size(); i++) {
            MyConcernBean concern = displayData.get(i);
            addCard(concern);
        }
    }

    private void addCard(MyConcernBean concern) {
        // Inflating with the container but with attachToRoot false applies its layout params, and
        // the card is attached only after all its parts are bound.
        View child = getLayoutInflater()
                .inflate(R.layout.item_home_my_concern, mListLinearLayout, false);
        updateRemark(concern, child);
        updateStatusView(concern, child);
        updateAvatar(concern, child);
        bindClickListener(concern, child);
        mListLinearLayout.addView(child);
    }

    private void removeCardsFrom(int validSize) {
        // Removing at the same index each time works because later children shift down, until
        // exactly validSize remain.
        while (validSize < mListLinearLayout.getChildCount()) {
            mListLinearLayout.removeViewAt(validSize);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with the registration in onResume.
        ConcernManager.getInstance().removeConcernListener(this);
    }

    @Override
    public void showCareMe(List<CareMeBean> b) {
    }

    @Override
    public void showRequireCareMe(List<RequireCareMeBean> myConcernBeans) {
        // The badge shows the size of the pending request list.
        updateMessageBadge(myConcernBeans.size());
    }

    @Override
    public void showMyConcerns(List<MyConcernBean> myConcernBeans) {
        // The loading indicator is dismissed for every response, and cards are rebuilt from
        // ConcernManager's current list rather than from the argument. With an empty listener set,
        // an empty or null result goes only to onEmpty and leaves the cards and the refresh time
        // untouched. Without one, a non-null result rebuilds the cards from the manager even when
        // it is empty, and a null result changes only the refresh time.
        dismissLoading();
        if (emptyListener != null) {
            if (myConcernBeans == null || myConcernBeans.size() == 0) {
                emptyListener.onEmpty();
            } else {
                refreshLastRefreshTime();
                if (myConcernBeans != null) {
                    updateConcernCards(ConcernManager.getInstance().getMyConcerns());
                }
            }
        } else {
            refreshLastRefreshTime();
            if (myConcernBeans != null) {
                updateConcernCards(ConcernManager.getInstance().getMyConcerns());
            }
        }
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void onError(ApiResponse response) {
        // Hides the loading indicator and shows the server message as a toast.
        dismissLoading();
        Logger.error(className, "获取亲友关注信息失败，" + response.getMsg());
        ToastUtils.showShort(response.getMsg());
    }

    public void setHomeListener(HomeFragment.StateCallback listener) {
        homeListener = listener;
    }

    /**
     * Set by the host to take over the empty-list case from showMyConcerns.
     */
    public void setEmptyListener(OnEmptyListener listener) {
        this.emptyListener = listener;
    }

    public interface OnEmptyListener {
        void onEmpty();
    }

}
