/*
 * Shows one feedback conversation as a chat list, lets the user append messages and mark the
 * question resolved, and sends requests through FeedbackPresenter while messages are stored
 * locally by UserFeedbackMessageRepository. onCreate takes the question id from a bundle extra or
 * from a pushed FeedbackPushMessageBean. Stored messages are then loaded, converted to
 * FeedbackMsgData, sorted by time and shown through the adapter. The QuestionView callbacks
 * refresh the list or the input area. messageList is shared by every loader and must be created by
 * initMessageList before any repository callback runs.
 */
package com.elranor.heartstudy.view.activity;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elranor.heartstudy.R;
import com.elranor.heartstudy.base.BaseActivity;
import com.elranor.heartstudy.callback.QuestionView;
import com.elranor.heartstudy.model.bean.FeedbackMsgData;
import com.elranor.heartstudy.model.bean.FeedbackPushMessageBean;
import com.elranor.heartstudy.model.bean.db.UserFeedbackBean;
import com.elranor.heartstudy.model.bean.db.UserFeedbackMessageBean;
import com.elranor.heartstudy.model.bean.request.AppendQuestionBean;
import com.elranor.heartstudy.model.bean.request.FeedbackAlreadyReadBean;
import com.elranor.heartstudy.model.bean.request.FeedbackClose;
import com.elranor.heartstudy.model.bean.response.AppendQuestionResp;
import com.elranor.heartstudy.model.bean.response.CommitQuestionResp;
import com.elranor.heartstudy.model.bean.response.QueryQuestionListResp;
import com.elranor.heartstudy.model.cache.UserFeedbackMessageRepository;
import com.elranor.heartstudy.model.cache.UserFeedbackRepository;
import com.elranor.heartstudy.presenter.FeedbackPresenter;
import com.elranor.heartstudy.util.EmojiUtils;
import com.elranor.heartstudy.view.adapter.FeedbackContentAdapter;
import com.study.common.http.ApiResponse;
import com.study.common.log.Logger;
import com.study.common.util.ClickFilter;
import com.study.common.util.NetworkUtils;
import com.study.common.util.ToastUtils;
import com.study.heart.model.listener.ResultCallback;
import com.study.heart.util.GsonProvider;
import com.obrora.extra.dialog.DialogHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 问题反馈详情页面
 */
public class FeedbackContentActivity extends BaseActivity implements QuestionView {

    @BindView(R.id.rv_message_list)
    RecyclerView mRvMessageList;        //聊天页面的RecyclerView
    @BindView(R.id.et_receive_content)
    EditText mEtReceiveContent;         //输入问题描述的EditText
    @BindView(R.id.tv_send)
    TextView mTvSend;                //发送消息的button
    @BindView(R.id.btn_resolve)
    Button mBtnResolve;             //已解决问题的button
    @BindView(R.id.ll_input)
    LinearLayout mLlInput;               //输入控件布局

    /**
     * The adapter wraps messageList itself, so changes to the list only appear after a notify call
     * on the adapter.
     */
    private FeedbackContentAdapter adapter;
    List<FeedbackMsgData> messageList;

    private FeedbackPresenter presenter;
    private String inputContent;
    /**
     * Null until it is set from the bundle or from a pushed message; list loading, state lookup,
     * sending, read marks and closing all use it.
     */
    private String questionId;
    /**
     * Compared with the tv_unresolve string to decide whether the input area and resolve button
     * start hidden and disabled.
     */
    private String state;

    /**
     * 启动详情页面带有反馈的通知参数
     */
    public static void startFeedbackActivity(Context context, FeedbackPushMessageBean feedback) {
        Intent intent = new Intent(context, FeedbackContentActivity.class);
        intent.putExtra("feedback", feedback);
        context.startActivity(intent);
    }

