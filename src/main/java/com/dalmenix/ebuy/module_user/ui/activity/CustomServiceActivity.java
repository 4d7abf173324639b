/*
 * Shows a customer service screen whose button opens the phone dialer with the number from the
 * string resources. The route path lets other modules open it through ARouter.
 */
package com.dalmenix.ebuy.module_user.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dalmenix.ebuy.module_user.R;

/**
 * 联系客服：客服电话，点击拨号
 */
@Route(path = "/user/CustomService")
public class CustomServiceActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_custom_service);
        // ACTION_DIAL only fills in the number in the dialer, so the user still presses call, and
        // no call permission is needed.
        findViewById(R.id.user_btn_call).setOnClickListener(v -> startActivity(
                new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.user_custom_service_phone)))));
    }
}
