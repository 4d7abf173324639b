/*
 * Vertical, centered placeholder built in code from an image above a text. showEmptyView fills
 * both from resources and makes the layout visible. hideEmptyView takes it out of the layout.
 */
package com.priretia.base.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 空页面：一张图和一行字，盖在列表上显示
 */
public class EmptyViewLayout extends LinearLayout {
    private final ImageView imageView;
    private final TextView textView;

    public EmptyViewLayout(Context context) {
        this(context, null);
    }

    public EmptyViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Being clickable keeps taps from reaching the list underneath while the placeholder
        // covers it.
        setClickable(true);
        imageView = new ImageView(context);
        textView = new TextView(context);
        textView.setTextColor(0xff999999);
        textView.setGravity(Gravity.CENTER);
        // 24 is raw pixels, not dp, so the gap looks smaller on denser screens.
        textView.setPadding(0, 24, 0, 0);
        addView(imageView);
        addView(textView);
    }

    public void showEmptyView(@StringRes int text, @DrawableRes int image) {
        textView.setText(text);
        imageView.setImageResource(image);
        // Text and image are replaced on each call, so one instance can show different empty
        // states.
        setVisibility(VISIBLE);
    }

    public void hideEmptyView() {
        // GONE rather than INVISIBLE, so the hidden placeholder takes no space.
        setVisibility(GONE);
    }
}
