/*
 * Lists instruction rows, each showing an image and a text taken from the CorrectData entry at the
 * same position. onCreateViewHolder inflates item_show_correct and wraps it in CorrectViewHolder,
 * whose fields ButterKnife fills. onBindViewHolder casts the holder back and sets the image
 * resource id and the text.
 */
package com.study.heart.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.study.heart.R;
import com.study.heart.model.bean.CorrectData;

import java.util.List;

public class ShowCorrectAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<CorrectData> data;

    public ShowCorrectAdapter(Context context, List<CorrectData> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder this adapter hands out comes from
        // createCorrectViewHolder.
        bindCorrectViewHolder((CorrectViewHolder) holder,position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The view type is ignored; every row uses the same layout.
        return createCorrectViewHolder(viewGroup,i);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return data==null?0:data.size();
    }

    public class CorrectViewHolder extends RecyclerView.ViewHolder {
        /**
         * The fields are package-private so the binding class in this package can assign them.
         */
        @BindView(R.id.iv_correct_img)
        ImageView ivCorrectImg;
        @BindView(R.id.tv_correct_ins)
        TextView tvCorrectIns;

        public CorrectViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    @NonNull
    public CorrectViewHolder createCorrectViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout parameters but not attached, because
        // RecyclerView attaches the row itself.
        View header= LayoutInflater.from(context).inflate(R.layout.item_show_correct,parent,false);
        return  new CorrectViewHolder(header);
    }

    public void bindCorrectViewHolder(@NonNull CorrectViewHolder viewHolder, int position) {

        // position stays within range because getItemCount reports this same list's size.
        if(data!=null){
            viewHolder.ivCorrectImg.setImageResource(data.get(position).getImgId());
            viewHolder.tvCorrectIns.setText(data.get(position).getCorrectIns());

        }
    }


}
