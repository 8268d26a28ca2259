/*
 * After the children are drawn, draws a pinned copy of the current section header over the top of
 * a RecyclerView. It walks back from the first visible item to the nearest header, binds that
 * header into one reused holder, lays it out at the list's inner width, and pushes it up when the
 * next header reaches it.
 */
package com.jalvaza.hdoctor.widget;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 吸顶标题：列表顶部画出当前分组的标题行(适配器实现 StickHeaderInterface 指出哪些位置是标题)，
 * 下一个标题滚上来时把它顶上去
 */
public class StickHeaderDecoration extends RecyclerView.ItemDecoration {

    public interface StickHeaderInterface {
        boolean isStick(int position);
    }

    private final RecyclerView recycler;
    /**
     * Reused across frames and rebound every draw; it is recreated only when the header's view
     * type changes.
     */
    private RecyclerView.ViewHolder header;
    private int headerType = -1;

    public StickHeaderDecoration(RecyclerView recycler) {
        this.recycler = recycler;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (!(adapter instanceof StickHeaderInterface) || parent.getChildCount() == 0) return;
        StickHeaderInterface stick = (StickHeaderInterface) adapter;

        int first = parent.getChildAdapterPosition(parent.getChildAt(0));
        if (first == RecyclerView.NO_POSITION) return;
        int position = first;
        // Walks back to the nearest header. For example, with headers at 0 and 5 and item 7 on
        // top, position ends at 5.
        while (position >= 0 && !stick.isStick(position)) {
            position--;
        }
        // No header exists at or above the first visible item, so nothing is pinned.
        if (position < 0) return;

        // 每次按当前标题重新绑定
        int type = adapter.getItemViewType(position);
        if (header == null || headerType != type) {
            header = adapter.createViewHolder(recycler, type);
            headerType = type;
        }
        adapter.bindViewHolder(header, position);
        View view = header.itemView;
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        // 下一个标题进入顶部标题的范围时，顶部标题随之上移
        int offset = 0;
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int childPosition = parent.getChildAdapterPosition(child);
            if (childPosition != RecyclerView.NO_POSITION && childPosition > position && stick.isStick(childPosition)) {
                // Only the first later header counts. With a 40px header and that child's top at
                // 25, offset is -15 and the pinned view moves up; a top of 40 or more gives 0.
                offset = Math.min(0, child.getTop() - view.getHeight());
                break;
            }
        }

        canvas.save();
        canvas.translate(parent.getPaddingLeft(), parent.getPaddingTop() + offset);
        view.draw(canvas);
        canvas.restore();
    }
}
