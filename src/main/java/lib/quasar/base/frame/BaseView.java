package lib.quasar.base.frame;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import java.util.List;

import lib.quasar.base.R;
import lib.quasar.base.loading.LoadManage;
import lib.quasar.context.BaseApp;
import lib.quasar.recycler.BaseCommonAdapter;
import lib.quasar.recycler.holder.RecyclerHolder;
import lib.quasar.util.DateUtil;
import lib.quasar.util.GlideUtil;
import lib.quasar.util.LogUtil;
import lib.quasar.util.ToastUtil;
import lib.quasar.widget.chart.ChartView;
import lib.quasar.widget.chart.entry.Entry;
import lib.quasar.widget.sign.SignView;

/**
 * Every helper here returns quietly when its target view or holder is null, so callers may pass
 * views that are not inflated yet. Navigation and resources go through BaseApp rather than the
 * implementing class.
 */
public interface BaseView{

    /**
     * 开始加载
     */
    default void beginLoading() {
        LinearLayout layout = LoadManage.getManager().getLayout();
        ViewGroup root = BaseApp.getRootView();
        // The shared loading layout is removed before it is added, because adding a view that
        // still has a parent throws. Removing a view that is not a child does nothing, so repeated
        // beginLoading calls are fine. Adding it last puts it above the other children.
        root.removeView(layout);
        root.addView(layout);
        root.setEnabled(false);
    }

    /**
     * 关闭加载
     */
    default void closeLoading() {
        LinearLayout layout = LoadManage.getManager().getLayout();
        ViewGroup root = BaseApp.getRootView();
        // Removing a layout that is not attached does nothing, so closeLoading can run twice or
        // without a matching beginLoading.
        root.removeView(layout);
        root.setEnabled(true);
    }

    /**
     * 前往下一界面
     * @param intent 意图
     */
    default void goNext(Intent intent) {
        BaseApp.getActivity().startActivity(intent);
    }

    /**
     * 前往下一界面并获取返回码
     * @param intent 意图
     * @param requestCode 返回码
     */
    default void goNextResult(Intent intent, int requestCode) {
        BaseApp.getActivity().startActivityForResult(intent, requestCode);
    }

    /**
     * 前往下一界面
     * @param clazz 下一界面的class
     */
    default void goNext(Class<?> clazz) {
        Context context = BaseApp.getContext();
        Intent intent = new Intent(context, clazz);
        BaseApp.getActivity().startActivity(intent);
    }

    /**
     * 前往下一界面并获取返回码
     * @param clazz 下一界面的class
     * @param requestCode 返回码
     */
    default void goNextResult(Class<?> clazz, int requestCode) {
        Intent intent = new Intent(BaseApp.getContext(), clazz);
        BaseApp.getActivity().startActivityForResult(intent, requestCode);
    }

    /**
     * 前往下一界面-并关闭当前界面
     * @param clazz 下一界面的class
     */
    default void goNextKill(Class<?> clazz) {
        // Back is dispatched before the start, so the current screen's back handling runs first.
        // The new screen is then started from whatever BaseApp.getActivity() returns after that.
        BaseApp.getActivity().onBackPressed();
        Intent intent = new Intent(BaseApp.getContext(), clazz);
        BaseApp.getActivity().startActivity(intent);
    }

    /**
     * 前往下一界面-并关闭当前界面
     * @param intent 意图
     */
    default void goNextKill(Intent intent) {
        // Same order as above: back first, then start.
        BaseApp.getActivity().onBackPressed();
        BaseApp.getActivity().startActivity(intent);
    }

    /**
     * 打印Toast
     * @param str 字符串
     */
    default void toast(String str) {
        // Null or empty text shows no toast at all.
        if (TextUtils.isEmpty(str)) return;
        ToastUtil.showCenterToast(str);
    }

    /**
     * 打印Toast
     * @param strId 字符串资源
     */
    default void toast(int strId) {
        Context context = BaseApp.getContext();
        // An unknown id makes getString throw; only an empty result is skipped.
        String str = context.getResources().getString(strId);
        if (TextUtils.isEmpty(str)) return;
        ToastUtil.showCenterToast(str);
    }

    /**
     * 显示图片
     * @param image 控件
     * @param bitmap 图片
     */
    default void setImage(ImageView image, Bitmap bitmap) {
        if (image == null || bitmap == null) return;
        image.setImageBitmap(bitmap);
    }

