/*
 * Copies the "orderCode" string extra from the launching intent into OrderDetailActivity's
 * orderCode field when ARouter injects that activity.
 */
package com.dalmenix.ebuy.module_user.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class OrderDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be an OrderDetailActivity; any other object makes this cast throw.
    OrderDetailActivity substitute = (OrderDetailActivity)target;
    substitute.orderCode = substitute.getIntent().getStringExtra("orderCode");
  }
}
