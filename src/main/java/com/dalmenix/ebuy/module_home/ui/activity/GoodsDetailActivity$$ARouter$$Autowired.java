/*
 * Copies the "pid" int extra from the target activity's launching intent into its pid field as
 * ARouter's injection step.
 */
package com.dalmenix.ebuy.module_home.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GoodsDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GoodsDetailActivity substitute = (GoodsDetailActivity)target;
    // The field's current value is the default, so a missing extra leaves pid unchanged.
    substitute.pid = substitute.getIntent().getIntExtra("pid", substitute.pid);
  }
}
