/*
 * Abstract DialogFragment base that inflates a subclass layout, binds shared title, message,
 * button and content views by id, sends confirm and cancel clicks to hooks that subclasses can
 * override, and styles the dialog window. The lifecycle fixes the order of these steps: onCreate
 * applies the no-title style, onViewCreated binds the views and attaches listeners, and onStart
 * calls onDialogReady and then applyWindowStyle before the superclass shows the dialog. Subclasses
 * supply getLayoutId and may override confirm, cancel, onDialogReady or applyWindowStyle.
 * showAllowingStateLoss is an alternative to show that still commits after the host has saved its
 * state.
 */
package com.obrora.extra.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrora.extra.R;

import java.lang.reflect.Field;

/**
 * 自定义对话框基类，需要配合{@link R.style#dialog_standard} 使用
 * */
public abstract class BaseDialog extends DialogFragment implements View.OnClickListener {
    //用于打印日志
    protected String tag;
    /**
     * Set in onAttach, so it is null before the fragment is attached.
     */
    protected Context context;
    /**
     * Each view field stays null if the layout lacks the matching id; only the two buttons are
     * null-checked before use here.
     */
    protected TextView titleView;
    protected TextView cancelButton;
    protected TextView confirmButton;
    protected TextView messageView;

    protected LinearLayout contentContainer;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context; //onAttach中的context作为DialogFragment的上下文
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // setStyle has to run here, because DialogFragment reads the style when it later creates
        // its dialog. tag takes the runtime class name, so each subclass logs under its own simple
        // name.
        super.onCreate(savedInstanceState);
        //通过指定样式的方式可以方便的自定义对话框的样式
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog_standard);
        //通过指定tag参数的方式指定该Dialog的名称，用于打印日志。
        tag = this.getClass().getSimpleName();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container);
        //最小高度为暂定为160dp
        view.setMinimumHeight(dpToPx(160));
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Subclasses that override this call super first, so the bound fields exist before their
        // own setup reads them.
        super.onViewCreated(view, savedInstanceState);
        //该方法调用时，onCreateView已经加载了对话框的布局文件，cancelButton应该此时初始化
        bindViews(view);
        setupClickListeners();
    }

    private void bindViews(View view) {
        titleView = view.findViewById(R.id.tv_dialog_title);
        messageView = view.findViewById(R.id.tv_dialog_message);

        confirmButton = view.findViewById(R.id.tv_dialog_confirm);
        cancelButton = view.findViewById(R.id.tv_dialog_cancel);

        contentContainer = view.findViewById(R.id.content_parent);

    }

    private void setupClickListeners() {
        // If the layout has no confirm or cancel id, that button simply gets no listener instead
        // of failing.
        if (confirmButton != null) {
            confirmButton.setOnClickListener(this);
        }

        if (cancelButton != null) {
            cancelButton.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks are matched by identity against the two bound buttons; any other view using this
        // listener is ignored.
        if (view == confirmButton) {
            confirm(view);
        } else if (view == cancelButton) {
            cancel(view);
        }
    }

    /**
     * 确认时的回调方法，在不同的子类中，确认后的行为不同，需要分别处理
     */
    protected void confirm(View view) {
        dismiss(); //确认后关闭对话框
    }

    /**
     * 取消时的回调方法，在不同的子类中，取消后的行为不同，需要分别处理
     */
    protected void cancel(View view) {
        dismiss(); //取消后关闭对话框
    }


    @Override
    public void onStart() {
        // The hook and the window styling run before super.onStart, which is where DialogFragment
        // shows its dialog, so the attributes are already in place for the first display.
        Dialog dialog = getDialog();
        if (dialog != null) {
            onDialogReady(dialog);
            //配置Dialog窗口
            Window window = dialog.getWindow();
            applyWindowStyle(window);
        }
        super.onStart();
    }

    /**
     * 在{@link #onStart()} 中、配置窗口样式之前调用
     *
     * @param dialog 新生成的Dialog
     */
    protected void onDialogReady(Dialog dialog) {

    }

    /**
     * 默认的实现将窗口的背景样式、对话框的宽度、位置、背景遮罩透明度进行了设置，如果需要自定义的样式，重写该方法
     *
     * @param window 对话框所在的窗口
     */
    protected void applyWindowStyle(Window window) {
        //默认的实现将窗口的背景样式、对话框的宽度、位置、背景遮罩透明度进行了设置
        window.setBackgroundDrawableResource(R.drawable.bg_dialog);
        // All sizes are in pixels. For example, at density 2.625, 4dp rounds to 11px, so a
        // 1080px-wide screen gives a width of 1058px. With BOTTOM gravity, y is the gap above the
        // bottom edge.
        WindowManager.LayoutParams params = window.getAttributes();
        //设置dialog的宽度，4dp为左右两侧的边距
        params.width = getScreenWidth() - 2 * dpToPx(4);
        //Dialog显示在窗口的底部中间，距离底部4dp的显示位置
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.y = dpToPx(4);
        params.dimAmount = 0.2f; //背景遮罩透明度0.2
        window.setAttributes(params);
    }

    /**
     * 获得屏幕宽度
     */
    protected int getScreenWidth() {
        // These methods and dpToPx read the activity's display metrics, so they need the fragment
        // to be attached; getActivity() returns null otherwise.
        return this.getActivity().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 获得屏幕高度
     */
    protected int getScreenHeight() {
        return this.getActivity().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 将dp转为像素
     */
    protected int dpToPx(float dpValue) {
        DisplayMetrics displayMetrics = this.getActivity().getResources().getDisplayMetrics();
        float result = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, displayMetrics);
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating: 4dp at
        // density 2.625 is 10.5px and becomes 11, not 10.
        return (int) (result + 0.5f);
    }

    /**
     * 子类中定义的，布局文件的id
     */
    protected abstract int getLayoutId();

    /**
     * Holds only the context handed to a builder.
     */
    public abstract static class BaseBuilder {
        protected Context context;

        public BaseBuilder(Context context) {
            this.context = context;
        }
    }


    /**
     * Shows the dialog the way show() would, but commits with commitAllowingStateLoss, which does
     * not throw after the host has saved its state; such a commit can be lost if that state is
     * restored later.
     */
    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        //通过反射赋值标记mDismissed、mShownByMe，再以允许状态丢失的方式提交事务:
        try {

            // The private DialogFragment flags are set so that its own dismiss bookkeeping treats
            // the fragment as shown. A missing or inaccessible field is only logged, and the
            // transaction is committed anyway.
            Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.set(this, false);
        } catch (NoSuchFieldException e) {
            Log.d(this.tag, "NoSuchFieldException e.getMessage()" + e.getMessage());
        } catch (IllegalAccessException e) {
            Log.d(this.tag, "NoSuchFieldException e.getMessage()" + e.getMessage());
        }
        try {
            Field shownByMe = DialogFragment.class.getDeclaredField("mShownByMe");
            shownByMe.setAccessible(true);
            shownByMe.set(this, true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // The fragment is added without a container id, so it appears only as a dialog under the
        // given tag.
        android.app.FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

}
