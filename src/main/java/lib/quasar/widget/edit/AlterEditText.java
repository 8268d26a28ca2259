/*
 * An EditText that filters what the soft keyboard commits, either to a run of Han characters or to
 * a bounded decimal number, and reports each accepted change to an OnInputChangeListener. Its
 * styled attributes supply icon sizes, edge lines, a rounded two-state background and the input
 * and warning limits. InputWrapper intercepts commitText and sendKeyEvent, checks the text that
 * would result against the active regex and limits, recolours the text by warning range, and only
 * then forwards to the real connection. The filter mode must be chosen through setHanziFilter or
 * setNumberFilter before typing for any filtering to happen.
 */
package lib.quasar.widget.edit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.IntRange;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lib.quasar.util.LogUtil;
import lib.quasar.widget.R;

@SuppressLint("AppCompatCustomView")
public class AlterEditText extends EditText {


    /**
     * MODEL_HANZI is 2 and MODEL_NUMBER is 3; modelType starts at 1, which matches neither, so
     * until a filter setter runs, commitText only notifies the listener.
     */
    private final int MODEL_HANZI = 1 << 1;
    private int MODEL_NUMBER = 1 << 1 | 1;
    private int modelType = 1;

    /**
     * -1 means no length limit; only setHanziFilter sets a real value.
     */
    private int hanziLength = -1;

    /**
     * Built by setHanziFilter or setNumberFilter and compiled again on every commit.
     */
    private String matcherFilter;

    private boolean textBold = false;

    /**
     * Baseline the listener's "changed" flag is measured against; it stays null until setModelText
     * is called.
     */
    private CharSequence modelText;

    /**
     * Reads no attributes, so every field keeps its declared default and the background is never
     * swapped.
     */
    public AlterEditText(Context context) {
        super(context);
    }

    public AlterEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Field initializers have already run when this body starts, so defaults such as
        // iconWidthLeft and the two GradientDrawables exist before they are read or configured
        // here.
        TypedArray typedArray = null;
        try {
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.AlterEditText);
            localtionTop = typedArray.getBoolean(R.styleable.AlterEditText_aet_location_top, false);
            localtionBottom = typedArray.getBoolean(R.styleable.AlterEditText_aet_location_bottom, false);
            localtionLeft = typedArray.getBoolean(R.styleable.AlterEditText_aet_location_left, false);
            localtionRight = typedArray.getBoolean(R.styleable.AlterEditText_aet_location_right, false);

            paddingTop = typedArray.getDimension(R.styleable.AlterEditText_aet_padding_top, 0);
            paddingBottom = typedArray.getDimension(R.styleable.AlterEditText_aet_padding_bottom, 0);
            paddingLeft = typedArray.getDimension(R.styleable.AlterEditText_aet_padding_left, 0);
            paddingRight = typedArray.getDimension(R.styleable.AlterEditText_aet_padding_right, 0);

            iconWidthLeft = typedArray.getDimension(R.styleable.AlterEditText_aet_icon_width_left, iconWidthLeft);
            iconHeightLeft = typedArray.getDimension(R.styleable.AlterEditText_aet_icon_height_left, iconHeightLeft);
            iconWidthRight = typedArray.getDimension(R.styleable.AlterEditText_aet_icon_width_right, iconWidthRight);
            iconHeightRight = typedArray.getDimension(R.styleable.AlterEditText_aet_icon_height_right, iconHeightRight);

            maxInput = typedArray.getFloat(R.styleable.AlterEditText_aet_input_max, maxInput);
            minInput = typedArray.getFloat(R.styleable.AlterEditText_aet_input_min, minInput);
            maxWarning = typedArray.getFloat(R.styleable.AlterEditText_aet_warning_max, maxWarning);
            minWarning = typedArray.getFloat(R.styleable.AlterEditText_aet_warning_min, minWarning);

            minWarningColor = typedArray.getColor(R.styleable.AlterEditText_aet_text_color_warning_min, minWarningColor);
            maxWarningColor = typedArray.getColor(R.styleable.AlterEditText_aet_text_color_warning_max, maxWarningColor);
            normalTextColor = typedArray.getColor(R.styleable.AlterEditText_aet_text_color_normal, normalTextColor);

            textBold = typedArray.getBoolean(R.styleable.AlterEditText_aet_text_bold, textBold);

