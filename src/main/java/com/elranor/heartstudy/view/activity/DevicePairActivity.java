/*
 * Lists the supported device types and hands a tapped type to DeviceTypeNavigator, which both
 * supplies the list and opens the chosen type. onCreate sets the title, turns the optional toolbar
 * text into a skip link to InputInfoActivity, then builds the list. A separate skip button, bound
 * through the generated view binding, opens an external page and records a statistics event.
 */
package com.elranor.heartstudy.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elranor.heartstudy.R;
import com.elranor.heartstudy.base.BaseActivity;
import com.elranor.heartstudy.model.bean.DeviceTypeInfoBean;
import com.elranor.heartstudy.model.statistics.EventStatisticsRecorder;
import com.elranor.heartstudy.util.ActivityNavigator;
import com.elranor.heartstudy.view.adapter.DeviceTypeAdapter;
import com.elranor.heartstudy.view.manager.DeviceTypeNavigator;
import com.study.common.log.Logger;
import com.study.common.util.ClickFilter;
import com.study.common.util.IntentUtils;

import java.util.List;

public class DevicePairActivity extends BaseActivity {
    @BindView(R.id.rv_device_type_list)
    RecyclerView mRvDeviceTypeList;
    DeviceTypeAdapter adapter;
    private DeviceTypeNavigator presenter;
    List<DeviceTypeInfoBean> deviceTypes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.toolbar_device_pair));
        TextView tvSave = findViewById(R.id.tv_save);
        // tv_save may be absent from the inflated layout; only when it is found is it relabelled
        // and shown as a skip link.
        if (tvSave != null) {
            tvSave.setText(R.string.skip_2);
            tvSave.setVisibility(View.VISIBLE);
            tvSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNavigator.start(DevicePairActivity.this, InputInfoActivity.class);
                }
            });
        }
        
        initDeviceTypeList();
    }

    private void initDeviceTypeList() {
        presenter = new DeviceTypeNavigator(activity);
        // The adapter and the click handler read this same list instance, so a click position
        // indexes the item that was drawn.
        deviceTypes = presenter.getDeviceTypes();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvDeviceTypeList.setLayoutManager(linearLayoutManager);
        adapter = new DeviceTypeAdapter(R.layout.item_device_type_layout, deviceTypes);
        mRvDeviceTypeList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A repeated tap on the same view and position is dropped, so one tap opens the
                // type only once.
                if (ClickFilter.getInstance().isRepeatedClick(view, position)) {
                    return;
                }
                DeviceTypeInfoBean deviceTypeInfo = deviceTypes.get(position);
                presenter.open(deviceTypeInfo);
            }
        });
    }

    @OnClick({R.id.btn_skip})
    public void onViewClicked(View view) {
        // btn_skip is the only id bound to this method, so the check always passes here; it logs,
        // opens the external page and then emits the statistics event.
        if (view.getId() == R.id.btn_skip) {
            Logger.i(tag, "deviceName: https://m.vmall.com/category/view?cid=99794");
            IntentUtils.openUrl(this, "https://m.vmall.com/category/view?cid=99794");
            EventStatisticsRecorder.getInstance().emitCodeA();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_pair;
    }

}
