/*
 * Accepts committed text from the input method only when it consists solely of CJK characters in
 * the range U+4E00 to U+9FA5. It reports the expected field content to an optional listener on
 * each accepted commit and on each delete key press.
 */
package lib.quasar.widget.edit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

/**
 * 汉字 只能输入汉字的 EditText
 * <p>
 */

@SuppressLint("AppCompatCustomView")
public class HanziEditText extends EditText {
	private OnInputChangeListener listener;

	public HanziEditText(Context context) {
		super(context);
	}

	public HanziEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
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
			// An empty commit also fails the + pattern, and returning false drops the text. The
			// listener receives the trimmed current text with the commit appended at the end, and
			// isPassword is always false.
			boolean matches = text.toString().matches("[\u4e00-\u9fa5]+");
			if (!matches) {
				return false;
			}
			if (listener != null) {
				listener.onInputChange(getText().toString().trim() + text, false);
			}
			return super.commitText(text, newCursorPosition);
		}

		@Override
		public boolean sendKeyEvent(KeyEvent event) {
			if (listener != null && event.getAction() == KeyEvent.ACTION_DOWN) {
				if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
					// Reports the text as it will be once the selection, or the character before the
					// cursor, is deleted.
					int start = Math.min(getSelectionStart(), getSelectionEnd()), end = Math.max(getSelectionStart(), getSelectionEnd());
					// For example, "中文字" with the cursor after the third character gives delete(2,
					// 3) and reports "中文"; at position 0 nothing is removed.
					listener.onInputChange(new StringBuilder(getText()).delete(start == end ? Math.max(start - 1, 0) : start, end).toString().trim(), false);
				}
			}
			return super.sendKeyEvent(event);
		}
	}

	public void setOnInputChangeListener(OnInputChangeListener listener) {
		this.listener = listener;
	}

	public interface OnInputChangeListener {
		/**
		 * 输入字符监听
		 * @param value current input value
		 * @param isPassword is password
		 */
		void onInputChange(String value, boolean isPassword);
	}
}
