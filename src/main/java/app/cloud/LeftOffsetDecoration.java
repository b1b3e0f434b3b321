/*
 * An item decoration that gives every row except the first a negative left inset, pulling it under
 * its left neighbour.
 */
package app.cloud;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Pulls every item after the first one offset pixels to the left, so the avatars overlap.
 */
public final class LeftOffsetDecoration extends RecyclerView.ItemDecoration {
    public final int offset;

    public LeftOffsetDecoration(int offset) {
        this.offset = offset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) > 0) {
            // With offset 10, each item after position 0 starts 10 px over the previous one; a
            // view with no adapter position (-1) gets no shift.
            outRect.left = -offset;
        }
    }
}
