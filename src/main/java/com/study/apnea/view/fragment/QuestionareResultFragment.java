/*
 * Shows the result of the questionnaire. newInstance stores the risk level in the arguments, and
 * initView reads it back and picks a low-risk or at-risk title and description. A re-evaluate
 * button asks the host activity to restart the questionnaire, but only if that activity implements
 * OnRequestionListener.
 */
package com.study.apnea.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.study.apnea.R;
import com.study.apnea.base.BaseFragment;
import com.study.apnea.view.OnRequestionListener;
import com.study.common.log.Logger;

/**
 * 问卷结果展示页
 */

public class QuestionareResultFragment extends BaseFragment {

    private static final String KEY_RISK_LEVEL = "risk_level";

    /**
     * Pass a value of 0 or more; initView ignores a negative one.
     */
    public static QuestionareResultFragment newInstance(int risk) {
        QuestionareResultFragment fragment = new QuestionareResultFragment();

        Bundle args = new Bundle();
        args.putInt(KEY_RISK_LEVEL, risk);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_apnea_questionnaire_result;
    }

    @Override
    protected void initView() {
        View rootView = getView();
        Bundle args = getArguments();
        if (args != null) {
            // A -1 default marks a missing value, so the layout's own texts stay in place.
            int risk = args.getInt(KEY_RISK_LEVEL, -1);
            Logger.info(TAG, "risk:" + risk);

            if (risk >= 0) {
                setResultView(rootView, risk);
            }
        }

        rootView.findViewById(R.id.re_evaluate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentActivity activity = getActivity();
                // A detached fragment has a null activity, which fails instanceof, so the click
                // then does nothing.
                if (activity instanceof OnRequestionListener) {
                    ((OnRequestionListener) activity).onRequestion();
                }
            }
        });
    }

    /**
     * Any value other than 0 gets the general at-risk texts, so 1 and 3 show the same thing.
     */
    private void setResultView(View rootView, int risk) {
        TextView tvRiskResult = rootView.findViewById(R.id.tv_risk_result);
        TextView tvRiskDes = rootView.findViewById(R.id.tv_risk_description);
        // risk level 0 means low risk
        if (risk == 0) {
            tvRiskResult.setText(R.string.question_result_low_risk);
            tvRiskDes.setText(R.string.low_risk_description);
        } else {
            tvRiskResult.setText(R.string.question_result_risk);
            tvRiskDes.setText(R.string.risk_description);
        }
    }
}
