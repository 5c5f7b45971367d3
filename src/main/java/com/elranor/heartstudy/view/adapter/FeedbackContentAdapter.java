/*
 * Renders a feedback conversation with two row layouts: view type 1 for messages the user sent and
 * type 2 for replies received. Every row gets a formatted time and the message text. Sent rows
 * also get the current user's avatar, chosen in order from a local photo file, then a remote image
 * URL, then the userPhoto path.
 */
package com.elranor.heartstudy.view.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elranor.heartstudy.R;
import com.elranor.heartstudy.model.bean.FeedbackMsgData;
import com.elranor.heartstudy.model.bean.UserInfoManager;
import com.elranor.heartstudy.model.bean.response.UserInfoBean;
import com.study.common.bitmap.ImageLoader;
import com.study.common.log.Logger;
import com.study.common.util.TimeUtils;
import com.study.heart.util.BitmapUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.List;

public class FeedbackContentAdapter extends BaseMultiItemQuickAdapter<FeedbackMsgData, BaseViewHolder> {

    private static final String LOG_TAG = FeedbackContentAdapter.class.getSimpleName();

    public FeedbackContentAdapter(List<FeedbackMsgData> data) {
        super(data);
        // These type ids must match the types the message items report, because the multi-item
        // adapter picks each row's layout from its item's type.
        addItemType(1, R.layout.item_msg_layout_send);
        addItemType(2, R.layout.item_msg_layout_receive_doctor);
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedbackMsgData item) {
        bindMessage(helper, item);
    }

    protected void bindMessage(BaseViewHolder holder, FeedbackMsgData bean) {

        // The holder's view type comes from the item's type, so it picks the same branch; a view
        // type other than 1 or 2 binds nothing.
        switch (holder.getItemViewType()) {
            case 2: {

                String Stime = TimeUtils.formatTime(bean.getTime(), "yyyy/MM/dd HH:mm");
                TextView tvTime = holder.getView(R.id.tv_msg_time);
                tvTime.setText(Stime);

                TextView tvContent = holder.getView(R.id.tv_msg_receive);
                tvContent.setText(bean.getText());
                Logger.info(LOG_TAG, "Stime11 :: " + bean.getTime() + " , Stime22 :: " + Stime);
                break;
            }
            case 1: {

                String Stime = TimeUtils.formatTime(bean.getTime(), "yyyy/MM/dd HH:mm");
                TextView tvTime = (TextView) holder.getView(R.id.tv_msg_time);
                tvTime.setText(Stime);

                TextView tvContent = holder.getView(R.id.tv_msg_send);
                tvContent.setText(bean.getText());

                CircleImageView imageView = holder.getView(R.id.iv_avatar);
                UserInfoBean userInfoBean = UserInfoManager.getInstance().getUser();
                String localPhotoPath = UserInfoManager.getInstance().getPhotohoLocalPath();
                // Both helpers call methods on the user bean directly, so getUser must not return
                // null. They turn null or empty values into an empty string, so the later checks
                // deal with only one empty form.
                String userPhoto = safeUserPhoto(userInfoBean);
                String imageUrl = safeImageUrl(userInfoBean);
                // An existing local photo file always wins. If it fails to decode, the view is
                // left as it was and the remote URL is not tried.
                if (fileExists(localPhotoPath)) {
                    Logger.debug(LOG_TAG, "initView:localPhotoPath：" + localPhotoPath);
                    Bitmap bitmap = BitmapUtil.decodeSampledBitmap(localPhotoPath);
                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap);
                    }
                } else {
                    // The remote URL comes second. userPhoto is decoded as a file path only when
                    // there is no URL. When none of the three sources is available, the avatar
                    // view is not touched.
                    if (!TextUtils.isEmpty(imageUrl)) {
                        Logger.debug(LOG_TAG, "initView:imageUrl：" + imageUrl);
                        ImageLoader.createRequest(mContext)
                                .load(imageUrl)
                                .into(imageView);
                    } else if (TextUtils.isEmpty(imageUrl) && !TextUtils.isEmpty(userPhoto)) {
                        Bitmap bitmap = BitmapUtil.decodeSampledBitmap(userPhoto);
                        if (bitmap != null) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                }
                Logger.debug(LOG_TAG, " content adapterimageUrl :: " + imageUrl + " , userPhoto : " + userPhoto);
                break;
            }
        }

    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    private String safeImageUrl(UserInfoBean bean) {
        String name = bean.getImageUrl();
        if (TextUtils.isEmpty(name)) {
            name = "";
        }
        return name;
    }

    private String safeUserPhoto(UserInfoBean bean) {
        String name = bean.getUserPhoto();
        if (TextUtils.isEmpty(name)) {
            name = "";
        }
        return name;
    }


    /**
     * Returns true only for a non-empty path that names an existing file; null or an empty string
     * returns false without touching the file system.
     */
    private boolean fileExists(String path) {
        if (!TextUtils.isEmpty(path)) {
            File f = new File(path);
            if (f.exists()) {
                return true;
            }
        }
        return false;
    }
}
