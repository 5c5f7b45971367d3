package com.study.announce;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.study.common.R;

/**
 * The notice that the app has been stopped: a text and one button. The button runs the listener
 * given, or only closes the dialog when there is none. Back and outside taps do not close it.
 */
public class AnnounceDialog extends Dialog {

    private final View.OnClickListener gotoListener;

    private String content;

    private String buttonText;

    public AnnounceDialog(Context context, View.OnClickListener gotoListener) {
        super(context);
        this.gotoListener = gotoListener;
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_announce);
        TextView contentView = findViewById(R.id.tv_announce_content);
        Button gotoButton = findViewById(R.id.btn_announce_goto);
        contentView.setText(content);
        if (buttonText != null) {
            gotoButton.setText(buttonText);
        }
        gotoButton.setOnClickListener(view -> {
            dismiss();
            if (gotoListener != null) {
                gotoListener.onClick(view);
            }
        });
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setButtonText(String text) {
        this.buttonText = text;
    }

    public void setGotoText(String text) {
        setButtonText(text);
    }
}
