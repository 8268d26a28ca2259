/*
 * Robolectric test, using native graphics, of the upload compression path. A noisy 2000 by 1500
 * PNG is decoded with ImageUtil.compressImageJava at the size that AlbumPhotoBean computes. The
 * result is then passed to CompressManager.syncCompress. The output must be a smaller file under
 * the compress folder, named .png but holding 1000 by 750 JPEG data.
 */
package lib.quasar.compress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.jalvaza.hdoctor.bean.album.AlbumPhotoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Random;

import lib.quasar.util.CardUtil;
import lib.quasar.util.ImageUtil;

/**
 * A picked photo over the size limit is decoded and compressed as the upload presenters do it,
 * before the upload.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompressManagerTest {

    @Test
    public void aLargePhotoIsWrittenSmallerUnderTheCompressFolder() throws Exception {
        // A 2000x1500 photo with grain, stored as PNG
        int[] pixels = new int[2000 * 1500];
        // The seed is fixed, so the noise, and with it the file sizes, are the same on every run.
        Random random = new Random(1);
        for (int i = 0; i < pixels.length; i++) {
            // Red follows the column and green the row, each wrapping at 256, and blue adds noise
            // from 0 to 63 so that the PNG stays large. For example, i = 2001 is column 1, row 1.
            pixels[i] = Color.rgb(i % 2000 % 256, i / 2000 % 256, random.nextInt(64));
        }
        Bitmap source = Bitmap.createBitmap(pixels, 2000, 1500, Bitmap.Config.ARGB_8888);
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The bean carries the picture path, its pixel size and its byte size, from which
        // calcuWidth, calcuHeight, getRatio and getTypes are derived.
        AlbumPhotoBean model = new AlbumPhotoBean();
        model.setPicture(photo.getPath());
        model.setWidth(2000);
        model.setHeight(1500);
        model.setSize(photo.length());

        // Decodes to the target size the bean computes; with these inputs the final image is 1000
        // by 750, half of each side.
        Bitmap bitmap = ImageUtil.compressImageJava(photo.getPath(), model.calcuWidth(), model.calcuHeight());
        String floder = CardUtil.getSDCardPath() + "quasar/compress/";
        // Single-slot array that lets the anonymous listener hand back the path.
        String[] result = new String[1];
        // The result is read right after this call, so the test depends on syncCompress calling
        // the listener before it returns.
        CompressManager.syncCompress(true, model.getRatio(), floder, model.getTypes(), bitmap, new OnCompressChangeListener() {
            @Override
            public void onCompressStart() {
            }

            @Override
            public void onCompressFinish(String resultPath) {
                result[0] = resultPath;
            }

            @Override
            public void onCompressError(int code, String msg) {
                // Any compression error fails the test at once.
                throw new AssertionError(msg);
            }
        });

        assertNotNull(result[0]);
        File compressed = new File(result[0]);
        assertTrue(compressed.getPath().startsWith(floder) && compressed.getName().endsWith(".png"));
        // The size pair serves as the failure message.
        assertTrue(compressed.length() + " < " + photo.length(), compressed.length() < photo.length());
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode reads the type and size from the header without loading the pixels.
        options.inJustDecodeBounds = true;
        try (FileInputStream in = new FileInputStream(compressed)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        // The content is JPEG even though the file name ends in .png.
        assertEquals("image/jpeg", options.outMimeType);
        assertEquals(1000, options.outWidth);
        assertEquals(750, options.outHeight);
    }
}
