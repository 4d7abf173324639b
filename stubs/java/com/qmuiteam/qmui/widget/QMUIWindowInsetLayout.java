package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for QMUI 1.x's QMUIWindowInsetLayout (not served): a FrameLayout root of a page; the
 * children that set fitsSystemWindows take the window insets as any FrameLayout child does.
 */
public class QMUIWindowInsetLayout extends FrameLayout {
    public QMUIWindowInsetLayout(Context context) {
        super(context);
    }

    public QMUIWindowInsetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
