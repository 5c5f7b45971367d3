/*
 * Builds an expandable help list in which question rows (view type 0) open and close answer rows
 * (view type 1) beneath them. The constructor maps each type to its layout. convertItem switches
 * on the holder's view type and casts the item to HelpQuestionItemBean or HelperAnswerBean, so
 * each bean must report the item type that matches its class. Question rows toggle through the
 * base adapter's expand and collapse. Answer rows get their text, up to two pictures chosen by
 * comparing the answer with two string resources, and zero, one or two related links whose last
 * six characters open a web page.
 */
package com.study.heart.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.study.common.log.Logger;
import com.study.heart.R;
import com.study.heart.model.bean.HelpQuestionItemBean;
import com.study.heart.model.bean.HelperAnswerBean;
import com.study.heart.ui.activity.CustomWebViewActivity;

import java.util.HashMap;
import java.util.List;

public class HelperExpandableAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity,BaseViewHolder>{

    /**
     * Used to resolve the string resources for the picture checks and as the starting context when
     * a link opens the web page.
     */
    private Context context;

    private static final String TAG = "HelperExpandableAdapter";

    public HelperExpandableAdapter(List<MultiItemEntity> data,Context context){
        super(data);
        this.context = context;

        // Type 0 is the question row and type 1 the answer row; convertItem switches on the same
        // numbers.
        addItemType(0, R.layout.item_help_question_expandable);
        addItemType(1, R.layout.item_help_answer_expandable1);
    }

    @Override
    protected void convert(BaseViewHolder helper,  MultiItemEntity item) {
        convertItem(helper,item);
    }

    protected void convertItem(final BaseViewHolder helper,  final MultiItemEntity item) {
        // The view type, not the item class, picks the branch, and the cast in each branch fails
        // if a bean reports the wrong type.
        switch (helper.getItemViewType()) {
            case 0:
                bindQuestionItem(helper,(HelpQuestionItemBean)item);
                break;
            case 1:
                Log.d(TAG, "Level 1 item pos  ");

                // Read once at bind time and passed to bindPictures, where it is only logged.
                int pos = helper.getAdapterPosition();

                HelperAnswerBean answer = (HelperAnswerBean)item;

                helper.setText(R.id.tv_help_expandable_answer1,answer.getAnswer());

                HashMap<Integer, List<Integer>> map = answer.getPicMap();
                Logger.info(TAG, " TYPE_LEVEL_1  before map ");
                // A null picture map hides all four image views, so a recycled answer row does not
                // keep pictures from an earlier answer.
                if(map != null){
                    bindPictures(helper,pos,answer,map);
                }else {
                    helper.getView(R.id.iv_help_expandable_1).setVisibility(View.GONE);
                    helper.getView(R.id.iv_help_expandable_2).setVisibility(View.GONE);
                    helper.getView(R.id.iv_help_expandable_3).setVisibility(View.GONE);
                    helper.getView(R.id.iv_help_expandable_4).setVisibility(View.GONE);
                }

                // Related links: a single link fills tv_help_expandable_releted1 and hides the
                // second view. Two links fill both views, and no link hides both.
                if(answer.isHasRelatedQuestion()){
                    if(answer.isHasMultipleQuestion()){
                        bindTwoRelatedLinks(helper,answer);
                    }else {
                        bindRelatedLink(helper,answer);
                    }

                }else {
                    TextView tvItem1 = helper.getView(R.id.tv_help_expandable_releted1);
                    tvItem1.setVisibility(View.GONE);
                    TextView tvItem2 = helper.getView(R.id.tv_help_expandable_releted2);
                    tvItem2.setVisibility(View.GONE);
                }

                break;

            default:
                break;
        }
    }

