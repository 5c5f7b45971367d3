package com.elranor.heartstudy.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elranor.heartstudy.R;
import com.elranor.heartstudy.base.BaseActivity;
import com.elranor.heartstudy.model.bean.SoftBugBean;
import com.elranor.heartstudy.model.bean.db.UserFeedbackBean;
import com.elranor.heartstudy.model.cache.UserFeedbackRepository;
import com.elranor.heartstudy.util.ActivityNavigator;
import com.elranor.heartstudy.view.adapter.FeedbackRecordAdapter;
import com.elranor.heartstudy.view.manager.ListenerRegistry;
import com.study.common.log.Logger;
import com.study.heart.model.listener.ResultCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FeedbackRecordActivity extends BaseActivity {
	@BindView(R.id.rv_bugs)
	RecyclerView mRvBugs;
	@BindView(R.id.tv_save)
	TextView mTvSave;
	@BindView(R.id.ll_no_data)
	RelativeLayout mRlNoData;

	//	Memory cache
	private List<SoftBugBean> bugs;
	private FeedbackRecordAdapter adapter;

	private static int selectedIndex;

	private ListenerRegistry.RegistryListener unreadListener;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText(getString(R.string.feedback_record));
		initRecordList();

		unreadListener = new ListenerRegistry.RegistryListener() {
			@Override
			public void onUnreadCountChanged(String questionId, int unreadCount) {
				Logger.info(tag, "unReadCountChanged:" + unreadCount);
				UserFeedbackRepository.getInstance().loadByQuestionId(
						questionId, new ResultCallback() {
							@Override
							public void onSuccess(Object result) {
								if (null != result) {
									UserFeedbackBean bean = (UserFeedbackBean) result;
									bean.setUnread(unreadCount);
									UserFeedbackRepository.getInstance().insert(bean, null);
								}
							}

							@Override
							public void onFailure(Throwable t) {
							}
						});

				bugs.get(selectedIndex).setUnreadCount(unreadCount);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onCleared() {

			}
		};
		ListenerRegistry.getInstance().registListener(unreadListener);
	}


	private void initRecordList() {
		bugs = new ArrayList<>(0);

		LinearLayoutManager llm = new LinearLayoutManager(this);
		mRvBugs.setLayoutManager(llm);

		adapter = new FeedbackRecordAdapter(this, R.layout
				.item_feedback_record, bugs);

		updateEmptyView();

		mRvBugs.setAdapter(adapter);
		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				selectedIndex = position;
				Logger.info(tag,"record questionId :: " + bugs.get(position).getQuestionId());
				Bundle bundle = new Bundle();
				bundle.putString("questionId", bugs.get(position).getQuestionId());
				bundle.putString("state",bugs.get(position).getPress());
				ActivityNavigator.startActivity(FeedbackRecordActivity.this, FeedbackContentActivity.class, bundle);
			}
		});
		loadBugs();
	}

	private void loadBugs() {
		showLoading();
		UserFeedbackRepository.getInstance().loadAll(new ResultCallback() {
			@Override
			public void onSuccess(Object result) {
				bugs.clear();

				if (null != result) {
					List<UserFeedbackBean> list = (List<UserFeedbackBean>) result;
					Logger.info(tag, "data size : " + list.size());
					for (UserFeedbackBean bean : list) {
						SoftBugBean softBug = new SoftBugBean();

						softBug.setTitle(bean.getType());
						Logger.info(tag, "type :: " + bean.getType());

						softBug.setDisc(bean.getSuggestion());
						if (bean.getState() == 0)
							softBug.setPress(getString(R.string.tv_unprocess));
						else if (1 == bean.getState())
							softBug.setPress(getString(R.string.tv_processed));
						else if (2 == bean.getState())
							softBug.setPress(getString(R.string.tv_invilid_data));
						else if (3 == bean.getState())
							softBug.setPress(getString(R.string.tv_unresolve));

						softBug.setQuestionId(bean.getQuestionId());
						softBug.setUnreadCount(bean.getUnread());
						softBug.setCreateTime(bean.getTimestamp());

						bugs.add(softBug);
					}
					sortByTime(bugs);

					updateEmptyView();
					adapter.notifyDataSetChanged();
					dismissLoading();
				}
			}

			@Override
			public void onFailure(Throwable t) {

			}
		});
	}

	//	Sort records by create times
	public void sortByTime(List<SoftBugBean> bugs) {
		Collections.sort(bugs, (lhs, rhs) -> compareByCreateTime(lhs, rhs));
	}

	private static int compareByCreateTime(SoftBugBean bug1, SoftBugBean bug2) {
		long diff = bug1.getCreateTime() - bug2.getCreateTime();
		if (diff > 0)
			return -1;
		else if (diff == 0)
			return 0;
		return 1;
	}

	private void updateEmptyView() {
		if (bugs != null && bugs.size() > 0) {
			mRvBugs.setVisibility(View.VISIBLE);
			mRlNoData.setVisibility(View.GONE);
		} else {
			mRvBugs.setVisibility(View.GONE);
			mRlNoData.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_feedback_record;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		loadBugs();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ListenerRegistry.getInstance().unRegistListener(unreadListener);
		unreadListener = null;
	}
}
