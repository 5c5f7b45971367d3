/*
 * Builds and shows the app's common dialogs. These are a single-choice sex picker, wheel pickers
 * for height, weight and age built from fixed integer ranges, a kit permission dialog and a
 * privacy dialog. The kit permission dialog is cached in a static field and reused on later calls.
 * The privacy dialog is rebuilt on every call. Its message comes from buildPrivacyText, which
 * makes two clickable links that open web pages. Its single checkbox item feeds
 * onProductImproveSelectionChanged, which records the product improvement choice in
 * PermissionChecker.
 */
package com.elranor.heartstudy.view.fragment;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.elranor.heartstudy.R;
import com.elranor.heartstudy.model.c.PermissionChecker;
import com.elranor.heartstudy.util.DatabaseConfig;
import com.elranor.heartstudy.view.activity.CustomWebViewActivity;
import com.elranor.heartstudy.view.callback.PlainClickableSpan;
import com.elranor.heartstudy.view.manager.connect.DeviceSource;
import com.elranor.heartstudy.view.manager.connect.DevicesManagerImpl;
import com.study.common.log.Logger;
import com.study.heart.util.SimplePreferenceStore;
import com.obrora.extra.listener.ChoiceListener;
import com.obrora.extra.listener.MultiSelectListener;
import com.obrora.extra.listener.OnPickListener;
import com.obrora.extra.dialog.DialogHelper;
import com.obrora.extra.dialog.GeneralDialog;
import com.obrora.extra.dialog.WheelPickerDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建各类对话框的工厂类
 */
public class DialogFactory {

    /**
     * 创建性别选择弹出框
     *
     * @param context 上下文
     */
    public static DialogFragment createSexPickerDialog(Context context, String currentSex, String[] items, ChoiceListener listener) {
        String title = context.getString(R.string.sex);
        // Defaults to the first item when currentSex is empty or null or matches no item. With
        // items {"M", "F"} and currentSex "F" the index is 1.
        int selectIndex = 0;
        if (!TextUtils.isEmpty(currentSex)) {
            // items is only read when currentSex is non-empty, and then it must not be null.
            for (int i = 0, size = items.length; i < size; i++) {
                if (currentSex.equals(items[i])) {
                    selectIndex = i;
                    break;
                }
            }
        }
        // The chosen index is handed to the listener supplied by the caller.
        return DialogHelper.showChoice(context, title, items, selectIndex, listener);
    }

    /**
     * 显示身高选择器
     *
     * @param defaultHeight 默认身高值
     */
    public static void showHeightPicker(Activity activity, int defaultHeight, OnPickListener<Integer> listener) {
        // Heights run from 50 to 300 cm inclusive, which gives 251 entries.
        final List<Integer> height = new ArrayList<>(0);
        for (int h = 50; h <= 300; h++) {
            height.add(h);
        }
        WheelPickerDialog.Builder<Integer> builder = new WheelPickerDialog.Builder<>(activity);
        WheelPickerDialog<Integer> heightPickerDialog = builder
                .setTitleRes(R.string.height)
                .setItems(height)
                .setUnit("cm")
                .setSelectedItem(defaultHeight)
                .setPickListener(listener)
                .build();
        // The "Height" tag identifies this dialog in the activity's fragment manager.
        heightPickerDialog.show(activity.getFragmentManager(), "Height");
    }

    /**
     * 显示体重选择器
     *
     * @param defaultWeight 默认体重值
     */
    public static void showWeightPicker(Activity activity, int defaultWeight, OnPickListener<Integer> listener) {
        // Weights run from 20 to 200 kg inclusive, which gives 181 entries.
        final List<Integer> weight = new ArrayList<>(0);
        for (int w = 20; w <= 200; w++) {
            weight.add(w);
        }
        WheelPickerDialog.Builder<Integer> builder = new WheelPickerDialog.Builder<>(activity);
        WheelPickerDialog<Integer> weightPickerDialog = builder
                .setTitleRes(R.string.weight)
                .setItems(weight)
                .setUnit("kg")
                .setSelectedItem(defaultWeight)
                .setPickListener(listener)
                .build();
        weightPickerDialog.show(activity.getFragmentManager(), "Weight");
    }

    /**
     * 显示年龄选择器
     *
     * @param defaultAge 默认年龄值
     */
    public static void showAgePicker(Activity activity, int defaultAge, OnPickListener<Integer> listener) {
        // Ages run from 18 to 120 inclusive, which gives 103 entries.
        final List<Integer> ages = new ArrayList<>(0);
        for (int w = 18; w <= 120; w++) {
            ages.add(w);
        }
        WheelPickerDialog.Builder<Integer> builder = new WheelPickerDialog.Builder<>(activity);
        WheelPickerDialog<Integer> agePickerDialog = builder
                .setTitleRes(R.string.age)
                .setItems(ages)
                .setUnit("岁")
                .setSelectedItem(defaultAge)
                .setPickListener(listener)
                .build();
        agePickerDialog.show(activity.getFragmentManager(), "age");
    }

    /**
     * 显示年龄选择器,并且返回对应的年龄选择器控件对象
     *
     * @param defaultAge 默认年龄值
     * @param cancelable 是否可以取消
     */
    public static WheelPickerDialog showAgePickerAndReturn(Activity activity, int defaultAge, boolean cancelable, OnPickListener<Integer> listener) {
        // Uses the same 18 to 120 range as showAgePicker. The difference is that cancelable is
        // passed through and the shown dialog is returned.
        final List<Integer> ages = new ArrayList<>(0);
        for (int w = 18; w <= 120; w++) {
            ages.add(w);
        }
        WheelPickerDialog.Builder<Integer> builder = new WheelPickerDialog.Builder<>(activity);
        WheelPickerDialog<Integer> agePickerDialog = builder
                .setTitleRes(R.string.age)
                .setItems(ages)
                .setUnit("岁")
                .setSelectedItem(defaultAge)
                .setPickListener(listener)
                .setCancelable(cancelable)
                .build();
        agePickerDialog.show(activity.getFragmentManager(), "age");
        // Returned after show so the caller can keep a handle to it, for example to dismiss it
        // later.
        return agePickerDialog;
    }


