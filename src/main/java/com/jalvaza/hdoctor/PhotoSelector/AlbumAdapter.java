/*
 * List adapter that shows each AlbumModel as an AlbumItem view. When the list passes a recycled
 * view, the adapter reuses that AlbumItem and refreshes it with the model at the given position.
 */
package com.jalvaza.hdoctor.PhotoSelector;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class AlbumAdapter extends MBaseAdapter<AlbumModel> {

    public AlbumAdapter(Context context, ArrayList<AlbumModel> models) {
        super(context, models);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        AlbumItem item = null;
        if (view == null) {
            item = new AlbumItem(context);
            view = item;
        } else {
            // Recycled views can be cast to AlbumItem because this adapter only ever returns
            // AlbumItem views.
            item = (AlbumItem) view;
        }
        item.update(models.get(position));
        return view;
    }
}
