/*
 * Wraps a list row's view and caches its child views by id, so repeated binding avoids searching
 * the view tree again. Each setter fetches the child through getView and does nothing when the row
 * has no view with that id, so one binding routine can serve layouts that leave some views out.
 */
package lib.quasar.recycler.holder;

import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import lib.quasar.widget.edit.AlterEditText;
import lib.quasar.widget.sign.SignView;

/**
 * 列表条目的ViewHolder：按ID缓存子View，布局中没有该ID时各set方法不做处理
 */
public class RecyclerHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public RecyclerHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        // A missing id is stored as null, which reads back as absent, so that id is searched again
        // on each call.
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // The cast is unchecked: a child of another type fails with ClassCastException where the
        // caller assigns the result.
        return (T) view;
    }

    public void setText(int id, CharSequence text) {
        TextView view = getView(id);
        if (view == null) return;
        view.setText(text);
    }

    /**
     * @param color 颜色资源ID
     */
    public void setTextColor(int id, int color) {
        TextView view = getView(id);
        if (view == null) return;
        // color is a resource id, resolved against the view's own context.
        view.setTextColor(ContextCompat.getColor(view.getContext(), color));
    }

    /**
     * @param visibility View.VISIBLE, View.INVISIBLE, View.GONE
     */
    public void setVisible(int id, int visibility) {
        View view = getView(id);
        if (view == null) return;
        view.setVisibility(visibility);
    }

    public void setImageResource(int id, int resId) {
        ImageView view = getView(id);
        if (view == null) return;
        view.setImageResource(resId);
    }

    public void setOnClickListener(int id, View.OnClickListener listener) {
        View view = getView(id);
        if (view == null) return;
        view.setOnClickListener(listener);
    }

    /**
     * The listener comes first so the ids can be passed as varargs; an empty ids array does
     * nothing.
     */
    public void setOnClickListener(View.OnClickListener listener, int... ids) {
        for (int id : ids) {
            setOnClickListener(id, listener);
        }
    }

    public void setOnLongClickListener(int id, View.OnLongClickListener listener) {
        View view = getView(id);
        if (view == null) return;
        view.setOnLongClickListener(listener);
    }

    public void setOnLongClickListener(View.OnLongClickListener listener, int... ids) {
        for (int id : ids) {
            setOnLongClickListener(id, listener);
        }
    }

    /**
     * 设置标签文字与背景色
     * @param color 颜色值(非资源ID)
     */
    public void setSign(RecyclerHolder holder, int id, String text, int color) {
        // The view is taken from the holder passed in, not from this holder's cache.
        SignView sign = holder.getView(id);
        if (sign == null) return;
        sign.setSign(text, color);
    }

    /**
     * 输入框是否可输入(光标与焦点)
     */
    public void setInputEnable(int id, boolean able) {
        EditText edit = getView(id);
        if (edit == null) return;
        // Focus in touch mode is a separate flag from focusable, so both are set together with the
        // caret to turn typing fully on or off.
        edit.setCursorVisible(able);
        edit.setFocusable(able);
        edit.setFocusableInTouchMode(able);
    }

    public void setInputMax(int id, float max) {
        // This setter and the three below pass numeric limits straight to AlterEditText; if the id
        // holds a view of another type, the cast fails.
        AlterEditText edit = getView(id);
        if (edit == null) return;
        edit.setMaxInput(max);
    }

    public void setInputMin(int id, float min) {
        AlterEditText edit = getView(id);
        if (edit == null) return;
        edit.setMinInput(min);
    }

    public void setMaxWarning(int id, float max) {
        AlterEditText edit = getView(id);
        if (edit == null) return;
        edit.setMaxWarning(max);
    }

    public void setMinWarning(int id, float min) {
        AlterEditText edit = getView(id);
        if (edit == null) return;
        edit.setMinWarning(min);
    }
}
