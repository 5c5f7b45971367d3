/*
 * Configurable dialog whose content depends on a numeric type taken from its Builder: a plain or
 * spanned message, a text input, a single-choice radio list, a multi-choice check box list, an
 * icon above a message, or a message followed by check boxes with the first one pre-checked.
 * onViewCreated runs the title, content and button setup in that order. Content setup leaves its
 * results in selectedIndex, checkedStates and inputField, which dispatchConfirm reads when confirm
 * is pressed. The builder itself is kept as config and read throughout the dialog's life. cancel,
 * onDialogReady and onDismiss apply the builder's cancel rules, the scroll height limit and its
 * listeners.
 */
package com.obrora.extra.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrora.extra.R;
import com.obrora.extra.listener.ChoiceListener;
import com.obrora.extra.listener.InputCallback;
import com.obrora.extra.listener.MultiSelectListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 该对话框为通用的提示对话框，支持的类型和相关配置参考其内部类{@link GeneralDialog.Builder}
 */
public class GeneralDialog extends BaseDialog {
    /**
     * Null when the fragment is re-created through the no-argument constructor, which is why
     * onViewCreated, onDialogReady and onDismiss check it.
     */
    private Builder config;
    //单项选择时选中的项的索引
    private int selectedIndex = -1;
    //在类型为多项选择时，记录选中情况
    private Map<Integer, Boolean> checkedStates;
    /**
     * Set only by setupInputField, so it stays null for every type except 1; dispatchConfirm
     * checks it before reading.
     */
    private EditText inputField;

    /**
     * Needed so the framework can re-create the fragment; that instance has no config and
     * dismisses itself in onViewCreated.
     */
    public GeneralDialog() {
        super();
    }

    @SuppressLint("ValidFragment")
    public GeneralDialog(Builder config) {
        this.config = config;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_general;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a builder there is nothing to show: the dialog is turned off and the fragment
        // dismissed before any content setup reads config.
        if (config == null) {
            setShowsDialog(false);
            dismiss();
            return;
        }
        initContent();
    }

    private void initContent() {
        // These steps run after the base class has bound titleView, messageView, contentContainer
        // and the buttons, and they use those fields directly.
        setupTitle();
        setupContent();
        setupButtons();
    }

    private void setupTitle() {
        // hideTitle wins over a set title. With no title and hideTitle false, the layout's own
        // title text stays.
        if (config.hideTitle) {
            titleView.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(config.title)) {
            titleView.setText(config.title);
        }
    }

    protected void setupContent() {
        // Type values 0 to 5 each pick a content builder; any other value leaves the layout as
        // inflated, and dispatchConfirm likewise does nothing for it.
        switch (config.type) {
            case 0:
                setupMessage();
                break;
            case 1:
                setupInputField();
                break;
            case 2:
                setupSingleChoice();
                break;
            case 3:
                setupMultiChoice();
                break;
            case 4:
                setupIconContent();
                break;
            case 5:
                setupCheckBoxesWithDefault();
                break;
            default:
                break;
        }
    }

