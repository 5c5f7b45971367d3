/*
 * Shows the privacy settings screen, with two image switches mirrored from PermissionChecker and
 * two entries that ask for health-data or wearable permissions. onCreate loads the stored choices
 * into switchStates and the icons, and onViewClicked reads switchStates to pick an action. Turning
 * a switch off writes to PermissionChecker at once. Turning one on first shows a non-cancelable
 * dialog, and only its confirm callback updates the icon, the map and the stored value. The health
 * capability entry and its title are hidden unless AppVersionUtils reports one of two flavors.
 */
package com.elranor.heartstudy.view.activity;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.elranor.heartstudy.R;
import com.elranor.heartstudy.base.BaseActivity;
import com.elranor.heartstudy.model.c.PermissionChecker;
import com.elranor.heartstudy.model.sensor.SensorSyncManager;
import com.elranor.heartstudy.util.AppVersionUtils;
import com.study.common.log.Logger;
import com.study.common.util.ClickFilter;
import com.study.common.util.IntentUtils;
import com.study.heart.api.WearKitManager;
import com.obrora.extra.dialog.GeneralDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Privacy settings screen with two on/off switches backed by PermissionChecker, plus entries that
 * request health-data and wearable permissions.
 */
public class PrivacyActivity extends BaseActivity {
    /**
     * initSwitches dereferences these right after super.onCreate, so they must already be bound by
     * then.
     */
    @BindView(R.id.tv_check_hwhealth_capability)
    TextView tvCheckHwhealthCapability;
    @BindView(R.id.tv_check_hwhealth_capability_title)
    TextView tvCheckHwhealthCapabilityTitle;
    @BindView(R.id.iv_join_switch)
    ImageView mIvJoinSwitch;
    @BindView(R.id.iv_user_visit)
    ImageView mIvVisitUser;
    /**
     * Keyed by each switch's view id, with the state currently shown as the value. Only the two
     * switch ids are ever stored.
     */
    private Map<Integer, Boolean> switchStates;
    /**
     * Holds only the latest health-app dialog. The consent dialogs are not kept.
     */
    private GeneralDialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.privacy));
        initSwitches();
    }

    private void initSwitches() {
        switchStates = new HashMap<>(3);
        // The icons start from the persisted choices, so the screen shows what PermissionChecker
        // holds rather than a default.
        setSwitchState(mIvJoinSwitch, PermissionChecker.isJoinProductImprove());
        setSwitchState(mIvVisitUser, PermissionChecker.isVisitEnabled());
        if (!AppVersionUtils.isHuaweiHealthFlavor() && !AppVersionUtils.isWearEngineFlavor()) {
            tvCheckHwhealthCapability.setVisibility(View.GONE);
            tvCheckHwhealthCapabilityTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_privacy;
    }

    /**
     * Keeps the icon and switchStates in step. Callers persist the value to PermissionChecker
     * themselves.
     */
    private void setSwitchState(ImageView imageView, boolean isGrand) {
        imageView.setImageResource(isGrand ? R.drawable.notice_on : R.drawable.notice_off);
        switchStates.put(imageView.getId(), isGrand);
    }

    @OnClick({R.id.iv_join_switch, R.id.iv_user_visit, R.id.tv_check_hwhealth_capability, R.id.tv_check_wearEngine_permission})
    public void onViewClicked(View view) {
        // ClickFilter drops repeat clicks on top of the debouncing already done by the binding's
        // listener.
        if (ClickFilter.getInstance().isRepeatedClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_join_switch:
                // Both switch ids are stored in initSwitches, so the unboxed value is never
                // null. Turning off applies at once; turning on waits for the dialog's confirm.
                if (switchStates.get(view.getId())) {
                    setJoinProduct(false);
                } else {
                    showJoinProductDialog();
                }
                break;
            case R.id.iv_user_visit:
                // Same rule as the join switch: off applies at once, on waits for the dialog. Here
                // the off path is written inline rather than through a helper.
                if (switchStates.get(view.getId())) {
                    setSwitchState((ImageView) view, false);
                    PermissionChecker.setVisitChoice(false);
                } else {
                    showVisitUserDialog();
                }
                break;
            case R.id.tv_check_hwhealth_capability:
                // Hands off the health-data permission request. Nothing on this screen tracks the
                // outcome.
                SensorSyncManager.requestPermission();
                break;
            case R.id.tv_check_wearEngine_permission:
                Logger.info(tag, "check wearEngine permission");
                // checkApi answers through a callback. Only errCode 0 leads to requestPermission,
                // and any other code shows a dialog offering to open the health app.
                WearKitManager.getInstance().checkApi(new WearKitManager.ApiCheckCallback() {
                    @Override
                    public void onResult(int errCode) {
                        Logger.info(tag, "checkApi onCheckSuccess code:" + errCode);
                        if (errCode == 0) {
                            WearKitManager.getInstance().requestPermission(null);
                        } else {
                            showHealthAppDialog(getString(R.string.sport_health_not_support_ecg));
                        }
                    }
                });
                break;
                default:
                    break;
        }
    }

    /**
     * Confirm passes the health app's package name to IntentUtils. The dialog is kept in the
     * dialog field and shown through the platform fragment manager.
     */
    private void showHealthAppDialog(String msg) {
        dialog = new GeneralDialog.Builder(this)
                .setTitle(R.string.note)
                .setConfirmText(R.string.sure)
                .setCancelText(R.string.cancel)
                .setMessage(msg)
                .setCancelable(false)
                .setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtils.launchPackageOrToast(getContext(), "com.huawei.health");
                    }
                })
                .build();
        dialog.show(getFragmentManager(), "HomeFirstCardFragment");
    }

    /**
     * The single path for the join switch, so the icon, the map and the stored value change
     * together.
     */
    private void setJoinProduct(boolean isJoin) {
        setSwitchState(mIvJoinSwitch, isJoin);
        PermissionChecker.setJoinProductImprove(isJoin);
    }

    private void showJoinProductDialog() {
        new GeneralDialog.Builder(this)
                .setTitle(R.string.heart_healthy_content2)
                .setConfirmText(R.string.change_known)
                .setCancelText(R.string.cancel)
                .setSpannedMessage(new SpannableString(getString(R.string.join_product_improve_notice)))
                .setCancelable(false)
                .setConfirmListener(this::confirmJoinProduct)
                .build()
                .show(getFragmentManager(), "JoinProductDialog");
    }

    /**
     * Target of the dialog's confirm method reference. The clicked view is ignored.
     */
    private void confirmJoinProduct(View view) {
        setJoinProduct(true);
    }

    /**
     * Same confirm-before-enable flow as showJoinProductDialog, applied to the visit-user switch.
     */
    private void showVisitUserDialog() {
        new GeneralDialog.Builder(this)
                .setTitle(R.string.heart_healthy_content2)
                .setConfirmText(R.string.change_known)
                .setCancelText(R.string.cancel)
                .setSpannedMessage(new SpannableString(getString(R.string.visit_user_msg_2)))
                .setCancelable(false)
                .setConfirmListener(this::confirmVisitUser)
                .build()
                .show(getFragmentManager(), "JoinProductDialog");
    }

    /**
     * The enable path for the visit switch, reached only from the dialog's confirm button.
     */
    private void confirmVisitUser(View view) {
        setSwitchState(mIvVisitUser, true);
        PermissionChecker.setVisitChoice(true);
    }
}
