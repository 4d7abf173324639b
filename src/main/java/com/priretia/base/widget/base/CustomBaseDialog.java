package com.priretia.base.widget.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

/**
 * A dialog built from its layout on first show: the subclass names the layout, the window's
 * gravity, background and animations (null keeps the default), then finds its views in initView.
 */
public abstract class CustomBaseDialog extends Dialog {
    protected Context context;

    public CustomBaseDialog(Context context) {
        super(context);
        this.context = context;
    }

    protected abstract Integer getLayout();

    protected abstract Integer getGravity();

    protected abstract Integer getBackgroundRes();

    protected abstract Integer getWindowAnimations();

    protected abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayout());
        Window window = getWindow();
        if (window != null) {
            if (getGravity() != null) {
                window.setGravity(getGravity());
            }
            if (getBackgroundRes() != null) {
                window.setBackgroundDrawableResource(getBackgroundRes());
            }
            if (getWindowAnimations() != null) {
                window.setWindowAnimations(getWindowAnimations());
            }
        }
        initView();
    }

    public void setClickListener(int id, View.OnClickListener listener) {
        findViewById(id).setOnClickListener(listener);
    }
}
