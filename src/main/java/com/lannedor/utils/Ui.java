/*
 * Static helpers for Android views: drawing a view into a bitmap, typed lookup of views and
 * support fragments, applying Roboto font files picked by a combined style flag, computing sizes
 * that keep an aspect ratio, selecting a spinner entry by its text, and hiding or showing the soft
 * keyboard. The methods share no state except the private style constants, and font loading goes
 * through TypefaceUtils.
 */
package com.lannedor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.ResultReceiver;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Spinner;
import android.widget.TextView;

public class Ui {
	
	/**
	 * Style flags for setTypefaceByStyle, combined with bitwise OR: for example LIGHT | ITALIC is
	 * 32 + 2 = 34. They are private, so callers pass the matching int values.
	 */
	private static final int NORMAL = 0;
	private static final int BOLD = 1;
	private static final int ITALIC = 2;
	
	private static final int CONDENSED = 16;
	
	private static final int BLACK = 8;
	private static final int LIGHT = 32;
	private static final int MEDIUM = 64;
	private static final int THIN = 128;
	
	public static Bitmap createBitmapFromView(View vw) {
        // The bitmap uses the view's current width and height, so the view must already be
        // measured and laid out. A zero width or height makes Bitmap.createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(vw.getWidth(), vw.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vw.layout(vw.getLeft(), vw.getTop(), vw.getRight(), vw.getBottom());
		vw.draw(canvas);
        return bitmap;
    }
	
	public static <T extends View> T findView(final Activity activity, final int id) {
		// The cast is unchecked, so a wrong type argument fails with ClassCastException at the
		// caller's assignment, not inside this method.
		return (T) activity.findViewById(id);
	}
	
	public static <T extends View> T findView(final View v, final int id) {
		return (T) v.findViewById(id);
	}
	
	public static <T extends Fragment> T findFragment(final FragmentActivity activity, int id) {
		return (T) activity.getSupportFragmentManager().findFragmentById(id);
	}
	
