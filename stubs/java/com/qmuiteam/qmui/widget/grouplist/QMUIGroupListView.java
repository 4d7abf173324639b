/*
 * addTo appends a section's rows to this vertical list in the order they were added, with a
 * separator line after each row when one was set.
 */
package com.qmuiteam.qmui.widget.grouplist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for QMUI's grouped list: sections of rows, one below the other, a separator under each row.
 */
public class QMUIGroupListView extends LinearLayout {

    public QMUIGroupListView(Context context) {
        this(context, null);
    }

    public QMUIGroupListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public QMUICommonListItemView createItemView(CharSequence title) {
        QMUICommonListItemView itemView = new QMUICommonListItemView(getContext());
        itemView.setText(title);
        return itemView;
    }

    public static Section newSection(Context context) {
        return new Section(context);
    }

    public static class Section {
        private final Context context;
        private final List<QMUICommonListItemView> items = new ArrayList<>();
        private int separatorRes;

        Section(Context context) {
            this.context = context;
        }

        /** Only the bottom separator is drawn here. */
        public Section setSeparatorDrawableRes(int top, int bottom, int left, int right) {
            // Only top is kept, and it is drawn as a one-pixel line under every row; bottom, left
            // and right are ignored, unlike in QMUI, which uses each one for its own separator.
            separatorRes = top;
            return this;
        }

        public Section addItemView(QMUICommonListItemView itemView, View.OnClickListener onClickListener) {
            itemView.setOnClickListener(onClickListener);
            items.add(itemView);
            return this;
        }

        public void addTo(QMUIGroupListView groupListView) {
            for (QMUICommonListItemView item : items) {
                groupListView.addView(item);
                if (separatorRes != 0) {
                    View line = new View(context);
                    line.setBackgroundResource(separatorRes);
                    groupListView.addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
                }
            }
        }
    }
}