    /**
     * 显示图片
     * @param image 控件
     * @param resId 图片资源
     */
    default void setImage(ImageView image, int resId) {
        if (image == null) return;
        image.setImageResource(resId);
    }

    /**
     * 显示图片
     * @param image 控件
     * @param url 图片Url或者File
     */
    default void setImage(ImageView image, CharSequence url) {
        if (image == null || TextUtils.isEmpty(url)) return;
        Context context = image.getContext();
        // Falls back to the application context when the view has none.
        if (context == null) {
            context = BaseApp.getContext();
        }
        GlideUtil.loadImageSimple(context, image, url);
    }

    /**
     * 显示圆角图片
     * @param image 控件
     * @param url 图片Url或者File
     * @param radiussize 圆角度数
     */
    default void setImageRadius(ImageView image, CharSequence url, float radiussize) {
        if (image == null || TextUtils.isEmpty(url)) return;
        Context context = image.getContext();
        if (context == null) {
            context = BaseApp.getContext();
        }
        GlideUtil.loadImageRadius(context, image, url, radiussize);
    }

    /**
     * 加载图片
     * @param image 控件
     * @param url 图片Url或者File
     * @param circle true为圆形头像|false为正常图片
     */
    default void setImage(ImageView image, CharSequence url, boolean circle) {
        if (image == null || TextUtils.isEmpty(url)) return;
        Context context = image.getContext();
        if (context == null) {
            context = BaseApp.getContext();
        }
        if (circle) {
            GlideUtil.loadImageCircle(context, image, url);
        }else {
            GlideUtil.loadImageSimple(context, image, url);
        }
    }

    /**
     * 加载图片
     * @param image 控件
     * @param url 图片Url或者File
     * @param replaceResource 占位资源
     */
    default void setImage(ImageView image, CharSequence url, int replaceResource) {
        if (image == null || TextUtils.isEmpty(url)) return;
        Context context = image.getContext();
        if (context == null) {
            context = BaseApp.getContext();
        }
        GlideUtil.loadImageSimple(context, image, url, replaceResource);
    }

    /**
     * 设置文字
     * @param text 控件
     * @param str 字符串
     */
    default void setText(TextView text, CharSequence str) {
        // A null string keeps the current text, while an empty string clears it.
        if (text == null || str == null) return;
        text.setText(str);
    }

    /**
     * 设置光标
     * @param text 控件
     * @param position 光标位置
     */
    default void setSelection(EditText text, int position) {
        // Only negative positions are filtered here. The position must also not exceed the current
        // text length, which is not checked here.
        if (text == null || position < 0) return;
        text.setSelection(position);
    }

    /**
     * 清除焦点
     * @param text 控件
     */
    default void clearFocus(EditText text) {
        if (text == null) return;
        text.clearFocus();
    }

    /**
     * 设置文字
     * @param text 控件
     * @param strId 字符串资源
     */
    default void setText(TextView text, int strId) {
        if (text == null) return;
        Context context = text.getContext();
        if (context == null) {
            context = BaseApp.getContext();
        }
        String str = context.getResources().getString(strId);
        text.setText(str);
    }

    /**
     * 设置文字颜色
     * @param text 控件
     * @param color 颜色资源
     */
    default void setTextColor(TextView text, int color) {
        if (text == null) return;
        try {
            Context context = text.getContext();
            if (context == null) {
                context = BaseApp.getContext();
            }
            // The int is first treated as a colour resource id. If that lookup throws, it is used
            // as a raw ARGB value. For example 0xFFFF0000 is not a resource id, so the lookup
            // fails and the text turns red.
            int resolvedColor = context.getResources().getColor(color);
            text.setTextColor(resolvedColor);
        }catch (Exception e) {
            e.printStackTrace();
            text.setTextColor(color);
        }
    }

    /**
     * 设置文字颜色
     * @param text 控件
     * @param color 颜色String
     */
    default void setTextColor(TextView text, String color) {
        if (text == null || TextUtils.isEmpty(color)) return;
        try {
            // Accepts forms such as "#RRGGBB" or "#AARRGGBB". A string that cannot be parsed is
            // logged, and the colour stays as it was.
            text.setTextColor(Color.parseColor(color));
        } catch (Exception e) {
            LogUtil.e("", e.getMessage(), e);
        }
    }

    /**
     * 加载图片
     * @param holder 控件
     * @param id 图片ID
     * @param resId 图片资源
     */
    default void setImage(RecyclerHolder holder, int id, int resId) {
        if (holder == null) return;
        holder.setImageResource(id, resId);
    }

