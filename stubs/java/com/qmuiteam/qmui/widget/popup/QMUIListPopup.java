package com.qmuiteam.qmui.widget.popup;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * Stand-in for QMUI 1.x (not served): a popup list under (or, preferring the top, above) its anchor.
 */
public class QMUIListPopup extends PopupWindow {
    private static final int DIRECTION_TOP = 0;
    private final Context context;
    private final BaseAdapter adapter;
    private int preferredDirection;

    public QMUIListPopup(Context context, int direction, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.preferredDirection = direction;
        this.adapter = adapter;
    }

    public void create(int width, int maxHeight, AdapterView.OnItemClickListener onItemClickListener) {
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(onItemClickListener);
        setContentView(listView);
        setWidth(width);
        // The popup is always maxHeight tall here, even for a short list; QMUI 1.x instead caps
        // its list at maxHeight and lets shorter lists wrap their content.
        setHeight(maxHeight);
        setFocusable(true);
        setOutsideTouchable(true);
    }

    /** Every QMUI grow animation stands as the platform's dialog animation. */
    public void setAnimStyle(int animStyle) {
        setAnimationStyle(android.R.style.Animation_Dialog);
    }

    public void setPreferredDirection(int direction) {
        this.preferredDirection = direction;
    }

    public void show(View anchor) {
        if (preferredDirection == DIRECTION_TOP) {
            showAsDropDown(anchor, 0, -anchor.getHeight() - getHeight());
        } else {
            showAsDropDown(anchor);
        }
    }
}
