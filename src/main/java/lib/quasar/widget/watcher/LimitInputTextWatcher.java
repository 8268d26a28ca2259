/*
 * Attached to an EditText. afterTextChanged rebuilds the text keeping only the characters
 * isAllowed accepts, writes the result back in one replace, and moves the cursor left by the
 * number of characters removed before it.
 */
package lib.quasar.widget.watcher;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.BaseInputConnection;
import android.widget.EditText;

/**
 * 姓名输入限制：只留汉字、英文字母和间隔号"·"(如"阿卜杜·热合曼")，其余字符(数字、符号、空格、表情)输入即删去
 */
public final class LimitInputTextWatcher implements TextWatcher {

    private final EditText editText;

    public LimitInputTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // 输入法还在拼写(如拼音里的分隔符)时不动，上屏后再过滤
        if (BaseInputConnection.getComposingSpanStart(editable) >= 0) return;
        // The cursor is read before filtering. A negative value means there is no selection, and
        // the cursor is then left alone.
        int cursor = editText.getSelectionEnd();
        StringBuilder limit = new StringBuilder(editable.length());
        int removedBeforeCursor = 0;
        for (int i = 0; i < editable.length(); i++) {
            char c = editable.charAt(i);
            if (isAllowed(c)) {
                limit.append(c);
            } else if (i < cursor) {
                removedBeforeCursor++;
            }
        }
        // When nothing was removed there is no replace, which also ends the repeat callback.
        if (limit.length() == editable.length()) return;
        // 替换会再回调一次，那时已没有要删的字符
        editable.replace(0, editable.length(), limit);
        // Repositions the cursor only when the editable is the watched field's own text.
        if (cursor >= 0 && editable == editText.getText()) {
            editText.setSelection(Math.min(cursor - removedBeforeCursor, editable.length()));
        }
    }

    /**
     * Accepts characters in the range the class comment calls 汉字, ASCII letters, and the middle
     * dot.
     */
    static boolean isAllowed(char c) {
        return (c >= '\u4e00' && c <= '\u9fa5') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || c == '·';
    }
}
