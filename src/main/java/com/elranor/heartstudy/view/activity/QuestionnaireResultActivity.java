/*
 * Shows the questionnaire score passed in the launching intent, plus a probability sentence picked
 * by score band. Navigation targets are the scoring-rule screen and a fresh questionnaire. The
 * views are injected by the generated binder before onCreate reads them.
 */
package com.elranor.heartstudy.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.elranor.heartstudy.R;
import com.elranor.heartstudy.base.BaseActivity;
import com.elranor.heartstudy.util.ActivityNavigator;

public class QuestionnaireResultActivity extends BaseActivity {
	@BindView(R.id.iv_question_is_answer)
	ImageView mIvQuestionIsAnswer;
	@BindView(R.id.tv_fancan_probably)
	TextView mTvFancanProbably;
	@BindView(R.id.tv_question_score)
	TextView  mTvQuestionScore;


	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText(getResources().getString(R.string.heart_healthy_check_question));
		// The default of -1 marks a missing extra. That case is shown as a score of 0 with the
		// first-band sentence.
		int score = getIntent().getIntExtra("question_score",-1);
		String scoreStr ;
		String scoreVitalStr;
		if (score==-1){
			scoreStr = String.format(getString(R.string.tv_questionnaire_score),0);
			// The probability text is built by inserting one of three content strings into the
			// shared tv_fancan_probably format.
			scoreVitalStr = String.format(getString(R.string.tv_fancan_probably),getString(R.string.tv_fancan_probably_content1));
		}else{
			scoreStr = String.format(getString(R.string.tv_questionnaire_score),score);
			// Bands by score: 0 or 1 give content1, 2 or 3 give content2, and anything else gives
			// content3. For example, 5 falls to the last branch, and so does any negative value
			// other than -1.
			if(score == 1||score==0){
				scoreVitalStr = String.format(getString(R.string.tv_fancan_probably),getString(R.string.tv_fancan_probably_content1));
			}else if (score == 2||score==3){
				scoreVitalStr = String.format(getString(R.string.tv_fancan_probably),getString(R.string.tv_fancan_probably_content2));
			}else {
				scoreVitalStr = String.format(getString(R.string.tv_fancan_probably),getString(R.string.tv_fancan_probably_content3));
			}
		}
		mTvQuestionScore.setText(scoreStr);
		mTvFancanProbably.setText(scoreVitalStr);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_questionnaire_result;
	}


	@OnClick({R.id.tv_rule_score, R.id.btn_reassessment})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.tv_rule_score:
				ActivityNavigator.navigate(this, ScoreRuleActivity.class);
				break;
			// Finishing after starting the questionnaire keeps this result screen from staying in
			// the back stack behind the new attempt.
			case R.id.btn_reassessment:
				ActivityNavigator.navigate(this, HeartHealthyQuestionnaireActivity.class);
				finish();
				break;
			default:
				break;
		}

	}
}
