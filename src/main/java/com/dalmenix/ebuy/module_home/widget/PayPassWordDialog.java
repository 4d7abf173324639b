/*
 * Centered dialog that shows a payment amount and a password field, passes the password-full
 * listener through to that field, and closes when the close icon is tapped.
 */
package com.dalmenix.ebuy.module_home.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.priretia.base.widget.base.CustomBaseDialog;
import com.dalmenix.ebuy.module_home.R;

public class PayPassWordDialog extends CustomBaseDialog {

  /**
   * Both fields are read only in initView, so setMoney and setOnPasswordFullListener take effect
   * only if called before it runs.
   */
  private PasswordEditText.PasswordFullListener listener;
  private String money;

  @Override
  protected Integer getWindowAnimations() {
    return null;
  }

  public PayPassWordDialog(Context context) {
    super(context);
  }

  @Override
  protected Integer getLayout() {
    return R.layout.home_dialog_pay_password;
  }

  @Override
  protected Integer getGravity() {
    return Gravity.CENTER;
  }

  @Override
  protected Integer getBackgroundRes() {
    return com.priretia.base.R.drawable.bg_dialog_center;
  }

  @Override
  protected void initView() {
    TextView tvAmount = findViewById(R.id.home_tv_amount);
    tvAmount.setText(money);
    // Closing only dismisses the dialog; no listener is told about it.
    findViewById(R.id.home_iv_close).setOnClickListener(view -> {
      dismiss();
    });
    ((PasswordEditText)findViewById(R.id.home_et_password)).setOnPasswordFullListener(listener);
  }

  public void setMoney(String money) {

    this.money = money;
  }

  public void setOnPasswordFullListener(PasswordEditText.PasswordFullListener listener) {
    this.listener = listener;
  }



}
