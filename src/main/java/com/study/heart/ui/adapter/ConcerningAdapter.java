/*
 * Rows for people the user cares about. Each row's concern status decides whether a real avatar is
 * loaded and whether the status label is shown.
 */
package com.study.heart.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.study.common.bitmap.ImageLoader;
import com.study.heart.R;
import com.study.heart.model.bean.response.MyConcernBean;

import java.util.List;

public class ConcerningAdapter extends AbsConcernAdapter<MyConcernBean>{

	@Override
    protected void loadAvatar(MyConcernBean item, ImageView avatar) {
	    // Only status 2 loads a real avatar: the image URL first, then the user photo, then the
	    // default user icon. Every other status shows the shallow default profile image.
	    if(((MyConcernBean)item).getConcernStatus() == 2) {
	    	String imageUrl = item.getImageUrl();
	    	if(!TextUtils.isEmpty(imageUrl)) {
	    		ImageLoader.createRequest(context)
	                .load(imageUrl)
	                .placeholder(R.drawable.user_icon)
	                .into(avatar);
	    	} else {
	    		String mURL = item.getUserPhoto();
		    	if (!TextUtils.isEmpty(mURL)) {
	                ImageLoader.createRequest(context)
	                        .load(mURL)
	                        .placeholder(R.drawable.user_icon)
	                        .into(avatar);
	            } else {
                    avatar.setImageResource(R.drawable.user_icon);
                }
	    	}
	    } else {
	    	avatar.setImageResource(R.drawable.ic_default_profile_shallow);
	    }
    }

	@Override
    protected void bindContent(BaseViewHolder helper, MyConcernBean item) {
		TextView tvRemark = helper.getView(R.id.tv_remark);
		TextView tvStatus = helper.getView(R.id.tv_concern_status);
		tvRemark.setText(item.getRemark());
		// The status label is visible only for status 0 and hidden for every other value, so
		// recycled rows are reset.
		if(item.getConcernStatus() == 0) {
			tvStatus.setVisibility(View.VISIBLE);
		} else {
			tvStatus.setVisibility(View.GONE);
		}
    }

	public ConcerningAdapter(Context context, List<MyConcernBean> data) {
		// These rows use the item_my_concern_v2 layout, unlike ConcernMeAdapter.
		super(context, R.layout.item_my_concern_v2, data);		
	}

	
}
