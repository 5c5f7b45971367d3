/*
 * Drives a ranking question: the user taps choices to give them ranks 1, 2, 3 and so on, and moves
 * ranked choices up or down. Each SortQuestionBean holds its rank in num, with -1 meaning
 * unranked, while choiceNum counts ranked choices and is seeded from the saved answer. newInstance
 * builds beans from the question's choices, applies ranks from a saved answer in its order, and
 * sorts ranked beans first. Row taps go through onItemSelected and arrow taps through swapItems.
 * Both rewrite ranks in mData, keep the list ordered by rank, and end in notifyChoicesChanged,
 * which passes the ranked choices in list order to the listener.
 */
package com.study.heart.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.study.common.log.Logger;
import com.study.heart.R;
import com.study.heart.model.bean.SortQuestionBean;
import com.study.heart.model.bean.questionnaire.AnswerInfo;
import com.study.heart.model.bean.questionnaire.ChoiceInfo;
import com.study.heart.model.bean.questionnaire.QuestionInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SortQuestionAdapter extends BaseQuickAdapter<SortQuestionBean, BaseViewHolder> {
    private static final String LOG_TAG = SortQuestionAdapter.class.getSimpleName();
    private Context context;
    private QuestionInfo questionInfo;
    /**
     * This list is cleared and refilled on each notification, so the listener receives the same
     * list object, whose contents change on later updates.
     */
    private List<ChoiceInfo> selectedChoices = new ArrayList<>(0);
    /**
     * Kept as the count of ranked beans; bindItem treats this value as the last rank when deciding
     * which arrows to show.
     */
    private int choiceNum = 0;
    private SortQuestionAdapter.OnChoiceChangeListener choiceListener;


    public SortQuestionAdapter(Context context, QuestionInfo questionInfo, List<SortQuestionBean> data) {
        super(R.layout.item_questionnaire_sort, data);
        this.context = context;
        this.questionInfo = questionInfo;
        initChoiceNum();
        setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Up swaps this row with the one above, and down swaps the row below with this
                // one, so both come down to exchanging two adjacent rows. bindItem shows an arrow
                // only where a ranked neighbour exists in that direction.
                if (R.id.ll_up == view.getId()) {
                    swapItems(position, position - 1);
                }
                if (R.id.ll_down == view.getId()) {
                    swapItems(position + 1, position);
                }
            }
        });

        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Logger.d(LOG_TAG, "选择改变，selected:" + view.isSelected());
                onItemSelected(view, position);
            }
        });
    }

    private void initChoiceNum() {
        AnswerInfo answerInfo = questionInfo.getAnswer();
        if(answerInfo==null){
            choiceNum=0;
            return;
        }
        List<ChoiceInfo> choices=answerInfo.getChoices();
        if(choices==null){
            choiceNum=0;
            return;
        }
        choiceNum=choices.size();
    }

    private void swapItems(int position1, int position2) {

        // The ranks are swapped along with the positions, so each rank stays at the same list
        // index and the list stays sorted by rank. For example, swapping rows 0 and 1 with ranks 1
        // and 2 leaves rank 1 at row 0, now holding the other choice.
        int num = mData.get(position1).getNum();
        mData.get(position1).setNum(mData.get(position2).getNum());
        mData.get(position2).setNum(num);

        Collections.swap(mData, position1, position2);

        // Only these two rows changed, so only they are rebound.
        notifyItemChanged(position1);
        notifyItemChanged(position2);

        // 发送通知
        notifyChoicesChanged();

    }

    private void notifyChoicesChanged() {
        // The list is rebuilt from mData order rather than from the rank values. This relies on
        // mData being kept sorted, so ranked beans come first and in rank order.
        selectedChoices.clear();
        for (SortQuestionBean sortQuestionBean : mData) {
            if (sortQuestionBean.getNum() > 0) {
                selectedChoices.add(sortQuestionBean.getChoiceInfo());
            }
        }

        if (choiceListener != null) {
            choiceListener.onChoicesChanged(selectedChoices);
        }
    }

    public void onItemSelected(final View view, int position) {
        SortQuestionBean choiceBean = mData.get(position);
        Logger.d(LOG_TAG, "选择改变，selected:" + view.isSelected() + ", position:" + position);
        // Tapping a ranked row unranks it and shifts later ranks down; tapping an unranked row
        // gives it the next rank after the current last. Example: with A=1, B=2, C=3, tapping B
        // leaves A=1, C=2, B=-1 after sorting, and tapping B again gives B=3.
        if (-1 != choiceBean.getNum()) {
            lessenChoiceNum();
            clearBeanNum(mData.get(position));
        } else {
            addChoiceNum();
            mData.get(position).setNum(getChoiceNum());
        }
        // A full sort and refresh are needed because the tapped row moves and other rows' ranks
        // may change.
        sortByNum(mData);
        notifyChoicesChanged();
        notifyDataSetChanged();
    }

    public void addChoiceNum() {
        choiceNum++;
        Logger.d(LOG_TAG, "addChoiceNum:" + choiceNum);
    }

    public void lessenChoiceNum() {
        choiceNum--;
        Logger.d(LOG_TAG, "lessenChoiceNum:" + choiceNum);
    }

    public int getChoiceNum() {
        Logger.d(LOG_TAG, "getChoiceNum:" + choiceNum);
        return choiceNum;
    }

    /**
     * Ranked beans ascend by rank and unranked beans go last. Pairs of -1 compare equal and the
     * sort is stable, so unranked beans keep their existing order.
     */
    private static void sortByNum(List<SortQuestionBean> beans) {
        Collections.sort(beans, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareBeans((SortQuestionBean) o1, (SortQuestionBean) o2);
            }

            public int compareBeans(SortQuestionBean obj1, SortQuestionBean obj2) {
                int num1 = obj1.getNum();
                int num2 = obj2.getNum();
                if (num1 == -1 && num2 == -1) {
                    return 0; // 两个对象的 num 值都为 -1，不改变顺序
                } else if (num1 == -1) {
                    return 1; // obj1 的 num 值为 -1，将其放到后面
                } else if (num2 == -1) {
                    return -1; // obj2 的 num 值为 -1，将其放到前面
                } else {
                    return num1 > num2 ? 1 : -1; // 根据数字大小进行排序
                }
            }
        });
    }

    /**
     * Closes the gap left by the removed rank, keeping ranks contiguous from 1. Unranked beans at
     * -1 are never greater than a ranked num, so they stay untouched.
     */
    private void clearBeanNum(SortQuestionBean choiceBean) {
        int num = choiceBean.getNum();

        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getNum() > num) {
                mData.get(i).setNum(mData.get(i).getNum() - 1);
            }
        }
        choiceBean.setNum(-1);

    }


    public static SortQuestionAdapter newInstance(Context context, QuestionInfo question) {
        List<SortQuestionBean> data = createBeans(question);
        return new SortQuestionAdapter(context, question, data);
    }

    private static List<SortQuestionBean> createBeans(QuestionInfo question) {
        List<ChoiceInfo> choiceList = question.getChoices();
        // Every choice starts unranked at -1 before any saved answer is applied.
        List<SortQuestionBean> dataList = new ArrayList<>(choiceList.size());
        for (ChoiceInfo choiceInfo : choiceList) {
            dataList.add(new SortQuestionBean(-1, choiceInfo));
        }

        AnswerInfo answer = question.getAnswer();
        if (answer != null) {
            List<ChoiceInfo> answerChoices = answer.getChoices();
            // A null or empty saved answer leaves every choice unranked.
            if (answerChoices != null && answerChoices.size() > 0) {
                setDataByAnswerChoices(dataList, answerChoices);
            }
        }
        sortByNum(dataList);
        return dataList;
    }

    private static void setDataByAnswerChoices(List<SortQuestionBean> data, List<ChoiceInfo> selectedChoices) {
        Logger.d(LOG_TAG, "setDataByAnswerChoices");
        // The index in the saved answer becomes the rank, so the first saved choice gets rank 1.
        // Matching is by value, and the break means only the first bean with that value is ranked.
        for (int i = 0; i < selectedChoices.size(); i++) {
            ChoiceInfo choiceInfo = selectedChoices.get(i);
            for (SortQuestionBean choiceBean : data) {
                if (choiceInfo.getValue().equals(choiceBean.getValue())) {
                    choiceBean.setNum(i + 1);
                    break;
                }
            }
        }
    }

    public void setChoiceListener(SortQuestionAdapter.OnChoiceChangeListener choiceListener) {
        this.choiceListener = choiceListener;
    }

    @Override
    protected void convert(final BaseViewHolder holder, SortQuestionBean item) {
        bindItem(holder, item);
    }

    protected void bindItem(BaseViewHolder holder, SortQuestionBean item) {
        TextView tvName = holder.getView(R.id.tv_value);
        TextView tvNum = holder.getView(R.id.tv_num);
        LinearLayout llUp = holder.getView(R.id.ll_up);
        LinearLayout llDown = holder.getView(R.id.ll_down);
        tvName.setText(item.getKey());

        // Rank 1 has no up arrow and shows the down arrow only when more than one choice is
        // ranked. The rank equal to choiceNum has only the up arrow, other ranked rows have both,
        // and unranked rows show no number and no arrows.
        if (1 == item.getNum()) {
            tvNum.setText("" + item.getNum());
            llUp.setVisibility(View.GONE);
            if (1 < getChoiceNum()) {
                llDown.setVisibility(View.VISIBLE);
            } else {
                llDown.setVisibility(View.GONE);
            }
            tvNum.setBackground(context.getResources().getDrawable(R.drawable.ic_cb_checked3));
        } else if (getChoiceNum() == item.getNum()) {
            tvNum.setText("" + item.getNum());
            llUp.setVisibility(View.VISIBLE);
            llDown.setVisibility(View.GONE);
            tvNum.setBackground(context.getResources().getDrawable(R.drawable.ic_cb_checked3));
        } else if (item.getNum() > 0) {
            tvNum.setText("" + item.getNum());
            llUp.setVisibility(View.VISIBLE);
            llDown.setVisibility(View.VISIBLE);
            tvNum.setBackground(context.getResources().getDrawable(R.drawable.ic_cb_checked3));
        } else {
            tvNum.setText("");
            llUp.setVisibility(View.GONE);
            llDown.setVisibility(View.GONE);
            tvNum.setBackground(context.getResources().getDrawable(R.drawable.ic_cb_unchecked));
        }
        // Registers the arrows as child views, so their clicks reach the OnItemChildClickListener
        // set in the constructor instead of the row click listener.
        holder.addOnClickListener(R.id.ll_up);
        holder.addOnClickListener(R.id.ll_down);
    }

    /**
     * Called after each change with the ranked choices in rank order.
     */
    public interface OnChoiceChangeListener {
        void onChoicesChanged(List<ChoiceInfo> selectedChoices);
    }

}
