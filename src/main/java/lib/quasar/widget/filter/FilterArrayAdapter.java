/*
 * Replaces ArrayAdapter's filtering with a case-insensitive substring match over the caller's own
 * list. While no filter is active, getCount and getItem read that list directly. Once a filter
 * result is published, they read the filtered copy instead. The filter matches against a snapshot
 * of the list, and publishResults swaps the result in and notifies the view.
 */
package lib.quasar.widget.filter;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入联想适配器：下拉里只显示包含输入文字的条目（不区分大小写），不要求以输入文字开头。
 * 适配器一直读调用方传入的那个列表，调用方之后往列表里增删，下次显示下拉时即可看到。
 */
public class FilterArrayAdapter<T> extends ArrayAdapter<T> {

    /**
     * The very list the caller passed, not a copy, so later edits by the caller show up here.
     */
    private final List<T> mOrigin;
    /**
     * null 表示没有过滤，直接显示 mOrigin 的全部条目
     */
    private List<T> mShow;
    private Filter mFilter;

    public FilterArrayAdapter(@NonNull Context context, int resource, @NonNull List<T> objects) {
        super(context, resource, objects);
        mOrigin = objects;
    }

    @Override
    public int getCount() {
        return null == mShow ? mOrigin.size() : mShow.size();
    }

    @Override
    public T getItem(int position) {
        return null == mShow ? mOrigin.get(position) : mShow.get(position);
    }

    @NonNull
    @Override
    public Filter getFilter() {
        if (null == mFilter) {
            mFilter = new ContainFilter();
        }
        return mFilter;
    }

    private final class ContainFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            final FilterResults results = new FilterResults();
            // A null or empty constraint clears filtering: values stays null, so getCount and
            // getItem fall back to the whole list.
            if (null == constraint || constraint.length() == 0) {
                results.values = null;
                results.count = mOrigin.size();
                return results;
            }
            // Both sides are lower-cased with the default locale, so "AB" matches "xaby". Null
            // items are skipped.
            final String key = constraint.toString().toLowerCase();
            final List<T> list = new ArrayList<>();
            // Iterates a snapshot because performFiltering runs on a background thread while the
            // caller may still change the list.
            for (T item : new ArrayList<>(mOrigin)) {
                if (null != item && item.toString().toLowerCase().contains(key)) {
                    list.add(item);
                }
            }
            results.values = list;
            results.count = list.size();
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            mShow = (List<T>) results.values;
            // An empty match reports the data set as invalidated rather than changed.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
