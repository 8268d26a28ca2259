/*
 * Circular image button whose background is built in code. init reads a normal and a pressed color
 * from the FAB attributes, with 0xFF0000FF and 0xFF888888 as defaults. It then sets a
 * StateListDrawable that picks between two drawables from createButton. Each of those stacks a
 * gradient circle under a solid circle offset by five pixels to look like a shadow. Calling the
 * color setters after construction stores the value but does not rebuild the background.
 */
package com.jalvaza.hdoctor.widght;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.jalvaza.hdoctor.R;

public class CustomFAB extends ImageButton {
    private int bgColor;
    private int bgColorPressed;

    private static final int RAD = 56;
    private Context ctx;

    public CustomFAB(Context context) {
        super(context);
        ctx = context;
        init(null);
    }


    public CustomFAB(Context context, AttributeSet attrs) {
        super(context, attrs);
        ctx = context;
        init(attrs);
    }

    public CustomFAB(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ctx = context;
        init(attrs);
    }

    public CustomFAB(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        ctx=context;
        init(attrs);
    }

    private Drawable createButton(int color) {
        OvalShape circle = new OvalShape();
        final ShapeDrawable sd = new ShapeDrawable(circle);
        setWillNotDraw(false);
        sd.getPaint().setColor(color);
        new OvalShape();
        // Reuses the same OvalShape as sd; its fill comes from the shader factory, which is asked
        // again on each resize so the gradient spans the current height.
        final ShapeDrawable ascendingShadowShape = new ShapeDrawable(circle);
        ascendingShadowShape.setShaderFactory(new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                int top, mid, bot;
                // -1 is opaque white (0xFFFFFFFF); with null positions the four colors white, two
                // greys and black are spaced evenly from top to bottom.
                top = -1;
                mid = 0xff888888;
                bot = 0xff444444;

                LinearGradient grad = new LinearGradient(0f, 0f, 0f, height, new int[]{top, mid,
                        bot, 0xff000000}, null, Shader.TileMode.REPEAT);
                return grad;
            }
        });
        final LayerDrawable result = new LayerDrawable(new Drawable[]{ascendingShadowShape, sd});

        // Layer 0, the shadow, is inset 5 px from left and top, and layer 1, the face, 5 px from
        // right and bottom, so the shadow shows below and to the right of the face.
        result.setLayerInset(0, 5, 5, 0, 0);
        result.setLayerInset(1, 0, 0, 5, 5);

        return result;
    }

    private void init(AttributeSet attrs) {
        // 取自定属性
        final TypedArray a = ctx.getTheme().obtainStyledAttributes(attrs,
                R.styleable.FAB, 0, 0);
        try {
            setBgColor(a.getColor(0, 0xFF0000FF));
            setBgColorPressed(a.getColor(1, 0xFF888888));
            StateListDrawable res = new StateListDrawable();
            // The pressed state must be added before the empty state set, because
            // StateListDrawable uses the first match and an empty set matches every state.
            res.addState(new int[]{android.R.attr.state_pressed}, createButton(bgColorPressed));
            res.addState(new int[]{}, createButton(bgColor));

            setBackground(res);
        } catch (Throwable e) {
        } finally {
            // Recycling in finally returns the TypedArray even when building the drawables throws.
            a.recycle();
        }
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setBgColorPressed(int bgColorPressed) {
        this.bgColorPressed = bgColorPressed;
    }

}
