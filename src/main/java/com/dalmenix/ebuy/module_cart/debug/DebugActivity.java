/*
 * Launches the generic container activity with this module's cart fragment, named by its canonical
 * class name under the "fragment" extra. It then finishes itself, so pressing back from the
 * container does not return here.
 */
package com.dalmenix.ebuy.module_cart.debug;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dalmenix.ebuy.module_cart.ui.fragment.CartFragment;

import me.goldze.mvvmhabit.base.ContainerActivity;

public class DebugActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //这里演示案例Debug
        Intent intent = new Intent(this, ContainerActivity.class);
        String className = CartFragment.class.getCanonicalName();
        intent.putExtra("fragment", className);
        startActivity(intent);
        finish();
    }
}
