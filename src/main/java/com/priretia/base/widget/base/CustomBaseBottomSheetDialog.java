package com.priretia.base.widget.base;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

/**
 * A bottom sheet built from its layout on first show: the subclass names the layout, the sheet's
 * background and the window's animations (null keeps the default), then finds its views in
 * initView.
 */
public abstract class CustomBaseBottomSheetDialog extends BottomSheetDialog {
    protected Context context;

    public CustomBaseBottomSheetDialog(Context context) {
        super(context);
        this.context = context;
    }

    protected abstract Integer getLayout();

    protected Integer getGravity() {
        return Gravity.BOTTOM;
    }

    protected abstract Integer getBackgroundRes();

    protected abstract Integer getWindowAnimations();

    protected abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View content = getLayoutInflater().inflate(getLayout(), null);
        if (getBackgroundRes() != null) {
            content.setBackgroundResource(getBackgroundRes());
        }
        setContentView(content);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(getGravity());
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
