/*
 * Unlike the library's controller, this stub offers no setSelect or message-count calls: only a
 * tap on a tab changes the selection, so code cannot switch tabs or show unread counts through it.
 */
package me.majiajie.pagerbottomtabstrip;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener;

/**
 * Stand-in for PagerBottomTabStrip's NavigationController (me.majiajie, not served): the selected
 * tab; a tap on another tab selects it and tells the listeners, a tap on the selected one repeats.
 */
public class NavigationController {
    private final List<TextView> items;
    private final int checkedColor;
    private final int defaultColor;
    private final List<OnTabItemSelectedListener> listeners = new ArrayList<>();
    private int selected;

    NavigationController(List<TextView> items, int checkedColor, int defaultColor) {
        this.items = items;
        this.checkedColor = checkedColor;
        this.defaultColor = defaultColor;
        for (int i = 0; i < items.size(); i++) {
            int index = i;
            items.get(i).setOnClickListener(v -> select(index));
        }
        paint();
    }

    public void addTabItemSelectedListener(OnTabItemSelectedListener listener) {
        listeners.add(listener);
    }

    private void select(int index) {
        if (index == selected) {
            for (OnTabItemSelectedListener listener : listeners) {
                listener.onRepeat(index);
            }
            return;
        }
        int old = selected;
        selected = index;
        paint();
        for (OnTabItemSelectedListener listener : listeners) {
            listener.onSelected(index, old);
        }
    }

    private void paint() {
        for (int i = 0; i < items.size(); i++) {
            int color = i == selected ? checkedColor : defaultColor;
            TextView item = items.get(i);
            item.setTextColor(color);
            item.setSelected(i == selected);
            Drawable icon = item.getCompoundDrawables()[1];
            icon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }
}
