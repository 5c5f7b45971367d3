/*
 * Lists pending requests from people who want to follow the user, and lets the user agree to or
 * refuse each one. A refusal is sent at once. An agreement first opens a remark dialog and is sent
 * only once the remark passes validation. Results come back through showProcessingConcern and
 * onError, which read mPendingStatus to tell which action they answer. onBack hands the remaining
 * request count, and whether anything was agreed, back to the caller as an activity result.
 */
package com.study.heart.ui.activity;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.study.common.http.ApiResponse;
import com.study.common.log.Logger;
import com.study.common.util.ToastUtils;
import com.study.heart.R;
import com.study.heart.base.BaseActivity;
import com.study.heart.manager.ConcernManager;
import com.study.heart.model.bean.db.RequireCareMeBean;
import com.study.heart.model.bean.request.ProcessingConcernRequestBean;
import com.study.heart.mvp.presenter.impl.ProcessingConcernPresenter;
import com.study.heart.presenter.impl.ProcessingConcernPresenterImpl;
import com.study.heart.ecgresult.ProcessingConcernView;
import com.study.heart.ui.adapter.CareMeRequestAdapter;
import com.study.heart.ui.fragment.NoConcernPeopleFragment;
import com.obrora.extra.listener.InputCallback;
import com.obrora.extra.dialog.GeneralDialog;

import java.util.List;
import java.util.regex.Pattern;

/**
 * @desc 关注我的人消息列表
 */
public class CareMeListActivity extends BaseActivity implements ProcessingConcernView {

    @BindView(R.id.cv_care_me_request_list)
    RecyclerView mRvCareRequestList;

    /**
     * The adapter is given this same list instance, so notifyDataSetChanged in refreshList redraws
     * whatever it holds, and isEmpty there decides whether the page closes.
     */
    private List<RequireCareMeBean> mRequests;
    private CareMeRequestAdapter mAdapter;
    private ProcessingConcernPresenter mPresenter;
    //记录同意的关注请求数量
    private int mHandledCount = 0;
    //是否发生过数据变化
    private boolean mChanged;
    //正在处理的状态，0：同意，1：拒绝
    private int mPendingStatus = -1;
    /**
     * Kept in a field because the confirm and cancel listeners are created before the dialog
     * exists and need it later to dismiss it.
     */
    private DialogFragment mRemarkDialog;

