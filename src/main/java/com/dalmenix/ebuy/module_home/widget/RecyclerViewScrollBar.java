/*
 * A view that mirrors a RecyclerView's horizontal scroll position. bindRecyclerView attaches a
 * scroll listener that stores two fractions of the list's scroll range: how much is visible and
 * how far along it starts. onDraw paints the track across the full view and scales the thumb by
 * those fractions. The two fields are the only state shared between the listener and drawing.
 */
package com.dalmenix.ebuy.module_home.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal scroll indicator under a sideways list: a grey track with a thumb as wide, and as
 * far along, as the visible part of the list.
 */
public class RecyclerViewScrollBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Multiplied by the view width to give the thumb's left edge.
     */
    private float thumbStart;
    /**
     * Starts at 1, so the thumb fills the whole track until the first scroll event arrives.
     */
    private float thumbWidth = 1f;

    public RecyclerViewScrollBar(Context context) {
        this(context, null);
    }

    public RecyclerViewScrollBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                int range = rv.computeHorizontalScrollRange();
                // A zero range keeps the last fractions instead of dividing by zero.
                if (range > 0) {
                    // Extent 300 over range 1200 gives a quarter-width thumb; an offset of 600
                    // then starts it halfway along.
                    thumbWidth = Math.min(1f, rv.computeHorizontalScrollExtent() / (float) range);
                    thumbStart = rv.computeHorizontalScrollOffset() / (float) range;
                }
                invalidate();
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        paint.setColor(Color.LTGRAY);
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(Color.rgb(31, 131, 255));
        rect.set(thumbStart * getWidth(), 0, (thumbStart + thumbWidth) * getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