	public static <T extends Fragment> T findFragment(final FragmentActivity activity, final String tag) {
		return (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
	}
	
	public static void setTypeface(TextView view, String typefaceName) {
		// Skips font loading in the layout editor preview, where isInEditMode returns true.
		if (view.isInEditMode()) return;

		Typeface tf = TypefaceUtils.getTypeface(view.getContext(), typefaceName);
		view.setTypeface(tf);
	}

	public static void setTypefaceByStyle(TextView view, int flag) {
		// Only the listed combinations match. Any other value, such as BOLD | ITALIC = 3 or BLACK
		// | BOLD = 9, matches no case and leaves the typeface unchanged.
		switch (flag) {
		case NORMAL:
			TypefaceUtils.loadTypeface(view, "fonts/Roboto-Regular.ttf");
			break;
		case BOLD:
			TypefaceUtils.loadTypeface(view, "fonts/Roboto-Bold.ttf");
			break;
		case ITALIC:
			TypefaceUtils.loadTypeface(view, "fonts/Roboto-Italic.ttf");
			break;
		case CONDENSED:
			TypefaceUtils.loadTypeface(view, "fonts/Roboto-Condensed.ttf");
			break;
		case CONDENSED | BOLD:
			TypefaceUtils.loadTypeface(view, "fonts/Roboto-BoldCondensed.ttf");
			break;
		case CONDENSED | ITALIC:
			TypefaceUtils.loadTypeface(view, "fonts/Roboto-CondensedItalic.ttf");
			break;
		case CONDENSED | BOLD | ITALIC:
			TypefaceUtils.loadTypeface(view, "fonts/Roboto-BoldCondensedItalic.ttf");
			break;
		case BLACK:
			TypefaceUtils.loadTypeface(view, "fonts/Roboto-Black.ttf");
			break;
		case BLACK | ITALIC:
			TypefaceUtils.loadTypeface(view, "fonts/Roboto-BlackItalic.ttf");
			break;
		case LIGHT:
			TypefaceUtils.loadTypeface(view, "fonts/Roboto-Light.ttf");
			break;
		case LIGHT | ITALIC:
			TypefaceUtils.loadTypeface(view, "fonts/Roboto-LightItalic.ttf");
			break;
		case MEDIUM:
			TypefaceUtils.loadTypeface(view, "fonts/Roboto-Medium.ttf");
			break;
		case MEDIUM | ITALIC:
			TypefaceUtils.loadTypeface(view, "fonts/Roboto-MediumItalic.ttf");
			break;
		case THIN:
			TypefaceUtils.loadTypeface(view, "fonts/Roboto-Thin.ttf");
			break;
		case THIN | ITALIC:
			TypefaceUtils.loadTypeface(view, "fonts/Roboto-ThinItalic.ttf");
			break;
		}
	}
	
	/**
	 * Tính chiều rộng, chiều cao của view, giữ nguyên tỉ lệ
	 * @param ratio <p>ratio = width / height</p>
	 */
	public static int[] measureRatio(int widthMeasureSpec, int heightMeasureSpec, double ratio) {
		// An unspecified dimension becomes Integer.MAX_VALUE, so the Math.min calls and
		// comparisons below treat it as unbounded.
		int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        if (widthMode == View.MeasureSpec.UNSPECIFIED)
			widthSize = Integer.MAX_VALUE;
        
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode == View.MeasureSpec.UNSPECIFIED)
        	heightSize = Integer.MAX_VALUE;
        
        // When both modes are EXACTLY, the given sizes are returned unchanged, even if they do not
        // keep the ratio.
        if (heightMode != View.MeasureSpec.EXACTLY || widthMode != View.MeasureSpec.EXACTLY) {
            if (heightMode == View.MeasureSpec.EXACTLY) {
            	// With ratio 2, an exact height of 100 and a width limit of 150, width = min(150,
            	// 200) = 150, and then height is recomputed as 150 / 2 = 75.
            	widthSize = (int) Math.min(widthSize, heightSize * ratio);
            	heightSize = (int) (widthSize / ratio);
            } else if (widthMode == View.MeasureSpec.EXACTLY) {
            	// Mirror of the exact-height branch: with ratio 2, an exact width of 300 and a
            	// height limit of 100, height = min(100, 150) = 100 and width becomes 200.
            	heightSize = (int) Math.min(heightSize, widthSize / ratio);
            	widthSize = (int) (heightSize * ratio);
            } else {
            	// When neither side is exact, the side that is too long for the ratio shrinks.
            	// With ratio 2 and limits of 300 x 100, 300 > 200, so width becomes 200.
            	if (widthSize > heightSize * ratio) 
                    widthSize = (int) (heightSize * ratio);
                else
                    heightSize = (int) (widthSize / ratio);
            }
        }
        
        return new int[] { widthSize, heightSize };
	}
	
	public static void setSelection(Spinner spinner, Object obj) {
		// Matches on obj.toString(), so a null obj throws NullPointerException.
		setSelection(spinner, obj.toString());
	}
	
	public static void setSelection(Spinner spinner, String str) {
		final int count = spinner.getCount();
		// The loop does not stop at a match, so when several items match ignoring case, the last
		// one ends up selected. With no match, the selection is left as it was.
		for (int i = 0; i < count; i++) {
			if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(str)) {
				spinner.setSelection(i);
			}
		}
	}


	/**
	 * <p>Hides the soft keyboard. Call this when you don't
	 * need keyboard input anymore, e.g. when user clicks on a button which
	 * will lead to a different input.</p>
	 * @param view any view from within your Activity
	 */
	public static void hideSoftKeyboard(final View view) {
		InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static void showSoftkeyboard(final View focusedView) {
		// Passes no receiver, so the two-argument overload takes the plain showSoftInput path.
		showSoftkeyboard(focusedView, null);
	}

	/**
	 * Shows the soft keyboard when no hardware keyboard is available.
	 * @param focusedView any focused view from within your Activity or Fragment, e.g. an EditText
	 */
	public static void showSoftkeyboard(final View focusedView, final ResultReceiver resultReceiver) {
		// Acts only when the configuration reports the hardware keyboard as hidden; in any other
		// case nothing happens.
		if (focusedView.getContext().getResources().getConfiguration().hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
			InputMethodManager inputMethodManager = (InputMethodManager) focusedView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			if (resultReceiver != null) {
				// SHOW_IMPLICIT marks the request as not explicitly made by the user, and the
				// receiver gets the result code of the show request.
				inputMethodManager.showSoftInput(focusedView, InputMethodManager.SHOW_IMPLICIT, resultReceiver);
			} else {
				inputMethodManager.showSoftInput(focusedView, InputMethodManager.SHOW_IMPLICIT);
			}
		}
	}
	
}