    /**
     * 加载图片
     * @param holder 控件
     * @param id 图片ID
     * @param imageUrl 图片路径
     */
    default void setImage(RecyclerHolder holder, int id, String imageUrl) {
        if (holder == null || TextUtils.isEmpty(imageUrl)) return;
        ImageView image = holder.getView(id);
        if (image == null) return;
        setImage(image, imageUrl);
    }

    /**
     * 加载圆角图片
     * @param holder 控件
     * @param id 图片Id
     * @param imageUrl 图片Url或File
     * @param radiussize 圆角度数
     */
    default void setImageRadius(RecyclerHolder holder, int id, String imageUrl, float radiussize) {
        if (holder == null || TextUtils.isEmpty(imageUrl)) return;
        ImageView image = holder.getView(id);
        if (image == null) return;
        setImageRadius(image, imageUrl, radiussize);
    }

    /**
     * 加载文字
     * @param holder 控件
     * @param id View的ID
     * @param str 文字
     */
    default void setText(RecyclerHolder holder, int id, CharSequence str) {
        if (holder == null) return;
        holder.setText(id, str);
    }

    /**
     * 设置必填*
     * @param holder 控件
     * @param id View的Id
     * @param strId 文字的Id
     * @param color 颜色的Id
     */
    default void setSign(RecyclerHolder holder, int id, int strId, int color) {
        if (holder == null) return;
        // Both the string and the colour are resolved from resources, so both ints must be
        // resource ids.
        holder.setSign(holder, id, BaseApp.getResource().getString(strId), BaseApp.getResource().getColor(color));
    }

    /**
     * 设置对齐标签与对齐文字
     * @param holder 控件
     * @param id View的Id
     * @param strId 文字
     * @param color 颜色的Id
     */
    default void setSign(RecyclerHolder holder, int id, String strId, int color) {
        if (holder == null) return;
        // The text is used as given, and only the colour is looked up as a resource id.
        holder.setSign(holder, id, strId, BaseApp.getResource().getColor(color));
    }

    /**
     * 设置对齐标签与对齐文字
     * @param sign 控件
     * @param str 文字
     * @param color 颜色的Id
     */
    default void setSign(SignView sign, String str, int color) {
        // An empty label leaves the sign view unchanged.
        if (sign == null || TextUtils.isEmpty(str)) return;
        sign.setSign(str, BaseApp.getResource().getColor(color));
    }

    /**
     * 加载数字最大值
     * @param max 最大值
     */
    default void setInputMax(RecyclerHolder holder, int id, float max) {
        if (holder == null) return;
        holder.setInputMax(id, max);
    }

    /**
     * 加载数字最小值
     * @param max 最小值
     */
    default void setInputMin(RecyclerHolder holder, int id, float max) {
        if (holder == null) return;
        holder.setInputMin(id, max);
    }

    /**
     * 加载警告最大值
     * @param max 最大值
     */
    default void setWarningMax(RecyclerHolder holder, int id, float max) {
        if (holder == null) return;
        holder.setMaxWarning(id, max);
    }

    /**
     * 加载警告最小值
     * @param max 最小值
     */
    default void setWarningMin(RecyclerHolder holder, int id, float max) {
        if (holder == null) return;
        holder.setMinWarning(id, max);
    }

    /**
     * 设置小数点后位数
     * @param holder 控件
     * @param id View的ID
     * @param max 位数
     */
    default void setInputDotLength(RecyclerHolder holder, int id, float max) {
        if (holder == null) return;
        holder.setInputMin(id, max);
    }

    /**
     * 加载文字
     * @param holder 控件
     * @param id View的ID
     * @param strId String的Id
     */
    default void setText(RecyclerHolder holder, int id, int strId) {
        if (holder == null) return;
        Context context = BaseApp.getContext();
        String str = context.getResources().getString(strId);
        holder.setText(id, str);
    }

    /**
     * 设置颜色
     * @param holder 控件
     * @param viewId View的ID
     * @param color 颜色Id
     */
    default void setTextColor(RecyclerHolder holder, int viewId, int color) {
        if (holder == null) return;
        holder.setTextColor(viewId, color);
    }

