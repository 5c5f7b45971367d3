/*
 * Shows one message in detail. onCreate sets the title and calls showMessage, which reads the
 * message from the intent's "bundle" extra. When the screen was opened from a push notification,
 * it stores the message in the local cache first, then fills the title, time and body views. On
 * back the screen opens the message list, posts the message on RxBus under event 11111 and
 * finishes; MessageMineActivity listens for that event to reload its list.
 */
package com.elranor.heartstudy.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.elranor.heartstudy.R;
import com.elranor.heartstudy.base.BaseActivity;
import com.elranor.heartstudy.model.bean.db.MineMessage;
import com.elranor.heartstudy.model.cache.MineMessageCache;
import com.elranor.heartstudy.util.ActivityNavigator;
import com.study.heart.manager.RxBus;
import com.study.heart.model.listener.ResultCallback;

/**
 * 消息详情
 */
public class MessageDetailActivity extends BaseActivity {


    @BindView(R.id.tv_message_detail)
    TextView mTvMessageDetail;
    @BindView(R.id.tv_message_time)
    TextView mTvMessageTime;
    @BindView(R.id.tv_message_title)
    TextView mTvMessageTitle;
    private MineMessage message;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText(getString(R.string.mine_message_detail));

        showMessage();
    }


    /**
     * 初始化数据
     */
    private void showMessage() {
        // The intent must carry a "bundle" extra; without one, the getParcelable call fails with a
        // NullPointerException.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        message = bundle.getParcelable("mine_message");
        boolean start_from_push_message = getIntent().getBundleExtra("bundle").getBoolean("StartFromPushNotification");

        // Saving is fire-and-forget: the no-op callback ignores both success and failure.
        EmptyCallback emptyCallback = new EmptyCallback();
        //判断是否是推送进入
        if (start_from_push_message) {
            MineMessageCache.getInstance().saveMessage(message, emptyCallback);

        }
        //设置数据
        if (message != null) {
            // Each view is set only when its value is non-empty, so an empty field keeps the text
            // from the layout.
            if (!TextUtils.isEmpty(message.getDate())) {
                mTvMessageTime.setText(message.getDate());
            }
            if (!TextUtils.isEmpty(message.getTitle())) {
                mTvMessageTitle.setText(message.getTitle());
            }
            if (!TextUtils.isEmpty(message.getContent())) {
                mTvMessageDetail.setText(message.getContent());
            }
        }
    }


    /**
     * 执行返回
     */
    @Override
    public void onBack() {
        // Posts the message kept by showMessage, which is null when the bundle held none; the
        // listener only uses the event as a signal to reload.
        ActivityNavigator.start(this, MessageMineActivity.class);
        // 11111: 消息列表刷新事件
        RxBus.getInstance().post(11111, message);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_detail;
    }


    /**
     * Callback that does nothing, used where the save result does not matter.
     */
    static class EmptyCallback implements ResultCallback {

        /**
         * 成功
         *
         * @param result 操作结果
         */
        @Override
        public void onSuccess(Object result) {
        }

        /**
         * 失败回调
         *
         * @param e 异常
         */
        @Override
        public void onFailure(Throwable e) {
        }

    }


}
