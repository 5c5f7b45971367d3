/*
 * Shows the choices of one ranking question as a list where tapping a row ranks or unranks it, and
 * the up and down arrows move a ranked row by one place. Each SortQuestionBean carries its rank in
 * num, with -1 for an unranked row. mChoiceNum counts the ranked rows, which is also the highest
 * rank. newInstance builds the rows from the question's choices, gives a rank to each one found in
 * the saved answer, and sorts them so ranked rows come first in rank order. After every change the
 * rows are re-sorted or swapped to keep that order, and setAnswer passes the ranked choices, in
 * order, to the SortChangedListenr.
 */
package com.study.apnea.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.hiresearch.bridge.model.bridge.AnswerInfo;
import com.huawei.hiresearch.bridge.model.bridge.ChoiceInfo;
import com.huawei.hiresearch.bridge.model.bridge.QuestionInfo;
import com.study.apnea.R;
import com.study.apnea.model.bean.SortQuestionBean;
import com.study.common.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SortQuestionAdapter extends BaseQuickAdapter<SortQuestionBean, BaseViewHolder> {

    private static final String TAG = "SortQuestionAdapter";
    private Context mContext;
    private QuestionInfo mQuestionInfo;
    /**
     * Ranked choices in rank order, rebuilt by setAnswer; the same list instance is cleared and
     * refilled on each change, so a listener that keeps the reference sees later rankings.
     */
    private List<ChoiceInfo> mAnswerChoices = new ArrayList<>(0);

    /**
     * Number of ranked rows; ranks run from 1 to this value with no gaps, so it is also the rank
     * of the last ranked row, which convert uses to hide that row's down arrow.
     */
    private int mChoiceNum = 0;

    private SortChangedListenr mSortChangedListenr;

    public SortQuestionAdapter(Context mContext, QuestionInfo questionInfo, List<SortQuestionBean> data) {
        super(R.layout.item_questionnaire_sort_apnea, data);
        this.mContext = mContext;
        this.mQuestionInfo = questionInfo;
        // Seeds the ranked count from the saved answer so it matches the ranks createDataList gave
        // before the first tap.
        initChoiceNum();

        setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                // Up on row i swaps it with the row above and down swaps it with the row below;
                // convert shows these arrows only on ranked rows, hiding up on rank 1 and down on
                // the last rank.
                if (R.id.ll_up == view.getId()) {
                    swap(i, i - 1);
                }
                if (R.id.ll_down == view.getId()) {
                    swap(i + 1, i);
                }
            }
        });

        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                Logger.debug(TAG, "选择改变，selected:" + view.isSelected());
                selectChanged(view, i);
            }
        });
    }

    /**
     * 问卷答案初始化
     */
    private void initChoiceNum() {
        // A missing answer, or an answer with no choice list, counts as zero ranked rows.
        AnswerInfo answerInfo = mQuestionInfo.getAnswer();
        if (answerInfo == null) {
            mChoiceNum = 0;
            return;
        }
        List<ChoiceInfo> choiceInfoList = answerInfo.getChoices();
        if (choiceInfoList == null) {
            mChoiceNum = 0;
            return;
        }
        mChoiceNum = choiceInfoList.size();
    }

    /**
     * Exchanges both the ranks and the positions of two rows, so the list stays sorted by rank
     * without calling sort; e.g. A (rank 1) at 0 and B (rank 2) at 1 become B rank 1 at 0 and A
     * rank 2 at 1. Only these two rows are redrawn before the new order is published.
     */
    private void swap(int pos1, int pos2) {
        int num = mData.get(pos1).getNum();
        mData.get(pos1).setNum(mData.get(pos2).getNum());
        mData.get(pos2).setNum(num);

        Collections.swap(mData, pos1, pos2);
        notifyItemChanged(pos1);
        notifyItemChanged(pos2);
        setAnswer();
    }

    /**
     * Collects each ranked row's choice in list order, which is rank order because callers sort or
     * swap first, and reports the list to the listener if one is set.
     */
    private void setAnswer() {
        mAnswerChoices.clear();
        for (SortQuestionBean item : mData) {
            int itemSeq = item.getNum();
            if (itemSeq > 0) {
                ChoiceInfo choiceInfo = item.getChoiceInfo();
                mAnswerChoices.add(choiceInfo);
            }
        }
        if (mSortChangedListenr != null) {
            mSortChangedListenr.sortChanged(mAnswerChoices);
        }
    }

    /**
     * Orders ranked rows by ascending rank and puts every -1 row after them; two unranked rows
     * compare equal, and since Collections.sort is stable they keep their relative order.
     */
    private static void sort(List<SortQuestionBean> listBean) {
        Collections.sort(listBean, new Comparator<SortQuestionBean>() {
            @Override
            public int compare(SortQuestionBean o1, SortQuestionBean o2) {
                int p1 = o1.getNum();
                int p2 = o2.getNum();
                if ((p1 == -1) && (p2 == -1)) {
                    return 0;
                }
                if (p1 == -1) {
                    return 1;
                }
                if (p2 == -1) {
                    return -1;
                }
                return p1 > p2 ? 1 : -1;
            }
        });
    }

    /**
     * Toggles a row's rank: a ranked row is unranked and the ranks above it close the gap, while
     * an unranked row takes the next rank after the current count. With A=1, B=2, C=3, tapping B
     * lowers the count to 2, C becomes 2 and B -1, and sorting gives A, C, B; tapping B again
     * gives it rank 3. The whole list is redrawn because rows can move.
     */
    public void selectChanged(@NonNull View itemView, int i) {
        SortQuestionBean bean = mData.get(i);
        Logger.debug(TAG, "选择改变，selected:" + itemView.isSelected() + ", position:" + i);
        if (-1 != bean.getNum()) { //取消选中
            lessenChoiceNum();
            SortQuestionBean tempBean = mData.get(i);
            updataData(tempBean);
        } else {
            // The count is raised first so that the new row's rank equals the new count.
            addChoiceNum();
            mData.get(i).setNum(getChoiceNum());
        }
        sort(mData);
        setAnswer();
        notifyDataSetChanged();
    }

    public void addChoiceNum() {
        mChoiceNum++;
        Logger.debug(TAG, "addChoiceNum:" + mChoiceNum);
    }

    public void lessenChoiceNum() {
        mChoiceNum--;
        Logger.debug(TAG, "lessenChoiceNum:" + mChoiceNum);
    }

    public int getChoiceNum() {
        Logger.debug(TAG, "getChoiceNum:" + mChoiceNum);
        return mChoiceNum;
    }

    /**
     * Lowers by one every rank above the removed rank so ranks stay contiguous from 1 to the
     * count, then marks the row unranked.
     */
    private void updataData(SortQuestionBean bean) {
        int num = bean.getNum();
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getNum() > num) {
                mData.get(i).setNum(mData.get(i).getNum() - 1);
            }
        }
        bean.setNum(-1);
    }

    public static SortQuestionAdapter newInstance(Context mContext, final QuestionInfo questionInfo) {
        final List<SortQuestionBean> listBean = createDataList(questionInfo);
        return new SortQuestionAdapter(mContext, questionInfo, listBean);
    }

    /**
     * Every choice starts unranked; rows whose value matches a saved answer choice get that
     * choice's 1-based position as their rank, and the final sort puts them first.
     */
    private static List<SortQuestionBean> createDataList(QuestionInfo questionInfo) {
        List<ChoiceInfo> choiceInfoList = questionInfo.getChoices();

        List<SortQuestionBean> listBean = new ArrayList<>(choiceInfoList.size());
        for (ChoiceInfo choiceInfo : choiceInfoList) {
            listBean.add(new SortQuestionBean(-1, choiceInfo));
        }
        AnswerInfo answerInfo = questionInfo.getAnswer();
        if (answerInfo != null) {
            List<ChoiceInfo> answerChoiceList = answerInfo.getChoices();
            if (answerChoiceList != null) {
                if (answerChoiceList.size() > 0) {
                    setDataByAnswerChoices(listBean, answerChoiceList);
                }
            }
        }
        //按number排序
        sort(listBean);
        return listBean;
    }

    /**
     * Matches on the value string and stops at the first matching row; an answer choice that
     * matches no row assigns no rank.
     */
    private static void setDataByAnswerChoices(List<SortQuestionBean> listBean, List<ChoiceInfo> answerChoiceList) {
        Logger.debug(TAG, "setDataByAnswerChoices");
        for (int i = 0; i < answerChoiceList.size(); i++) {
            ChoiceInfo answerChoice = answerChoiceList.get(i);
            for (SortQuestionBean beanItem : listBean) {
                String key4Compare = answerChoice.getValue();
                if (key4Compare.equals(beanItem.getValue())) {
                    beanItem.setNum(i + 1);
                    break;
                }
            }
        }
    }

    public interface SortChangedListenr {
        void sortChanged(List<ChoiceInfo> mAnswerChoices);
    }

    public void setSortChangedListenr(SortChangedListenr sortChangedListenr) {
        mSortChangedListenr = sortChangedListenr;
    }

    /**
     * Picks the badge and arrows from the row's rank: rank 1 hides up and shows down only when
     * more than one row is ranked, the last rank hides down, middle ranks show both, and unranked
     * rows hide both and get an empty unchecked badge. The arrow clicks are registered here so the
     * constructor's child click listener receives them.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, SortQuestionBean bean) {
        TextView tvValue = baseViewHolder.getView(R.id.tv_value);
        TextView tvNum = baseViewHolder.getView(R.id.tv_num);
        LinearLayout llUp = baseViewHolder.getView(R.id.ll_up);
        LinearLayout llDown = baseViewHolder.getView(R.id.ll_down);
        tvValue.setText(bean.getKey());

        if (1 == bean.getNum()) {
            tvNum.setText("" + bean.getNum());
            llUp.setVisibility(View.GONE);
            if (1 < getChoiceNum()) {
                llDown.setVisibility(View.VISIBLE);
            } else {
                llDown.setVisibility(View.GONE);
            }
            tvNum.setBackground(mContext.getResources().getDrawable(R.drawable.ic_cb_checked3));
        } else if (getChoiceNum() == bean.getNum()) {
            tvNum.setText("" + bean.getNum());
            llUp.setVisibility(View.VISIBLE);
            llDown.setVisibility(View.GONE);
            tvNum.setBackground(mContext.getResources().getDrawable(R.drawable.ic_cb_checked3));
        } else if (0 < bean.getNum()) {
            tvNum.setText("" + bean.getNum());
            llUp.setVisibility(View.VISIBLE);
            llDown.setVisibility(View.VISIBLE);
            tvNum.setBackground(mContext.getResources().getDrawable(R.drawable.ic_cb_checked3));
        } else {
            tvNum.setText("");
            llUp.setVisibility(View.GONE);
            llDown.setVisibility(View.GONE);
            tvNum.setBackground(mContext.getResources().getDrawable(R.drawable.ic_cb_unchecked));
        }

        baseViewHolder.addOnClickListener(R.id.ll_up);
        baseViewHolder.addOnClickListener(R.id.ll_down);
    }
}
