/*
 * Launches ContainerActivity with ClassifyFragment's canonical class name under the "fragment"
 * extra, then finishes itself so going back from the container skips this activity.
 */
package com.dalmenix.ebuy.module_classify.debug;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dalmenix.ebuy.module_classify.ui.fragment.ClassifyFragment;

import me.goldze.mvvmhabit.base.ContainerActivity;

public class DebugActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, ContainerActivity.class);
        intent.putExtra("fragment",
                ClassifyFragment.class.getCanonicalName());
        startActivity(intent);
        finish();
    }
}
