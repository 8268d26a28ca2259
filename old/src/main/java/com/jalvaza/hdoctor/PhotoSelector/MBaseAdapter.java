/*
 * Answers a BaseAdapter's count, item and id questions straight from the models list it was
 * handed; subclasses supply getView().
 */
package com.jalvaza.hdoctor.PhotoSelector;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * A list adapter over a list of models; subclasses build the rows.
 */
public abstract class MBaseAdapter<T> extends BaseAdapter {

    protected Context context;
    protected ArrayList<T> models;

    public MBaseAdapter(Context context, ArrayList<T> models) {
        this.context = context;
        this.models = models;
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public T getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row's position, so it changes when the list changes and does not follow a
        // model.
        return position;
    }
}
