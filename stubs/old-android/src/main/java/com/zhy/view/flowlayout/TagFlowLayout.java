package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the flow layout library (not served by any registry), written from the old code's calls: a flow
 * of tags from a TagAdapter. A click selects or deselects the tag (at most "max_select" of them, an int attribute
 * in the layout; none given means no limit, 1 means a new choice replaces the old one), then tells the select and
 * the click listeners. A selected tag view is selected (and checked, if Checkable).
 */
public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    private final int maxSelect;
    private final Set<Integer> selected = new LinkedHashSet<>();
    private TagAdapter<?> adapter;
    private OnTagClickListener onTagClickListener;
    private OnSelectListener onSelectListener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int max = -1;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("max_select".equals(attrs.getAttributeName(i))) max = attrs.getAttributeIntValue(i, -1);
        }
        maxSelect = max;
    }

    public void setAdapter(TagAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.attach(this);
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final View tag = tagView(adapter, i);
            final int position = i;
            tag.setOnClickListener(v -> clicked(tag, position));
            addView(tag);
        }
        selectionChanged();
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /** The adapter's selected positions replace the current selection. */
    void selectionChanged() {
        selected.clear();
        selected.addAll(adapter.getSelectedList());
        showSelection();
    }

    private void clicked(View tag, int position) {
        if (selected.contains(position)) {
            selected.remove(position);
        } else if (maxSelect == 1) {
            selected.clear();
            selected.add(position);
        } else if (maxSelect <= 0 || selected.size() < maxSelect) {
            selected.add(position);
        }
        showSelection();
        if (onSelectListener != null) onSelectListener.onSelected(new LinkedHashSet<>(selected));
        if (onTagClickListener != null) onTagClickListener.onTagClick(tag, position, this);
    }

    private void showSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            View tag = getChildAt(i);
            boolean on = selected.contains(i);
            tag.setSelected(on);
            if (tag instanceof Checkable) ((Checkable) tag).setChecked(on);
        }
    }

    private <T> View tagView(TagAdapter<T> adapter, int position) {
        return adapter.getView(this, position, adapter.getItem(position));
    }
}