    /**
     * Holds the kit permission dialog. It is built once with the activity of the first call and
     * reused by every later call.
     */
    private static GeneralDialog sexPickerDialog;

    /**
     * 显示 kit 授权弹窗
     *
     */
    public static void showKitPermissionDialog(Activity activity) {
        // The builder runs only on the first call, so later calls reuse the listeners and texts
        // set here.
        if (sexPickerDialog == null) {
            sexPickerDialog = new GeneralDialog.Builder(activity)
                    .setTitle(R.string.dialog_title_kit_permission)
                    .setMessage(R.string.kit_permission_description)
                    .setConfirmText(R.string.allow)
                    .setCancelText(R.string.cancel)
                    .setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Logger.debug("DialogFactory", "Kit授权弹窗点击了允许");

                            // The consent flag is stored before the device controller starts with
                            // the DEVICE_FROM_HK source.
                            SimplePreferenceStore.putBoolean("kit_permission", true);
                            DevicesManagerImpl.getInstance().startController(DeviceSource.DEVICE_FROM_HK);

                        }
                    }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                        }
                    }).build();
        }
        // Showing the same fragment instance while it is already added would add it twice, so a
        // repeat call only logs.
        if (!sexPickerDialog.isAdded()) {
            Logger.info("DialogFactory", "showAddressPickerDialog");
            // The tag is the calling activity's simple class name.
            sexPickerDialog.show(activity.getFragmentManager(), activity.getClass().getSimpleName());
        } else {
            Logger.info("DialogFactory", "showAddressPickerDialog is added");
        }

    }

    /**
     * 显示用户隐私政策弹窗.
     *
     */
    public static void showPrivacyDialog(Activity activity,
                                         View.OnClickListener confirmListener,
                                         View.OnClickListener cancelListener) {
        // A new instance is built on each call, unlike the cached kit dialog.
        GeneralDialog dialog = new GeneralDialog.Builder(activity)
                .setType(5)
                .setMultiListener((MultiSelectListener) integerList -> {
                    // The listener receives the list of checked item indices.
                    onProductImproveSelectionChanged(integerList);
                })
                .setItems(new String[]{activity.getString(R.string.join_product_improve)})
                .setTitle(R.string.splash_window_notice)
                .setConfirmText(R.string.agree)
                .setCancelText(R.string.disagree)
                .setSpannedMessage(buildPrivacyText(activity))
                .setCancelable(false)
                .setCancelListener(cancelListener)
                .setConfirmListener(confirmListener)
                .build();
        // Whether the dialog can be cancelled is set by the builder, so the user has to choose
        // agree or disagree.
        dialog.show(activity.getFragmentManager(), "PrivacyDialog");

    }

    private static void onProductImproveSelectionChanged(List integerList) {
        // There is only one item, so a list of size 1 means it is checked and an empty list means
        // it is not.
        if (1 == integerList.size()) {
            PermissionChecker.setJoinProductImprove(true);
        } else {
            PermissionChecker.setJoinProductImprove(false);
        }
    }

    /**
     * The link texts are taken from separate strings so their lengths can locate the spans.
     */
    private static SpannableString buildPrivacyText(Activity activity) {
        String intro = activity.getString(R.string.splash_dialog_str1);
        String agreement = activity.getString(R.string.splash_dialog_str_3);
        String privacy = activity.getString(R.string.splash_dialog_str_2);
        String and = activity.getString(R.string.add);
        // The order intro, agreement, and, privacy fixes the span offsets below. The first link
        // covers agreement and the second is measured back from the end over privacy. For example,
        // with lengths 10, 4, 1 and 6 the text is 21 characters long. The first span is then
        // 10..14, and the second starts at 15 and ends at 20, one character before the end.
        String all = intro + agreement + and + privacy;

        // All offsets are measured on the concatenated text, and the span ranges below depend on
        // them.
        int endAll = all.length();
        int introLength = intro.length();
        int agreementLength = agreement.length();
        int privacyLength = privacy.length();
        SpannableString spannableString = new SpannableString(all);
        // The first link opens the user agreement page titled by statement_1, over the agreement
        // text.
        spannableString.setSpan(new PlainClickableSpan() {
            @Override
            public void onClick(View widget) {
                Logger.info("DialogFactory", "协议1有点击 ");
                CustomWebViewActivity.start(activity, R.string.statement_1, DatabaseConfig.USER_AGREEMENT_URL);
            }
        },  introLength, introLength + agreementLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // The second link opens the privacy statement page titled by statement_4, over the range
        // traced in the comment above.
        spannableString.setSpan(new PlainClickableSpan() {
            @Override
            public void onClick(View widget) {
                Logger.info("DialogFactory", "协议2有点击 ");

                CustomWebViewActivity.start(activity, R.string.statement_4, DatabaseConfig.PRIVACY_STATEMENT_URL);
            }
        }, endAll - privacyLength, endAll - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // Each colour span reuses the same range as its link, so the clickable text is drawn in
        // the link colour.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3598FD")), introLength, introLength + agreementLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3598FD")), endAll - privacyLength, endAll - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

}
