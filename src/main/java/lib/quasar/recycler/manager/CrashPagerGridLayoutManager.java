/*
 * Lays out items in fixed pages of rows by columns, filling each page left to right and then top
 * to bottom, and scrolls along one axis through a single offset. Every item gets an equal share of
 * the padded width and height, and only views that intersect the viewport are attached. scrollBy
 * and scrollToPosition move offset, and the nested PagerGridSnapHelper reads it to settle
 * scrolling on whole pages.
 */
package lib.quasar.recycler.manager;

import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import java.util.ArrayList;

import lib.quasar.util.LogUtil;

/**
 * 分页网格：每页rows行columns列，页内从左到右、从上到下排列，整页滚动(配合PagerGridSnapHelper按页停靠)。
 * 条目大小为列表可用宽高按行列均分，列表需有确定的宽高。
 */
public class CrashPagerGridLayoutManager extends RecyclerView.LayoutManager implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    /**
     * These constants differ from RecyclerView's own, where HORIZONTAL is 0.
     */
    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    private final int rows;
    private final int columns;
    private final int orientation;

    /**
     * 沿滚动方向已滚动的距离
     */
    private int offset;

    /**
     * @param orientation HORIZONTAL左右翻页，VERTICAL上下翻页
     */
    public CrashPagerGridLayoutManager(int rows, int columns, int orientation) {
        this.rows = rows;
        this.columns = columns;
        this.orientation = orientation;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    private int getPageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int getPageHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    /**
     * 一页沿滚动方向的长度
     */
    private int getPageLength() {
        return orientation == HORIZONTAL ? getPageWidth() : getPageHeight();
    }

    private int getPageSize() {
        return rows * columns;
    }

    private int getPageCount() {
        // Ceiling division: 10 items on 2 by 4 pages give (10 + 7) / 8 = 2 pages.
        return (getItemCount() + getPageSize() - 1) / getPageSize();
    }

    /**
     * 当前停靠最近的页
     */
    private int getNearPage() {
        int length = getPageLength();
        // Rounds offset to the closest page start: with length 1000 and offset 1400, (1400 + 500)
        // / 1000 gives page 1. A zero length before measuring gives page 0.
        return length <= 0 ? 0 : (offset + length / 2) / length;
    }

    private int getMaxOffset() {
        return Math.max(getPageCount() - 1, 0) * getPageLength();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            if (state.getItemCount() == 0) {
                // An emptied adapter drops all views and rewinds to the first page.
                removeAndRecycleAllViews(recycler);
                offset = 0;
                return;
            }
            // Pulls offset back when the item count shrank or the size changed, so the last page
            // stays in view.
            offset = Math.min(offset, getMaxOffset());
            fill(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            LogUtil.e("CrashPagerGridLayoutManager", e.getMessage(), e);
        }
    }

    /**
     * 只摆放与可见区域相交的条目(当前页与下一页)，其余回收
     */
    private void fill(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Every attached view is scrapped first and added back below only if it is still visible;
        // whatever stays in scrap is recycled at the end.
        detachAndScrapAttachedViews(recycler);
        int pageWidth = getPageWidth();
        int pageHeight = getPageHeight();
        int length = getPageLength();
        if (length > 0) {
            int itemWidth = pageWidth / columns;
            int itemHeight = pageHeight / rows;
            // At most two pages can show at once, the one offset starts in and the next, so no
            // other positions are visited.
            int firstPage = offset / length;
            int end = Math.min((firstPage + 2) * getPageSize(), state.getItemCount());
            Rect visible = new Rect(0, 0, pageWidth, pageHeight);
            Rect insets = new Rect();
            for (int position = firstPage * getPageSize(); position < end; position++) {
                int page = position / getPageSize();
                int index = position % getPageSize();
                // Example with 4 columns, 2 rows and 250 by 200 cells: position 9 is page 1, index
                // 1, giving left 250 and top 0; horizontal paging then adds 1000 minus offset.
                int left = index % columns * itemWidth;
                int top = index / columns * itemHeight;
                if (orientation == HORIZONTAL) {
                    left += page * length - offset;
                } else {
                    top += page * length - offset;
                }
                // Visibility is tested in content coordinates before padding is added, so a cell
                // scrolled wholly out of view is skipped.
                if (!Rect.intersects(visible, new Rect(left, top, left + itemWidth, top + itemHeight))) continue;
                View view = recycler.getViewForPosition(position);
                addView(view);
                calculateItemDecorationsForChild(view, insets);
                // Decoration insets are subtracted so the view plus its decorations fills exactly
                // one cell.
                view.measure(View.MeasureSpec.makeMeasureSpec(itemWidth - insets.left - insets.right, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(itemHeight - insets.top - insets.bottom, View.MeasureSpec.EXACTLY));
                left += getPaddingLeft();
                top += getPaddingTop();
                layoutDecorated(view, left, top, left + itemWidth, top + itemHeight);
            }
        }
        // A copy is iterated because recycling a view removes it from the live scrap list.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler, state);
    }

    private int scrollBy(int distance, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Clamps to the first and last page starts. At an edge the consumed distance is smaller
        // than requested, which tells RecyclerView that the end was reached.
        int target = Math.max(0, Math.min(offset + distance, getMaxOffset()));
        int consumed = target - offset;
        offset = target;
        fill(recycler, state);
        return consumed;
    }

    /**
     * 跳到position所在页
     */
    @Override
    public void scrollToPosition(int position) {
        // Jumps to the start of the page that contains position; onLayoutChildren clamps it if
        // that lies past the end.
        offset = position / getPageSize() * getPageLength();
        requestLayout();
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        // Only the sign of the distance to the target's page is returned, and it is 0 when that
        // page starts at offset.
        float direction = Math.signum(targetPosition / getPageSize() * getPageLength() - offset);
        return orientation == HORIZONTAL ? new PointF(direction, 0) : new PointF(0, direction);
    }

    /**
     * 按页停靠：松手停在最近的一页，快速滑动翻到前/后一页
     */
    public static class PagerGridSnapHelper extends SnapHelper {

        @Override
        public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
            CrashPagerGridLayoutManager manager = (CrashPagerGridLayoutManager) layoutManager;
            int page = manager.getPosition(targetView) / manager.getPageSize();
            // Distance from offset to the start of the view's page; a positive value scrolls
            // forward.
            int distance = page * manager.getPageLength() - manager.offset;
            return manager.orientation == HORIZONTAL ? new int[]{distance, 0} : new int[]{0, distance};
        }

        @Override
        public View findSnapView(RecyclerView.LayoutManager layoutManager) {
            CrashPagerGridLayoutManager manager = (CrashPagerGridLayoutManager) layoutManager;
            // Returns the first attached child on the nearest page, or null if none of that page's
            // views are attached.
            int page = manager.getNearPage();
            for (int i = 0; i < manager.getChildCount(); i++) {
                View child = manager.getChildAt(i);
                if (manager.getPosition(child) / manager.getPageSize() == page) return child;
            }
            return null;
        }

        @Override
        public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
            CrashPagerGridLayoutManager manager = (CrashPagerGridLayoutManager) layoutManager;
            int length = manager.getPageLength();
            if (length <= 0 || manager.getItemCount() == 0) return RecyclerView.NO_POSITION;
            int velocity = manager.orientation == HORIZONTAL ? velocityX : velocityY;
            // 向后滑到当前页的下一页，向前滑到当前页的上一页
            int page = velocity > 0 ? manager.offset / length + 1 : (manager.offset + length - 1) / length - 1;
            // The page is clamped to the existing pages and returned as its first position.
            return Math.max(0, Math.min(page, manager.getPageCount() - 1)) * manager.getPageSize();
        }
    }
}
