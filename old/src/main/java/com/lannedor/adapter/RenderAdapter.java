/*
 * Connects a RenderBuiler prototype to list rows. A new row gets its own builder copy via create.
 * A recycled row reuses the copy stored in its view tag and is rebound to the new item.
 */
package com.lannedor.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * A list adapter whose rows are built and filled by copies of one RenderBuiler.
 */
public class RenderAdapter<T> extends ItemSetAdapter<T> {

    private RenderBuiler<T> builer;

    public RenderAdapter(Context context, RenderBuiler<T> builer) {
        super(context);
        this.builer = builer;
    }

    public void addAll(List<T> items) {
        add(items);
    }

    @Override
    public T getItem(int position) {
        return getData(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted.
        return position;
    }

    @Override
    protected View creatView(int position, T data) {
        return builer.create().bind(data);
    }

    @Override
    protected View updateView(int position, View convertView, T data) {
        // create sets each row view's tag to its builder copy, so this cast holds for views this
        // adapter made.
        return ((RenderBuiler<T>) convertView.getTag()).bind(data);
    }
}
