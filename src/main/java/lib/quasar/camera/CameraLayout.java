package lib.quasar.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the camera view (the device camera is not rebuilt here): a plain dark view that
 * shows the tip; a tap "takes a photo", a blank frame the size of the view, and hands it to
 * OnCameraChangeListener.onPhotoSucc, so the screen's photo flow runs. No video is recorded.
 */
public class CameraLayout extends FrameLayout {

    public interface OnCameraChangeListener {
        // 拍照成功
        void onPhotoSucc(Bitmap bitmap);

        // 录像成功：视频地址、首帧
        void onRecordSucc(String url, Bitmap firstFrame);
    }

    private final TextView tip;
    private OnCameraChangeListener listener;
    private int features;
    private String saveVideoPath;

    public CameraLayout(Context context) {
        this(context, null);
    }

    public CameraLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
        tip = new TextView(context);
        tip.setTextColor(Color.WHITE);
        addView(tip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(v -> {
            if (listener == null) return;
            Bitmap photo = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
            photo.eraseColor(Color.GRAY);
            listener.onPhotoSucc(photo);
        });
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.listener = listener;
    }

    // 拍照/录像功能标志
    public void setFeatures(int features) {
        this.features = features;
    }

    public void setSaveVideoPath(String saveVideoPath) {
        this.saveVideoPath = saveVideoPath;
    }

    public void setTip(String text) {
        tip.setText(text);
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
