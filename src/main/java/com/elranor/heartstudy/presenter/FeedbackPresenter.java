package com.elranor.heartstudy.presenter;

import android.util.Log;

import com.elranor.heartstudy.callback.QuestionView;
import com.elranor.heartstudy.model.network.ApiClient;
import com.elranor.heartstudy.model.bean.db.UserFeedbackBean;
import com.elranor.heartstudy.model.bean.db.UserFeedbackMessageBean;
import com.elranor.heartstudy.model.bean.request.AppendQuestionBean;
import com.elranor.heartstudy.model.bean.request.CommitQuestionBean;
import com.elranor.heartstudy.model.bean.request.FeedbackAlreadyReadBean;
import com.elranor.heartstudy.model.bean.request.FeedbackClose;
import com.elranor.heartstudy.model.bean.response.AppendQuestionResp;
import com.elranor.heartstudy.model.bean.response.CommitQuestionResp;
import com.elranor.heartstudy.model.bean.response.QueryQuestionListResp;
import com.elranor.heartstudy.model.cache.UserFeedbackMessageRepository;
import com.elranor.heartstudy.model.cache.UserFeedbackRepository;
import com.elranor.heartstudy.presenter.contract.MessagePresenter;
import com.elranor.heartstudy.view.manager.DeviceConnectionState;
import com.elranor.heartstudy.view.manager.ListenerRegistry;
import com.elranor.heartstudy.view.manager.ListenerRegistry.RegistryListener;
import com.study.common.http.ApiResponse;
import com.study.common.http.DialogCallback;
import com.study.common.http.SimpleCallback;
import com.study.common.log.Logger;
import com.study.heart.model.listener.ResultCallback;
import com.study.heart.util.GsonProvider;
import com.study.heart.util.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for feedback questions. Each server call that succeeds is mirrored into the local
 * feedback and message repositories before the view is told. View callbacks run only while a view
 * is attached.
 */
public class FeedbackPresenter extends MessagePresenter {

    /**
     * Read once when the presenter is created. fillQuestionLists uses this value, while
     * buildFeedback reads the preference again at call time.
     */
    private String userCode = PreferenceStore
            .getString("userCode","");

    /**
     * Sends a new question. On success it stores the question and its first message locally, then
     * notifies the view. The view must be attached when this is called, because its context is
     * read when the callback is built.
     */
    public void commitQuestion(CommitQuestionBean request) {
        ApiClient.getInstance().commitQuestion(request,
                new DialogCallback<CommitQuestionResp>(view.getViewContext()) {
                    @Override
                    public void onSuccess(CommitQuestionResp resp) {
                        // The server returns the upload time as a string. A missing or non-numeric
                        // value throws NumberFormatException here, before anything is stored.
                        long commitTime = Long.parseLong(resp.getUploadTime());
                        Logger.info(tag, "bug1 time :: " + resp.getUploadTime() + " , questionId :: " + resp.getQuestionId());
                        UserFeedbackBean userFeedbackBean = buildFeedback(resp, commitTime, request);
                        Log.w(tag, "userFeedbackBean :: " + userFeedbackBean.getSuggestion());
                        // No completion callback, so nothing waits for or reports the result of
                        // this insert.
                        UserFeedbackRepository.getInstance().insert(userFeedbackBean, null);

                        // The same parsed commit time stamps both the question and its first
                        // message.
                        UserFeedbackMessageBean messageBean = buildMessage(resp, commitTime, request);
                        UserFeedbackMessageRepository.getInstance().insert(messageBean);

                        if (view != null) {
                            ((QuestionView)view).onCommitQuestion(resp);
                            Logger.info(tag, "commitQuestionResp :: " + resp.getQuestionId()
                                    + " , " + resp.getUploadTime());
                        }

                    }

                    @Override
                    public void onError(ApiResponse error) {
                        if (view != null) {
                            ((QuestionView)view).onCommitError(error);
                        }
                        Logger.error(tag, "commitQuestionResp Error ");
                    }
                });
    }

    /**
     * The first message of a new question carries the description as its content. It is marked
     * unread (0), with type 1, question type 1 and from 0.
     */
    private UserFeedbackMessageBean buildMessage(CommitQuestionResp resp, long commitTime,
                                                 CommitQuestionBean request) {
        UserFeedbackMessageBean messageBean = new UserFeedbackMessageBean();
        messageBean.setQid(resp.getQuestionId());
        messageBean.setTimestamp(commitTime);
        messageBean.setQuestion_type(1);
        messageBean.setMessage_type(1);
        messageBean.setMessage_content(request.getDescription());
        messageBean.setMessage_already_read(0);
        messageBean.setFrom(0);
        return messageBean;
    }

