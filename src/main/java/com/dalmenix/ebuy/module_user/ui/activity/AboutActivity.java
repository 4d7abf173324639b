/*
 * Shows the app's version name, read from the package manager at creation.
 */
package com.dalmenix.ebuy.module_user.ui.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.dalmenix.ebuy.module_user.R;

/**
 * 关于：应用名称和版本号
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_about);
        TextView tvVersion = findViewById(R.id.user_tv_version);
        try {
            // Flag 0 requests the basic PackageInfo, which already carries versionName.
            tvVersion.setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, the label is set to empty, replacing any text the layout gave
            // it.
            tvVersion.setText("");
        }
    }
}
