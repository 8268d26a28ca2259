/*
 * Lays a RecyclerView list out as an optional header slot, then the data rows or a single
 * empty-state slot, then an optional footer slot, translating adapter positions into data indexes
 * for subclasses. Header, footer and empty views are each one shared container, built lazily by
 * addHead, addFoot or setNullView and counted only while it has content; every change calls
 * notifyDataSetChanged. Negative view types mark these slots, so binding skips them and grid spans
 * give them a full row, while subclasses may add non-negative types through getDataType and
 * getLayoutId.
 */
package lib.quasar.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import lib.quasar.recycler.holder.RecyclerHolder;

/**
 * 通用列表适配器：头部、数据、空布局(数据为空时代替数据行)、底部，依次排列。
 * 适配器持有传入的集合本身(clearInsertData后为新集合)，调用方修改集合后刷新列表即可。
 * onNext与onRoll中的position均为数据下标(不含头部)。
 */
public abstract class BaseCommonAdapter<T> extends RecyclerView.Adapter<RecyclerHolder> {

    /**
     * Data types must stay at 0 or above, because onBindViewHolder and isFullSpan treat any
     * negative type as a header, footer or empty slot.
     */
    private static final int TYPE_HEAD = -1;
    private static final int TYPE_FOOT = -2;
    private static final int TYPE_NULL = -3;

    /**
     * Package-private, so classes in this package reach the list directly; it must not be null,
     * since getItemCount and isNull call size and isEmpty on it.
     */
    List<T> mDatas;
    private final int layoutId;

    private LinearLayout head;
    private LinearLayout foot;
    private FrameLayout nullLayout;