    /**
     * A newly committed question always starts in state 0 with an empty remark. closeFeedback
     * later sets state 3.
     */
    private UserFeedbackBean buildFeedback(CommitQuestionResp resp, long commitTime,
                                           CommitQuestionBean request) {
        UserFeedbackBean userFeedbackBean = new UserFeedbackBean();
        userFeedbackBean.setQuestionId(resp.getQuestionId());
        userFeedbackBean.setUser_id(PreferenceStore.getString("userCode", ""));
        userFeedbackBean.setState(0);
        userFeedbackBean.setContactInformation(request.getContactInfo());
        userFeedbackBean.setSuggestion(request.getDescription());
        userFeedbackBean.setType(request.getType());
        userFeedbackBean.setTimestamp(commitTime);
        userFeedbackBean.setRemark("");
        return userFeedbackBean;
    }

    /**
     * Refreshes all questions for userCode. The server's unread total replaces the global count.
     * Listeners get onCleared first, then one onEvent per question. Both lists are then written to
     * the repositories. On error nothing happens.
     */
    public void queryQuestionList(String userCode) {
        ApiClient.getInstance().queryQuestionList(userCode,
                new SimpleCallback<QueryQuestionListResp>() {
                    @Override
                    public void onSuccess(QueryQuestionListResp resp) {
                        // A null response leaves the count, the listeners and the repositories
                        // untouched.
                        if (resp != null) {
                            Logger.debug(tag, "queryQuestionListResp :: " + GsonProvider.getGson().toJson(resp));
                            Logger.info(tag, "queryQuestionListResp->查询成功");
                            final List<UserFeedbackBean> userFeedbackBeans = new ArrayList<>(0);
                            final List<UserFeedbackMessageBean> messageBeans = new ArrayList<>(0);
                            // The count is replaced with the total, not adjusted. markAlreadyRead
                            // later subtracts per-question counts from it.
                            DeviceConnectionState.setUnreadFeedbackCount(resp.getUnReadTotal());
                            final List<RegistryListener> listeners = ListenerRegistry
                                    .getInstance().getListeners();
                            // Must run before fillQuestionLists, so the per-question events that
                            // follow apply to a cleared state.
                            for (RegistryListener listener : listeners) {
                                listener.onCleared();
                            }
                            // Fills both lists and fires listener events as a side effect. Inserts
                            // happen only after every question has been parsed, so a bad timestamp
                            // stops all storage.
                            fillQuestionLists(resp, userFeedbackBeans, messageBeans, listeners);
                            UserFeedbackRepository.getInstance()
                                    .insertAll(userFeedbackBeans, null);
                            UserFeedbackMessageRepository.getInstance().insertAll(messageBeans, null);
                            if (view != null) {
                                ((QuestionView) view).onQueryQuestions(resp);
                            }
                        }
                    }

                    @Override
                    public void onError(ApiResponse error) {

                    }
                });
    }

    /**
     * Turns each question in the response into a UserFeedbackBean. Each of its messages becomes a
     * UserFeedbackMessageBean tied to it by questionId. An empty question list yields empty lists
     * and no events.
     */
    private void fillQuestionLists(QueryQuestionListResp resp,
                                   List<UserFeedbackBean> userFeedbackBeans,
                                   List<UserFeedbackMessageBean> messageBeans, List<RegistryListener> listeners) {
        for (QueryQuestionListResp.QuestionListBean questionListBean : resp.getQuestionList()) {
            UserFeedbackBean userFeedbackBean = new UserFeedbackBean();
            // Uses the user code captured at construction, not the userCode argument of
            // queryQuestionList.
            userFeedbackBean.setUser_id(userCode);
            userFeedbackBean.setType(questionListBean.getType());
            userFeedbackBean.setContactInformation(questionListBean.getContactInformation());
            userFeedbackBean.setRemark(questionListBean.getRemark());
            userFeedbackBean.setState(questionListBean.getState());

            userFeedbackBean.setSuggestion(questionListBean.getSuggestion());
            userFeedbackBean.setQuestionId(questionListBean.getQuestionId());
            // Timestamps arrive as strings. A non-numeric one throws and aborts the whole fill.
            userFeedbackBean.setTimestamp(Long.parseLong(questionListBean.getTimestamp()));
            // This per-question unread count is what markAlreadyRead later subtracts from the
            // global count.
            userFeedbackBean.setUnread(questionListBean.getUnReadNum());
            userFeedbackBeans.add(userFeedbackBean);
            // Each listener gets the question id with its unread count, for example ("q1", 3).
            for (RegistryListener listener : listeners) {
                listener.onUnreadCountChanged(questionListBean.getQuestionId(),
                        questionListBean.getUnReadNum());
            }
            for (QueryQuestionListResp.QuestionListBean.MessageListBean messageListBean : questionListBean.getMessageList()) {
                UserFeedbackMessageBean messageBean = new UserFeedbackMessageBean();
                messageBean.setQid(questionListBean.getQuestionId());
                messageBean.setMessage_type(messageListBean.getMessageType());
                messageBean.setMessage_content(messageListBean.getMessageContent());
                messageBean.setQuestion_type(messageListBean.getQuestionType());
                messageBean.setMessage_already_read(messageListBean.getMessageAlreadyRead());
                messageBean.setTimestamp(Long.parseLong(messageListBean.getTimestamp()));
                // Every stored message gets from = 0, whatever its sender on the server.
                messageBean.setFrom(0);

                Logger.info(tag, "message time :" + messageListBean.getTimestamp());
                messageBeans.add(messageBean);
            }
        }
    }

