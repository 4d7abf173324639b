/*
 * Row of five small star images used as a score display, built once at construction with every
 * star unmarked. setMark then switches the image at each position, so it works on whatever
 * children the row holds.
 */
package com.dalmenix.ebuy.module_home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalmenix.ebuy.module_home.R;

import me.goldze.mvvmhabit.utils.ConvertUtils;

public class MarkBar extends LinearLayout {

  public MarkBar(Context context) {
    this(context, null);
  }

  public MarkBar(Context context, AttributeSet attrs) {
    this(context, attrs,0);
  }

  public MarkBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    // Five children are created here, while setMark loops over getChildCount rather than a fixed
    // count.
    for (int i = 0; i < 5; i++) {
      addView(createImage());
    }
  }

  private ImageView createImage() {
    ImageView imageView = new ImageView(getContext());
    // Each star is 9dp square with a 5dp gap to its right, including after the last star.
    LayoutParams layoutParams = new LayoutParams(ConvertUtils.dp2px(9), ConvertUtils.dp2px(9));
    layoutParams.rightMargin = ConvertUtils.dp2px(5);
    imageView.setLayoutParams(layoutParams);
    imageView.setImageResource(R.drawable.home_icon_no_mark);
    return imageView;
  }

  /**
   * Marks the first num stars and clears the rest, so a reused row shows only its own score.
   */
  public void setMark(int num) {
    for (int i = 0; i < getChildCount(); i++) {
      ImageView imageView = (ImageView) getChildAt(i);
      // For num 3, positions 0 to 2 show the marked image and positions 3 and 4 the unmarked one;
      // zero or a negative value marks none, and anything above five marks all.
      imageView.setImageResource(i < num ? R.drawable.home_icon_marked : R.drawable.home_icon_no_mark);
    }
  }

}
