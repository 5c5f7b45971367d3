/*
 * Builds a text view for one notice, with padding and colours from resources and its text from the
 * notice's message.
 */
package com.elranor.heartstudy.view.view;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;

import com.elranor.heartstudy.R;
import com.study.announce.bridge.NoticeBeanResp;

/**
 * One line of the home header's announcement area: the text of a project notice.
 */
public class AnnounceView extends AppCompatTextView {

    public AnnounceView(Context context, NoticeBeanResp notice) {
        super(context);
        // The same dimension is applied to all four sides.
        int padding = getResources().getDimensionPixelSize(R.dimen.announce_padding);
        setPadding(padding, padding, padding, padding);
        setBackgroundColor(getResources().getColor(R.color.announce_background));
        setTextColor(getResources().getColor(R.color.announce_text));
        setText(notice.getMessage());
    }
}
