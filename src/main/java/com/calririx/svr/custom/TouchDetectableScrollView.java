/*
 * Tells one listener whether each vertical scroll change goes up or down, and also when the bottom
 * is reached while scrolling down. With no listener set, it behaves as a plain NestedScrollView.
 */
package com.calririx.svr.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;

/**
 * A NestedScrollView that tells which way it scrolls and when its end is reached.
 */
public class TouchDetectableScrollView extends NestedScrollView {
    private OnMyScrollChangeListener myScrollChangeListener;

    public TouchDetectableScrollView(Context context) {
        this(context, null);
    }

    public TouchDetectableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMyScrollChangeListener(OnMyScrollChangeListener listener) {
        myScrollChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (myScrollChangeListener == null) return;
        // Equal offsets, as in a horizontal-only change, report no direction.
        if (t > oldt) {
            myScrollChangeListener.onScrollDown();
        } else if (t < oldt) {
            myScrollChangeListener.onScrollUp();
        }
        View child = getChildAt(getChildCount() - 1);
        // The bottom counts as reached when the last child's bottom edge lies inside the visible
        // area. For example, bottom 2000, height 800 and offset 1200 give 0, so the callback
        // fires.
        if (child != null && t > oldt && child.getBottom() - (getHeight() + t) <= 0) {
            myScrollChangeListener.onBottomReached();
        }
    }

    public interface OnMyScrollChangeListener {
        void onScrollDown();

        void onScrollUp();

        void onBottomReached();
    }
}
