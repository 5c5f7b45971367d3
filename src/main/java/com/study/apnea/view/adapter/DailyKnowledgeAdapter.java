/*
 * Binds a list of DailyKnowledge entries to RecyclerView rows inflated from item_daily_knowledge.
 * Each row shows the title, the content (shortened when it runs long) and one of two images chosen
 * by whether the position is odd or even. The ViewHolder looks up the three views once per
 * inflated row, and onBindViewHolder fills them for each position. An optional
 * OnItemClickListener, set through setOnItemClickListener, receives row clicks together with the
 * bound position. The constructor keeps a reference to the caller's list, so later changes to that
 * list appear after the adapter is notified.
 */
package com.study.apnea.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.study.apnea.R;
import com.study.apnea.model.bean.DailyKnowledge;

import java.util.List;

public class DailyKnowledgeAdapter extends RecyclerView.Adapter<DailyKnowledgeAdapter.ViewHolder>{
    /** 服务端传入的内容 标准长度
     * 超过标准长度时 显示截取后的内容 并 加上省略号
     */

    private int TEXT_MAX_NUMBER = 32; // 内容组内文本长度要求
    private Context context;
    private List<DailyKnowledge> dailyKnowledgeList;

    /**
     * Stays null until setOnItemClickListener is called; while it is null, clicks on rows do
     * nothing.
     */
    private OnItemClickListener onItemClickListener = null;

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public DailyKnowledgeAdapter(Context context,List<DailyKnowledge> dailyKnowledgeList){
        this.dailyKnowledgeList = dailyKnowledgeList;
        this.context = context;
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        private TextView mTvKnowledgeTitle;
        private TextView mTvKnowledgeContent;
        private ImageView mIVKnowledge;

        public ViewHolder(View view){
            super(view);
            mTvKnowledgeTitle = view.findViewById(R.id.tv_knowledge_title);
            mTvKnowledgeContent = view.findViewById(R.id.tv_knowledge_content);
            mIVKnowledge = view.findViewById(R.id.iv_knowledge);
        }
    }


    @Override
    public DailyKnowledgeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 实例化展示的view
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_daily_knowledge, parent,
                false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DailyKnowledgeAdapter.ViewHolder holder, final int position) {
        // 绑定数据
        DailyKnowledge dailyKnowledge = dailyKnowledgeList.get(position);
        // getContent() is dereferenced here, so an entry with null content throws before any view
        // of the row is filled.
        int textLength = dailyKnowledge.getContent().length();

        holder.mTvKnowledgeTitle.setText(dailyKnowledge.getTitle());
        /** 需求设计文本限制
         * 当接收到的文本长度大于标准长度则只显示前28个字符 再+ "......"
         */
        if(textLength > TEXT_MAX_NUMBER){
           // The test is strictly greater than TEXT_MAX_NUMBER (32), so a 32-character text is
           // shown whole, while a 40-character text becomes its first 28 characters plus six dots,
           // 34 characters in all.
           holder.mTvKnowledgeContent.setText( dailyKnowledge.getContent().substring(0,28) + "......");
        }else{
            holder.mTvKnowledgeContent.setText(dailyKnowledge.getContent());
        }

        /**
         * 如果 position 是奇数 则选择 knowledge_2 背景 反之 knowledge_1
         */
        if(position%2 == 1){
            // Odd positions (1, 3, 5) get knowledge_2 and even ones, including 0, get knowledge_1,
            // so the images alternate down the list; both branches set an image because a recycled
            // holder would otherwise keep its old one.
            holder.mIVKnowledge.setImageResource(R.drawable.knowledge_2);
        }else {
            holder.mIVKnowledge.setImageResource(R.drawable.knowledge_1);
        }


      
        // 点击时 如果设置了回调 则回调
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Passes the position captured when this row was last bound; it is not re-read
                    // at click time.
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the caller's list directly, so its size at each layout pass sets how many rows
        // exist.
        return dailyKnowledgeList.size();
    }
}
