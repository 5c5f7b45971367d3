/*
 * Shows projects with two row layouts, chosen per item. Items with a negative status become a
 * banner image, and all others become a project card styled by whether the project is active.
 * getDefItemViewType picks the type, onCreateDefViewHolder inflates the matching layout, and
 * bindProject reads the holder's view type to decide which views to fill. Banner rows register a
 * child click on the image and card rows on the operation button.
 */
package com.elranor.heartstudy.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elranor.heartstudy.R;
import com.study.common.project.ProjectDetail;

import java.util.List;

public class ProjectAdapter extends BaseQuickAdapter<ProjectDetail, BaseViewHolder> {

    /**
     * These two values are the only view types this adapter produces. They must match across the
     * three methods that use them.
     */
    private static final int TYPE_LEVEL_PROJECT = 10;
    private static final int TYPE_LEVEL_BANNER = 20;

    @Override
    protected void convert(BaseViewHolder holder, ProjectDetail projectDetail) {
        this.bindProject(holder, projectDetail);
    }

    /**
     * No layout id is given, so rows come from the onCreateDefViewHolder override below.
     */
    public ProjectAdapter(List<ProjectDetail> data) {
        super(data);
    }

    @Override
    protected int getDefItemViewType(int position) {
        ProjectDetail projectDetail = this.getItem(position);
        // Any negative status gives a banner, e.g. -1. A status of 0 or above gives a project
        // card.
        if (projectDetail.getStatus() < 0) {
            return TYPE_LEVEL_BANNER;
        }

        return TYPE_LEVEL_PROJECT;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LEVEL_PROJECT) {
            View item = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_project, parent, false);
            return new BaseViewHolder(item);
        } else if (viewType == TYPE_LEVEL_BANNER) {
            View item = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_project_banner, parent, false);
            return new BaseViewHolder(item);
        }

        // Reached only for a view type other than the two above.
        return super.onCreateDefViewHolder(parent, viewType);
    }

    protected void bindProject(BaseViewHolder holder, ProjectDetail projectDetail) {
        if (holder.getItemViewType() == TYPE_LEVEL_BANNER) {
            holder.setBackgroundRes(R.id.iv_project_banner, R.drawable.banner_home_projects);
            holder.addOnClickListener(R.id.iv_project_banner);
        } else {
            holder.setText(R.id.tv_project_name, projectDetail.getName());
            holder.setText(R.id.tv_project_description, projectDetail.getDescription());
            TextView stateView = holder.getView(R.id.tv_in_project_state);
            TextView operationView = holder.getView(R.id.tv_project_operation);
            View layoutView = holder.getView(R.id.parent_project_layout);

            // The selected state and all texts and backgrounds are set in both branches. Without
            // that, a recycled row could keep an active project's styling. An inactive row clears
            // the card background entirely.
            boolean enter = projectDetail.isActive();
            stateView.setSelected(enter);
            if (enter) {
                stateView.setText(R.string.home_in_project);
                operationView.setText(R.string.home_enter_project);
                operationView.setBackgroundResource(R.drawable.bg_buttons_corner_reflection_accent);
                layoutView.setBackgroundResource(R.drawable.bg_in_project);
            } else {
                stateView.setText(R.string.home_not_in_project);
                operationView.setText(R.string.home_join_project);
                operationView.setBackgroundResource(R.drawable.bg_buttons_corner_reflection_join);
                layoutView.setBackground(null);
            }

            holder.addOnClickListener(R.id.tv_project_operation);
        }
    }
}
