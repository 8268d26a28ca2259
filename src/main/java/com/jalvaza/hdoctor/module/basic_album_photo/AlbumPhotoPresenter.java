/*
 * Creates and owns the photo grid's adapter and feeds it one folder at a time. initLayoutData must
 * run first: it builds the adapter with the camera flag and the view, and attaches it through a
 * 4-column grid manager. photoList looks up the named folder in the cache map, copies its images
 * in reverse order, clears the selection and hands the copy to the adapter. getSelectPhoto reads
 * the adapter's current selection.
 */
package com.jalvaza.hdoctor.module.basic_album_photo;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvaza.hdoctor.bean.album.AlbumFileBean;
import com.jalvaza.hdoctor.bean.album.AlbumPhotoBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import lib.quasar.base.frame.BasePresenter;
import lib.quasar.context.BaseApp;
import lib.quasar.recycler.manager.CrashGridLayoutManager;
import lib.quasar.util.LogUtil;

public class AlbumPhotoPresenter implements BasePresenter {
    /**
     * Stays null until initLayoutData runs, and both photoList and getSelectPhoto dereference it.
     */
    private AlbumPhotoListAdapter listAdapter;

    void initLayoutData(AlbumPhotoView view, RecyclerView recyclerView, boolean camera) {
        LogUtil.e("PHOTO_TIME",System.currentTimeMillis()+"-------initTime");
        if (view == null || recyclerView == null) {
            return;
        }

        listAdapter = new AlbumPhotoListAdapter(recyclerView);
        listAdapter.setHavCamera(camera);
        listAdapter.setPhotoView(view);

        CrashGridLayoutManager manager = new CrashGridLayoutManager(BaseApp.getContext(), 4);
        view.setRecycler(recyclerView, listAdapter, manager);
    }

    void photoList(AlbumPhotoView view, RecyclerView recyclerView, Map<String, AlbumFileBean> caches, String folderName) {
        LogUtil.e("PHOTO_TIME",System.currentTimeMillis()+"-------photoListTime");
        if (view == null || recyclerView == null) {
            return;
        }

        ArrayList<AlbumPhotoBean> pictureList = new ArrayList<>();
        // An unknown folder name leaves the list empty, so the grid shows no photos, plus the
        // camera tile if it is enabled.
        AlbumFileBean folder = caches.get(folderName);
        if (folder != null) {
            List<AlbumPhotoBean> temp = folder.getImageList();
            pictureList.addAll(temp);
        }
        // Switching folders drops earlier picks. The selection is set before setmDatas so its
        // single redraw shows no stale badges.
        listAdapter.setmSelect(new ArrayList<AlbumPhotoBean>());
        // Only the copy is reversed, so a folder holding [a, b, c] appears as c, b, a and its own
        // list is unchanged.
        Collections.reverse(pictureList);
        listAdapter.setmDatas(pictureList);
    }

    ArrayList<AlbumPhotoBean> getSelectPhoto() {
        // Returns the adapter's live selection list, not a copy.
        return listAdapter.getmSelect();
    }

    @Override
    public void recycler() {

    }
}