    /**
     * A single listener instance per adapter, so onDetachedFromRecyclerView removes exactly what
     * onAttachedToRecyclerView added; both callbacks lead into roll.
     */
    private final RecyclerView.OnScrollListener rollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            roll(recyclerView);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            roll(recyclerView);
        }
    };

    public BaseCommonAdapter(List<T> list, int layoutId) {
        this.mDatas = list;
        this.layoutId = layoutId;
    }

    /**
     * 绑定数据行
     * @param position 数据下标
     */
    protected abstract void onNext(RecyclerHolder holder, T model, int position);

    /**
     * 列表滚动
     * @param itemHeight 第一个可见条目的高度
     * @param rollHeight 已滚动的距离(RecyclerView.computeVerticalScrollOffset，条目高度不一时为估算值)
     * @param rollState 滚动状态 RecyclerView.SCROLL_STATE_*
     * @param fistVisablePosition 第一个可见的数据下标
     * @param lastVisablePosition 最后一个可见的数据下标
     */
    protected void onRoll(RecyclerView recycler, int itemHeight, int rollHeight, int rollState, int fistVisablePosition, int lastVisablePosition) {
    }

    /**
     * 数据行的类型，多布局适配器覆写
     */
    int getDataType(int position) {
        // Returns 0 for every row by default, so all data rows share one type and the
        // constructor's layout.
        return 0;
    }

    /**
     * 数据行类型对应的布局
     */
    int getLayoutId(int viewType) {
        return layoutId;
    }

    /**
     * 网格中是否占满一行
     */
    boolean isFullSpan(int viewType) {
        // Every negative type, meaning a header, footer or empty slot, spans the whole grid row;
        // data rows take one cell unless a subclass overrides this.
        return viewType < 0;
    }

    /****************************************  头部/底部  ****************************************/

    public void addHead(View view) {
        if (head == null) {
            // Created on the first call and then reused, so several views added one after another
            // stack vertically inside one header slot.
            head = createLayout(view.getContext());
        }
        head.addView(view);
        notifyDataSetChanged();
    }

    public void removeAllHead() {
        // Keeps the emptied container, so getHeadCount drops to 0 and a later addHead reuses it.
        if (head == null) return;
        head.removeAllViews();
        notifyDataSetChanged();
    }

    public LinearLayout getHead() {
        return head;
    }

    public void addFoot(View view) {
        if (foot == null) {
            foot = createLayout(view.getContext());
        }
        foot.addView(view);
        notifyDataSetChanged();
    }

    public LinearLayout getFoot() {
        return foot;
    }

    private LinearLayout createLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // RecyclerView.LayoutParams are set up front so the container can serve directly as a
        // full-width item view.
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    /****************************************  空布局  ****************************************/

    /**
     * 数据为空时显示的布局
     */
    public void setNullView(Context context, int layout) {
        // The FrameLayout is passed to inflate only so the layout root's params are read;
        // attachToRoot false leaves adding the view to the overload below.
        if (nullLayout == null) {
            nullLayout = new FrameLayout(context);
        }
        setNullView(LayoutInflater.from(context).inflate(layout, nullLayout, false));
    }

    /**
     * 数据为空时显示的View
     */
    public void setNullView(View view) {
        if (nullLayout == null) {
            nullLayout = new FrameLayout(view.getContext());
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Only the height comes from the given view; the slot's width is always MATCH_PARENT.
        int height = params == null ? ViewGroup.LayoutParams.WRAP_CONTENT : params.height;
        // 已在列表中时只改高度：换掉 LayoutParams 会丢掉 RecyclerView 记在上面的 ViewHolder
        if (nullLayout.getLayoutParams() instanceof RecyclerView.LayoutParams) {
            nullLayout.getLayoutParams().height = height;
        } else {
            nullLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        // Clears any previous empty view so one at a time is shown, and detaches the new view from
        // an old parent, since addView throws for a view that already has a parent.
        nullLayout.removeAllViews();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        nullLayout.addView(view);
        notifyDataSetChanged();
    }

    /****************************************  数据  ****************************************/

    /**
     * 换成新数据并刷新，此后适配器持有传入的新集合(原集合不被清空，复用条目中的子列表互不影响)
     */
    public void clearInsertData(List<T> list) {
        mDatas = list;
        notifyDataSetChanged();
    }

    /**
     * 删除数据
     * @param position 数据下标
     */
    public void remove(int position) {
        // position is a data index and not an adapter position; with a header present, the row
        // shown at adapter position 3 is removed by remove(2).
        mDatas.remove(position);
        notifyDataSetChanged();
    }

    private int getHeadCount() {
        // The header counts as at most one row however many views it holds, and as zero while
        // empty, so an unused header takes no slot.
        return head == null || head.getChildCount() == 0 ? 0 : 1;
    }

    private int getFootCount() {
        return foot == null || foot.getChildCount() == 0 ? 0 : 1;
    }

    private boolean isNull() {
        // Without a null view an empty list just shows no data rows; with one, the empty slot
        // takes their place.
        return nullLayout != null && mDatas.isEmpty();
    }

    @Override
    public int getItemCount() {
        // Example: header with content, empty list, null view set and footer with content give 1 +
        // 1 + 1 = 3 items; the same with five data items gives 1 + 5 + 1 = 7.
        return getHeadCount() + (isNull() ? 1 : mDatas.size()) + getFootCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headCount = getHeadCount();
        if (position < headCount) return TYPE_HEAD;
        // While the empty slot shows, the one position right after the header is that slot and
        // anything later can only be the footer.
        if (isNull()) return position == headCount ? TYPE_NULL : TYPE_FOOT;
        if (position - headCount >= mDatas.size()) return TYPE_FOOT;
        // Subclasses receive the data index, with the header offset already removed.
        return getDataType(position - headCount);
    }

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header, footer and empty slots reuse their single container instead of inflating, so
        // detach pulls each out of any earlier parent before it is wrapped.
        switch (viewType) {
            case TYPE_HEAD:
                return new RecyclerHolder(detach(head));
            case TYPE_FOOT:
                return new RecyclerHolder(detach(foot));
            case TYPE_NULL:
                return new RecyclerHolder(detach(nullLayout));
            default:
                // Inflated against the RecyclerView as parent but not attached, so the item
                // layout's own params apply.
                View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
                return new RecyclerHolder(view);
        }
    }

    /**
     * 头部/底部/空布局只有一个实例，重新创建条目时先从原父布局移除
     */
    private View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, int position) {
        // Special slots have nothing to bind; their content comes from addHead, addFoot and
        // setNullView.
        if (getItemViewType(position) < 0) return;
        int index = position - getHeadCount();
        // Example: with a header present, adapter position 4 binds mDatas.get(3) and passes 3 as
        // the position.
        onNext(holder, mDatas.get(index), index);
    }

    /****************************************  滚动  ****************************************/

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Any earlier span lookup on a GridLayoutManager is replaced by this one, which asks
        // isFullSpan for each position.
        recyclerView.addOnScrollListener(rollListener);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Example: in a 3-column grid the header returns span 3 and each default data
                    // row span 1.
                    return isFullSpan(getItemViewType(position)) ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnScrollListener(rollListener);
    }

    private void roll(RecyclerView recycler) {
        // Returns early for other layout managers and when nothing is laid out, since
        // getChildAt(0) below needs a child; GridLayoutManager extends LinearLayoutManager and
        // passes this check.
        if (!(recycler.getLayoutManager() instanceof LinearLayoutManager) || recycler.getChildCount() == 0) return;
        LinearLayoutManager manager = (LinearLayoutManager) recycler.getLayoutManager();
        int headCount = getHeadCount();
        // Adapter positions are shifted by the header count and clamped to the data range: with a
        // header, positions 0 to 5 visible and 10 data items, first becomes 0 and last 4; an empty
        // list gives last -1.
        int first = Math.max(manager.findFirstVisibleItemPosition() - headCount, 0);
        int last = Math.min(manager.findLastVisibleItemPosition() - headCount, mDatas.size() - 1);
        // Height of the first child on screen, which may be the header or footer rather than a
        // data row.
        int itemHeight = recycler.getChildAt(0).getHeight();
        onRoll(recycler, itemHeight, recycler.computeVerticalScrollOffset(), recycler.getScrollState(), first, last);
    }
}
