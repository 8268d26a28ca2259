/*
 * Adds spacing only between neighbouring items. In a grid, column spacing is split across the
 * columns and row spacing goes above each row after the first; in other layouts it goes before
 * every item after position 0.
 */
package lib.quasar.recycler.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 条目间距：只加在相邻条目之间，首尾不加
 */
public class SpaceDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final int orientation;

    /**
     * @param space 间距(px)
     * @param orientation RecyclerView.HORIZONTAL为左右间距(网格中为列间距)，RecyclerView.VERTICAL为上下间距(网格中为行间距)
     */
    public SpaceDecoration(int space, int orientation) {
        this.space = space;
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views being removed have no adapter position and get no offset.
        if (position == RecyclerView.NO_POSITION) return;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
            int spanCount = manager.getSpanCount();
            if (orientation == RecyclerView.HORIZONTAL) {
                // 列间距均分到每列左右，各列宽度一致
                int column = manager.getSpanSizeLookup().getSpanIndex(position, spanCount);
                // Left takes column*space/spanCount and right takes space minus the next column's
                // left, so facing edges always sum to space. For example, with space 30 over 3
                // spans the columns get 0/20, 10/10 and 20/0.
                outRect.left = column * space / spanCount;
                outRect.right = space - (column + 1) * space / spanCount;
            } else if (manager.getSpanSizeLookup().getSpanGroupIndex(position, spanCount) > 0) {
                outRect.top = space;
            }
        } else if (position > 0) {
            if (orientation == RecyclerView.HORIZONTAL) {
                outRect.left = space;
            } else {
                outRect.top = space;
            }
        }
    }
}