    /**
     * 设置是否可见
     * @param holder 控件
     * @param viewId ViewID
     * @param visibility View.VISIBLE, View.GONE
     */
    default void setVisibility(RecyclerHolder holder, int viewId, int visibility) {
        if (holder == null) return;
        holder.setVisible(viewId, visibility);
    }

    /**
     * 设置是否可见
     * @param holder 控件
     * @param viewId ViewID
     * @param visibility true为View.VISIBLE|false为View.INVISIBLE
     */
    default void setVisibility(RecyclerHolder holder, int viewId, boolean visibility) {
        if (holder == null) return;
        // False maps to INVISIBLE, which keeps the layout space. Use the int overload for GONE.
        if (visibility) {
            holder.setVisible(viewId, View.VISIBLE);
        }else {
            holder.setVisible(viewId, View.INVISIBLE);
        }
    }

    /**
     * 设置是否可见
     * @param view 控件
     * @param visibility View.VISIBLE, View.GONE
     */
    default void setVisibility(View view, int visibility) {
        if (view == null) return;
        view.setVisibility(visibility);
    }

    /**
     * 设置View配置
     * @param recycler 列表
     * @param adapter 适配器
     * @param layout 布局管理器
     */
    default void setRecycler(RecyclerView recycler, RecyclerView.Adapter adapter, RecyclerView.LayoutManager layout) {
        setRecycler(recycler, adapter, layout, null, null);
    }

    /**
     * 设置View配置
     * @param recycler 列表
     * @param adapter 适配器
     * @param layout 布局管理器
     * @param decoration 布局装饰
     */
    default void setRecycler(RecyclerView recycler, RecyclerView.Adapter adapter, RecyclerView.LayoutManager layout, RecyclerView.ItemDecoration decoration) {
        setRecycler(recycler, adapter, layout, decoration, null);
    }

    /**
     * 设置View配置
     * @param recycler 列表
     * @param adapter 适配器
     * @param layout 布局管理器
     * @param snapHelper 滑动助手
     */
    default void setRecycler(RecyclerView recycler, RecyclerView.Adapter adapter, RecyclerView.LayoutManager layout, SnapHelper snapHelper) {
        setRecycler(recycler, adapter, layout, null, snapHelper);
    }

    /**
     * 设置View配置
     * @param recycler 列表
     * @param adapter 适配器
     * @param layout 布局管理器
     * @param decoration 布局装饰
     * @param snapHelper 滑动助手
     */
    default void setRecycler(RecyclerView recycler, RecyclerView.Adapter adapter, RecyclerView.LayoutManager layout, RecyclerView.ItemDecoration decoration, SnapHelper snapHelper) {
        // If recycler, adapter or layout manager is null, nothing is configured, not even the
        // decoration.
        if (recycler == null || adapter == null || layout == null) return;
        if (decoration != null) {
            // Decorations are appended, so calling this again on the same list stacks them, for
            // example doubling a spacing.
            recycler.addItemDecoration(decoration);
        }
        recycler.setLayoutManager(layout);
        if (snapHelper != null) {
            // The snap helper is attached after the layout manager is set, since its initial snap
            // reads the layout manager. The adapter is set last.
            snapHelper.attachToRecyclerView(recycler);
        }
        recycler.setAdapter(adapter);
    }

    /**分割线
     * @param recycler 列表
     * @param decoration 布局装饰
     */
    default void setItemDecoration(RecyclerView recycler, RecyclerView.ItemDecoration decoration) {
        if (recycler == null || decoration == null) return;
        // Appends as well, so repeated calls stack decorations.
        recycler.addItemDecoration(decoration);
    }

    /**
     * 刷新列表
     * @param recycler 列表
     */
    default void refreshList(RecyclerView recycler) {
        refreshList(recycler, false);
    }

    /**
     * 刷新列表
     * @param recycler 列表
     * @param position 位置
     */
    default void refreshList(RecyclerView recycler, int position) {
        // The list must already have an adapter. Positions outside 0..itemCount-1 are ignored, and
        // only that one item is rebound.
        if (recycler == null || position < 0) return;
        int itemCount = recycler.getAdapter().getItemCount();
        if (position >= itemCount) return;
        recycler.getAdapter().notifyItemRangeChanged(position, 1);
    }

    /**
     * 设置为空
     * @param recycler 列表
     */
    default void setListNull(RecyclerView recycler, int layoutId) {
        if (recycler == null) return;
        RecyclerView.Adapter adapter = recycler.getAdapter();
        if (!(adapter instanceof BaseCommonAdapter)) return;
        BaseCommonAdapter baseAdapter = (BaseCommonAdapter) adapter;
        baseAdapter.setNullView(BaseApp.getContext(), layoutId);
    }