    /**
     * Starts without asking for a result, whereas ConcernListActivity uses request code 10 so that
     * it can read the extras set in onBack.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, CareMeListActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_care_me_list;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.care_request));
        setupViews();
    }

    private void setupViews() {
        ConcernManager manager = ConcernManager.getInstance();

        mRequests = manager.getRequireCareMeList();
        mAdapter = new CareMeRequestAdapter(this, mRequests);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvCareRequestList.setLayoutManager(layoutManager);
        mRvCareRequestList.setAdapter(mAdapter);
        // Only child views with ids btn_refuse and btn_agree are acted on; any other child click
        // matches neither branch and does nothing.
        mAdapter.setOnItemChildClickListener(createItemClickListener());

        mPresenter = new ProcessingConcernPresenterImpl();
        addLifecycleTask(mPresenter);
    }

    private BaseQuickAdapter.OnItemChildClickListener createItemClickListener() {
        return new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //需要关注我的人的具体数据
                final RequireCareMeBean bean = mRequests.get(position);

                if (R.id.btn_refuse == view.getId()) {//拒绝
                    // Recorded before sending so onError can tell a failed refusal from a failed
                    // agreement; a refusal carries status 1 and no remark.
                    mPendingStatus = 1;
                    sendProcessRequest(bean.getUniqueId(), 1, null);
                } else if (R.id.btn_agree == view.getId()) {//同意
                    // An agreement is not sent here, only from the dialog's confirm handler.
                    showRemarkDialog(bean);
                }
            }
        };
    }

    /**
     * 显示备注dialog
     *
     * @param bean 需要关注我的人的具体数据
     */
    private void showRemarkDialog(final RequireCareMeBean bean) {
        // The input is prefilled with the request's message and capped at 15 characters; auto
        // dismiss is off, so each listener closes the dialog itself.
        mRemarkDialog = new GeneralDialog.Builder(activity)
                .setType(1)
                .setTitle(getString(R.string.add_remark))
                .setInputHint(getString(R.string.input_remark))
                .setInputText(bean.getMessage())
                .setConfirmText(getString(R.string.confirm))
                .setMaxLength(15)
                .setInputListener(new InputCallback() {
                    @Override
                    public void onInputConfirmed(String value) {
                        //校验备注
                        if (!isRemarkValid(value)) {
                            ToastUtils.showShort(R.string.remark_input_check);
                            // Returning before dismiss keeps the dialog open so the user can
                            // correct the remark.
                            return;
                        }

                        //提交处理请求
                        mPendingStatus = 0;
                        sendProcessRequest(bean.getUniqueId(), 0, value);

                        //关闭输入框
                        mRemarkDialog.dismiss();
                    }
                })
                .setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mRemarkDialog.dismiss();
                    }
                })
                .setAutoDismiss(false)
                .build();
        // Uses NoConcernPeopleFragment's class name only as the tag string.
        mRemarkDialog.show(getFragmentManager(), NoConcernPeopleFragment.class.getName());
    }

    /**
     * 备注只允许汉字、字母、数字、下划线和间隔点
     */
    private boolean isRemarkValid(String value) {
        // Pattern.matches requires the whole string to match, and the + quantifier rejects an
        // empty remark; for example "Tom_2" passes, while "Tom 2" fails on the space.
        return Pattern.matches("[\u4e00-\u9fa5\\w\u2022\u00b7]+", value);
    }


    /**
     * 向服务器发送处理关注请求
     *
     * @param uniqueId 关注请求对应的唯一id
     * @param status   处理状态
     * @param remark   备注
     */
    private void sendProcessRequest(String uniqueId, int status, String remark) {
        ProcessingConcernRequestBean bean = new ProcessingConcernRequestBean();
        bean.setUniqueId(uniqueId);
        bean.setStatus(status);
        bean.setRemark(remark);

        //发送请求
        mPresenter.submitProcessingConcern(bean);
    }

    /**
     * Runs on success for both actions; the status on the returned bean is 0 for an agreement and
     * 1 for a refusal.
     */
    @Override
    public void showProcessingConcern(ProcessingConcernRequestBean requestBean) {
        Logger.info(className, "处理关注请求成功，status:" + requestBean.getStatus());

        // Any successful action marks the page as changed, so onBack will return a result.
        mChanged = true;
        if (requestBean.getStatus() == 0) {
            //同意才会新增关注我的人
            mHandledCount++;
        }

        refreshList();
    }

    /**
     * Nothing in this class removes entries from mRequests, so isEmpty reflects changes made to
     * the shared list elsewhere, or a list that was empty from the start.
     */
    private void refreshList() {
        //刷新数据
        mAdapter.notifyDataSetChanged();

        if (mRequests.isEmpty()) {
            //处理完所有请求，退出当前页面
            onBack();
        }
    }

    /**
     * RESULT_OK is set only after at least one success; otherwise the caller gets no data.
     * Example: 2 requests left and one agreement give count 2 and refresh true.
     */
    @Override
    public void onBack() {
        //返回关注列表，并告知关注列表存在数据变更
        if (mChanged) {
            Intent intent = new Intent();
            //更新请求消息数量
            intent.putExtra("key_concern_msg_count", mRequests.size());
            //同意的数量大于0，则通知列表刷新数据
            intent.putExtra("key_refresh_or_not", mHandledCount > 0);
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    /**
     * Codes 1 and 2 get their own messages only while agreeing; a refusal failing with 1 or 2
     * falls to the last branch and shows the server's text. Code 3 also refreshes the list, which
     * can close the page.
     */
    @Override
    public void onError(ApiResponse msg) {
        int code = msg.getCode();
        Logger.warn(className, "处理关注请求失败，code:" + code + "," + msg.getMsg());

        if (1 == code && mPendingStatus == 0) {
            //同意时，对方已退出项目
            ToastUtils.showShort(R.string.concern_other_party_exit_project);
        } else if (2 == code && mPendingStatus == 0) {
            //同意时，对方已撤销此关注请求
            ToastUtils.showShort(R.string.concern_other_party_cancel_request);
        } else if (3 == code) {
            //重复处理关注请求
            ToastUtils.showShort(R.string.concern_rehandle_request);
            refreshList();
        } else {
            //其他code直接提示服务器返回的信息
            Logger.info(className, "未处理状态码，code:" + code + "," + msg.getMsg());
            ToastUtils.showShort(msg.getMsg());
        }
    }

}
