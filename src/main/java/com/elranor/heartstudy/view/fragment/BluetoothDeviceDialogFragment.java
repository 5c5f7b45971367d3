/*
 * Lists nearby Bluetooth devices in a bottom-anchored dialog while a scan runs elsewhere. The
 * caller sets the device type and cancel listener, feeds each found device to addDevice, and calls
 * showSearchResult when scanning ends. onStart starts the "finding" title and the Lottie loading
 * animation; showSearchResult and onDestroyView stop it. Tapping a device while
 * BluetoothStateHelper reports 2001 puts the device and type in a Bundle, opens
 * PairSuccessActivity and finishes the host activity. In any other state it asks the system to
 * enable Bluetooth under request code 10002.
 */
package com.elranor.heartstudy.view.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elranor.heartstudy.R;
import com.elranor.heartstudy.util.ActivityNavigator;
import com.elranor.heartstudy.util.BluetoothStateHelper;
import com.elranor.heartstudy.view.activity.PairSuccessActivity;
import com.elranor.heartstudy.view.adapter.BluetoothDevicesAdapter;
import com.elranor.heartstudy.view.manager.connect.BltDevice;
import com.elranor.heartstudy.view.view.DividerItemDecoration;
import com.study.common.log.Logger;
import com.study.common.util.DensityUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BluetoothDeviceDialogFragment extends DialogFragment {

    private DialogClickListener dialogClickListener;

    private BluetoothDevicesAdapter deviceAdapter;
    /**
     * Created in setupDeviceList and handed to the adapter. addDevice changes this same list in
     * place, then notifies the adapter, so the list must not be swapped for another instance.
     */
    private List<BltDevice> devices;
    /**
     *  存储蓝牙类型，透传 到 bundle里面，
     * */
    private int deviceType;

    private TextView titleView;
    private RecyclerView deviceListView;
    private LottieAnimationView loadingView;

    /**
     * Call this before the user taps a device. The value is copied into the "device_type" extra,
     * and it stays 0 if never set.
     */
    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_ble_list_layout, container);
        // Done before the view is returned, because the no-title feature can only be requested
        // before the dialog's content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        titleView = view.findViewById(R.id.tv_bluetooth_title);
        deviceListView = view.findViewById(R.id.rv_bluetooth_devices);
        loadingView = view.findViewById(R.id.iv_loading);
        TextView cancel = view.findViewById(R.id.btn_cancel);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogClickListener != null) {
                    // Action 1 is the cancel button. The fragment does not dismiss itself here, so
                    // closing is up to the listener.
                    dialogClickListener.onDialogAction(1);
                }
            }
        });

        setupDeviceList();
        return view;
    }

    private void setupDeviceList() {
        // A new empty list each time the view is built, so devices from an earlier view are
        // dropped.
        devices = new ArrayList<>(0);
        deviceAdapter = new BluetoothDevicesAdapter(R.layout.item_bluetooth_devices_layout, devices);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        deviceListView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity());
        dividerItemDecoration.setLeftOffset(24);
        dividerItemDecoration.setRightOffset(97);
        deviceListView.addItemDecoration(dividerItemDecoration);
        deviceListView.setAdapter(deviceAdapter);
        // 添加监听事件
        deviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Logger.i("BLEListDialogFragment","pairDevice->onclick");
                int pairBlueToothState = BluetoothStateHelper.getBluetoothState();
                // Only state 2001 leads to pairing. Any other value sends the enable-Bluetooth
                // request, and the user must tap the device again after the result.
                if (pairBlueToothState == 2001) {
                    BltDevice bltDevice = devices.get(position);
                    Bundle bundle = new Bundle();
                    bundle.putInt("device_type",deviceType);
                    // BltDevice is Parcelable, which lets it travel in the Bundle as "device"
                    // alongside "device_type".
                    bundle.putParcelable("device",bltDevice);
                    dismiss();
                    ActivityNavigator.startActivity(getActivity(), PairSuccessActivity.class, bundle);
                    // Pairing carries on in PairSuccessActivity, so the host activity that showed
                    // this dialog is closed.
                    getActivity().finish();
                }else {
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent, 10002);
                }
            }
        });
    }

    public void setOnDialogClickListener(DialogClickListener listener) {
        this.dialogClickListener = listener;
    }

    // 添加设备
    public void addDevice(BltDevice newDevice) {
        // Devices that arrive before onCreateView has built the adapter are ignored.
        if (deviceAdapter == null) return;

        // A named device is appended, then the whole list is re-sorted so named devices come
        // before unnamed ones, which needs a full refresh. Collections.sort is stable, so each
        // group keeps its arrival order. For example, [A, B, x] plus named C becomes [A, B, x, C],
        // then [A, B, C, x].
        if (!TextUtils.isEmpty(newDevice.getDeviceName())) {
            devices.add(newDevice);
            sortDevices();
            deviceAdapter.notifyDataSetChanged();
        } else {
            // An unnamed device already belongs at the end of the list, so it is appended there
            // and only that one row is announced.
            int position = devices.size();
            devices.add(newDevice);
            deviceAdapter.notifyItemInserted(position);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        // With no window there is nothing to lay out, so the defaults stay in place.
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams wlp = window.getAttributes();
        // A transparent window background, so only the layout's own shape shows around the
        // content.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        int gravity = Gravity.BOTTOM | Gravity.CENTER;
        window.setGravity(gravity);
        wlp.x = 0;
        int y = getResources().getDimensionPixelOffset(R.dimen.dp_4);
        // Bottom-centered, lifted dp_4 from the screen edge.
        wlp.y = y;
        int screenWidth = DensityUtils.getScreenWidth();
        // Full screen width minus 8dp, which leaves 4dp on each side once centered. The height is
        // fixed at 320dp whatever the list length.
        int dialogWidth = screenWidth - DensityUtils.dpToPx(8);
        wlp.width = dialogWidth;
        int dialogHeight = DensityUtils.dpToPx(320);

        wlp.height = dialogHeight;
        wlp.alpha = 1.0f;
        window.setAttributes(wlp);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to the dialog resets the title to "finding" and
        // restarts the animation, even after a result was shown.
        showLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideLoading();
    }

    public void showLoading() {
        setTitleText(R.string.finding_device);
        if(null != loadingView) {
            loadingView.setVisibility(View.VISIBLE);
            // Lottie loads "loading.json" from the app's assets before playing.
            loadingView.setAnimation("loading.json");
            loadingView.playAnimation();
        }
    }

    public void hideLoading() {
        if(null != loadingView) {
            loadingView.cancelAnimation();
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Call only after the view is created, because devices is first set in setupDeviceList. The
     * title then reports whether anything was found.
     */
    public void showSearchResult() {
        hideLoading();
        if (devices.size() == 0) {
            setTitleText(R.string.find_no_device);
        } else {
            setTitleText(R.string.find_device);
        }
    }

    private void setTitleText(int res) {
        if(null != titleView) {
            titleView.setText(res);
        }
    }

    /**
     * Ordering is by compareByName alone, so only named versus unnamed decides the order.
     */
    private void sortDevices() {
        Collections.sort(devices, (o1, o2) -> {
            return compareByName(o1, o2);
        });
    }

    // 有名称的设备排在无名称的设备前面
    private static int compareByName(BltDevice o1, BltDevice o2) {
        // Returns 1 or -1 only when exactly one name is empty. Two named or two unnamed devices
        // compare as 0, so names are not sorted alphabetically.
        String name1 = o1.getDeviceName();
        String name2 = o2.getDeviceName();
        if (TextUtils.isEmpty(name1) && !TextUtils.isEmpty(name2)) {
            return 1;
        } else if (!TextUtils.isEmpty(name1) && TextUtils.isEmpty(name2)) {
            return -1;
        }

        return 0;
    }
    /**
     * Receives button actions from the dialog; only 1 (cancel) is sent.
     */
    public interface DialogClickListener {
        void onDialogAction(int state);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the request made from an item click. A successful enable is only logged, and
        // pairing still waits for another tap.
        if(requestCode == 10002){
            int pairBlueToothState = BluetoothStateHelper.getBluetoothState();
            if(pairBlueToothState == 2001) {
                Logger.i("BLEListDialogFragment","蓝牙打开成功");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