    /**
     * 刷新列表
     * @param recycler 列表
     * @param clear true时先清除子View的Tag
     */
    default void refreshList(RecyclerView recycler, boolean clear) {
        if (recycler == null) return;
        if (clear) {
            // Only the children attached right now lose their tags; recycled off-screen views keep
            // theirs. Tags are cleared before the notify so that the rebind does not see stale
            // ones.
            for (int i = 0; i < recycler.getChildCount(); i++) {
                View child = recycler.getChildAt(i);
                if (child != null) {
                    Object tag = child.getTag();
                    if (tag != null) {
                        child.setTag(null);
                    }
                }
            }
        }
        // The list must already have an adapter.
        recycler.getAdapter().notifyDataSetChanged();
    }

    /**
     * 加载数据信息
     * @param chart 折线图
     * @param list 数据
     */
    default void setChart(ChartView chart, List<? extends Entry> list) {
        if (chart == null || list == null) return;
        // The list is handed to the chart even when empty. The empty case then replaces it with
        // the hint below.
        chart.notifyDataSetChanged(list);
        if (list.size() == 0) {
            setChartNull(chart, R.string.chart_null);
        }
    }

    /**
     * 加载缺失数据时的提示语
     * @param chart 折线图
     * @param textId 文字Id
     */
    default void setChartNull(ChartView chart, int textId) {
        if (chart == null) return;
        String string = BaseApp.getResource().getString(textId);
        // An empty hint string leaves the chart and its data untouched.
        if (TextUtils.isEmpty(string)) return;
        chart.clearList();
        chart.setHintText(string);
    }

    /**
     * 滚动列表
     * @param recycler 列表
     * @param position 位置
     */
    default void scrollRecycler(RecyclerView recycler, int position) {
        if (recycler == null || position < 0) return;
        // Only negative positions are filtered; positions past the end are passed through.
        recycler.smoothScrollToPosition(position);
    }

    /**
     * 设置输入是否可用
     * @param text 输入框
     * @param able 是否显示光标
     */
    default void setInputEnable(EditText text, boolean able) {
        if (text == null) return;
        // Only cursor visibility changes, not whether the field accepts input.
        text.setCursorVisible(able);
    }

    /**
     * 设置输入是否可用
     * @param holder 控件
     * @param id View的ID
     */
    default void setInputEnable(RecyclerHolder holder, int id, boolean able) {
        if (holder == null) return;
        holder.setInputEnable(id, able);
    }

    /**
     * 获取当前列表的HeadView
     * @param recycler 列表
     * @param viewId 对象ID
     */
    default <T extends View> T getHead(RecyclerView recycler, int viewId) {
        if (recycler == null) return null;
        RecyclerView.Adapter recyclerAdapter = recycler.getAdapter();
        // Null is returned for a missing adapter, an adapter that is not a BaseCommonAdapter, or a
        // missing head.
        if (recyclerAdapter == null || !(recyclerAdapter instanceof BaseCommonAdapter)) return null;
        BaseCommonAdapter adapter = (BaseCommonAdapter)recyclerAdapter;
        LinearLayout head = adapter.getHead();
        if (head == null) return null;
        // Unchecked cast: if T does not match the real view type, the ClassCastException appears
        // at the caller's assignment.
        T view = (T)head.findViewById(viewId);
        return view;
    }

    /**判断日期是否在当前时间之前
     * @param date 日期
     * @return true为日期早于当前时间
     */
    default boolean isRightOldDate(String date) {
        // The date must be the date part only, since a midnight time is appended before parsing.
        // Because of that, today's date counts as earlier than now as soon as the day has started.
        long dateTime = DateUtil.date2TimeStamp(date+ " 00:00:00");
        long currentMils = System.currentTimeMillis();
        return currentMils>dateTime;
    }

    /**判断日期是否大于
     * @param date 日期
     * @param date2 比较的日期
     * @return true为date晚于date2
     */
    default boolean compareIsBig(String date, String date2) {
        long dateTime1 = DateUtil.date2TimeStamp(date+ " 00:00:00");
        long dateTime2 = DateUtil.date2TimeStamp(date2 + " 00:00:00");
        // Both dates are taken at midnight, so two equal dates give false.
        return dateTime1 > dateTime2;
    }
}
