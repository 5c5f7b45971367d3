/*
 * Rows for people who care about the user. Each row shows a remark and an avatar, with the delete
 * toggle handled by the base adapter.
 */
package com.study.heart.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.study.common.bitmap.ImageLoader;
import com.study.heart.R;
import com.study.heart.model.bean.db.CareMeBean;

import java.util.List;

public class ConcernMeAdapter extends AbsConcernAdapter<CareMeBean> {

	public ConcernMeAdapter(Context context, List<CareMeBean> data) {
		// All rows use the item_my_concern layout.
		super(context, R.layout.item_my_concern, data);
	}

    @Override
    protected void bindContent(BaseViewHolder helper, CareMeBean item) {
        TextView tvRemark = helper.getView(R.id.tv_remark);
        tvRemark.setText(item.getRemark());
    }

    @Override
    protected void loadAvatar(CareMeBean item, ImageView avatar) {
        // The placeholder shows while a remote image loads.
        String imageUrlFresco = item.getImageUrl();
        // 优先加载返回数据的URL图片，为空时再使用用户头像
        if (!TextUtils.isEmpty(imageUrlFresco)) {
            ImageLoader.createRequest(context)
                    .placeholder(R.drawable.user_icon)
                    .load(imageUrlFresco)
                    .into(avatar);
        } else {
            String imageUrl = item.getUserPhoto();
            if (!TextUtils.isEmpty(imageUrl)) {
                ImageLoader.createRequest(context)
                        .placeholder(R.drawable.user_icon)
                        .load(imageUrl)
                        .into(avatar);
            } else {
                // Setting the default icon here also replaces any image left over from a recycled
                // row.
                avatar.setImageResource(R.drawable.user_icon);
            }
        }
    }

}
