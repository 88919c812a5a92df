/*
 * NestedScrollView that stops intercepting a gesture once it has moved more horizontally than
 * vertically, so horizontally scrolling children keep it. Each ACTION_DOWN resets the running
 * totals, and each ACTION_MOVE adds to them before comparing.
 */
package com.teldania.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

public class FixedNestedScrollView extends NestedScrollView
{
	private float lastX;
	private float lastY;
	private float xDistance;
	private float yDistance;
	private int slop;
	
    public FixedNestedScrollView(@NonNull final Context context)
    {
        super(context);
        init(context);
    }

    public FixedNestedScrollView(@NonNull final Context context, @Nullable final AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public FixedNestedScrollView(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(@NonNull final Context context)
    {
        final ViewConfiguration config = ViewConfiguration.get(context);
        slop = config.getScaledEdgeSlop();
    }

    // Mostly horizontal drags are left to the children; the rest may be intercepted for scrolling.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        final float x = event.getX();
        final float y = event.getY();
        boolean yScroll;

        switch(event.getAction())
        {
            case MotionEvent.ACTION_MOVE:
                float dx = x - lastX;
                float dy = y - lastY;

                // Totals add absolute steps, so back-and-forth motion still counts. Moves of dx
                // +10 then -10 with dy +5 give xDistance 20 against yDistance 5, so the event is
                // not intercepted.
                xDistance += Math.abs(dx);
                yDistance += Math.abs(dy);

                lastX = x;
                lastY = y;
                // Ties count as vertical, so equal totals, zero included, go on to the parent's
                // interception logic.
                yScroll = yDistance >= xDistance;
                if(!yScroll)
                    return false;
                break;
            case MotionEvent.ACTION_DOWN:
                yDistance = 0f;
                xDistance = 0f;
                // Records the press point so that the first move is measured from it.
                lastX = event.getX();
                lastY = event.getY();
                break;
        }

        // Also intercepts whenever exactly two pointers are down, whatever the parent decides.
        return super.onInterceptTouchEvent(event) || event.getPointerCount() == 2;
    }
}
