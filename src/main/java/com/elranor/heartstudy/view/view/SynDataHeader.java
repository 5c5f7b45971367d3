/*
 * Pull-to-refresh header for SmartRefreshLayout that shows a title, an arrow, a progress image and
 * a tappable progress text. The refresh layout calls onStateChanged, onMoving, onReleased and
 * onFinish, and the header switches text, arrow rotation and visibility to match. The isRefreshing
 * flag is set on release or by forceIntoRefreshingState and cleared by onFinish or
 * resetRefreshingState. While it is set, pull, release and idle states leave the display alone and
 * drag movement goes to the scroll listener. Callers supply the progress text and choose the
 * success or failure message.
 */
package com.elranor.heartstudy.view.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.elranor.heartstudy.R;
import com.scwang.smart.refresh.classics.ClassicsAbstract;
import com.scwang.smart.drawable.ProgressDrawable;
import com.scwang.smart.refresh.classics.ArrowDrawable;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.study.common.log.Logger;
import com.study.heart.util.GsonProvider;

public class SynDataHeader extends ClassicsAbstract<SynDataHeader> {
    private static final String TAG = "SynDataHeader";
    private TextView progressView;
    private String pullingText;
    private String refreshingText;
    private String releaseText;
    private String finishText;
    /**
     * True from a release or a forced refresh until onFinish or resetRefreshingState; guards the
     * display against state changes that would hide the refresh view.
     */
    private boolean isRefreshing;

