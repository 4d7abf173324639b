/*
 * Injects ShippingAddressActivity's fields for ARouter: inject reads the "isChoose" boolean extra
 * from the target's intent and falls back to the field's current value, which is false by default.
 */
package com.dalmenix.ebuy.module_user.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ShippingAddressActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ShippingAddressActivity substitute = (ShippingAddressActivity)target;
    substitute.isChoose = substitute.getIntent().getBooleanExtra("isChoose", substitute.isChoose);
  }
}
