/*
 * Lists feedback records with a title, a shortened description, a processing status, a creation
 * time and an unread-count badge on the title. A badge is created the first time each title view
 * is bound and then reused through that view's tag.
 */
package com.elranor.heartstudy.view.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elranor.heartstudy.R;
import com.elranor.heartstudy.model.bean.SoftBugBean;
import com.study.common.log.Logger;
import com.study.common.util.TimeUtils;

import java.util.List;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class FeedbackRecordAdapter extends BaseQuickAdapter<SoftBugBean, BaseViewHolder> {

    private static final String LOG_TAG = FeedbackRecordAdapter.class.getSimpleName();

    private Context context;

    public FeedbackRecordAdapter(Context context, int layoutResId, List<SoftBugBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SoftBugBean item) {

        bindSoftBug(helper, item);

    }

    protected void bindSoftBug(BaseViewHolder holder, SoftBugBean bean) {
        Logger.info(LOG_TAG, " item : " + bean.toString() + " ,num unreadCount: " + bean.getUnreadCount());
        final Badge badge;
        View view = holder.getView(R.id.tv_title);
        // the badge is bound once and cached in the view's tag
        if (view.getTag() == null) {
            badge = new QBadgeView(context).bindTarget(view);
            view.setTag(badge);
        } else {
            badge = (Badge) view.getTag();
        }
        int num = bean.getUnreadCount();
        // A count of zero or less hides the badge without animation, so a recycled row never keeps
        // the previous record's number.
        if (num > 0) {
            badge.setBadgeNumber(num);
        } else {
            badge.hide(false);
        }
        holder.setText(R.id.tv_title, bean.getTitle());

        // getDisc must not be null. A description longer than 20 characters keeps its first 21
        // characters plus "..."; for example, 25 characters become characters 0 to 20 and an
        // ellipsis, while exactly 20 characters are shown unchanged.
        if (bean.getDisc().length() > 20) {
            holder.setText(R.id.tv_desc, bean.getDisc().substring(0, 21) + "...");
        } else {
            holder.setText(R.id.tv_desc, bean.getDisc());
        }

        holder.setText(R.id.tv_process, bean.getPress());
        holder.setText(R.id.tv_create_time, TimeUtils.formatTime(bean.getCreateTime(), "yyyy/MM/dd HH:mm:ss"));

    }
}
