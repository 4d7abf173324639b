/*
 * Copies the int extra "sid" from the target store detail activity's launch intent into its sid
 * field, and keeps the field's current value when the intent has no such extra.
 */
package com.dalmenix.ebuy.module_home.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class StoreDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    StoreDetailActivity substitute = (StoreDetailActivity) target;
    substitute.sid = substitute.getIntent().getIntExtra("sid", substitute.sid);
  }
}
