/*
 * Text view whose compound image is set from code, above or to the right of the text.
 */
package com.priretia.base.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A text with a picture beside it, the picture swapped from code.
 */
public class TextDrawable extends AppCompatTextView {

    public TextDrawable(Context context) {
        super(context);
    }

    public TextDrawable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the top image and clears left, right and bottom. A resId of 0 removes every image.
     */
    public void setDrawableTop(@DrawableRes int resId) {
        setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
    }

    /**
     * Sets the right image and clears the other three sides.
     */
    public void setDrawableRight(@DrawableRes int resId) {
        setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
    }
}
