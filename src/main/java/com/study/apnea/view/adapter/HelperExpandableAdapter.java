/*
 * Drives a two-level expandable help list. Question rows (type 0, HelpQuestionItemBean) open and
 * close on tap. Answer rows (type 1, HelperAnswerBean) show the answer text, hide four image
 * slots, and show zero, one or two related-question lines. convert branches on the holder's view
 * type, which the library takes from each item's getItemType and maps to the layouts registered in
 * the constructor. In each related line the last six characters become a blue link that opens
 * CustomWebViewActivity with the matching address, so those text views need LinkMovementMethod for
 * taps to register.
 */
package com.study.apnea.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.study.apnea.R;
import com.study.apnea.model.bean.HelpQuestionItemBean;
import com.study.apnea.model.bean.HelperAnswerBean;
import com.study.apnea.view.activity.CustomWebViewActivity;
import com.study.common.log.Logger;

import java.util.HashMap;
import java.util.List;

public class HelperExpandableAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private static final String TAG = HelperExpandableAdapter.class.getSimpleName();

    /**
     * Type values that items report through getItemType; each one must be paired with a layout by
     * addItemType before rows of that type are created.
     */
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;
    /**
     * Number of trailing characters in each related line that become clickable and coloured.
     */
    private static final int SIX = 6;
    private Context mContext;


    public HelperExpandableAdapter(List<MultiItemEntity> data, Context context) {
        super(data);
        mContext = context;
        // Registering both layouts here, in the constructor, makes them available before the first
        // row is created.
        addItemType(TYPE_LEVEL_0, R.layout.apnea_item_help_question_expandable);
        addItemType(TYPE_LEVEL_1, R.layout.apnea_item_help_answer_expandable1);

    }



    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // The casts below rely on type 0 items being HelpQuestionItemBean and type 1 items being
        // HelperAnswerBean; any other pairing throws ClassCastException.
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0:
                setViewLevel0(helper,(HelpQuestionItemBean)item);
                break;
            case TYPE_LEVEL_1:
                Log.d(TAG, "Level 1 item pos  " );

                int pos = helper.getAdapterPosition();
                HelperAnswerBean helperAnswerBean = (HelperAnswerBean)item;
                helper.setText(R.id.tv_help_expandable_answer1,helperAnswerBean.getAnswer());

                HashMap<Integer,List<Integer>> map = helperAnswerBean.getPicMap();
                Logger.log(TAG," TYPE_LEVEL_1  before map ");

                // A null map hides all four image slots directly; a non-null map goes through
                // setView, which hides them too for a non-empty map.
                if(map != null){
                   setView(helper,pos,helperAnswerBean,map);
                }else{
                    helper.getView(R.id.iv_help_expandable_1).setVisibility(View.GONE);
                    helper.getView(R.id.iv_help_expandable_2).setVisibility(View.GONE);
                    helper.getView(R.id.iv_help_expandable_3).setVisibility(View.GONE);
                    helper.getView(R.id.iv_help_expandable_4).setVisibility(View.GONE);
                }

                // Rows without a related question hide both lines, so a recycled row can't show
                // links left over from another answer.
                if(helperAnswerBean.isHasRelatedQuestion()){
                    if(helperAnswerBean.isHasMultipleQuestion()){
                        createTwoRelatedQuestion(helper,helperAnswerBean);
                    }else{
                        createOneRelatedQuestion(helper, helperAnswerBean);
                    }
                }else {
                    helper.getView(R.id.tv_help_expandable_releted1).setVisibility(View.GONE);
                    helper.getView(R.id.tv_help_expandable_releted2).setVisibility(View.GONE);
                }

                break;
        }
    }

    /**
     * The arrow follows the current state: down_arrow when expanded, right_grey when collapsed.
     */
    private void setViewLevel0(final BaseViewHolder helper, final HelpQuestionItemBean item){
        helper.setText(R.id.tv_help_expandable_question,item.getTitle())
                .setImageResource(R.id.iv_help_expandable_question,item.isExpanded() ? R.drawable.down_arrow : R.drawable.right_grey);

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not when the row is bound, because
                // expanding or collapsing earlier groups shifts the rows below.
                int pos = helper.getAdapterPosition();
                Log.d(TAG, "Level 0 item pos: " + pos);
                // The bean's expanded flag decides whether the library's collapse or expand runs
                // for this position.
                if (item.isExpanded()) {
                    collapse(pos);
                } else {
                    expand(pos);
                }
            }
        });
    }

    private void setView(BaseViewHolder helper,int pos,HelperAnswerBean helperAnswerBean, HashMap<Integer,List<Integer>> map){

        Logger.log(TAG," TYPE_LEVEL_1  in map ");


        // Every pass hides the same four image views, so the result is the same for one key or
        // many; an empty map leaves those views as they were.
        for (int i : helperAnswerBean.getPicMap().keySet()) {
            Logger.log(TAG," i : " + i + " pos ： " + pos);
            List<Integer> picPos = map.get(i);

            helper.getView(R.id.iv_help_expandable_1).setVisibility(View.GONE);
            helper.getView(R.id.iv_help_expandable_2).setVisibility(View.GONE);
            helper.getView(R.id.iv_help_expandable_3).setVisibility(View.GONE);
            helper.getView(R.id.iv_help_expandable_4).setVisibility(View.GONE);
        }
    }

    private void createOneRelatedQuestion(BaseViewHolder helper, HelperAnswerBean helperAnswerBean){
        Logger.log(TAG,"ExpandableAdapter item 1");
        TextView relatedTv1 = helper.getView(R.id.tv_help_expandable_releted1);
        relatedTv1.setVisibility(View.VISIBLE);

        /* 返回TextView支持可以滑动文字内容（需要添加在TextView变量上）*/
        relatedTv1.setMovementMethod(LinkMovementMethod.getInstance());

        // The text needs at least six characters, because with fewer the span start below is
        // negative and setSpan throws.
        String relatedText1 =  helperAnswerBean.getAnswerRelated1();
        SpannableString relatedSpan1 = new SpannableString(relatedText1);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                /* 点击事件 */
                CustomWebViewActivity.start(mContext,R.string.apnea_tv_click,helperAnswerBean.getAnswerRelated1Link());
            }
        };
        /* 末尾六个字符为可点击区域 */
        relatedSpan1.setSpan(clickableSpan,relatedSpan1.length()-SIX,relatedSpan1.length(),Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // For a 20-character line, the click span and the colour span both cover characters 14 to
        // 20.
        relatedSpan1.setSpan(new ForegroundColorSpan(Color.parseColor("#3598FD")), relatedSpan1.length()-SIX, relatedSpan1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        relatedTv1.setText(relatedSpan1);

        TextView relatedTv2 = helper.getView(R.id.tv_help_expandable_releted2);
        // With a single related question the second line is hidden, so a recycled row that showed
        // two doesn't keep the old second line.
        relatedTv2.setVisibility(View.GONE);
    }

    private void createTwoRelatedQuestion(BaseViewHolder helper,HelperAnswerBean helperAnswerBean){


        TextView relatedTv1 = helper.getView(R.id.tv_help_expandable_releted1);
        relatedTv1.setVisibility(View.VISIBLE);

        /* 返回TextView支持可以滑动文字内容（需要添加在TextView变量上）*/
        relatedTv1.setMovementMethod(LinkMovementMethod.getInstance());

        String relatedText1 =  helperAnswerBean.getAnswerRelated1();
        final SpannableString relatedSpan1 = new SpannableString(relatedText1);
        // The span captures the bean from this bind, so a tap opens the link of the answer that is
        // currently displayed.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                /* 点击事件 */
                CustomWebViewActivity.start(mContext,R.string.apnea_tv_click,helperAnswerBean.getAnswerRelated1Link());
            }
        };
        /* 末尾六个字符为可点击区域 */
        relatedSpan1.setSpan(clickableSpan,relatedText1.length()-SIX,relatedText1.length(),Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // The click span above measured relatedText1 and this one measures relatedSpan1; both give
        // the same length because the SpannableString holds the same characters.
        relatedSpan1.setSpan(new ForegroundColorSpan(Color.parseColor("#3598FD")), relatedSpan1.length()-SIX, relatedSpan1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        relatedTv1.setText(relatedSpan1);






        TextView relatedTv2 = helper.getView(R.id.tv_help_expandable_releted2);
        // The second line is built the same way as the first, with its own span objects and
        // getAnswerRelated2Link as the target.
        relatedTv2.setVisibility(View.VISIBLE);

        /* 返回TextView支持可以滑动文字内容（需要添加在TextView变量上）*/
        relatedTv2.setMovementMethod(LinkMovementMethod.getInstance());

        String relatedText2 =  helperAnswerBean.getAnswerRelated2();
        final SpannableString relatedSpan2 = new SpannableString(relatedText2);
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                /* 点击事件 */
                CustomWebViewActivity.start(mContext,R.string.apnea_tv_click,helperAnswerBean.getAnswerRelated2Link());
            }
        };
        /* 末尾六个字符为可点击区域 */
        relatedSpan2.setSpan(clickableSpan2,relatedText2.length()-SIX,relatedText2.length(),Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        relatedSpan2.setSpan(new ForegroundColorSpan(Color.parseColor("#3598FD")), relatedSpan2.length()-SIX, relatedSpan2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        relatedTv2.setText(relatedSpan2);



        Logger.log(TAG,"ExpandableAdapter item 2" + " , str : " + relatedText1 + " , str2 : " + relatedText2);
    }

}
