/*
 * Binds hourly chart groups to rows that hold a SpoHeartLineChartHourView and three readouts. Each
 * bind passes the item to the chart and installs a listener, which writes the touched time and a
 * formatted SpO2 or heart value into that row's text views. Every chart view seen is recorded
 * once, so onDestorty can call onDestory on all of them when the host is torn down.
 */
package com.study.apnea.view.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.study.apnea.R;
import com.study.apnea.model.bean.chart.ChartValueGroupByHourItem;
import com.study.apnea.model.bean.chart.ChartViewUtil;
import com.study.apnea.view.view.SpoHeartLineChartHourView;

import java.util.ArrayList;
import java.util.List;

public class ReportAdapter extends BaseQuickAdapter<ChartValueGroupByHourItem, BaseViewHolder>{

    /**
     * Chart views stay in this list after their rows are recycled; the contains check in convert
     * keeps one entry per view.
     */
    private List<SpoHeartLineChartHourView> listCharts = new ArrayList<>();

    public ReportAdapter(int layoutResId, @Nullable List<ChartValueGroupByHourItem> data) {
        super(layoutResId, data);
    }

    /**
     * 销毁所有已绑定的图表
     */
    public void onDestorty(){
        for(SpoHeartLineChartHourView chart : listCharts){
            chart.onDestory();
        }
    }


    @Override
    protected void convert(BaseViewHolder helper, ChartValueGroupByHourItem item) {

        SpoHeartLineChartHourView spoHeartLineChartView = helper.itemView.findViewById(R.id.spo_heart_chart);
        TextView tv_spo2 = helper.itemView.findViewById(R.id.tv_spo2_num);
        TextView tv_heart = helper.itemView.findViewById(R.id.tv_heart_num);
        TextView tv_time = helper.itemView.findViewById(R.id.tv_time);



        spoHeartLineChartView.setDatas(item);
        // The listener is replaced on each bind, so readouts always belong to the item bound most
        // recently.
        spoHeartLineChartView.setListener(((time, value, index,type) -> {

            tv_time.setText(time);
            // The type strings "spo2" and "heart" decide which readout changes; the time updates
            // for any type, and an unknown type updates only the time.
            if(type.equals("spo2")){
                tv_spo2.setText(ChartViewUtil.formatString(value,index,type));
            }
            if(type.equals("heart")){
                tv_heart.setText(ChartViewUtil.formatString(value,index,type));
            }

        }));

        if(!listCharts.contains(spoHeartLineChartView)){
            listCharts.add(spoHeartLineChartView);
        }
    }
}
