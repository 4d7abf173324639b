/*
 * Robolectric test of WebViewActivity opened with url and title extras. It checks that the title
 * shows in the TopBar and the url loads, and that an ordinary link stays in the same web view.
 * With history present, the back key steps back once and leaves the activity open. An app-scheme
 * goods link with close=1 starts GoodsDetailActivity with its id as pid and finishes the page.
 */
package com.dalmenix.ebuy.module_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.dalmenix.ebuy.module_home.ui.activity.GoodsDetailActivity;
import com.dalmenix.ebuy.module_home.ui.activity.WebViewActivity;
import com.dalmenix.ebuy.testing.ARouterReset;
import com.dalmenix.ebuy.testing.Routes;
import com.priretia.base.widget.TopBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    @Rule public final ARouterReset arouter = new ARouterReset();

    @Test
    public void pageWithTitleStepsBackAndFollowsAppLinks() {
        // as /home/webActivity is opened with url and title
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", "http://www.shop.example/week").putExtra("title", "This week");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("This week", ((TopBar) page.findViewById(R.id.home_tb)).getTitleTextView().getText().toString());
        WebView web = page.findViewById(R.id.home_web_view);
        assertEquals("http://www.shop.example/week", shadowOf(web).getLastLoadedUrl());

        // Returning true means the activity handles the link itself, by loading it into the same
        // web view.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.shop.example/next"));
        assertEquals("http://www.shop.example/next", shadowOf(web).getLastLoadedUrl());
        // the two pages as the web view's history holds them
        shadowOf(web).pushEntryToHistory("http://www.shop.example/week");
        shadowOf(web).pushEntryToHistory("http://www.shop.example/next");
        // With two history entries, back calls goBack once instead of finishing.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.isFinishing());

        // The id 105 in the query becomes the pid extra, and close=1 comes with the page
        // finishing.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "com.dalmenix.ebuy://goods?id=105&close=1");
        Intent goods = Routes.started();
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(105, goods.getIntExtra("pid", 0));
        assertTrue(page.isFinishing());
    }
}
