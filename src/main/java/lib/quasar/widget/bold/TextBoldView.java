/*
 * TextView that draws its glyphs with fake bold strokes, set on its paint once in the constructor,
 * so any font looks bold without a bold typeface.
 */
package lib.quasar.widget.bold;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 粗体文字
 */
public class TextBoldView extends AppCompatTextView {

    public TextBoldView(Context context) {
        this(context, null);
    }

    public TextBoldView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getPaint().setFakeBoldText(true);
    }
}
