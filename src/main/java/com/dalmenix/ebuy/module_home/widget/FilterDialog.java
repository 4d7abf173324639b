/*
 * Side-anchored filter dialog that stretches to the full window height and collects a minimum and
 * a maximum price. The OK button forwards its click to the listener given to
 * setOnOkBtnClickListener, which can then call getPriceMin and getPriceMax. Both getters parse the
 * typed text and return it in hundredths of a unit. The edit fields are looked up in initView, so
 * the price getters need that method to have run first.
 */
package com.dalmenix.ebuy.module_home.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.priretia.base.widget.base.CustomBaseDialog;
import com.dalmenix.ebuy.module_home.R;

public class FilterDialog extends CustomBaseDialog {

    private EditText edtPriceMax;
    private EditText edtPriceMin;
    private View.OnClickListener clickListener;

    public FilterDialog(Context context) {
        super(context);
    }

    @Override
    protected Integer getLayout() {
        return R.layout.home_dialog_filter;
    }

    @Override
    protected Integer getGravity() {
        return Gravity.END;
    }

    @Override
    protected Integer getBackgroundRes() {
        return R.color.white;
    }

    @Override
    protected Integer getWindowAnimations() {
        return R.style.DialogEnd;
    }

    @Override
    protected void initView() {
        // getWindow can return null, so the full-height layout is applied only when a window
        // exists; a verticalMargin of 0 leaves no gap above or below the panel.
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.verticalMargin = 0;
            window.setAttributes(lp);
        }
        // The listener is read when OK is pressed, so it may be set either before or after
        // initView.
        findViewById(R.id.home_btn_ok).setOnClickListener(view -> {
            if (clickListener != null) {
                clickListener.onClick(view);
            }
        });
        edtPriceMax = findViewById(R.id.home_edt_price_max);
        edtPriceMin = findViewById(R.id.home_edt_price_min);
    }

    public void setOnOkBtnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Returns the minimum price in hundredths: "19.99" scales to about 1999.0 and rounds to 1999,
     * while empty or non-numeric text fails to parse and yields 0, the same result as typing 0.
     */
    public int getPriceMin() {

        String priceMin = edtPriceMin.getText().toString().trim();
        double d = 0;
        try {
            d = Double.parseDouble(priceMin);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return (int) Math.round(d * 100);
    }

    /**
     * Applies the same conversion as getPriceMin to the maximum field, so an empty field also
     * reads as 0.
     */
    public int getPriceMax() {
        String priceMax = edtPriceMax.getText().toString().trim();
        double d = 0;
        try {
            d = Double.parseDouble(priceMax);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return (int) Math.round(d * 100);
    }
}
