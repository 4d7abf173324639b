package me.majiajie.pagerbottomtabstrip;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for PagerBottomTabStrip's PageNavigationView (me.majiajie, not served): a bottom bar of
 * tabs (icon over title); the selected one takes the theme's colorPrimary.
 */
public class PageNavigationView extends FrameLayout {

    public PageNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialBuilder material() {
        return new MaterialBuilder();
    }

    public class MaterialBuilder {
        private final List<TextView> items = new ArrayList<>();

        /**
         * The library's builder also accepts a per-item checked colour and a setDefaultColor call;
         * this stub has only this overload, and build always uses a fixed grey for unselected
         * tabs.
         */
        public MaterialBuilder addItem(int drawable, String title) {
            TextView item = new TextView(getContext());
            Drawable icon = ContextCompat.getDrawable(getContext(), drawable).mutate();
            item.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
            item.setText(title);
            item.setGravity(Gravity.CENTER);
            items.add(item);
            return this;
        }

        public NavigationController build() {
            LinearLayout bar = new LinearLayout(getContext());
            for (TextView item : items) {
                bar.addView(item, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            }
            removeAllViews();
            addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            TypedValue primary = new TypedValue();
            getContext().getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.colorPrimary, primary, true);
            return new NavigationController(items, primary.data, 0xFF757575);
        }
    }
}
