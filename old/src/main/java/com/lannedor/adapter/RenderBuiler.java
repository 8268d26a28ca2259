package com.lannedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Builds and fills the view of one list row for a RenderAdapter. The builder given to the adapter
 * is a prototype: each row gets its own copy, which keeps that row's views and item.
 */
public abstract class RenderBuiler<T> implements Cloneable {

    private Context context;
    private T content;
    private View rootView;

    public RenderBuiler(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public T getContent() {
        return content;
    }

    /** Fills the row's views from getContent(). */
    public abstract void render();

    /** Finds the row's views in view, the inflated getlayoutid(). */
    protected abstract void setUpView(View view);

    /** Sets the row's listeners on view. */
    protected abstract void hookListeners(View view);

    protected abstract int getlayoutid();

    /**
     * A copy of this builder with its own inflated row view, set up and hooked.
     */
    RenderBuiler<T> create() {
        RenderBuiler<T> builer;
        try {
            builer = (RenderBuiler<T>) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
        builer.rootView = LayoutInflater.from(context).inflate(getlayoutid(), null);
        builer.rootView.setTag(builer);
        builer.setUpView(builer.rootView);
        builer.hookListeners(builer.rootView);
        return builer;
    }

    View bind(T content) {
        this.content = content;
        render();
        return rootView;
    }
}
