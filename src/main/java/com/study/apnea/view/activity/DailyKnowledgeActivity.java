/*
 * Shows the daily knowledge entries passed in the intent as a vertical list, under a header
 * holding today's date.
 */
package com.study.apnea.view.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.study.apnea.R;
import com.study.apnea.base.BaseActivity;
import com.study.apnea.view.adapter.DailyKnowledgeDetailAdapter;
import com.study.apnea.view.recycler.SpacesItemDecoration;
import com.study.common.util.TimeUtils;

import java.util.List;

/**
 * 每日知识详情
 */
public class DailyKnowledgeActivity extends BaseActivity {

	@BindView(R.id.tv_daily_date)
	TextView					tvDailyDate;
	@BindView(R.id.rv_daily_knowledge_detail)
	RecyclerView				rvDailyKnowledgeDetail;
	/**
	 * Vertical, not reversed, so entries show in list order from top to bottom.
	 */
	private LinearLayoutManager	rvLayoutManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_daily_knowledge;
	}

	private void initView() {
		setupBackAsUp(getString(R.string.tv_daily_knowledge));

		// The extra is read as a raw List and handed to the adapter unchecked, so its element type
		// must match what DailyKnowledgeDetailAdapter expects.
		List lisKnowledge = (List) getIntent().getSerializableExtra("Knowledge");
		// Uses the device's current time, not a date carried in the intent.
		tvDailyDate.setText(TimeUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd"));
		DailyKnowledgeDetailAdapter knowledgeDetailAdapter = new DailyKnowledgeDetailAdapter(DailyKnowledgeActivity.this, lisKnowledge);

		rvLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
		// Adds spacing of 20 between items through SpacesItemDecoration.
		SpacesItemDecoration itemDecoration = new SpacesItemDecoration(20);
		rvDailyKnowledgeDetail.addItemDecoration(itemDecoration);
		rvDailyKnowledgeDetail.setLayoutManager(rvLayoutManager);
		rvDailyKnowledgeDetail.setAdapter(knowledgeDetailAdapter);
	}
}
