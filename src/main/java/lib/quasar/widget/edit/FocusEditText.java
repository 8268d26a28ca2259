/*
 * Draws a text field whose background fill, border, text, hint and cursor colours switch between a
 * normal set and a focus set. Touch and focus callbacks update the needFocus flag and request a
 * redraw. draw() then rebuilds the rounded, bordered background and applies the matching colours
 * around the framework's own drawing. The cursor colour is set through reflection on TextView's
 * private editor fields. Attributes are read only in the two-argument constructor, and long press
 * is disabled in every constructor.
 */
package lib.quasar.widget.edit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;

import lib.quasar.util.LogUtil;
import lib.quasar.widget.R;

/**
 * 带焦点状态背景的EditText
 * <p>
 */

@SuppressLint("AppCompatCustomView")
public class FocusEditText extends EditText {
	/**
	 * Follows the view's focus. It selects which colour set draw() applies.
	 */
	private boolean needFocus;

	//背景
	private int mColorNormal = Color.WHITE;
	private int mColorFocus = Color.GRAY;

	//边框
	private int mStockWidth = 2;
	/**
	 * The XML dimensions arrive already converted to pixels; the border width is truncated to an
	 * int.
	 */
	private float mStockRadius = 2;

	//文字颜色
	private int mTextColorNormal = Color.BLACK;
	private int mTextColorFocus = Color.WHITE;

	//提示文字颜色
	private int mHintColorNormal = Color.BLACK;
	private int mHintColorFocus = Color.WHITE;

	//边框颜色
	private int mStockColorNormal = Color.BLACK;
	private int mStockColorFocus = Color.GRAY;

	//光标
	private int mCursorColorNormal = Color.BLACK;
	private int mCursorColorFocus = Color.WHITE;

	public FocusEditText(Context context) {
		super(context);
		setLongClickable(false);
	}

	public FocusEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLongClickable(false);
		TypedArray typedArray = null;
		try {
			// Each attribute falls back to the field's current default when it is absent. A
			// failure is logged and leaves the remaining fields at their defaults, and the array
			// is recycled in every case.
			typedArray = context.obtainStyledAttributes(attrs, R.styleable.FocusEditText);
			mStockWidth = (int) typedArray.getDimension(R.styleable.FocusEditText_fet_stock_width, mStockWidth);
			mStockRadius = typedArray.getDimension(R.styleable.FocusEditText_fet_stock_radius, mStockRadius);

			mStockColorNormal = typedArray.getColor(R.styleable.FocusEditText_fet_stock_color_normal, mStockColorNormal);
			mStockColorFocus = typedArray.getColor(R.styleable.FocusEditText_fet_stock_color_focus, mStockColorFocus);

			mColorNormal = typedArray.getColor(R.styleable.FocusEditText_fet_background_normal, mColorNormal);
			mColorFocus = typedArray.getColor(R.styleable.FocusEditText_fet_background_focus, mColorFocus);

			mTextColorNormal = typedArray.getColor(R.styleable.FocusEditText_fet_text_color_normal, mTextColorNormal);
			mTextColorFocus = typedArray.getColor(R.styleable.FocusEditText_fet_text_color_focus, mTextColorFocus);

			mHintColorNormal = typedArray.getColor(R.styleable.FocusEditText_fet_hint_color_normal, mHintColorNormal);
			mHintColorFocus = typedArray.getColor(R.styleable.FocusEditText_fet_hint_color_focus, mHintColorFocus);

			mCursorColorNormal = typedArray.getColor(R.styleable.FocusEditText_fet_cursor_color_normal, mCursorColorNormal);
			mCursorColorFocus = typedArray.getColor(R.styleable.FocusEditText_fet_cursor_color_focus, mCursorColorFocus);
		} catch (Exception e) {
			LogUtil.e("", e.getMessage(), e);
		}finally {
			if (typedArray != null) {
				typedArray.recycle();
			}
		}
	}

	public FocusEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setLongClickable(false);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// A press on an unfocused field shows the focus colours once the focus arrives.
			needFocus = isFocused();
			postInvalidate();
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		// The flag follows the new focus state, and postInvalidate schedules draw() so the colours
		// are applied again.
		needFocus = focused;
		postInvalidate();
	}

	public void clear() {
		// The flag is reset before clearFocus so the normal colours apply even when the view held
		// no focus and no focus-change callback fires.
		needFocus = false;
		getText().clear();
		clearFocus();
		postInvalidate();
	}

	@Override
	public void draw(Canvas canvas) {
		// A new rounded drawable is built on each pass from the current flag. For example, a
		// focused field with the defaults gets a gray fill, a 2 px gray border and 2 px corners.
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(needFocus ? mColorFocus : mColorNormal);
		drawable.setStroke(mStockWidth, needFocus ? mStockColorFocus:mStockColorNormal);
		drawable.setCornerRadius(mStockRadius);
		setBackgroundDrawable(drawable);

		// Text and hint colours are set before super.draw so that this frame uses them.
		setTextColor(needFocus ? mTextColorFocus:mTextColorNormal);
		setHintTextColor(needFocus ? mHintColorFocus : mHintColorNormal);
		super.draw(canvas);
		setCursorColor(needFocus ? mCursorColorFocus:mCursorColorNormal);
	}

	/**
	 * 修改游标颜色
	 * @param cursorColor cursorColor
	 */
	public void setCursorColor(int cursorColor) {
		try {
			// Reads the cursor drawable resource id from TextView's private field, then the
			// private editor object that holds the cursor drawables.
			Field fCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
			fCursorDrawableRes.setAccessible(true);
			int mCursorDrawableRes = fCursorDrawableRes.getInt(this);
			Field fEditor = TextView.class.getDeclaredField("mEditor");
			fEditor.setAccessible(true);
			Object editor = fEditor.get(this);

			Field fCursorDrawable = editor.getClass().getDeclaredField("mCursorDrawable");
			fCursorDrawable.setAccessible(true);
			// Two copies of the resource are loaded and each is tinted with SRC_IN, which keeps
			// the drawable's shape and alpha but replaces its colour. The pair then replaces the
			// editor's cursor array. A missing field or resource is caught and logged before that
			// assignment, so the cursor is left unchanged.
			Drawable[] drawables = new Drawable[2];
			drawables[0] = getContext().getResources().getDrawable(mCursorDrawableRes);
			drawables[1] = getContext().getResources().getDrawable(mCursorDrawableRes);
			drawables[0].setColorFilter(cursorColor, PorterDuff.Mode.SRC_IN);
			drawables[1].setColorFilter(cursorColor, PorterDuff.Mode.SRC_IN);
			fCursorDrawable.set(editor, drawables);
		} catch (Exception e) {
            LogUtil.e("", e.getMessage(), e);
        }
    }
}
