/*
 * Lets layouts set a TopBar's right-hand text through a "right_text" data-binding attribute.
 */
package com.dalmenix.ebuy.module_cart.ui.adapter;

import com.priretia.base.widget.TopBar;

public class BindingAdapter {

    @android.databinding.BindingAdapter("right_text")
    public static void setRightText(TopBar topBar, String text) {
        topBar.setTextRight(text);
    }
}
