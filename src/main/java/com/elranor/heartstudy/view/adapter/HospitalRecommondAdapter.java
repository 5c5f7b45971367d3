/*
 * Fills each hospital recommendation row with the hospital's name, class and address. The list
 * library calls convert for every bound item, and convert only forwards to bindHospital.
 */
package com.elranor.heartstudy.view.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elranor.heartstudy.R;
import com.elranor.heartstudy.model.bean.HospitalRecommondBean;

import java.util.List;

public class HospitalRecommondAdapter extends BaseQuickAdapter<HospitalRecommondBean, BaseViewHolder> {

    public HospitalRecommondAdapter(int layoutResId, @Nullable List<HospitalRecommondBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HospitalRecommondBean item) {
        bindHospital(helper, item);
    }

    /**
     * Each setText returns the holder, which lets the three calls be chained on one line.
     */
    protected void bindHospital(BaseViewHolder holder, HospitalRecommondBean bean) {
        holder.setText(R.id.tv_hospital_name, bean.getHospitalName()).setText(R.id.tv_hospital_class, bean.getHospitalClass()).setText(R.id.tv_hospital_address, bean.getHospitalAddress());
    }
}
