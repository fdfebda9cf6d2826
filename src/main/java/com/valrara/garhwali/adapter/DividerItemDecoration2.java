/*
 * Draws a divider from the theme's list-divider drawable between RecyclerView items and reserves
 * room for it. The constructor reads the drawable once. getItemOffsets makes a gap after every
 * item, and onDraw paints the same drawable into each gap, sized to the parent's padded width or
 * height.
 */
package com.valrara.garhwali.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/* Draws the theme's list divider after each row (or column, in a horizontal list) */
public class DividerItemDecoration2 extends RecyclerView.ItemDecoration {
    private final Drawable divider;
    /**
     * Compared only against LinearLayoutManager.VERTICAL, so any other value is drawn as a
     * horizontal list.
     */
    private final int orientation;

    public DividerItemDecoration2(Context context, int orientation) {
        // The attribute array holds only listDivider, so index 0 in the getDrawable call below
        // refers to it.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        // The drawable has already been taken out, so the TypedArray can go back to the pool
        // before the constructor ends.
        a.recycle();
        this.orientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only the attached children are visited, so dividers are painted just for rows currently
        // laid out, not for every adapter item.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The divider spans the parent's inner width and starts at the child's bottom
                // edge. For example, bottom 200 and an intrinsic height of 2 give bounds from 200
                // to 202.
                divider.setBounds(parent.getPaddingLeft(), child.getBottom(),
                        parent.getWidth() - parent.getPaddingRight(), child.getBottom() + divider.getIntrinsicHeight());
            } else {
                // The divider starts at the child's right edge and is as wide as its intrinsic
                // width, spanning the parent's height inside top and bottom padding.
                divider.setBounds(child.getRight(), parent.getPaddingTop(),
                        child.getRight() + divider.getIntrinsicWidth(), parent.getHeight() - parent.getPaddingBottom());
            }
            // One drawable is shared by all rows, so its bounds must be set again before each
            // draw.
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Every item, the last included, gets space below it equal to the divider's height.
            // This is the gap onDraw paints at child.getBottom(), so the divider does not overlap
            // the next row.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            // In a horizontal list the same gap goes to the right of each item, matching the
            // bounds set in onDraw.
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }
}
