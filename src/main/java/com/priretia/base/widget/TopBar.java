/*
 * Builds a title bar in code inside a RelativeLayout: a 48dp back icon on the left, a centered
 * title, and a text and a 48dp icon both anchored to the right edge. The XML attributes are read
 * once in the constructor. After that, setters and getters change the right text, the click
 * handlers and the views themselves. setRightClickListener gives the right text and icon one
 * shared handler.
 */
package com.priretia.base.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priretia.base.R;

/**
 * 标题栏：左侧返回（默认关闭所在的 Activity）、居中标题、右侧文字或图片。
 * XML 属性：tb_title、tb_text_right、tb_img_right、tb_show_left
 */
public class TopBar extends RelativeLayout {
    private final ImageView imgLeft;
    private final TextView titleTextView;
    private final TextView rightTextView;
    private final ImageView imgRight;

    public TopBar(Context context) {
        this(context, null);
    }

    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12dp of padding, for example 24px at density 2.
        int padding = dp(12);
        imgLeft = new ImageView(context);
        imgLeft.setImageResource(R.drawable.base_icon_back);
        imgLeft.setPadding(padding, padding, padding, padding);
        // Default back action: it finishes the host only when the context itself is an Activity;
        // with any other context the tap does nothing.
        imgLeft.setOnClickListener(v -> {
            if (getContext() instanceof Activity) ((Activity) getContext()).finish();
        });
        addView(imgLeft, rule(new LayoutParams(dp(48), LayoutParams.MATCH_PARENT), ALIGN_PARENT_LEFT));

        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.BLACK);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        addView(titleTextView, rule(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT), CENTER_IN_PARENT));

        rightTextView = new TextView(context);
        rightTextView.setTextColor(Color.DKGRAY);
        rightTextView.setGravity(Gravity.CENTER);
        rightTextView.setPadding(padding, 0, padding, 0);
        addView(rightTextView, rule(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT), ALIGN_PARENT_RIGHT));

        imgRight = new ImageView(context);
        imgRight.setPadding(padding, padding, padding, padding);
        // Added after the right text and anchored to the same edge, so it is drawn on top of it.
        addView(imgRight, rule(new LayoutParams(dp(48), LayoutParams.MATCH_PARENT), ALIGN_PARENT_RIGHT));

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TopBar);
        titleTextView.setText(a.getString(R.styleable.TopBar_tb_title));
        // A missing attribute gives null, which hides the right text through setTextRight.
        setTextRight(a.getString(R.styleable.TopBar_tb_text_right));
        // 0 means the attribute is absent, and then the right icon stays hidden.
        int img = a.getResourceId(R.styleable.TopBar_tb_img_right, 0);
        if (img != 0) imgRight.setImageResource(img);
        imgRight.setVisibility(img != 0 ? VISIBLE : GONE);
        // The back icon shows unless tb_show_left is set to false.
        imgLeft.setVisibility(a.getBoolean(R.styleable.TopBar_tb_show_left, true) ? VISIBLE : GONE);
        // Returns the TypedArray to the system pool; it must not be read after this.
        a.recycle();
        setMinimumHeight(dp(48));
        setBackgroundColor(Color.WHITE);
    }

    private static LayoutParams rule(LayoutParams params, int verb) {
        params.addRule(verb);
        return params;
    }

    /**
     * Rounds to whole pixels, for example 12 at density 2.75 gives 33.
     */
    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public void setTextRight(String text) {
        rightTextView.setText(text);
        // Null or empty text hides the view, so passing "" is how the right text is removed.
        rightTextView.setVisibility(text == null || text.isEmpty() ? GONE : VISIBLE);
    }

    public void setTextRight(@StringRes int text) {
        // Throws if the id names no string resource.
        setTextRight(getResources().getString(text));
    }

    /** 右侧文字与图片共用的点击 */
    public void setRightClickListener(View.OnClickListener listener) {
        rightTextView.setOnClickListener(listener);
        imgRight.setOnClickListener(listener);
    }

    /**
     * Replaces the default finish behaviour set in the constructor.
     */
    public void setOnleftClickListener(View.OnClickListener listener) {
        imgLeft.setOnClickListener(listener);
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    public ImageView getImgRight() {
        return imgRight;
    }
}
