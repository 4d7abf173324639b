/*
 * Builds a wrapping row of tappable text chips from a list of strings, each a TextView with a
 * hollow-circle background, a fixed 25dp height and 5dp margins on every side. setItems replaces
 * all chips, addItem inserts one at a given index, and a tap reports the chip's index and text to
 * the listener set through setOnItemClickListener. Sizes are converted from dp using the context
 * that init saves in each constructor.
 */
package com.dalmenix.ebuy.module_home.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.dalmenix.ebuy.module_home.R;

import java.util.List;

public class CustomFlexBoxLayout extends FlexboxLayout {

  /**
   * Kept from construction so createView and dip2px can build views and read the display density.
   */
  private Context context;
  private ItemClickListener listener;

  public void setOnItemClickListener(ItemClickListener itemClickListener) {
    this.listener = itemClickListener;
  }

  public CustomFlexBoxLayout(Context context) {
    super(context);
    init(context);
  }

  public CustomFlexBoxLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);

  }

  public CustomFlexBoxLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);

  }

  private void init(Context context) {
    this.context = context;
  }

  public void setItems(List<String> items) {
    // Clears earlier chips so the new list replaces the old one instead of being appended to it.
    if (getChildCount() > 0) {
      removeAllViews();
    }
    for (int i = 0; i < items.size(); i++) {
      String text = items.get(i);
      addView(createView(text, i));
    }
  }

  public void addItem(String text, int pos) {

    addView(createView(text, pos), pos);
  }

  private TextView createView(final String text, final int pos) {
    TextView tv = new TextView(context);
    tv.setGravity(Gravity.CENTER);
    tv.setText(text);
    tv.setTextColor(Color.BLACK);
    tv.setTextSize(12);
    tv.setBackground(getResources().getDrawable(R.drawable.home_hollow_circle));
    tv.setPadding(dip2px(16), 0, dip2px(16), 0);
    ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dip2px(25));
    layoutParams.setMargins(dip2px(5), dip2px(5), dip2px(5), dip2px(5));
    tv.setLayoutParams(layoutParams);
    // The index and text are captured when the chip is built, but the listener is read at tap
    // time, so a listener set later still receives taps; with none set, taps are ignored.
    tv.setOnClickListener(view -> {
      if (listener != null) {
        listener.onItemClick(pos, text);
      }
    });
    return tv;
  }

  /**
   * Converts dp to pixels, rounding to nearest: at density 1.5, 25dp gives 25*1.5+0.5 = 38.0, so
   * 38 px; at density 2.0, 16dp gives 32.5, which truncates to 32.
   */
  private int dip2px(float dpValue) {
    final float scale = context.getResources().getDisplayMetrics().density;
    return (int) (dpValue * scale + 0.5f);
  }

  public interface ItemClickListener {
    void onItemClick(int position, String text);
  }


}
