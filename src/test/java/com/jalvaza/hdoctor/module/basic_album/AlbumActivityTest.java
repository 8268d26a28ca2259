/*
 * Drives AlbumActivity the way a picking screen opens it, with an empty preselection under "LIST"
 * and the camera tile on, and checks the photos it hands back. ArchiveTestSupport puts two photos
 * in the media store. The test taps them in the reverse of the order the grid shows them and
 * confirms through the toolbar menu. The result must list them in tap order, not grid order.
 */
package com.jalvaza.hdoctor.module.basic_album;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.TestServer;
import com.jalvaza.hdoctor.bean.album.AlbumPhotoBean;
import com.jalvaza.hdoctor.module.ArchiveTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

import lib.quasar.context.BaseApp;
import lib.quasar.widget.toolbar.TextToolbar;

/**
 * Picking photos from the media store, as the case, option and feedback screens open the album.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumActivityTest {

    @Test
    public void returnsThePickedPhotosInTapOrder() throws Exception {
        File[] files = ArchiveTestSupport.mediaStorePhotos("old.jpg", "new.jpg");
        Intent intent = new Intent(BaseApp.getContext(), AlbumActivity.class);
        intent.putExtra("LIST", (Serializable) new ArrayList<AlbumPhotoBean>());
        intent.putExtra("CAMERA", true);
        AlbumActivity activity = Robolectric.buildActivity(AlbumActivity.class, intent).setup().get();

        RecyclerView grid = activity.findViewById(R.id.fragment_album_photo_recycler);
        // The grid binds asynchronously, so the taps wait for three children: the camera tile plus
        // both photos.
        TestServer.await(() -> grid.getChildCount() == 3);
        // the camera tile, then the newest photo first: tap the older one, then the newer one
        grid.getChildAt(2).findViewById(R.id.fragment_comm_album_photo_child_image).performClick();
        grid.getChildAt(1).findViewById(R.id.fragment_comm_album_photo_child_image).performClick();
        // The tip on the newer photo shows its place in the pick order; "2" confirms both taps
        // registered, with the older photo counted as 1.
        TestServer.await(() -> "2".equals(((TextView) grid.getChildAt(1).findViewById(R.id.fragment_comm_album_photo_child_tip)).getText().toString()));

        // Menu 1 is the toolbar's confirm action, which finishes the activity with the picked
        // list.
        ArchiveTestSupport.tapMenu(activity.findViewById(R.id.album_toolbar), 1);

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(true, activity.isFinishing());
        assertEquals(1002, shadow.getResultCode());
        ArrayList<AlbumPhotoBean> picked = shadow.getResultIntent().getParcelableArrayListExtra("LIST");
        assertEquals(2, picked.size());
        // files[0] is old.jpg, tapped first, so it heads the result even though the grid shows it
        // after new.jpg.
        assertEquals(files[0].getPath(), picked.get(0).getPicture());
        assertEquals(files[1].getPath(), picked.get(1).getPicture());
        // The picked bean carries a width taken from the album's own listing, since the Intent
        // that opened it held no beans.
        assertEquals(40, picked.get(0).getWidth());
    }
}
