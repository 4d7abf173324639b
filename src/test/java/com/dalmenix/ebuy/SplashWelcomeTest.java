/*
 * Covers the start of the app under Robolectric: the Application's startup logging, the splash
 * screen's timer, ad and skip button, and the three-page guide. Before each test, RxJava's
 * computation scheduler is routed to the main looper, so idleFor moves the splash timer on
 * Robolectric's clock, and its IO scheduler is routed to trampoline; @After resets both. The
 * stored isFirst flag picks the path: with no flag stored, the run counts as the first and ends in
 * WelcomeActivity; with false, the splash shows the ad and goes on to MainActivity.
 */
package com.dalmenix.ebuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.dalmenix.ebuy.testing.ARouterReset;
import com.dalmenix.ebuy.testing.Routes;
import com.dalmenix.ebuy.testing.ServerRule;
import com.dalmenix.ebuy.testing.Wait;
import com.priretia.base.AppApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import me.goldze.mvvmhabit.utils.SPUtils;

@RunWith(RobolectricTestRunner.class)
public class SplashWelcomeTest {
    @Rule public final ServerRule server = new ServerRule();
    @Rule public final ARouterReset arouter = new ARouterReset();

    /** The splash timer runs on the main looper (Robolectric's clock), its request at once. */
    @Before
    public void schedulers() {
        RxJavaPlugins.setComputationSchedulerHandler(s -> AndroidSchedulers.mainThread());
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void resetSchedulers() {
        // Without the reset, the handlers would stay installed for later test classes in the same
        // JVM.
        RxJavaPlugins.reset();
    }

    private static void idleFor(int seconds) {
        // Advances the main looper's clock by whole seconds and runs every task that falls due in
        // that time, such as the splash timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static Intent next() {
        // Each call takes one intent off the application's record of started activities, or
        // returns null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void applicationRunsTheModuleInitsAndSetsUpPush() {
        // The base library's static instance is the running Application.
        assertSame(RuntimeEnvironment.getApplication(), AppApplication.getInstance());
        List<String> log = new ArrayList<>();
        // Only the KLog and JPush tags are kept, in the order they were logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals("KLog") || item.tag.equals("JPush")) {
                log.add(item.msg);
            }
        }
        // Exactly three messages, in order: the init line, then the onInitAhead stage and then the
        // onInitLow stage.
        assertEquals("[init com.dalmenix.ebuy (debug), APP模块初始化 -- onInitAhead, APP模块初始化 -- onInitLow]",
                log.toString());
    }

    @Test
    public void firstRunWaitsTenSecondsThenOpensTheGuide() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("Skip", ((Button) splash.findViewById(R.id.app_btn_jump_over)).getText().toString());
        // Nine seconds is one short of the timer, so nothing has started yet; the tenth second
        // starts the guide.
        idleFor(9);
        assertNull(next());
        idleFor(1);
        assertEquals(WelcomeActivity.class.getName(), next().getComponent().getClassName());
        // The splash finishes itself as it hands over.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterRunShowsTheAdWhoseTapOpensMainAndItsPage() {
        // A false isFirst marks a later run, which loads the ad.
        SPUtils.getInstance().put("isFirst", false);
        Routes.add("/home/webActivity", RouteType.ACTIVITY, Activity.class);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ImageView ad = splash.findViewById(R.id.app_iv_ad);
        // The ad gets its click listener only after its data has arrived, so the test polls for
        // the listener.
        Wait.until(ad::hasOnClickListeners);
        ad.performClick();
        // the latest started comes first: the ad's page over the main screen
        assertEquals("http://promo.shop.example/spring-sale", Routes.started().getStringExtra("url"));
        assertEquals(MainActivity.class.getName(), Routes.started().getComponent().getClassName());
    }

    @Test
    public void serverDownTheSplashStillMovesOnAndSkipJumpsAtOnce() {
        SPUtils.getInstance().put("isFirst", false);
        // With the server down the ad never loads, but the timer still leads to MainActivity after
        // ten seconds.
        server.server.stop();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleFor(10);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        // The ad has no listener, so tapping it does nothing.
        assertFalse(((ImageView) splash.findViewById(R.id.app_iv_ad)).hasOnClickListeners());

        SplashActivity skipped = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Skip starts MainActivity at once, without moving the clock.
        skipped.findViewById(R.id.app_btn_jump_over).performClick();
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(skipped.isFinishing());
    }

    @Test
    public void guideShowsThreePagesAndEnterNowOpensMainForGood() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ViewPager vp = welcome.findViewById(R.id.app_vp);
        LinearLayout dots = welcome.findViewById(R.id.app_ll_dot);
        View selectDot = welcome.findViewById(R.id.app_iv_select_dot);
        View enter = welcome.findViewById(R.id.app_btn_enter_now);
        // Three pages and three dots; the enter button stays hidden until the last page.
        assertEquals(3, vp.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        assertEquals(View.GONE, enter.getVisibility());

        vp.setCurrentItem(2, false);
        // The selected dot moves one dot spacing per page, so on page 2 its margin is 2 ×
        // distance; distance > 0 shows that layout has run.
        int distance = dots.getChildAt(1).getLeft() - dots.getChildAt(0).getLeft();
        assertTrue(distance > 0);
        assertEquals(2 * distance, ((FrameLayout.LayoutParams) selectDot.getLayoutParams()).leftMargin);
        assertEquals(View.VISIBLE, enter.getVisibility());

        enter.performClick();
        // Entering stores isFirst as false, so later starts take the ad path.
        assertFalse(SPUtils.getInstance().getBoolean("isFirst", true));
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }
}
