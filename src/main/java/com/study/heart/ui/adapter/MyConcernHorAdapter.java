/*
 * Shows a horizontal strip of followed users in which the first position is always drawn as an add
 * tile. The base class runs convert, which forwards to the empty bindConcern. onBindViewHolder
 * then does all of the row binding after super returns.
 */
package com.study.heart.ui.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.study.common.bitmap.ImageLoader;
import com.study.common.log.Logger;
import com.study.common.util.DensityUtils;
import com.study.heart.R;
import com.study.heart.model.bean.response.MyConcernBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MyConcernHorAdapter extends BaseQuickAdapter<MyConcernBean, BaseViewHolder> {
    private static final String TAG = MyConcernHorAdapter.class.getSimpleName();



    public MyConcernHorAdapter(int layoutResId, @Nullable List<MyConcernBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyConcernBean item) {
        bindConcern(helper,item);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Position 0 shows the add label and icon whatever bean sits at index 0, so that bean is
        // never displayed.
        if (position == 0) {
            holder.setText(R.id.tv_remark, mContext.getString(R.string.heart_add));
            holder.setImageResource(R.id.civ_avatar, R.drawable.ic_add);
        } else {
            // getItem reads the same position, so real contacts are taken from index 1 onward.
            MyConcernBean myConcernBean = getItem(position);
            CircleImageView iv_avatar = holder.getView(R.id.civ_avatar);
            holder.setText(R.id.tv_remark, myConcernBean.getRemark());
            // Avatar source in order: getImageUrl if non-empty, loaded with skipCache(true);
            // otherwise getUserPhoto; otherwise the default user_icon. Both loads show user_icon
            // as the placeholder.
            String photo = myConcernBean.getImageUrl();
            if (!TextUtils.isEmpty(photo)) {
                Logger.debug(TAG,"imageUrl:"+photo);
                ImageLoader.createRequest(mContext)
                        .load(photo)
                        .skipCache(true)
                        .placeholder(R.drawable.user_icon)
                        .into(iv_avatar);
            } else {
                if (!TextUtils.isEmpty(myConcernBean.getUserPhoto())) {
                    ImageLoader.createRequest(mContext)
                            .load(myConcernBean.getUserPhoto())
                            .placeholder(R.drawable.user_icon)
                            .into(iv_avatar);

                } else { //否则显示默认头像
                    holder.setImageResource(R.id.civ_avatar, R.drawable.user_icon);
                }
            }
            // Checked contacts get a green remark and a green border 1 dp wide, converted to
            // pixels. Other contacts get gray text and a gray border, with width 1 passed
            // unconverted.
            if (myConcernBean.isChecked()) {
                holder.setTextColor(R.id.tv_remark, mContext.getResources().getColor(R.color.color_green));
                iv_avatar.setBorderColor(mContext.getResources().getColor(R.color.color_green));
                iv_avatar.setBorderWidth(DensityUtils.dpToPx(1));
            } else {
                holder.setTextColor(R.id.tv_remark, mContext.getResources().getColor(R.color.colorGray5));
                iv_avatar.setBorderColor(mContext.getResources().getColor(R.color.colorGray4));
                iv_avatar.setBorderWidth(1);
            }
        }

    }

    protected void  bindConcern(BaseViewHolder holder,MyConcernBean messageItem){

    }
}