    /**
     * 保存到数据库
     */
    public void saveFeedbackToDb(FeedbackPushMessageBean feedback) {
        Logger.info(tag, "bug2 insert2DB :: ");
        final UserFeedbackMessageBean message = new UserFeedbackMessageBean();
        message.setQid(feedback.getQid());
        // The pushed timestamp is a string and must be a decimal number, otherwise parseLong
        // throws NumberFormatException before anything is stored.
        message.setTimestamp(Long.parseLong(feedback.getTimestamp()));
        message.setMessage_type(feedback.getMessage_type());
        message.setQuestion_type(feedback.getQuestion_type());
        message.setMessage_content(feedback.getMessage_content());
        message.setMessage_already_read(1);    //通知栏消息数据默认已读
        message.setFrom(1);
        UserFeedbackMessageRepository.getInstance().insert(message, new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                // An empty list means nothing has been shown yet, so the whole conversation, now
                // including the inserted message, is read back from storage. Otherwise only the
                // new message is added, and the re-sort moves it to its place by time.
                if (messageList.size() == 0) {
                    loadMessageList();
                } else {
                    FeedbackMsgData msgData = new FeedbackMsgData();
                    msgData.setItemType(message.getQuestion_type());
                    msgData.setText(message.getMessage_content());
                    msgData.setTime(message.getTimestamp());
                    messageList.add(msgData);
                    sortMessages(messageList);
                    adapter.notifyDataSetChanged();
                }
            }

            // If the insert fails the pushed message is not shown, but the stored conversation is
            // still loaded.
            @Override
            public void onFailure(Throwable t) {
                Logger.error(tag, "insert feedback message error :: " + t);
                if (messageList.size() == 0) {
                    loadMessageList();
                }
            }
        });
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.feedback_content));

        presenter = new FeedbackPresenter();
        addPresenter(presenter);
        // Must run before handleIntentFeedback, because the insert callbacks read
        // messageList.size().
        initMessageList();
        // Gaining focus forces the soft keyboard visible through focusInput.
        mEtReceiveContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus)
                    focusInput(mEtReceiveContent);
            }
        });
        Logger.info(tag, "bug2 onCreate ");

        if (getIntent().getBundleExtra("bundle") != null) {
            questionId = getIntent().getBundleExtra("bundle").getString("questionId");
            state = getIntent().getBundleExtra("bundle").getString("state");
            // When the string matches, the reply area is hidden and the resolve button is disabled
            // with the gray icon; any other state shows the area and enables the button.
            if (state.equals(getString(R.string.tv_unresolve))) {
                mLlInput.setVisibility(View.GONE);
                mBtnResolve.setEnabled(false);
                Drawable topDrawable = getResources().getDrawable(R.drawable.iv_resolve_gray);
                // setCompoundDrawables draws nothing without bounds, so the drawable's minimum
                // size is applied first; the icon goes in the left slot.
                topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
                mBtnResolve.setCompoundDrawables(topDrawable, null, null, null);
            } else {
                mLlInput.setVisibility(View.VISIBLE);
                mBtnResolve.setEnabled(true);
                Drawable topDrawable = getResources().getDrawable(R.drawable.iv_resolve);
                topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
                mBtnResolve.setCompoundDrawables(topDrawable, null, null, null);
            }
            // 设置已读标志
            markAlreadyRead();
        } else {
            // Without a bundle, the conversation is refreshed from the server starting at the time
            // of the newest stored message.
            loadLatestContentTime();
        }
        Logger.info(tag, "questionId :: " + questionId);
        // A pushed message sets questionId and loads the list itself after its insert, so the
        // plain load runs only when there is no push. loadFeedbackState runs last so it sees the
        // question id from either source.
        if (!handleIntentFeedback()) {
            loadMessageList();
        }
        loadFeedbackState();

    }

    /**
     * 获取反馈消息的状态
     */
    private void loadFeedbackState() {
        UserFeedbackRepository.getInstance().loadByQuestionId(questionId, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                // A null result leaves the input visibility set in onCreate in place; failures are
                // ignored the same way.
                if (result != null) {
                    UserFeedbackBean feedbackBean = (UserFeedbackBean) result;
                    if (feedbackBean.getState() == 0) {     //状态为0时显示答复填写框
                        Logger.info(tag, "state 1 :::" + feedbackBean.getState());
                        mLlInput.setVisibility(View.VISIBLE);
                    } else {
                        Logger.info(tag, "state 2 :::  " + feedbackBean.getState());
                        mLlInput.setVisibility(View.GONE);   //否则不显示输入框
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    /**
     * 从数据库获取最后一条聊天记录的时间戳
     */
    private void loadLatestContentTime() {
        UserFeedbackMessageRepository.getInstance().loadLatest(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                if (result != null) {
                    UserFeedbackMessageBean message = (UserFeedbackMessageBean) result;
                    // The long is turned into a decimal string by concatenation, so 1234 is sent
                    // as "1234".
                    long timeStamp = message.getTimestamp();
                    presenter.queryQuestionList(timeStamp + "");  //按最后一条记录的时间戳查询问题列表
                    Logger.info(tag, "content time :: " + timeStamp);
                } else {
                    presenter.queryQuestionList("");    //无本地记录时不带时间戳查询
                    Logger.info(tag, "content time 0 ");
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    /**
     * 处理带有反馈消息的intent
     */
    public boolean handleIntentFeedback() {
        // Returns true when the Intent carries a FeedbackPushMessageBean under "feedback"; its qid
        // then replaces any question id taken from the bundle.
        FeedbackPushMessageBean feedback = getIntent().getParcelableExtra("feedback");
        if (feedback != null) {
            questionId = feedback.getQid();
            saveFeedbackToDb(feedback);  //先保存到数据库
            return true;
        }
        return false;
    }

    private void initMessageList() {
        // Starts empty; this one list instance is kept for the activity's lifetime and is only
        // cleared and refilled, never replaced.
        messageList = new ArrayList<>(0);
        adapter = new FeedbackContentAdapter(messageList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvMessageList.setLayoutManager(layoutManager);
        mRvMessageList.setAdapter(adapter);

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback_content;
    }

    @OnClick({R.id.btn_resolve, R.id.tv_send, R.id.et_receive_content})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_resolve:      //已解决问题
                // Returns early whenever isRepeatedClick reports true for the button.
                if (ClickFilter.getInstance().isRepeatedClick(mBtnResolve)) {
                    return;
                }
                // Without a connection, the no-network dialog is shown instead of the confirmation
                // dialog.
                if (!NetworkUtils.isConnected()) {
                    NetworkUtils.showNoNetworkDialog(this);
                } else {
                    showResolveDialog();
                }
                break;
            case R.id.tv_send:          //提交问题反馈
                if (ClickFilter.getInstance().isRepeatedClick(mTvSend)) {
                    return;
                } else {
                    Logger.info(tag, "questionId edit str :: " + mEtReceiveContent.getText().toString());
                    // The trimmed text is what the empty and emoji checks test and what is
                    // displayed after a successful append; a blank entry such as "   " trims to
                    // empty and only shows the tip.
                    inputContent = mEtReceiveContent.getText().toString().trim();
                    Logger.info(tag, "str :: " + "*" + inputContent + "*");
                    if (TextUtils.isEmpty(inputContent)) {      //检测输入内容
                        ToastUtils.showShort(getString(R.string.tv_input_tip2));
                    } else {
                        if (EmojiUtils.containsEmoji(inputContent)) {    //判断是否包含表情
                            ToastUtils.showShort(getString(R.string.tv_input_tip));
                        } else {
                            if (!NetworkUtils.isConnected()) {
                                NetworkUtils.showNoNetworkDialog(this);
                            } else {
                                // The request carries the untrimmed EditText text, both in the
                                // bean and as a separate argument.
                                AppendQuestionBean content = new AppendQuestionBean();
                                content.setQuestionId(questionId + "");
                                content.setDescription(mEtReceiveContent.getText().toString());
                                presenter.appendQuestion(questionId, mEtReceiveContent.getText().toString(), content);
                            }
                        }
                    }
                }
                break;
        }
    }

    public DialogFragment showResolveDialog() {

        // The passed listener builds a FeedbackClose for the current question id and hands it to
        // the presenter's closeFeedback.
        DialogFragment dialog = DialogHelper.showMessage(this,
                getString(R.string.tv_is_resolve_title),
                getString(R.string.tv_is_resolve),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Logger.info(tag, "tv_save --- ");
                        FeedbackClose feedbackCloseMsg = new FeedbackClose();
                        feedbackCloseMsg.setQuestionId(questionId);
                        presenter.closeFeedback(questionId, feedbackCloseMsg);
                    }
                });
        // Shown with the framework FragmentManager because DialogHelper returns an
        // android.app.DialogFragment, not the support variant.
        dialog.show(getFragmentManager(), null);
        return dialog;
    }

    /**
     * focus EditText and show input
     *
     * @param et EditText
     */
    public void focusInput(EditText et) {
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        // The keyboard is requested through the window's soft-input mode rather than through
        // InputMethodManager.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);  //显示软键盘
    }

    @Override
    public void onFeedbackMarkedRead() {

    }

    /**
     * 追加问题成功后显示新消息
     */

    @Override
    public void onAppendQuestion(AppendQuestionResp resp) {
        // Item type 1 is the only type this screen creates for its own messages, and the time
        // comes from the response's upload time, which must parse as a long.
        FeedbackMsgData data = new FeedbackMsgData();
        data.setItemType(1);
        data.setText(inputContent);
        data.setTime(Long.parseLong(resp.getUploadTime()));
        messageList.add(data);
        adapter.notifyDataSetChanged();
        // Scrolls to the new last item and empties the input field; the list is not re-sorted
        // here, so the message goes at the end whatever its time.
        mRvMessageList.scrollToPosition(messageList.size() - 1);
        mEtReceiveContent.setText(null);
    }


    /**
     * 查询问题列表后刷新消息
     */
    @Override
    public void onQueryQuestions(QueryQuestionListResp resp) {
        // A non-null response reloads the stored conversation and sends the read mark; a null
        // response changes nothing.
        if (resp != null) {
            loadMessageList();
            /***设置已读标志**/
            markAlreadyRead();
        }

    }

    private void loadMessageList() {
        UserFeedbackMessageRepository.getInstance().loadByQid(questionId, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                // Cleared before refilling so repeated loads never duplicate messages;
                // notifyDataSetChanged still runs when the result is null, which shows an empty
                // list.
                messageList.clear();
                if (result != null) {
                    // The repository result is cast unchecked to a list of stored messages, and
                    // each one becomes a FeedbackMsgData whose item type is the stored question
                    // type.
                    List<UserFeedbackMessageBean> userFeedbackMessages = (List<UserFeedbackMessageBean>) result;
                    Logger.debug(tag, "数据库中的消息列表：" + GsonProvider.getGson().toJson(userFeedbackMessages));
                    if (userFeedbackMessages.size() > 0) {
                        Logger.info(tag, "messageList :: " + userFeedbackMessages.size());
                        for (UserFeedbackMessageBean msg : userFeedbackMessages) {
                            FeedbackMsgData data = new FeedbackMsgData();
                            data.setItemType(msg.getQuestion_type());
                            data.setText(msg.getMessage_content());
                            data.setTime(msg.getTimestamp());
                            Logger.info(tag, "msgData :: " + " text " + data.getText() + " , type" + data.getItemType());
                            messageList.add(data);
                        }
                        sortMessages(messageList);
                        // Because the list was sorted first, the last position holds the newest
                        // message.
                        mRvMessageList.scrollToPosition(messageList.size() - 1);
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    /**
     * 聊天相应对话框的排序
     */
    public void sortMessages(List<FeedbackMsgData> messageList) {
        // Collections.sort is stable, so messages with equal timestamps keep the order in which
        // they were added.
        Collections.sort(messageList, (h1, h2) -> compareByTime(h1, h2));
    }

    private static int compareByTime(FeedbackMsgData h1, FeedbackMsgData h2) {
        // Orders by ascending time: 100 against 250 gives a diff of -150 and returns -1, so the
        // earlier message comes first.
        long diff = h1.getTime() - h2.getTime();
        return diff > 0 ? 1 : (diff == 0) ? 0 : -1;
    }

    /**
     * 标志问题已读
     */
    private void markAlreadyRead() {
        FeedbackAlreadyReadBean feedbackAlreadyRead = new FeedbackAlreadyReadBean();
        feedbackAlreadyRead.setQuestionId(questionId);
        presenter.markAlreadyRead(questionId, feedbackAlreadyRead);
    }

    @Override
    public void onCommitQuestion(CommitQuestionResp data) {

    }

    @Override
    public void onQuestionError(ApiResponse apiResponse) {

    }

    @Override
    public void onCommitError(ApiResponse apiResponse) {
        // Logs the message carried by the error response and shows it as a toast.
        Logger.error(tag, "append error :: " + apiResponse.getMsg());
        ToastUtils.showShort(apiResponse.getMsg());
    }

    @Override
    public void onFeedbackClosed() {
        // Puts the screen into the same closed state that onCreate uses for the tv_unresolve
        // state, with the input hidden and the button disabled and gray, and then dismisses the
        // keyboard.
        mLlInput.setVisibility(View.GONE);
        mBtnResolve.setEnabled(false);
        Drawable topDrawable = getResources().getDrawable(R.drawable.iv_resolve_gray);
        topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
        mBtnResolve.setCompoundDrawables(topDrawable, null, null, null);
        ToastUtils.showShort(getString(R.string.tv_finish_feedback));
        hideKeyboard(mEtReceiveContent);

    }

    /**
     * 隐藏键盘显示
     */
    protected void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hiding needs the window token of a view in this window; a flags value of 0 hides the
        // keyboard however it was shown.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

}