    private void setupMessage() {
        // A spanned message takes precedence over the plain one. LinkMovementMethod is what lets
        // clickable spans in it receive taps.
        if (config.spannedMessage != null) {
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
            // 去掉被点击处背景色
            messageView.setHighlightColor(Color.TRANSPARENT);
            messageView.setText(config.spannedMessage);
            // lineSpacingMult starts at 0, so the layout's own spacing is kept until a multiplier
            // is given.
            if (config.lineSpacingMult != 0) {
                //设置行间距，使Span标记时不遮挡文字，同时避免过度遮挡。
                messageView.setLineSpacing(config.lineSpacingAdd, config.lineSpacingMult);
            }
        } else if (!TextUtils.isEmpty(config.message)) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(config.message);
        } else {
            // With neither kind of message set, the view is hidden and takes no space.
            messageView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置用户输入框
     */
    private void setupInputField() {
        ScrollView scrollView;
        // A ScrollView holds only one direct child, so it is cleared before the input layout is
        // added.
        scrollView = getView().findViewById(R.id.content_scroll);
        scrollView.removeAllViews();
        //加载布局
        View view = LayoutInflater.from(config.context).inflate(R.layout.input_text, null);
        inputField = view.findViewById(R.id.tv_dialog_input);
        ImageView deleteInput = view.findViewById(R.id.iv_delete_input);
        inputField.setHint(config.inputHint);
        //设置有默认文本的情况
        final String defaultText = config.inputText;
        if (!TextUtils.isEmpty(defaultText)) {
            inputField.setText(defaultText);
            //光标移到末尾
            inputField.setSelection(defaultText.length());
        } else {
            // With no default text, confirm starts disabled; the watcher enables it as soon as any
            // text is entered.
            confirmButton.setEnabled(false);
        }
        inputField.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // After any edit, an empty field leaves confirm disabled and the clear icon
                // hidden, and a non-empty one shows both.
                if (s.length() > 0) {
                    confirmButton.setEnabled(true);
                    deleteInput.setVisibility(View.VISIBLE);
                } else {
                    confirmButton.setEnabled(false);
                    deleteInput.setVisibility(View.GONE);
                }
                // setText with the shortened text calls this method again, and the shorter text
                // then fits, so it stops after one pass. With maxLength 10, pasting 12 characters
                // keeps the first 10 and puts the cursor at 10. At the default 0, no length
                // limit is applied.
                if (config.maxLength > 0 && config.maxLength < s.length()) {
                    String exceed = String.format(getString(R.string.dialog_input_length_exceed), config.maxLength);
                    Toast.makeText(config.context, exceed, Toast.LENGTH_SHORT).show();
                    inputField.setText(s.toString().substring(0, config.maxLength));
                    inputField.setSelection(config.maxLength);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Clearing goes through setText, so the watcher above runs, disables confirm and hides
        // this icon.
        deleteInput.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                inputField.setText("");
            }
        });
        scrollView.addView(view);
    }


    /**
     * 设置单项选择内容
     */
    private void setupSingleChoice() {

        // Without items nothing is built, and the layout's default content stays.
        String[] itemsArray = config.items;
        if (itemsArray == null) {
            return;
        }
        ScrollView scrollView = getView().findViewById(R.id.content_scroll);
        scrollView.removeAllViews();
        RadioGroup rgChoices = new RadioGroup(config.context);
        // Each radio button's id is its array index, so checkedId in the group listener is the
        // item index directly.
        for (int i = 0, length = itemsArray.length; i < length; i += 1) {
            RadioButton rbItem = new RadioButton(config.context);
            rbItem.setId(i);
            rbItem.setText(itemsArray[i]);
            // The builder's selectedIndex defaults to 0, so the first item is checked unless
            // another index is given. An index outside the array checks nothing and leaves
            // selectedIndex at -1.
            if (i == config.selectedIndex) {
                markChecked(rbItem);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            //控制间距
            params.bottomMargin = dpToPx(8);
            rgChoices.addView(rbItem, params);
        }
        // The group listener is attached after the preselected button was checked, so that initial
        // check does not trigger finishWithChoice.
        scrollView.addView(rgChoices);
        rgChoices.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Stored even when finishWithChoice does nothing, so a later confirm reports the
                // latest choice.
                selectedIndex = checkedId;
                finishWithChoice(selectedIndex);
            }
        });
    }

    private void markChecked(RadioButton rbItem) {

        // Records the preselected index so confirm reports it even if the user picks nothing.
        selectedIndex = rbItem.getId();
        rbItem.setChecked(true);

        //再次点击已选中的项时同样进行回调，以便在需要时立即关闭对话框
        rbItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finishWithChoice(v.getId());
            }
        });
    }

    private void finishWithChoice(int id) {
        // The listener is called here only with dismissOnSelect; otherwise the choice is reported
        // through confirm. The dialog is dismissed before the listener runs.
        if (config.dismissOnSelect) {
            dismiss();
            if (config.itemListener != null) {
                config.itemListener.onChoiceSelected(id);
            }
        }
    }

    /**
     * 初始化多选的内容
     */
    private void setupMultiChoice() {
        final String[] itemsArray = config.items;
        if (itemsArray == null) {
            return;
        }
        // Created fresh and empty, so an item appears in it only after its box has been toggled at
        // least once.
        checkedStates = new HashMap<>(itemsArray.length);
        // Unlike type 5, the content container is emptied first, so the check boxes replace the
        // layout's views in it.
        contentContainer.removeAllViews();
        for (int i = 0, length = itemsArray.length; i < length; i += 1) {
            CheckBox cbItem = new CheckBox(config.context);
            cbItem.setId(i);
            cbItem.setText(itemsArray[i]);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            //控制间距
            params.bottomMargin = dpToPx(8);
            contentContainer.addView(cbItem, params);
            // Copied to a final local so each listener keeps its own item's index.
            final int position = i;
            cbItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    checkedStates.put(position, isChecked);
                }
            });
        }
    }

    /**
     * 带图标的提示文字内容
     */
    private void setupIconContent() {
        // Centres the children horizontally, so the message with its top icon sits in the middle.
        contentContainer.setGravity(Gravity.CENTER_HORIZONTAL);

        //文字的设置
        if (!TextUtils.isEmpty(config.message)) {
            messageView.setText(config.message);
        }
        //图标的设置:向左，向上，向右，向下
        if (config.iconRes != 0) {
            // Only a nonzero resource id adds an icon. It goes in the top slot of
            // setCompoundDrawables, above the text, 14dp away from it.
            messageView.setCompoundDrawablePadding(dpToPx(14));
            Drawable drawable = config.context.getResources().getDrawable(config.iconRes);
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            messageView.setCompoundDrawables(null, drawable, null, null);
        }
        //修改MessageView的布局参数
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) messageView.getLayoutParams();
        // The cast requires messageView's parent to be a LinearLayout; the 16dp margin separates
        // the message from what follows.
        lp.bottomMargin = dpToPx(16);
        messageView.setLayoutParams(lp);
    }

    /**
     * 设置带有复选框的提示间列表，仅有第一个默认选中
     */
    private void setupCheckBoxesWithDefault() {
        String[] items = config.items;
        if (items == null) {
            return;
        }
        checkedStates = new HashMap<>(items.length);
        //添加说明项
        setupMessage();
        // The message is set first and the container is not cleared, so the check boxes follow the
        // message view.
        for (int i = 0, length = items.length; i < length; i++) {
            CheckBox cbItem = new CheckBox(config.context);
            cbItem.setId(i);
            cbItem.setText(items[i]);
            // TOP gravity keeps the box aligned with the first line when an item's text wraps.
            cbItem.setGravity(Gravity.TOP);
            //第一个默认选中
            if (i == 0) {
                cbItem.setChecked(true);
                // Item 0 is recorded by hand because its listener is attached only after
                // setChecked, so the listener never sees that first check.
                checkedStates.put(0, true);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            //控制间距
            params.bottomMargin = dpToPx(8);
            params.topMargin = dpToPx(16);
            contentContainer.addView(cbItem, params);
            final int position = i;
            cbItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    //修改选择的状态
                    checkedStates.put(position, isChecked);
                }
            });
        }
    }

    private void setupButtons() {
        // dismissOnSelect hides the whole button bar, so confirm and cancel cannot be pressed in
        // that mode; the other two branches only change texts and styling.
        if (config.dismissOnSelect) {
            //如果设置了点击后立即退出，则不再显示确认与取消按钮
            getView().findViewById(R.id.dialog_buttons).setVisibility(View.GONE);
        } else if (config.singleButton) {
            //仅显示一个按钮时，隐藏取消按钮
            hideCancelButton();
            // In single-button mode, after cancel is hidden, confirm loses its side margins and
            // gets a different text colour and background.
            styleConfirmButton();
            showConfirmText();
        } else {
            showConfirmText();
            showCancelText();
        }
    }

    private void styleConfirmButton() {
        //调整按钮的布局
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) confirmButton.getLayoutParams();
        //将左右两侧的边距恢复至0
        params.rightMargin = 0;
        params.leftMargin = 0;
        confirmButton.setLayoutParams(params);
        confirmButton.setTextColor(config.context.getResources().getColor(R.color.dialog_text_shallow));
        confirmButton.setBackgroundResource(R.drawable.bg_buttons_corner_reflection_v2);
    }

    private void showConfirmText() {
        // An empty or null text keeps the label from the layout.
        if (!TextUtils.isEmpty(config.confirmText)) {
            confirmButton.setText(config.confirmText);
        }
    }

    private void showCancelText() {
        if (!TextUtils.isEmpty(config.cancelText)) {
            cancelButton.setText(config.cancelText);
        }
    }

    private void hideCancelButton() {
        cancelButton.setVisibility(View.GONE);
    }

    @Override
    protected void cancel(View view) {
        // autoDismiss decides whether cancel closes the dialog; the cancel listener runs either
        // way, after any dismissal.
        if (config.autoDismiss) {
            super.cancel(view);
        }
        if (config.cancelListener != null) {
            config.cancelListener.onClick(view);
        }
    }

    @Override
    protected void onDialogReady(Dialog dialog) {
        // Called from the base onStart; an instance without a builder skips all of these settings.
        if (config == null) {
            return;
        }
        // setCancelable(false) already blocks cancelling by back and by outside touch, so
        // canceledOnTouchOutside matters only while cancelable is true.
        if (!config.cancelable) {
            dialog.setCancelable(false);
        } else if (!config.canceledOnTouchOutside) {
            dialog.setCanceledOnTouchOutside(false);
        }
        //如果内容布局内容过多，则限制高度
        if (contentContainer != null) {
            // contentContainer is null when the layout has no content_parent id, and then no
            // height limit is applied.
            adjustScrollHeight();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs for every dismissal, including those started by confirm, cancel and single-choice
        // selection.
        super.onDismiss(dialog);
        //如果设置了退出监听，则在此刻调用
        if (config != null && config.dismissListener != null) {
            config.dismissListener.onDismiss(dialog);
        }
    }

    /**
     * 当对话框的内容布局内容过多时，将ScrollView的高度调小
     */
    private void adjustScrollHeight() {
        //布局完成后，若内容高度超过屏幕高度的2/3减去2*56dp，
        //则将ScrollView的高度限制为该值。
        contentContainer.getViewTreeObserver().addOnGlobalLayoutListener(

                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself on its first call, so the height is measured
                        // once, after the first layout pass.
                        contentContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        View view = getView().findViewById(R.id.content_scroll);
                        int layoutHeight = contentContainer.getHeight();
                        // Example: a screen 1920px high at density 3 gives 1920 × 2/3 = 1280,
                        // minus 2 × 168 = 944px. Content taller than that makes the scroll view
                        // 944px tall; shorter content is left alone.
                        int scrollMaxHeight = (int) (getScreenHeight() * 2f / 3f - dpToPx(56) * 2);
                        // Only the scroll view's height changes; the content container keeps its
                        // full height and scrolls inside it.
                        if (view != null && layoutHeight > scrollMaxHeight) {
                            ViewGroup.LayoutParams params = view.getLayoutParams();
                            params.height = scrollMaxHeight;
                            view.setLayoutParams(params);
                        }
                    }
                });
    }


    @Override
    protected void confirm(View view) {
        // The dialog may be dismissed before the result is dispatched; the views and fields read
        // afterwards are still held by this object.
        if (config.autoDismiss) {
            super.confirm(view);
        }
        dispatchConfirm(view);
    }

    private void dispatchConfirm(View view) {
        // Each type reports what its content setup collected; a missing listener just skips that
        // report.
        switch (config.type) {
            //任何一种传入了监听器的情况
            case 0:
            case 4:
                if (config.confirmListener != null) {
                    config.confirmListener.onClick(view);
                }
                break;
            case 1:
                // inputField is null if type 1 content was never built, so it is checked before
                // the text is read.
                if (config.inputListener != null && inputField != null) {
                    config.inputListener.onInputConfirmed(inputField.getText().toString());
                }
                break;
            case 2:
                if (config.itemListener != null) {
                    // selectedIndex is -1 when no item was ever checked.
                    config.itemListener.onChoiceSelected(selectedIndex);
                }
                break;
            case 3:
                if (config.multiListener != null) {
                    collectCheckedItems();
                }
                break;
            case 5:
                if (config.multiListener != null) {
                    // Type 5 reports the checked items first and then the confirm click, each only
                    // if its listener is set.
                    collectCheckedItems();
                }
                //添加确认响应的监听事件
                if (config.confirmListener != null) {
                    config.confirmListener.onClick(view);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 收集选中的项
     */
    private void collectCheckedItems() {
        // Only entries whose value is true are reported. Indices come in HashMap iteration order,
        // which is not guaranteed to be ascending.
        List<Integer> selectedList = new ArrayList<>(checkedStates.size());
        for (Map.Entry<Integer, Boolean> each : checkedStates.entrySet()) {
            if (each.getValue()) {
                selectedList.add(each.getKey());
            }
        }
        config.multiListener.onSelectFinished(selectedList);
    }


    /**
     * Mutable settings object that the dialog reads at each step; every setter returns the builder
     * so calls can be chained.
     */
    public static class Builder {
        private Context context;
        private View.OnClickListener confirmListener;
        private View.OnClickListener cancelListener;
        //对话框类型：0单行提示，1待用户输入，2单项选择，3多项选择，4图标加提示文字，5带有复选框的提示文字
        private int type = 0;
        private String message;
        private String confirmText;
        private String cancelText;
        /**
         * autoDismiss governs both confirm and cancel, while cancelable and canceledOnTouchOutside
         * are applied in onDialogReady.
         */
        private boolean autoDismiss = true;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        /**
         * Hides cancel, but has no effect when dismissOnSelect hides all buttons.
         */
        private boolean singleButton = false;
        //选中项后即退出
        private boolean dismissOnSelect = false;
        private boolean hideTitle;


        private String title;
        /**
         * When set, this is shown instead of message for types 0 and 5.
         */
        private SpannableString spannedMessage;
        /**
         * Defaults of 0 leave line spacing unchanged; these two apply only to the spanned message.
         */
        private float lineSpacingAdd = 0;
        private float lineSpacingMult = 0;
        /**
         * Used by types 2, 3 and 5; when null, those types build no items.
         */
        private String[] items;
        /**
         * Hint and starting text for type 1; a non-empty starting text also lets confirm start
         * enabled.
         */
        private String inputHint;
        private String inputText;
        /**
         * This stays 0 unless set; when positive, the input watcher cuts text to this length.
         */
        private int maxLength = 0;
        //默认选中的项目索引，默认为第一项
        private int selectedIndex;
        /**
         * Drawable resource id for type 4; 0 means no icon.
         */
        private int iconRes;

        //几个结果回调的监听
        private InputCallback inputListener;
        /**
         * itemListener is called from finishWithChoice when dismissOnSelect is set, and otherwise
         * from confirm.
         */
        private ChoiceListener itemListener;
        /**
         * On confirm for types 3 and 5, this receives the indices of the checked boxes.
         */
        private MultiSelectListener multiListener;
        private DialogInterface.OnDismissListener dismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * The int overloads resolve the string right away, using the builder's context.
         */
        public Builder setTitle(int resId) {
            this.title = context.getString(resId);
            return this;
        }

        public Builder setSpannedMessage(SpannableString spannedMessage) {
            this.spannedMessage = spannedMessage;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int resId) {
            this.message = context.getString(resId);
            return this;
        }

        public Builder setIconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public Builder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setConfirmText(int resId) {
            this.confirmText = context.getString(resId);
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setCancelText(int resId) {
            this.cancelText = context.getString(resId);
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setInputHint(String inputHint) {
            this.inputHint = inputHint;
            return this;
        }


        public Builder setInputText(String inputText) {
            this.inputText = inputText;
            return this;
        }


        /**
         * 设置是否仅显示一个按钮（确认按钮）
         */
        public Builder setSingleButton(boolean singleButton) {
            this.singleButton = singleButton;
            return this;
        }

        /**
         * 设置是否选中某一项时直接退出对话框
         */
        public Builder setDismissOnSelect(boolean dismissOnSelect) {
            this.dismissOnSelect = dismissOnSelect;
            return this;
        }

        /**
         * 设置是否需要隐藏标题
         */
        public Builder setHideTitle(boolean hideTitle) {
            this.hideTitle = hideTitle;
            return this;
        }

        public Builder setMaxLength(int maxLength) {
            this.maxLength = maxLength;
            return this;
        }

        /**
         * 限定单项选择和多选的选项
         */
        public Builder setItems(String[] items) {
            this.items = items;
            return this;
        }

        /**
         * 仅在单选的情况下使用，主要约定第一次显示该对话框时，默认的选中的数组下标。
         */
        public Builder setSelectedIndex(int index) {
            this.selectedIndex = index;
            return this;
        }

        public Builder setAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }


        public Builder setInputListener(InputCallback listener) {
            this.inputListener = listener;
            return this;
        }
        public Builder setItemListener(ChoiceListener listener) {
            this.itemListener = listener;
            return this;
        }
        public Builder setMultiListener(MultiSelectListener listener) {
            this.multiListener = listener;
            return this;
        }
        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public Builder setConfirmListener(View.OnClickListener listener) {
            this.confirmListener = listener;
            return this;
        }

        public Builder setCancelListener(View.OnClickListener listener) {
            this.cancelListener = listener;
            return this;
        }

        public GeneralDialog build() {
            // The dialog keeps this builder rather than a copy, so setter calls made before the
            // content is built are still seen.
            return new GeneralDialog(this);
        }
    }
}
