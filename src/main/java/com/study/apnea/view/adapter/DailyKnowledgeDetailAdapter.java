/*
 * Renders every DailyKnowledge entry in full into item_daily_knowledge_detail rows, each marked
 * with a 1-based sequence number. onCreateViewHolder inflates a row, the ViewHolder finds its
 * three text views once, and onBindViewHolder fills them from the list entry at the given
 * position. The content is shown as received, with no length limit.
 */
package com.study.apnea.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.study.apnea.R;
import com.study.apnea.model.bean.DailyKnowledge;

import java.util.List;

public class DailyKnowledgeDetailAdapter extends RecyclerView.Adapter<DailyKnowledgeDetailAdapter.ViewHolder>{

    private Context context;
    private List<DailyKnowledge> dailyKnowledgeList;


    public DailyKnowledgeDetailAdapter(Context context,List<DailyKnowledge> dailyKnowledgeList){
        this.dailyKnowledgeList = dailyKnowledgeList;
        this.context = context;
    }
    @Override
    public int getItemCount() {
        // Reads the list passed to the constructor on every call, so the row count follows later
        // changes to that list.
        return dailyKnowledgeList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        private TextView mTvKnowledgeTitle;
        private TextView mTvKnowledgeContent;
        private TextView mTvQuestionId;

        public ViewHolder(View view){
            super(view);
            mTvKnowledgeTitle = view.findViewById(R.id.tv_knowledge_title);
            mTvKnowledgeContent = view.findViewById(R.id.tv_knowledge_content);
            mTvQuestionId = view.findViewById(R.id.tv_question_id);
        }
    }


    @Override
    public DailyKnowledgeDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 实例化展示的view
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_daily_knowledge_detail, parent,
                false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DailyKnowledgeDetailAdapter.ViewHolder holder, int position) {
        // 绑定数据
        DailyKnowledge dailyKnowledge = dailyKnowledgeList.get(position);
        holder.mTvKnowledgeTitle.setText(dailyKnowledge.getTitle());
        holder.mTvKnowledgeContent.setText(dailyKnowledge.getContent());
        // The number shown is position plus one, so the row at position 0 reads "1"; concatenating
        // with "" makes it text, because setText with an int would treat the value as a string
        // resource ID.
        holder.mTvQuestionId.setText((position+1)+"");

    }


}