    private void bindQuestionItem(BaseViewHolder helper,HelpQuestionItemBean item){
        // The arrow points down when the item is expanded and right when it is collapsed.
        helper.setText(R.id.tv_help_expandable_question, item.getTitle())
                .setImageResource(R.id.iv_help_expandable_question, item.isExpanded() ? R.drawable.down_arrow : R.drawable.right_grey);

        // The position is read inside the click rather than captured at bind time. Expanding or
        // collapsing adds or removes answer rows, which shifts the positions of every row after
        // it.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = helper.getAdapterPosition();
                Log.d(TAG, "Level 0 item pos: " + pos);
                // expand and collapse come from the base adapter and act on the item at pos. The
                // next bind reads isExpanded again to pick the arrow.
                if (item.isExpanded()) {
                    collapse(pos);
                } else {
                  expand(pos);
                }
            }
        });
    }

    /**
     * The picture count depends on the whole answer text, not on the list size. A match with
     * tv_help_one_child_answer2 shows one picture, a match with tv_help_five_child_answer6 shows
     * two, and anything else shows none. Every key of the map writes to the same image views.
     * Lists are read by index, so the one-picture case needs at least one entry and the
     * two-picture case at least two.
     */
    private void bindPictures(BaseViewHolder helper,int pos, HelperAnswerBean answer,HashMap<Integer, List<Integer>> map){
        Logger.info(TAG, " TYPE_LEVEL_1  in map ");
        for (Integer i : answer.getPicMap().keySet()) {
            Logger.info(TAG, " i : " + i + " pos ： " + pos);

            String onePictureAnswer = context.getString(R.string.tv_help_one_child_answer2);
            String twoPictureAnswer = context.getString(R.string.tv_help_five_child_answer6);
            List<Integer> list = map.get(i);

            if(onePictureAnswer.equals(answer.getAnswer())){//one p
                ImageView iv1 = helper.getView(R.id.iv_help_expandable_1);
                iv1.setVisibility(View.VISIBLE);
                // Entries are drawable resource ids passed straight to setImageResource.
                iv1.setImageResource(list.get(0));
                helper.getView(R.id.iv_help_expandable_2).setVisibility(View.GONE);
                helper.getView(R.id.iv_help_expandable_3).setVisibility(View.GONE);
                helper.getView(R.id.iv_help_expandable_4).setVisibility(View.GONE);
            }else if (twoPictureAnswer.equals(answer.getAnswer())){
                ImageView iv1 = helper.getView(R.id.iv_help_expandable_1);
                iv1.setVisibility(View.VISIBLE);
                iv1.setImageResource(list.get(0));
                ImageView iv2 = helper.getView(R.id.iv_help_expandable_2);
                iv2.setVisibility(View.VISIBLE);
                iv2.setImageResource(list.get(1));
            }else {
                helper.getView(R.id.iv_help_expandable_1).setVisibility(View.GONE);
                helper.getView(R.id.iv_help_expandable_2).setVisibility(View.GONE);
                helper.getView(R.id.iv_help_expandable_3).setVisibility(View.GONE);
                helper.getView(R.id.iv_help_expandable_4).setVisibility(View.GONE);
            }

        }
    }

    /**
     * Makes the last six characters of the first related text clickable. A tap opens
     * CustomWebViewActivity with the tv_click resource id and the first related link. The span
     * starts at length minus six, so the text needs at least six characters.
     */
    private void bindRelatedLink(BaseViewHolder helper, HelperAnswerBean answer){
        Logger.info(TAG, "ExpandableAdapter item 1");
        TextView tvItem = helper.getView(R.id.tv_help_expandable_releted1);
        tvItem.setVisibility(View.VISIBLE);
        tvItem.setMovementMethod(LinkMovementMethod.getInstance());
        String relatedText = answer.getAnswerRelated1();
        SpannableString spanStr = new SpannableString(relatedText);

        spanStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                CustomWebViewActivity.startWithResId(context,R.string.tv_click,answer.getAnswerRelated1Link());
            }
        }, spanStr.length()-6, spanStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        tvItem.setText(spanStr);
        // The blue colour span covers the same last six characters as the clickable span.
        spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#3598FD")), spanStr.length()-6, spanStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView tvItem2 = helper.getView(R.id.tv_help_expandable_releted2);
        tvItem2.setVisibility(View.GONE);
    }
    /**
     * Same pattern as bindRelatedLink, applied to both related texts. Each text opens its own
     * link, and each needs at least six characters.
     */
    private void bindTwoRelatedLinks(BaseViewHolder helper,HelperAnswerBean answer){
        TextView tvItem1 = helper.getView(R.id.tv_help_expandable_releted1);
        tvItem1.setVisibility(View.VISIBLE);
        tvItem1.setMovementMethod(LinkMovementMethod.getInstance());
        String firstRelatedText = answer.getAnswerRelated1();
        SpannableString spanStr = new SpannableString(firstRelatedText);
        spanStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                CustomWebViewActivity.startWithResId(context,R.string.tv_click,answer.getAnswerRelated1Link());
            }
        }, firstRelatedText.length()-6, firstRelatedText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        tvItem1.setText(spanStr);
        spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#3598FD")), spanStr.length()-6, spanStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView tvItem2 = helper.getView(R.id.tv_help_expandable_releted2);
        tvItem2.setVisibility(View.VISIBLE);
        tvItem2.setMovementMethod(LinkMovementMethod.getInstance());

        String secondRelatedText = answer.getAnswerRelated2();
        SpannableString spanStr2 = new SpannableString(secondRelatedText);
        spanStr2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                CustomWebViewActivity.startWithResId(context,R.string.tv_click,answer.getAnswerRelated2Link());
            }
        }, secondRelatedText.length()-6, secondRelatedText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvItem2.setText(spanStr2);
        spanStr2.setSpan(new ForegroundColorSpan(Color.parseColor("#3598FD")), spanStr2.length()-6, spanStr2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        Logger.info(TAG, "ExpandableAdapter item 2 , str : " + firstRelatedText + " , str2 : " + secondRelatedText);
    }
}
