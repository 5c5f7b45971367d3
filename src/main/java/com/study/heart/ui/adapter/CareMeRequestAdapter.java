/*
 * Shows incoming requests to care about the user, each with its request time, the requester's
 * phone, and a message, plus refuse and agree buttons.
 */
package com.study.heart.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.study.heart.R;
import com.study.heart.model.bean.db.RequireCareMeBean;

import java.text.SimpleDateFormat;
import java.util.List;

// 申请关心的适配器
public class CareMeRequestAdapter extends BaseQuickAdapter {

    private Context context;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // An unchecked cast: every item in the data list must be a RequireCareMeBean.
        RequireCareMeBean record = (RequireCareMeBean) o;
        bindItem(baseViewHolder, record);
    }

    public CareMeRequestAdapter(Context context, List<RequireCareMeBean> data) {
        super(R.layout.item_concern_apply, data);
        this.context = context;
    }

    protected void bindItem(BaseViewHolder helper, RequireCareMeBean requireCareMeBean) {
        // A new formatter is built for each row, using the device's default locale and time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd号 HH:mm");
        // Registering the two buttons sends their taps to the adapter's child-click listener, with
        // the row position, rather than the item-click listener.
        helper.addOnClickListener(R.id.btn_refuse);
        helper.addOnClickListener(R.id.btn_agree);

        // 申请时间
        TextView tvApplyTime = helper.getView(R.id.tv_apply_time);
        tvApplyTime.setText(simpleDateFormat.format(requireCareMeBean.getRequestTime()));

        // 申请关心我账号
        TextView tvApplyConcernMyAccount = helper.getView(R.id.tv_apply_concern_my_account);
        // The phone is shown first, followed by the localized suffix text.
        tvApplyConcernMyAccount.setText(requireCareMeBean.getPhone() + context.getString(R.string.apply_concern_my_account));

        // 申请留言
        TextView tvAuthMessage = helper.getView(R.id.tv_auth_message);
        // The localized prefix comes before the request message.
        tvAuthMessage.setText(context.getString(R.string.auth_message_is) + requireCareMeBean.getMessage());
    }
}
