/*
 * An edit text that passes its whole content to a listener each time a text change leaves exactly
 * six characters. A payment screen can then act as soon as the code is complete.
 */
package com.dalmenix.ebuy.module_home.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * 支付密码输入框：输满 6 位时把密码交给监听器（位数和数字键盘由布局的 maxLength、inputType 给出）
 */
public class PasswordEditText extends AppCompatEditText {

  private static final int LENGTH = 6;

  private PasswordFullListener listener;

  public PasswordEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
    super.onTextChanged(text, start, lengthBefore, lengthAfter);
    // Fires again whenever a character is removed and retyped, since each change that ends at
    // length six counts. Nothing fires while no listener is set.
    if (listener != null && text.length() == LENGTH) {
      listener.onPasswordFull(text.toString());
    }
  }

  public void setOnPasswordFullListener(PasswordFullListener listener) {
    this.listener = listener;
  }

  public interface PasswordFullListener {
    void onPasswordFull(String password);
  }
}