            // The radius and stroke width are shared by the normal and pressed drawables; only the
            // colours differ per state.
            float roundValue = typedArray.getDimension(R.styleable.AlterEditText_aet_bg_radius, 0);

            float stockSizeValue = typedArray.getDimension(R.styleable.AlterEditText_aet_stock_size, 0);

            int normalBgColor = typedArray.getColor(R.styleable.AlterEditText_aet_bg_color_normal, 0);

            int normalStockColor = typedArray.getColor(R.styleable.AlterEditText_aet_stock_color_normal, 0);

            // The assignment inside the call also records the colour, and draw installs the state
            // background only when both recorded colours are non-zero.
            mNormalDrawable.setColor(backgroundColorNormal = normalBgColor);
            mNormalDrawable.setCornerRadius(roundValue);
            mNormalDrawable.setStroke((int) stockSizeValue, normalStockColor);

            int pressBgColor = typedArray.getColor(R.styleable.AlterEditText_aet_bg_color_press, 0);

            int pressStockColor = typedArray.getColor(R.styleable.AlterEditText_aet_stock_color_press, 0);

            mPressDrawable.setColor(backgroundColorPress = pressBgColor);
            mPressDrawable.setCornerRadius(roundValue);
            mPressDrawable.setStroke((int) stockSizeValue, pressStockColor);

