/*
 * Starts PhotoPickerActivity for a result, from an activity or a support fragment, with the
 * builder's four settings put on the intent as extras.
 */
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the photo picker library (not served by any registry), written from the old code's calls: starts
 * {@link PhotoPickerActivity} for a result; the picked files' paths come back under KEY_SELECTED_PHOTOS. The
 * activity has to be declared in the app's manifest.
 */
public class PhotoPicker {

    public static final int REQUEST_CODE = 233;
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";

    static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    static final String EXTRA_SHOW_CAMERA = "SHOW_CAMERA";
    static final String EXTRA_SHOW_GIF = "SHOW_GIF";
    static final String EXTRA_PREVIEW_ENABLED = "PREVIEW_ENABLED";

    public static PhotoPickerBuilder builder() {
        return new PhotoPickerBuilder();
    }

    public static class PhotoPickerBuilder {
        private int photoCount = 9;
        private boolean showCamera = true;
        private boolean showGif;
        private boolean previewEnabled = true;

        public PhotoPickerBuilder setPhotoCount(int photoCount) {
            this.photoCount = photoCount;
            return this;
        }

        public PhotoPickerBuilder setShowCamera(boolean showCamera) {
            this.showCamera = showCamera;
            return this;
        }

        public PhotoPickerBuilder setShowGif(boolean showGif) {
            this.showGif = showGif;
            return this;
        }

        public PhotoPickerBuilder setPreviewEnabled(boolean previewEnabled) {
            this.previewEnabled = previewEnabled;
            return this;
        }

        public void start(Activity activity, int requestCode) {
            activity.startActivityForResult(intent(activity), requestCode);
        }

        public void start(Context context, android.support.v4.app.Fragment fragment, int requestCode) {
            fragment.startActivityForResult(intent(context), requestCode);
        }

        private Intent intent(Context context) {
            return new Intent(context, PhotoPickerActivity.class)
                    .putExtra(EXTRA_MAX_COUNT, photoCount)
                    .putExtra(EXTRA_SHOW_CAMERA, showCamera)
                    .putExtra(EXTRA_SHOW_GIF, showGif)
                    .putExtra(EXTRA_PREVIEW_ENABLED, previewEnabled);
        }
    }
}
