/*
 * Text field that accepts a committed number only if it is no larger than a configurable maximum,
 * allows a single decimal point, and paints its own rounded, bordered background. Commits from the
 * input method pass through an InputConnectionWrapper, which checks the text as it would look
 * after the commit before forwarding it. Attributes are read only in the two-argument constructor.
 * Otherwise the limit stays at -1, which means no limit, and the colours stay 0.
 */
package lib.quasar.widget.edit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

import lib.quasar.util.LogUtil;
import lib.quasar.widget.R;

/**
 * 带最大值的EditText
 */

@SuppressLint("AppCompatCustomView")
public class NumEditText extends EditText {
	private int maxInput = -1;
	private int backgroundColor;
	private int backgroundStoreColor;
	private float backgroundStoreSize;
	private float backgroundCorners;

	private final GradientDrawable bg = new GradientDrawable();

	public NumEditText(Context context) {
		super(context);
	}

	public NumEditText(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray typedArray = null;
		try {
			typedArray = context.obtainStyledAttributes(attrs, R.styleable.NumEditText, 0, 0);
			maxInput = typedArray.getInt(R.styleable.NumEditText_net_input_max, maxInput);
			// Missing colour and size attributes default to 0, which makes the fill and border
			// colours transparent.
			backgroundColor = typedArray.getColor(R.styleable.NumEditText_net_background_color, 0);
			backgroundStoreColor = typedArray.getColor(R.styleable.NumEditText_net_background_store_color, 0);
			backgroundCorners = typedArray.getDimension(R.styleable.NumEditText_net_background_corners, 0);
			backgroundStoreSize = typedArray.getDimension(R.styleable.NumEditText_net_background_store_size, 0);
		} catch (Exception e) {
			LogUtil.e("", e.getMessage(), e);
		}finally {
			if (typedArray != null) {
				typedArray.recycle();
			}
		}
	}

	public NumEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The single shared drawable is updated and reassigned on every draw, sized to the view's
		// current width and height.
		bg.setCornerRadius(backgroundCorners);
		bg.setColor(backgroundColor);
		bg.setSize(getWidth(), getHeight());
		bg.setStroke((int) backgroundStoreSize, backgroundStoreColor);
		setBackgroundDrawable(bg);

		super.onDraw(canvas);
	}

	/**
	 * 设置输入内容使得的最大值
	 * <br/>a value <= a number
	 *
	 * @param number the max value
	 */
	public void setInputMax(int number) {
		// Passing -1 turns the limit off. Otherwise the candidate text is parsed as a float and
		// compared with this value.
		maxInput = number;
	}

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		return new InputWrapper(super.onCreateInputConnection(outAttrs), false);
	}

	private final class InputWrapper extends InputConnectionWrapper implements InputConnection {
		public InputWrapper(InputConnection target, boolean mutable) {
			super(target, mutable);
		}

		@Override
		public boolean commitText(CharSequence text, int newCursorPosition) {
			// A second "." is rejected when the field already holds one.
			if (getText().toString().trim().contains(".") && ".".equals(text)) {
				return false;
			}

			if (maxInput != -1) {
				try {
					// The candidate is the text with the commit placed at the cursor (replacing any
					// selection), trimmed, e.g. "12" + "5" at the end gives 125.
					String cur = getText().toString();
					int selStart = Math.min(getSelectionStart(), getSelectionEnd());
					int selEnd = Math.max(getSelectionStart(), getSelectionEnd());
					// A negative selection means there is no cursor, so the commit is treated as
					// appended at the end.
					if (selStart < 0) {
						selStart = cur.length();
						selEnd = cur.length();
					}
					String aa = (cur.substring(0, selStart) + text + cur.substring(selEnd)).trim();
					// With a limit of 100, "10" plus "0" gives 100 and is kept. "10" plus "1"
					// gives 101, so the whole field is cleared and the commit is dropped. Text
					// that does not parse, such as a lone "-", is logged and the commit goes
					// through.
					if (!TextUtils.isEmpty(aa)) {
						Float inputF = Float.parseFloat(aa);
						if (inputF > maxInput) {
							setText("");
							return false;
						}
					}
				} catch (Exception e) {
					LogUtil.e("", e.getMessage(), e);
				}
			}
			return super.commitText(text, newCursorPosition);
		}

		@Override
		public boolean sendKeyEvent(KeyEvent event) {
			return super.sendKeyEvent(event);
		}

		@Override
		public boolean setSelection(int start, int end) {
			return super.setSelection(start, end);
		}
	}
}