            lineSize = typedArray.getDimension(R.styleable.AlterEditText_aet_line_size, lineSize);
            lineColor = typedArray.getColor(R.styleable.AlterEditText_aet_line_color, lineColor);
        } catch (Exception e) {
            LogUtil.e("", e.getMessage(), e);
        } finally {
            if (typedArray != null) {
                typedArray.recycle();
            }
        }
    }

    /**
     * The pressed state comes first because StateListDrawable picks the first matching entry; a
     * pressed view is also enabled, so the reverse order would never show the pressed drawable.
     */
    private final int[][] mState = new int[][]{
            new int[]{android.R.attr.state_pressed},
            new int[]{android.R.attr.state_enabled},
    };

    private final StateListDrawable mBackgroundDrawable = new StateListDrawable();
    private final GradientDrawable mNormalDrawable = new GradientDrawable();
    private final GradientDrawable mPressDrawable = new GradientDrawable();

    private int backgroundColorNormal = 0;
    private int backgroundColorPress = 0;

    private float iconWidthLeft = 0;
    private float iconHeightLeft = 0;

    private float iconWidthRight = 0;
    private float iconHeightRight = 0;

    private float lineSize = 0;

    private int lineColor = 0;

    /**
     * -1 in any of these four limits turns that check off, so -1 itself cannot be used as a real
     * limit.
     */
    private float minWarning = -1;
    private float maxWarning = -1;
    private float maxInput = -1;
    private float minInput = -1;
    private int minWarningColor = Color.parseColor("#FF5856D6");
    private int maxWarningColor = Color.parseColor("#FFFF0000");
    private int normalTextColor = Color.parseColor("#13ad67");

    /**
     * Each flag adds a line of thickness lineSize along that edge in draw.
     */
    private boolean localtionTop = false;
    private boolean localtionBottom = false;
    private boolean localtionLeft = false;
    private boolean localtionRight = false;

    /**
     * Insets for the edge lines only; they do not change the view's own padding.
     */
    private float paddingTop = 0;
    private float paddingBottom = 0;
    private float paddingLeft = 0;
    private float paddingRight = 0;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Index 0 is the left drawable and index 2 the right; top and bottom drawables are passed
        // through unchanged.
        Drawable[] drawables = getCompoundDrawables();

        if (drawables[0] != null && iconWidthLeft != 0 && iconHeightLeft != 0) {
            Drawable drawableLeft = drawables[0];
            Rect rect = drawableLeft.getBounds();
            if (rect.width() != 0 && rect.height() != 0) {
                int left = rect.left;
                // Centres the icon vertically within the height of its current bounds; for bounds
                // 0,0,48,48 with a 24 by 24 icon the new bounds are 0,12,24,36.
                int top = (int) (rect.height() * 0.5f - iconHeightLeft * 0.5f);
                int bottom = (int) (rect.height() * 0.5f + iconHeightLeft * 0.5f);
                int right = (int) (left + iconWidthLeft);
                drawableLeft.setBounds(left, top, right, bottom);
            }
        }
        if (drawables[2] != null && iconWidthRight != 0 && iconHeightRight != 0) {
            Drawable drawableRight = drawables[2];
            Rect rect = drawableRight.getBounds();
            if (rect.width() != 0 && rect.height() != 0) {
                int left = rect.left;
                int top = (int) (rect.height() * 0.5f - iconHeightRight * 0.5f);
                int bottom = (int) (rect.height() * 0.5f + iconHeightRight * 0.5f);
                int right = (int) (left + iconWidthRight);
                drawableRight.setBounds(left, top, right, bottom);
            }
        }
        // Setting the drawables again makes the TextView take the new bounds into account.
        setCompoundDrawables(drawables[0],
                drawables[1],
                drawables[2],
                drawables[3]);
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(int left, int top, int right, int bottom) {
        // Applies the same icon resizing as onMeasure right after the intrinsic bounds are
        // assigned, so the configured size shows before the next measure pass.
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        Drawable[] drawables = getCompoundDrawables();
        if (drawables[0] != null && iconWidthLeft != 0 && iconHeightLeft != 0) {
            Drawable drawableLeft = drawables[0];
            Rect rect = drawableLeft.getBounds();
            if (rect.width() != 0 && rect.height() != 0) {
                int l = rect.left;
                int t = (int) (rect.height() * 0.5f - iconHeightLeft * 0.5f);
                int b = (int) (rect.height() * 0.5f + iconHeightLeft * 0.5f);
                int r = (int) (l + iconWidthLeft);
                drawableLeft.setBounds(l, t, r, b);
            }
        }
        if (drawables[2] != null && iconWidthRight != 0 && iconHeightRight != 0) {
            Drawable drawableRight = drawables[2];
            Rect rect = drawableRight.getBounds();
            if (rect.width() != 0 && rect.height() != 0) {

                int l = rect.left;
                int t = (int) (rect.height() * 0.5f - iconHeightRight * 0.5f);
                int b = (int) (rect.height() * 0.5f + iconHeightRight * 0.5f);
                int r = (int) (l + iconWidthRight);

                drawableRight.setBounds(l, t, r, b);
            }
        }
        setCompoundDrawables(drawables[0],
                drawables[1],
                drawables[2],
                drawables[3]);
    }

    @Override
    public void setCompoundDrawablesRelativeWithIntrinsicBounds(int start, int top, int end, int bottom) {
        // Same resizing as the non-relative variant, applied to the drawables getCompoundDrawables
        // returns at positions 0 and 2.
        super.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom);
        Drawable[] drawables = getCompoundDrawables();
        if (drawables[0] != null && iconWidthLeft != 0 && iconHeightLeft != 0) {
            Drawable drawableLeft = drawables[0];
            Rect rect = drawableLeft.getBounds();
            if (rect.width() != 0 && rect.height() != 0) {
                int l = rect.left;
                int t = (int) (rect.height() * 0.5f - iconHeightLeft * 0.5f);
                int b = (int) (rect.height() * 0.5f + iconHeightLeft * 0.5f);
                int r = (int) (l + iconWidthLeft);
                drawableLeft.setBounds(l, t, r, b);
            }
        }
        if (drawables[2] != null && iconWidthRight != 0 && iconHeightRight != 0) {
            Drawable drawableRight = drawables[2];
            Rect rect = drawableRight.getBounds();
            if (rect.width() != 0 && rect.height() != 0) {
                int l = rect.left;
                int t = (int) (rect.height() * 0.5f - iconHeightRight * 0.5f);
                int b = (int) (rect.height() * 0.5f + iconHeightRight * 0.5f);
                int r = (int) (l + iconWidthRight);
                drawableRight.setBounds(l, t, r, b);
            }
        }
        setCompoundDrawables(drawables[0],
                drawables[1],
                drawables[2],
                drawables[3]);
    }

    @Override
    public void draw(Canvas canvas) {
        // The state list is built and installed once; after that getBackground returns
        // mBackgroundDrawable and this block is skipped.
        if (backgroundColorNormal != 0 && backgroundColorPress != 0 && getBackground() != mBackgroundDrawable) {
            mBackgroundDrawable.addState(mState[0], mPressDrawable);
            mBackgroundDrawable.addState(mState[1], mNormalDrawable);
            setBackgroundDrawable(mBackgroundDrawable);
        }

        // Set before super.draw so the text is drawn with the bold setting.
        getPaint().setFakeBoldText(textBold);

        super.draw(canvas);

        int height = getHeight();
        int width = getWidth();

        // The edge lines are drawn with the view's own text paint after the text, so these
        // settings are applied to that shared paint.
        getPaint().setColor(lineColor);
        getPaint().setAntiAlias(true);
        getPaint().setFilterBitmap(true);
        getPaint().setDither(true);
        getPaint().setStrokeCap(Paint.Cap.ROUND);
        getPaint().setStrokeJoin(Paint.Join.ROUND);
        getPaint().setStyle(Paint.Style.FILL);

        // Top and bottom lines are inset only horizontally by paddingLeft and paddingRight; they
        // ignore paddingTop and paddingBottom.
        if (localtionTop) {
            canvas.drawRect(paddingLeft, 0, width - paddingRight, lineSize, getPaint());
        }
        if (localtionBottom) {
            canvas.drawRect(paddingLeft, height - lineSize, width - paddingRight, height, getPaint());
        }
        // Side lines run between paddingTop and height minus paddingBottom, with their outer edge
        // at the horizontal padding.
        if (localtionLeft) {
            canvas.drawRect(paddingLeft, paddingTop, paddingLeft + lineSize, height - paddingBottom, getPaint());
        }
        if (localtionRight) {
            canvas.drawRect(width - paddingRight - lineSize, paddingTop, width - paddingRight, height - paddingBottom, getPaint());
        }
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
    }

    /**
     * Changes the drawable only, not backgroundColorNormal, so it does not affect whether draw
     * installs the state background.
     */
    public final void setNormalBackgroundColor(int color) {
        mNormalDrawable.setColor(color);
    }

    public final void setPressBackgroundColor(int color) {
        mPressDrawable.setColor(color);
    }

    public final void setRadius(int radius) {
        mNormalDrawable.setCornerRadius(radius);
        mPressDrawable.setCornerRadius(radius);
    }

    public float getMinInput() {
        return minInput;
    }

    public float getMaxInput() {
        return maxInput;
    }

    /**
     * Checked in commitText; a value above maxInput rejects the commit and reports result true to
     * the listener.
     */
    public void setMaxInput(float maxInput) {
        this.maxInput = maxInput;
    }

    /**
     * A value below minInput is replaced in commitText by minInput itself rather than rejected.
     */
    public void setMinInput(float minInput) {
        this.minInput = minInput;
    }

    public float getMinWarning() {
        return minWarning;
    }

    public float getMaxWarning() {
        return maxWarning;
    }

    public void setMaxWarning(float maxWarning) {
        this.maxWarning = maxWarning;
    }

    public void setMinWarning(float minWarning) {
        this.minWarning = minWarning;
    }

    /**
     * 设置输入最大长度
     *
     * @param maxLength 长度
     */
    public void setMaxLength(int maxLength) {
        // Replaces every existing input filter with a single length filter.
        super.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * 设置model数据,用于用户点击确定后的数据与当前数据比较判断
     */
    public void setModelText(CharSequence str) {
        // Only the first non-empty value is kept; later calls are ignored, unless the stored value
        // was null or empty.
        if (!TextUtils.isEmpty(modelText)) {
            return;
        }
        modelText = str;
    }

    @Override
    public void setInputType(int type) {
        super.setInputType(type);
    }

    /**
     * 限制只能输入汉字,最多输入 maxLength 个
     */
    public void setHanziFilter(@IntRange(from = 1, to = Integer.MAX_VALUE) int maxLength) {
        // The pattern is matched against each committed chunk, not against the whole field text.
        modelType = MODEL_HANZI;
        hanziLength = maxLength;
        // Accepts one to maxLength characters from the Unicode range U+4E00 to U+9FA5.
        matcherFilter = "[\u4E00-\u9FA5]{1," + maxLength + "}$";
    }


    /**
     * 限制小数点后输入类型,例:11.99 限制数字:.=2 最大输入数 : set最大输入数
     */
    public void setNumberFilter(@IntRange(from = 1, to = Integer.MAX_VALUE) int decimalNumber,
                                @IntRange(from = 1, to = Integer.MAX_VALUE) int maxNumber) {
        modelType = MODEL_NUMBER;
        int maxLength = maxNumber;
        // For decimalNumber 2 and maxNumber 5 this accepts "12345" and "123.45" but rejects
        // "1234.5" (more than three digits before the dot) and "012" (leading zero).
        matcherFilter = "^(?=([0-9]{1," + maxLength + "}$|[0-9]{1," + (maxNumber - decimalNumber) + "}\\.))(0|[1-9][0-9]*)(\\.[0-9]{1," + decimalNumber + "})?$";

    }


    /**
     * 监听EditText输入事件
     * 支持 小文字体输入监听 汉字字符输入监听 软键盘删除字符监听
     */
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        // Every input connection is wrapped, so all soft-keyboard commits and key events pass
        // through the filters below.
        return new InputWrapper(connection, false);
    }

    private final class InputWrapper extends InputConnectionWrapper implements InputConnection {

        public InputWrapper(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean commitText(CharSequence text, int newCursorPosition) {
            // The existing text is trimmed, so the predicted result can differ from the raw field
            // contents.
            final String previewString = getText().toString().trim();
            String finalString = "";
            // Insertion at the cursor can fail when the selection index lies beyond the trimmed
            // length; the fallback appends at the end instead.
            try {
                finalString = new StringBuilder(previewString).insert(getSelectionStart(), text).toString();
            } catch (Exception e) {
                finalString = previewString + text;
            }
            if (modelType == MODEL_HANZI) {
                // The chunk is first cut to the limit on its own length.
                if (hanziLength != -1 && text.length() > hanziLength) {
                    text = text.subSequence(0, hanziLength);
                }
                // A field already holding hanziLength or more characters refuses any further commit.
                if (hanziLength != -1 && !TextUtils.isEmpty(previewString) && previewString.length() >= hanziLength) {
                    return false;
                }

                // The pattern is tested on the possibly cut chunk, so a chunk with any character
                // outside the range is refused whole.
                Pattern pattern = Pattern.compile(matcherFilter);
                Matcher matcher = pattern.matcher(text);

                if (!matcher.matches()) {
                    return false;
                }

                // Keeps only as many characters as still fit; with a limit of 4, existing text
                // "ab" and a three-character chunk, end is 4 - 2 = 2 and the first two characters
                // are committed.
                if (hanziLength != -1 && finalString.length() > hanziLength) {
                    int start = previewString.length();
                    int end = hanziLength - start;
                    text = text.subSequence(0, end);
                    try {
                        finalString = new StringBuilder(previewString).insert(getSelectionStart(), text).toString();
                    } catch (Exception e) {
                        finalString = previewString + text;
                    }
                }

                // The second argument is true only when modelText is set and differs from the
                // predicted text.
                if (listener != null) {
                    listener.onInputChange(finalString, modelText == null ? false : !modelText.equals(finalString) ? true : false, false);
                }
            } else if (modelType == MODEL_NUMBER) {
                // A lone dot takes a separate path because the number pattern rejects a string
                // ending in a dot.
                if (".".equals(text)) {
                    if (TextUtils.isEmpty(previewString)) {
                        return false;
                    }
                    // Any dot already present, whether there is one or several, leads to
                    // rejection, so at most one dot can be typed.
                    int indexStart = previewString.indexOf(String.valueOf(text));
                    int indexEnd = previewString.lastIndexOf(String.valueOf(text));
                    if (indexStart == -1 && indexEnd == -1) {
                        // first dot: accepted
                    } else {
                        if (indexStart == indexEnd) {
                            return false;
                        }
                        return false;
                    }

                } else {

                    // Every other chunk is checked against the whole predicted text, so "1" typed
                    // after "0" gives "01", which fails the leading-zero rule.
                    Pattern pattern = Pattern.compile(matcherFilter);
                    Matcher matcher = pattern.matcher(finalString);

                    if (!matcher.matches()) {
                        return false;
                    }

                }
                // After a dot, "12." parses as 12, so the limits are checked on the integer part.
                try {
                    float finalFloat = Float.parseFloat(finalString);
                    // Too large: the listener learns of the rejected text with result true and
                    // nothing is committed.
                    if (maxInput != -1 && finalFloat > maxInput) {
                        if (listener != null) {
                            listener.onInputChange(finalString, false, true);
                        }
                        return false;
                    } else if (minInput != -1 && finalFloat < minInput) {
                        // Too small: the field is cleared and minInput's string form is committed
                        // instead, so with minInput 5, typing "3" leaves "5.0".
                        getText().clear();
                        text = String.valueOf(minInput);
                        finalString = String.valueOf(minInput);
                        finalFloat = minInput;
                    }
                    // Below minWarning has priority over above maxWarning; a value inside both
                    // limits, or with them disabled, gets normalTextColor.
                    if (minWarning != -1 && finalFloat < minWarning) {
                        setTextColor(minWarningColor);
                    } else if (maxWarning != -1 && finalFloat > maxWarning) {
                        setTextColor(maxWarningColor);
                    } else {
                        setTextColor(normalTextColor);
                    }
                } catch (Exception e) {
                    // Any text that does not parse as a float is shown in the normal colour.
                    setTextColor(normalTextColor);
                    LogUtil.e("", e.getMessage(), e);
                }
                // Reached for accepted chunks only; a refused chunk returns before the listener is
                // called.
                if (listener != null) {
                    listener.onInputChange(finalString, modelText == null ? false : !modelText.equals(finalString) ? true : false, false);
                }
            } else {
                // With no filter mode chosen, every chunk is accepted and only reported.
                if (listener != null) {
                    boolean b = modelText == null ? false : !modelText.equals(finalString) ? true : false;
                    listener.onInputChange(finalString, b, false);
                }
            }
            // text may have been cut or replaced above, so what is committed can differ from what
            // the keyboard sent.
            return super.commitText(text, newCursorPosition);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // A key carrying a character is turned into a commit so the mode filters also apply to
            // hardware-style key input; commitText's result is not checked.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getUnicodeChar() != 0) {
                char unicodeChar = (char) event.getUnicodeChar();
                String handValue = unicodeChar + "";
                // The character (a digit, a dot or a letter) goes through commitText with the
                // current text length as newCursorPosition.
                commitText(handValue, getText().toString().length());
                // Only a delete key with a listener set falls through to the deletion handling
                // below.
                if (listener != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                } else {
                    // The character was already committed through commitText, so the same filters
                    // apply. The event is not forwarded, so the character is not inserted twice.
                    return false;
                }
            } else if (listener != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
            } else {
                // Other keys, and delete when no listener is set, go straight to the wrapped
                // connection.
                return super.sendKeyEvent(event);
            }
            // The listener is known to be non-null from here, since both paths that reach this
            // point check it.
            final int start = getSelectionStart();
            // With the cursor at the start nothing precedes it to delete, so no change is
            // reported.
            if (start == 0) {
                return super.sendKeyEvent(event);
            }
            final String previewString = getText().toString();
            if (TextUtils.isEmpty(previewString) || TextUtils.isEmpty(previewString.trim())) {
                return super.sendKeyEvent(event);
            }
            // Predicts the text after removing the character just before the cursor; for "123"
            // with the cursor at 3 this is "12".
            final String finalStringBuilder = new StringBuilder(previewString).delete(start - 1, start).toString();
            boolean b = modelText == null ? false : !modelText.equals(finalStringBuilder) ? true : false;
            // Reported before the event is forwarded, so the listener sees the predicted text
            // while the field still holds the old text.
            listener.onInputChange(finalStringBuilder, b, false);
            try {
                // Recolours by the same warning rules as commitText, with non-numeric text falling
                // back to the normal colour.
                float finalFloat = Float.parseFloat(finalStringBuilder);
                if (minWarning != -1 && finalFloat < minWarning) {
                    setTextColor(minWarningColor);
                } else if (maxWarning != -1 && finalFloat > maxWarning) {
                    setTextColor(maxWarningColor);
                } else {
                    setTextColor(normalTextColor);
                }
            } catch (Exception e) {
                setTextColor(normalTextColor);
            }

            // Forwarding performs the actual deletion the listener was told about.
            return super.sendKeyEvent(event);
        }

    }

    /**
     * result is true only on the maxInput rejection path in commitText.
     */
    public interface OnInputChangeListener {
        /**
         * 监听输入改变监听
         *
         * @param text   改变后的string
         * @param b      true:模型改变 false:模型未改变
         * @param result true:输入超过最大值被拒绝
         */
        void onInputChange(String text, boolean b, boolean result);
    }

    /**
     * Null by default; commitText checks it before each call, and deletion is reported only when
     * it is set.
     */
    private OnInputChangeListener listener;

    /**
     * 需要{@link OnInputChangeListener#onInputChange(String, boolean, boolean)} 监听改变去判断使用者是否点击确定,从而后续使用
     */
    public void setOnInputChangeListener(OnInputChangeListener listener) {
        // Replaces any previous listener; only one is kept.
        this.listener = listener;
    }
}
