/*
 * Shows the album's folders as a list and forwards the user's folder choice to the host screen.
 * Local-data setup asks the presenter to build the adapter. The presenter then calls back into
 * setRecycler, first with isRefresh false to install the adapter and layout manager, and later
 * with true to redraw. Incoming folder maps pass straight to the presenter. A picked folder name
 * goes to AlbumActivity.changeFolder.
 */
package com.jalvaza.hdoctor.module.basic_album_file;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.bean.album.AlbumFileBean;
import com.jalvaza.hdoctor.module.basic_album.AlbumActivity;

import java.util.Map;

import lib.quasar.base.frame.BaseFragment;

public class AlbumFileFragment extends BaseFragment<AlbumFilePresenter> implements AlbumFileView {
    @Override
    public int initView() {
        return R.layout.fragment_comm_album_folder;
    }

    @Override
    public void initDataLocal() {
        // The presenter installs the adapter through setRecycler during this call. The refresh
        // path in setRecycler reads the adapter already on the RecyclerView, so this must run
        // before setPhotoList.
        getPresenter().initLayoutData(getContext().getApplicationContext(), this);
    }

    @Override
    public void initDataNet() {

    }

    @Override
    public void setRecycler(boolean isRefresh, RecyclerView.Adapter adapter, RecyclerView.LayoutManager layoutManager, RecyclerView.ItemDecoration decoration) {
        if (getView() == null) {
            return;
        }

        RecyclerView recyclerView = getView().findViewById(R.id.fragment_album_folder_recycler);
        if (recyclerView == null) {
            return;
        }

        // A refresh ignores the adapter, manager and decoration arguments, which the presenter
        // passes as null, and redraws whatever adapter is attached.
        if (isRefresh) {
            recyclerView.getAdapter().notifyDataSetChanged();
        } else {
            recyclerView.setLayoutManager(layoutManager);
            // Decoration is optional; the folder presenter always passes null.
            if (decoration != null) {
                recyclerView.addItemDecoration(decoration);
            }

            recyclerView.setAdapter(adapter);
        }

    }

    @Override
    public void setPhotoList(Map<String, AlbumFileBean> caches) {
        AlbumFilePresenter presenter = getPresenter();
        if (presenter == null) {
            return;
        }

        presenter.insertPhoto(this, caches);
    }

    @Override
    public void switchFolder(String folderName) {
        // Empty names and hosts other than AlbumActivity are ignored without error.
        if (TextUtils.isEmpty(folderName) || getActivity() == null || !(getActivity() instanceof AlbumActivity)) {
            return;
        }

        AlbumActivity activity = (AlbumActivity) getActivity();
        activity.changeFolder(folderName);
    }
}
