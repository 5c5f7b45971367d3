/*
 * Abstract ClickableSpan whose empty updateDrawState leaves the TextPaint untouched, so subclasses
 * only need to supply onClick.
 */
package com.elranor.heartstudy.view.callback;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/*
 * 可点击的Span，不改变文字的绘制样式（无下划线、无链接颜色）
 * */
public abstract class PlainClickableSpan extends ClickableSpan {

    public PlainClickableSpan() {
        super();
    }

    @Override
    public void updateDrawState(TextPaint ds) {

    }

}
