/*
 * Opens MainActivity with one bottom tab selected and reads what RecyclerViews show. open()
 * registers the home and mine routes, builds the activity, taps the tab and returns the shown
 * fragment of the requested type. texts() lays a list out at a fixed size and collects one
 * TextView's text from each bound row.
 */
package com.dalmenix.ebuy.testing;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.dalmenix.ebuy.MainActivity;
import com.dalmenix.ebuy.R;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.SPUtils;

/** The main screen with one bottom tab tapped (home and mine hold plain fragments), and what lists show. */
public final class MainTabs {
    private MainTabs() {
    }

    public static <T extends Fragment> T open(int tab, Class<T> type) {
        for (String path : new String[]{"/home/Home", "/user/Mine"}) {
            Routes.add(path, RouteType.FRAGMENT, Fragment.class);
        }
        SPUtils.getInstance().put("isFirstShowPrivacyDialog", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.pager_bottom_tab)).getChildAt(0);
        // tab is the child index within the bottom bar's first child.
        tabs.getChildAt(tab).performClick();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Hidden fragments of the other tabs are skipped.
            if (type.isInstance(f) && !f.isHidden()) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /** Lays the list out at 480 x 4000 px from its current scroll position. */
    public static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        // Only rows that fit in 4000 px become children, so texts() sees those rows and no others.
        list.layout(0, 0, 480, 4000);
        return list;
    }

    /** The texts of the TextView textId in each row shown. */
    public static List<String> texts(RecyclerView list, int textId) {
        laidOut(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(textId);
            // Rows without that view, such as a footer, are left out.
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }
}