    public SynDataHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SynDataHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        /* 初始化布局 */
        inflate(context, R.layout.header_home_sync, this);
        // mArrowView holds iv_anim_view, mProgressView holds iv_anim_progress_view, and mTitleText holds tv_refresh_state.
        mArrowView =  findViewById(R.id.iv_anim_view);
        mProgressView =  findViewById(R.id.iv_anim_progress_view);
        mTitleText = findViewById(R.id.tv_refresh_state);
        progressView = findViewById(R.id.tv_progress);

        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ClassicsHeader);

        // Each label comes from the ClassicsHeader attribute at the given index when the layout
        // sets it, otherwise from the default string resource.
        pullingText = ta.hasValue(14)
                ? ta.getString(14) : context.getString(R.string.srl_header_pulling);
        refreshingText = ta.hasValue(15)
                ? ta.getString(15) : context.getString(R.string.srl_header_refreshing);
        releaseText = ta.hasValue(16)
                ? ta.getString(16) : context.getString(R.string.srl_header_release);
        finishText = ta.hasValue(12)
                ? ta.getString(12) : context.getString(R.string.srl_header_finish);
        // A drawable given by attribute wins; otherwise one is created only when the inflated
        // layout left the image empty.
        if (ta.hasValue(2)) {
            mArrowView.setImageDrawable(ta.getDrawable(2));
        } else if (mArrowView.getDrawable() == null) {
            mArrowDrawable = new ArrowDrawable();
            mArrowDrawable.setColor(0xff666666);
            mArrowView.setImageDrawable(mArrowDrawable);
        }
        if (ta.hasValue(5)) {
            mProgressView.setImageDrawable(ta.getDrawable(5));
        } else if (mProgressView.getDrawable() == null) {
            mProgressDrawable = new ProgressDrawable();
            mProgressDrawable.setColor(0xff666666);
            mProgressView.setImageDrawable(mProgressDrawable);
        }

        ta.recycle();

        // A null interpolator makes the image's property animations run at a constant rate, which
        // the fallback rotation in showProgressAnimation uses.
        mProgressView.animate().setInterpolator(null);
        mTitleText.setText(isInEditMode() ? refreshingText : pullingText);

        // In the layout editor the header is shown mid-refresh with the arrow hidden; at runtime
        // it starts in the pull state with the progress image hidden.
        if (isInEditMode()) {
            mArrowView.setVisibility(GONE);
        } else {
            mProgressView.setVisibility(GONE);
        }

        // The click is forwarded to whatever listener is set when the tap happens, so
        // setOnProgressViewClickListener can be called after construction.
        progressView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (progressClickListener != null){
                    progressClickListener.onClick(v);
                }
            }
        });
    }

    private OnScrollingListener scrollListener;//滚动监听

    public void setOnScrollingListener(OnScrollingListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    private View.OnClickListener progressClickListener;//进度文字点击事件

    public void setOnProgressViewClickListener(View.OnClickListener listener) {
        this.progressClickListener = listener;
    }


    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        View animView = mArrowView;
        Logger.debug(TAG,"onStateChanged newState:" + GsonProvider.getGson().toJson(newState));
        switch (newState) {
            case PullDownToRefresh://从无动作，拉动一定距离
                if (isRefreshing)
                    return;
                // Each new pull resets the finish message to the success text, so a failure
                // message from setSynResult(false) lasts only until the next pull.
                setSynResult(true);
                mTitleText.setText(pullingText);
                animView.setVisibility(View.VISIBLE);
                // The arrow returns to 0 degrees while pulling and flips to 180 once releasing
                // would start a refresh.
                animView.animate().rotation(0);
                break;
            case Refreshing://从释放，到放开服务器接收数据
            case RefreshReleased://等待数据更新
                showRefreshingState();
                break;
            case ReleaseToRefresh://从拉动到放手后，执行刷新事件
                if (isRefreshing)
                    return;
                mTitleText.setText(releaseText);
                animView.animate().rotation(180);
                break;
            case RefreshFinish:
                mTitleText.setText(finishText);
                break;
            case None://松手了，隐藏掉刷新动画
                // While refreshing, returning early keeps the progress image and text visible
                // after the layout goes idle, until resetRefreshingState hides them.
                if (isRefreshing)
                    return;
                mProgressView.setVisibility(GONE);
                clearProgressText();
                break;
        }
    }

    /**
     * 显示刷新中的画面
     */
    private void showRefreshingState() {
        mTitleText.setText(refreshingText);
        mArrowView.setVisibility(GONE);
    }

    private void clearProgressText() {
        progressView.setText("");
    }

    /**
     * 重置刷新动画
     */
    public void resetRefreshingState() {
        Logger.info(TAG,"resetRefreshingState");
        // Only a running refresh has a progress animation to stop; the flag is cleared either way.
        if (isRefreshing) {
            View progressView = this.mProgressView;
            Drawable drawable = this.mProgressView.getDrawable();
            // Stops whichever animation showProgressAnimation started: the drawable's own or the
            // view rotation.
            if (drawable instanceof Animatable) {
                ((Animatable) drawable).stop();
            } else {
                progressView.animate().cancel();
            }
            progressView.setVisibility(View.GONE);
            clearProgressText();
        }
        isRefreshing = false;
    }

    public void forceIntoRefreshingState() {
        Logger.info(TAG,"forceIntoRefreshingState");
        isRefreshing = true;
        showRefreshingState();
        // This must run before mProgressView is made visible. showProgressAnimation starts the animation only
        // when mProgressView is not yet visible, so reversing the order would skip it.
        showProgressAnimation();
        mProgressView.setVisibility(View.VISIBLE);
    }

    private void showProgressAnimation() {
        View progressView = this.mProgressView;
        // Starts only when the image is hidden, so a second call during a refresh does not restart
        // the animation.
        if (progressView.getVisibility() != View.VISIBLE) {
            progressView.setVisibility(View.VISIBLE);
            Drawable drawable = this.mProgressView.getDrawable();
            if (drawable instanceof Animatable) {
                ((Animatable) drawable).start();
            } else {
                // Fallback spin of 36000 degrees over 100000 ms, which is one full turn per second
                // for 100 turns.
                progressView.animate().rotation(36000).setDuration(100000);
            }
        }
    }




    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        super.onReleased(refreshLayout, height, maxDragHeight);
        Logger.info(TAG,"松手了，即将触发刷新动画");
        // Set here so the pull, release and idle states that follow do not reset the display while
        // the refresh runs.
        isRefreshing = true;
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // Cleared before the base class runs, so later state changes update the display again.
        isRefreshing = false;
        Logger.info(TAG,"刷新动画结束 准备恢复");
        return super.onFinish(refreshLayout, success);
    }

    public void setProgressText(String text){
        Logger.info(TAG,"setProgressText " + text);
        progressView.setText(text);
    }

    /**
     * Only chooses the text; it is shown when the layout reaches RefreshFinish.
     */
    public void setSynResult(boolean isSuccess) {
        if (isSuccess) {
            finishText = getContext().getString(R.string.refresh_finish);
        } else {
            finishText = getContext().getString(R.string.refresh_failed);
        }
    }

    //下拉监听的时候的事件
    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
        super.onMoving(isDragging, percent, offset, headerHeight, extendHeight);
        // Movement is reported only while refreshing: offset 0 means the header is fully hidden
        // and calls onScrollHidden, and any other offset calls onScrolling with the offset and the
        // pull percent.
        if (isRefreshing){
            if (scrollListener != null){
                Logger.debug(TAG,"onMoving percent:" + percent + " offset:" + offset);
                if (offset == 0){
                    Logger.info(TAG,"完全隐藏");
                    scrollListener.onScrollHidden();
                }else{
                    scrollListener.onScrolling(offset,percent);
                }
            }
        }
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    /**
     * Receives header movement from onMoving while a refresh is running.
     */
    public interface OnScrollingListener {
        void onScrolling(int offset, float percent);

        void onScrollHidden();
    }
}
