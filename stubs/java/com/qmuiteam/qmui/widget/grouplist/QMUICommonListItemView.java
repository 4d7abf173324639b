/*
 * A horizontal row: the title takes all the spare width, and a second text view at the end shows
 * the chevron or nothing.
 */
package com.qmuiteam.qmui.widget.grouplist;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for QMUI's list row: a title and, with ACCESSORY_TYPE_CHEVRON, a "›" at the end.
 */
public class QMUICommonListItemView extends LinearLayout {
    public static final int ACCESSORY_TYPE_NONE = 0;
    public static final int ACCESSORY_TYPE_CHEVRON = 1;
    private final TextView textView;
    private final TextView accessory;

    public QMUICommonListItemView(Context context) {
        super(context);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setGravity(Gravity.CENTER_VERTICAL);
        textView = new TextView(context);
        addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        accessory = new TextView(context);
        addView(accessory);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public CharSequence getText() {
        return textView.getText();
    }

    public void setAccessoryType(int type) {
        accessory.setText(type == ACCESSORY_TYPE_CHEVRON ? "›" : "");
    }
}
