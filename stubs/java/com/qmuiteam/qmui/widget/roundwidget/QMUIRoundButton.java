package com.qmuiteam.qmui.widget.roundwidget;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * Stand-in for QMUI 1.x's QMUIRoundButton (com.qmuiteam.qmui 1.x is not served): a button; its
 * rounded look comes from the layout's background.
 */
public class QMUIRoundButton extends AppCompatButton {
    public QMUIRoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