    /**
     * Appends a reply to an existing question. questionId and content are stored locally as given,
     * not taken from the response. The response supplies only the upload time.
     */
    public void appendQuestion(String questionId, String content, AppendQuestionBean request) {
        ApiClient.getInstance().appendQuestion(request,
                new SimpleCallback<AppendQuestionResp>() {
                    @Override
                    public void onSuccess(AppendQuestionResp resp) {
                        long commitTime = Long.parseLong(resp.getUploadTime());
                        UserFeedbackMessageBean messageBean = new UserFeedbackMessageBean();
                        Logger.info(tag, "questionId insert :: " + questionId);
                        messageBean.setQid(questionId);
                        messageBean.setMessage_content(content);
                        messageBean.setMessage_type(1);
                        // A reply written locally is stored as already read (1), unlike the first
                        // message in buildMessage (0).
                        messageBean.setMessage_already_read(1);
                        messageBean.setQuestion_type(1);
                        messageBean.setTimestamp(commitTime);
                        messageBean.setFrom(0);
                        UserFeedbackMessageRepository.
                                getInstance().insert(messageBean);
                        if (view != null) {
                            ((QuestionView)view).onAppendQuestion(resp);
                        }
                    }

                    @Override
                    public void onError(ApiResponse error) {
                        if (view != null) {
                            ((QuestionView)view).onCommitError(error);
                        }
                    }
                });
    }

    /**
     * After the server accepts the read mark, the stored unread count is subtracted from the
     * global count. Listeners get 0 for this question and the stored record is zeroed. Example:
     * global 5, question unread 2, result 3.
     */
    public void markAlreadyRead(final String questionId, FeedbackAlreadyReadBean request) {
        ApiClient.getInstance().markFeedbackRead(request, new SimpleCallback() {
            @Override
            public void onSuccess(Object result) {
                UserFeedbackRepository.getInstance().loadByQuestionId(questionId, new ResultCallback() {
                    @Override
                    public void onSuccess(Object loaded) {
                        if (loaded != null) {
                            UserFeedbackBean response = (UserFeedbackBean) loaded;
                            int unread = response.getUnread();
                            DeviceConnectionState.setUnreadFeedbackCount(DeviceConnectionState.getUnreadFeedbackCount()
                                    - unread);
                            List<RegistryListener> listeners = ListenerRegistry.
                                    getInstance().getListeners();
                            for (RegistryListener listener : listeners) {
                                listener.onUnreadCountChanged(questionId, 0);
                            }
                            // Zeroing after the subtraction means a repeated call subtracts 0.
                            response.setUnread(0);
                            UserFeedbackRepository.getInstance().insert(response, null);
                        }
                    }

                    @Override
                    public void onFailure(Throwable cause) {

                    }
                });


                // Runs as soon as the lookup is started, not from its callback, so the view may be
                // notified before the count is updated.
                if (view != null) {
                    ((QuestionView)view).onFeedbackMarkedRead();
                }

            }

            @Override
            public void onError(ApiResponse error) {

            }
        });
    }

    /**
     * After the server confirms, the stored question is set to state 3 and saved again. Server
     * errors are ignored.
     */
    public void closeFeedback(String questionId, FeedbackClose request) {
        ApiClient.getInstance().closeFeedback(request, new SimpleCallback() {
            @Override
            public void onSuccess(Object result) {
                if (result != null) {
                    Logger.info(tag, "close questionId :: " + questionId);
                    UserFeedbackRepository.getInstance().
                            loadByQuestionId(questionId, new ResultCallback() {
                                @Override
                                public void onSuccess(Object loaded) {
                                    if (loaded != null) {
                                        UserFeedbackBean response = (UserFeedbackBean) loaded;
                                        response.setState(3);
                                        UserFeedbackRepository.getInstance().insert(response,
                                                new ResultCallback() {
                                            @Override
                                            public void onSuccess(Object response) {
                                                Logger.info(tag, "修改状态成功 ！！！");
                                            }

                                            @Override
                                            public void onFailure(Throwable cause) {

                                            }
                                        });
                                    }
                                }

                                @Override
                                public void onFailure(Throwable cause) {

                                }
                            });
                }
                if (view != null) {
                    ((QuestionView)view).onFeedbackClosed();
                }
            }

            @Override
            public void onError(ApiResponse error) {

            }
        });
    }
}
