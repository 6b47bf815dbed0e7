/*
 * Paints the drawable from the theme's listDivider attribute along the edge of each RecyclerView
 * child except the last. The line is as thick as the drawable's intrinsic size, with the inset
 * trimmed from both ends.
 */
package com.peldaren.girls.skins.for_.minecraft.voe.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the theme's list divider between rows, inset from both ends.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final int orientation;
    private final int inset;

    public DividerItemDecoration(Context context, int orientation, int inset) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
        this.orientation = orientation;
        this.inset = inset;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        // Stops one short of the child count, so no divider follows the last laid-out row.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayoutManager.VERTICAL) {
                // Vertical lists get a horizontal line ending at the child's bottom edge,
                // horizontal lists a vertical line ending at its right edge; e.g. inset 16 on a
                // child spanning 0 to 320 gives a line from 16 to 304.
                divider.setBounds(child.getLeft() + inset, child.getBottom() - divider.getIntrinsicHeight(),
                        child.getRight() - inset, child.getBottom());
            } else {
                divider.setBounds(child.getRight() - divider.getIntrinsicWidth(), child.getTop() + inset,
                        child.getRight(), child.getBottom() - inset);
            }
            divider.draw(c);
        }
    }
}
