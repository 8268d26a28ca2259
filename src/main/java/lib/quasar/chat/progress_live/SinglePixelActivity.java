/*
 * Shrinks its own window to one pixel in the top-left corner and hands itself to the
 * ScreenReceiverManager singleton, which keeps the reference.
 */
package lib.quasar.chat.progress_live;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 一像素页面：锁屏时由 ScreenReceiverManager 打开，亮屏时关闭
 */
public class SinglePixelActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // With START|TOP gravity, x and y of 0 pin the one-pixel window to the top-left corner.
        window.setGravity(Gravity.START | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.width = 1;
        params.height = 1;
        window.setAttributes(params);
        ScreenReceiverManager.getScreenManagerInstance(this).setSingleActivity(this);
    }
}
