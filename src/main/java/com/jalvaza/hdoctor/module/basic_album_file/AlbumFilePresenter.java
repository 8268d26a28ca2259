/*
 * Owns the folder list behind the folder screen and builds the adapter that draws it. Each row
 * shows a cover image, the folder name, an image count with a unit string, and a check mark for
 * the selected folder. insertPhoto fills the shared list and asks the view to redraw. A row tap
 * updates the selection flags in that same list and reports the folder to the view. initLayoutData
 * must run first so that an adapter exists to refresh.
 */
package com.jalvaza.hdoctor.module.basic_album_file;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.bean.album.AlbumFileBean;

import java.util.ArrayList;
import java.util.Map;

import lib.quasar.base.frame.BasePresenter;
import lib.quasar.recycler.BaseCommonAdapter;
import lib.quasar.recycler.holder.RecyclerHolder;
import lib.quasar.recycler.manager.CrashLinearLayoutManager;

public class AlbumFilePresenter implements BasePresenter {
    /**
     * The adapter is given this exact list, so adding to it and then refreshing is how rows
     * appear.
     */
    final ArrayList<AlbumFileBean> mData = new ArrayList<>();

    void initLayoutData(final Context context, final AlbumFileView view) {
        if (view == null || context == null) {
            return;
        }

        BaseCommonAdapter<AlbumFileBean> listAdapter = new BaseCommonAdapter<AlbumFileBean>(mData, R.layout.fragment_comm_album_folder_child) {
            @Override
            protected void onNext(RecyclerHolder holder, final AlbumFileBean model, int pos) {
                ImageView folderImage = (ImageView) holder.getView(R.id.fragment_comm_album_folder_child_image);
                view.setImage(folderImage, model.getFolderImage());
                view.setText(holder, R.id.fragment_comm_album_folder_child_name, model.getFolderName());
                // The count is the image list size followed by the unit string. For example, a
                // folder with 12 images shows "12" plus the unit.
                view.setText(holder, R.id.fragment_comm_album_folder_child_count, model.getImageList().size() + context.getResources().getString(R.string.comm_album_unit));
                view.setVisibility(holder, R.id.fragment_comm_album_folder_child_check, model.isSelect() ? View.VISIBLE : View.GONE);
                // A tap marks as selected every folder whose name equals the tapped name and
                // clears the rest. It then redraws and asks the host to switch folders.
                holder.setOnClickListener(R.id.fragment_comm_album_folder_child, (v) -> {
                    for (int i = 0; i < mData.size(); i++) {
                        AlbumFileBean temp = mData.get(i);
                        temp.setSelect(temp.getFolderName().equals(model.getFolderName()));
                    }

                    // A refresh with nulls reuses the adapter already attached, so every row's
                    // check mark is redrawn from the new flags.
                    view.setRecycler(true, null, null, null);
                    view.switchFolder(model.getFolderName());
                });
            }
        };

        CrashLinearLayoutManager manager = new CrashLinearLayoutManager(context);
        // This first call passes isRefresh false, so the view installs this adapter and manager.
        // Later calls pass true.
        view.setRecycler(false, listAdapter, manager, null);
    }

    void insertPhoto(AlbumFileView view, Map<String, AlbumFileBean> caches) {
        // A null or empty map changes nothing and triggers no redraw.
        if (view == null || caches == null || caches.size() == 0) {
            return;
        }

        // Rows are appended in the map's iteration order, and earlier entries are kept. Passing
        // the same map twice therefore lists each folder twice.
        for (Map.Entry<String, AlbumFileBean> entrys : caches.entrySet()) {
            mData.add(entrys.getValue());
        }

        view.setRecycler(true, null, null, null);
    }

    @Override
    public void recycler() {
    }

}
