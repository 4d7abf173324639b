/*
 * Fills SubmitOrderActivity's routed fields from its launch Intent. The order list is parsed from
 * the JSON string extra "list" through ARouter's SerializationService, and isBuyOne is read as a
 * boolean extra.
 */
package com.dalmenix.ebuy.module_home.ui.activity;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.priretia.base.model.bean.OrderItem;

import java.util.List;

public class SubmitOrderActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SubmitOrderActivity substitute = (SubmitOrderActivity)target;
    if (null != serializationService) {
      substitute.list = serializationService.parseObject(substitute.getIntent().getStringExtra("list"), new TypeWrapper<List<OrderItem>>(){}.getType());
    } else {
      // Without a SerializationService the list stays null and only this error is logged, though
      // the activity's initView reads list next.
      Log.e("ARouter::", "You want automatic inject the field 'list' in class 'SubmitOrderActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    // The field's current value is the default, so a missing extra leaves it false.
    substitute.isBuyOne = substitute.getIntent().getBooleanExtra("isBuyOne", substitute.isBuyOne);
  }
}
