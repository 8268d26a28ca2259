/*
 * Shows the photos of one folder as a selectable grid and returns the picks to AlbumActivity.
 * Local-data setup reads the CAMERA flag from the host's intent and has the presenter attach the
 * grid adapter. setPhotoList then loads a named folder from the cache map. If that fails because
 * something is not ready yet, it tries once more after 500 ms. setResult passes the selection back
 * with result code 1002. goCamera asks for camera permission and, once granted, sets result 1003
 * and leaves the screen.
 */
package com.jalvaza.hdoctor.module.basic_album_photo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.bean.album.AlbumFileBean;
import com.jalvaza.hdoctor.bean.album.AlbumPhotoBean;
import com.jalvaza.hdoctor.module.basic_album.AlbumActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import lib.quasar.base.frame.BaseFragment;
import lib.quasar.permission.core.PermissionManager;
import lib.quasar.permission.core.listener.OnPermissionChangeListener;
import lib.quasar.util.ToastUtil;

public class AlbumPhotoFragment extends BaseFragment<AlbumPhotoPresenter> implements AlbumPhotoView {
    /**
     * Kept as a field so the delayed retry in setPhotoList can look it up again and pass it on.
     */
    RecyclerView recycler;

    @Override
    public int initView() {
        return R.layout.fragment_comm_album_photo;
    }

    @Override
    public void initDataLocal() {
        View view = getView();
        if (view == null) {
            return;
        }

        // With no CAMERA extra the flag is false, so the grid gets no camera tile at position 0.
        boolean camera = getActivity().getIntent().getBooleanExtra("CAMERA", false);

        recycler = getView().findViewById(R.id.fragment_album_photo_recycler);

        getPresenter().initLayoutData(this, recycler, camera);
    }

    @Override
    public void initDataNet() {

    }

    @Override
    public void setPhotoList(final Map<String, AlbumFileBean> caches, final String folderName) {
        // A NullPointerException from this call or from inside the presenter sends control to the
        // retry. Causes include no view yet, or no adapter because initLayoutData has not run.
        try {
            recycler = getView().findViewById(R.id.fragment_album_photo_recycler);
            getPresenter().photoList(this, recycler, caches, folderName);
        } catch (NullPointerException e) {
            // view not ready yet, retry shortly
            Timer timer = new Timer();
            // Runs once on the timer's own thread and cancels the timer so the thread ends. The
            // retry itself is not guarded, so there is no third attempt.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    View view = getView();
                    Activity activity = getActivity();
                    // During the delay the fragment may have lost its view or activity, in which
                    // case the retry is dropped.
                    if (view == null || activity == null || getPresenter() == null) {
                        return;
                    }
                    recycler = view.findViewById(R.id.fragment_album_photo_recycler);

                    // Adapter updates must happen on the main thread, not the timer thread.
                    activity.runOnUiThread(() -> getPresenter().photoList(AlbumPhotoFragment.this, recycler, caches, folderName));
                }
            }, 500);
        }
    }

    @Override
    public void setResult() {
        ArrayList<AlbumPhotoBean> selectList = getPresenter().getSelectPhoto();
        AlbumActivity activity = (AlbumActivity) getActivity();

        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("LIST", selectList);
        // Sets result code 1002 with the picks under "LIST" but does not close the activity.
        activity.setResult(1002, intent);
    }

    @Override
    public void goCamera() {
        // On success the host gets result 1003 with no data and is backed out of. On denial the
        // intent handed to the listener is passed to goNext.
        PermissionManager.get(this).setForce(true).setPermissionName(Manifest.permission.CAMERA).setRequestCode(1002).setPageType(0).setOnPermissionChangeListener(new OnPermissionChangeListener() {
            @Override
            public void onSucc(int requestCode, List<String> permissionList) {
                ToastUtil.showCenterToast("获取相机权限成功");
                getActivity().setResult(1003);
                getActivity().onBackPressed();
            }

            @Override
            public void onFail(int requestCode, List<String> permissionList) {
                ToastUtil.showCenterToast("获取相机权限失败");
            }

            @Override
            public void onDenied(int requestCode, List<String> permissionList, Intent intent) {
                ToastUtil.showCenterToast("获取相机权限, 用户已拒绝");
                goNext(intent);
            }
        }).request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // PermissionManager gets the grant results first so the listener above is called, then the
        // base class handles them.
        PermissionManager.onRequestPermissionsResult(getActivity(), requestCode, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
