/*
 * Opens the PhotoLayout dialog through its builder on the second of two photos whose paths point
 * to no existing file. It then clicks delete, rotate and save, and save once more. Delete must
 * report the shown position and save a written file with the rotated size. The second save must be
 * ignored while the static canClickSave flag stays false.
 */
package lib.quasar.widget.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lib.quasar.widget.R;

@RunWith(RobolectricTestRunner.class)
public class PhotoLayoutTest {

    @After
    public void resetSave() {
        // canClickSave is static and ends up false after a save, so it is reset after each test to
        // keep that state out of the next one.
        PhotoLayout.canClickSave = true;
    }

    /** 删除报当前图的位置；旋转后保存交出转好的图，保存后在调用方放开前再点不再保存 */
    @Test
    public void deleteAndSaveReportTheShownPhoto() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each thumbnail is 40 pixels wide and 20 high, the size the saved image has before its
        // rotation.
        List<ImageView> thumbs = Arrays.asList(thumb(activity), thumb(activity));
        // The paths lie under a directory that is not expected to exist.
        List<PhotoModel> photos = Arrays.asList(photo("/none/a.jpg"), photo("/none/b.jpg"));
        List<String> events = new ArrayList<>();
        new PhotoLayout.Builder(activity)
                .setPhotoDefaultPosition(1)
                .setPhotoViewList(thumbs)
                .setPhotoUrlList(photos)
                .setPhotoLittleUrlList(photos)
                .setOnPhotoChangeListener(new OnPhotoChangeListener() {
                    @Override
                    protected void onDelete(int position) {
                        events.add("delete" + position);
                    }

                    @Override
                    protected void onSave(String path, int width, int height, long size, int position) {
                        // The reported path must name a file that was actually written with
                        // content.
                        assertTrue(new File(path).length() > 0);
                        events.add("save" + position + ":" + width + "x" + height);
                    }
                })
                .show();
        // Idles the main looper so the dialog is shown before ShadowDialog picks it up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();

        dialog.findViewById(R.id.photo_layout_delete).performClick();
        // One rotate turns the 40 by 20 image into 20 by 40, the size the save reports.
        dialog.findViewById(R.id.photo_layout_rote).performClick();
        dialog.findViewById(R.id.photo_layout_save).performClick();
        // Dropped: canClickSave went false after the first save, and nothing in this listener sets
        // it back.
        dialog.findViewById(R.id.photo_layout_save).performClick();

        assertEquals(Arrays.asList("delete1", "save1:20x40"), events);
        assertFalse(PhotoLayout.canClickSave);
    }

    private static ImageView thumb(Activity activity) {
        ImageView view = new ImageView(activity);
        view.setImageBitmap(Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888));
        return view;
    }

    private static PhotoModel photo(String url) {
        return new PhotoModel() {
            @Override
            public String getUrl() {
                return url;
            }

            @Override
            public String getUrlLittle() {
                return url;
            }
        };
    }
}
