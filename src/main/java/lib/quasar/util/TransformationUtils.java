/*
 * Loads an image with Glide into a custom target. When the drawable arrives, the target sets the
 * ImageView's height from its current width and the image's aspect ratio, then shows the image. If
 * loading fails or the request is cleared, it shows the error or placeholder drawable instead.
 */
package lib.quasar.util;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 聊天图片：按图片比例调整 ImageView 高度（宽度不变）后显示
 */
public final class TransformationUtils {

    private TransformationUtils() {
    }

    public static void loadImage(ImageView image, String url) {
        Glide.with(image.getContext()).load(url).into(new CustomViewTarget<ImageView, Drawable>(image) {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // Width is read when the image arrives; if the view has no width yet, or the
                // drawable has no intrinsic width, the height is left as is.
                int width = view.getWidth();
                if (width > 0 && resource.getIntrinsicWidth() > 0) {
                    ViewGroup.LayoutParams params = view.getLayoutParams();
                    // Integer math scales the height by the image ratio: a 600x400 image in a 300
                    // px wide view gets height 300*400/600 = 200.
                    params.height = width * resource.getIntrinsicHeight() / resource.getIntrinsicWidth();
                    view.setLayoutParams(params);
                }
                view.setImageDrawable(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                view.setImageDrawable(errorDrawable);
            }

            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
                // Clearing the request must drop the old drawable, so the placeholder, which may
                // be null, replaces it.
                view.setImageDrawable(placeholder);
            }
        });
    }
}
