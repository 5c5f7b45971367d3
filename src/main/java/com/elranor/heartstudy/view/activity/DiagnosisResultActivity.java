/*
 * Shows a diagnosis result passed in by the launching Intent as item views in a flow layout, and
 * lets the user choose between a normal and a not-normal outcome. onCreate reads the
 * treat_result_before string and the treat_flag int, then addResultItems fills the layout. The
 * click handler opens TreatResultActivity or OtherTreatResultActivity and finishes this screen.
 */
package com.elranor.heartstudy.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.elranor.heartstudy.R;
import com.elranor.heartstudy.base.BaseActivity;
import com.elranor.heartstudy.view.view.FlowLayout;
import com.study.common.log.Logger;
import com.study.common.util.ClickFilter;
import com.study.heart.ui.activity.TreatResultActivity;

/**
 * 诊断结果页面
 */
public class DiagnosisResultActivity extends BaseActivity {

    @BindView(R.id.tv_before_choose)
    TextView mTvBeforeChoose;
    @BindView(R.id.fl_layout)
    FlowLayout mFlowLayout;

    /**
     * 传入的诊断结果
     */
    private String treatResultBefore;
    /**
     * Decides how the passed result is split into items and whether it is carried on after a
     * click; it is 0 when the extra is absent.
     */
    private int treatFlag;

    @Override
    public int getLayoutId() {
        return R.layout.activity_diagnosis_result;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText(getString(R.string.tv_treat_result));

        treatResultBefore = getIntent().getStringExtra("treat_result_before");
        treatFlag = getIntent().getIntExtra("treat_flag", 0);
        Logger.info(tag, "onNewIntent::result " + treatResultBefore + ";treatFlag:" + treatFlag);

        /*
         *  结果为空且无标志时不显示控件，反之显示传入的诊断结果
         */
        if (TextUtils.isEmpty(treatResultBefore) && treatFlag == 0) {
            mTvBeforeChoose.setVisibility(View.GONE);
            mFlowLayout.setVisibility(View.GONE);
        } else {
            mTvBeforeChoose.setVisibility(View.VISIBLE);
            mFlowLayout.setVisibility(View.VISIBLE);
            // Reached when the result is non-empty or the flag is non-zero, so a flag other than
            // 1, 2 or 3 shows both views with no items in the layout.
            addResultItems(treatResultBefore, treatFlag);
        }
    }

    /**
     * 根据诊断结果type，设置对应的diagnosis展示Item
     */
    private void addResultItems(String result, int type) {
        if (type == 1 || type == 3) {
            createResultItemView().setText(result);
        } else if (type == 2) {
            // For type 2 the result is a comma list: "A,B" gives two items, A and B; types 1 and 3
            // give a single item holding the whole string.
            String[] strArr = result.split(",");
            for (int i = 0; i < strArr.length; i++) {
                createResultItemView().setText(strArr[i]);
            }
        }

    }

    private TextView createResultItemView() {
        // Inflated with the flow layout as parent so it gets matching layout params, but not
        // attached (false), then added explicitly; the returned TextView is the one inside the new
        // item.
        View itemView = LayoutInflater.from(this).inflate(R.layout.item_treat_result, mFlowLayout, false);
        mFlowLayout.addView(itemView);
        return itemView.findViewById(R.id.tv_before_result);
    }

    @OnClick({R.id.ll_treat_normal, R.id.ll_treat_not_normal})
    public void onViewClicked(View view) {
        // Returns early whenever isRepeatedClick reports true for this view.
        if (ClickFilter.getInstance().isRepeatedClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_treat_normal:      //正常
                if(treatFlag==2||treatFlag==3){
                    treatResultBefore="";
                }
                Intent intent = new Intent(this, TreatResultActivity.class);
                intent.putExtra("treat_result", getString(R.string.tv_treat_result1));//正常
                intent.putExtra("treat_flag", 1); //正常
                startActivity(intent);
                finish();
                break;
            case R.id.ll_treat_not_normal:   //不正常
                // For flags 1 and 3 the earlier result is dropped, so a flag-2 result (or one with
                // another flag) is what reaches OtherTreatResultActivity.
                if(treatFlag==1||treatFlag==3){
                    treatResultBefore="";
                }
                Intent otherResultIntent = new Intent(this, OtherTreatResultActivity.class);
                otherResultIntent.putExtra("treat_result", treatResultBefore);
                startActivity(otherResultIntent);
                finish();
                break;
        }
    }
}
