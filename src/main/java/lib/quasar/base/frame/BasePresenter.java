/*
 * Default methods shared by presenters. They build the JSON request body, subscribe Rx requests
 * through BaseClient and pass the callbacks on to model listeners, and read the signed-in doctor
 * from the local database. They also format and normalize date strings and find views in an
 * adapter's header or footer. The interface holds no state, and every date method reads the clock
 * when it is called.
 */
package lib.quasar.base.frame;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import lib.quasar.base.http.BaseClient;
import lib.quasar.base.http.HttpResult;
import lib.quasar.base.http.listener.OnHttpChangeListener;
import lib.quasar.db.manager.DBManager;
import lib.quasar.db.table.User;
import lib.quasar.recycler.BaseCommonAdapter;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Presenter 公共方法：请求参数、请求回调、当前医生信息与日期格式
 */
public interface BasePresenter {

    /**
     * 页面退出时释放资源
     */
    default void recycler() {
    }

    /**
     * 请求体 datas：{"dataType":"操作码","platform":"1","datas":参数(Map或对象)}
     */
    default RequestBody createParams(Object datas, String dataType) {
        Map<String, Object> body = new HashMap<>();
        body.put("dataType", dataType);
        body.put("platform", "1");
        body.put("datas", datas);
        // A new Gson on each call. With default settings, Gson leaves out map entries whose value
        // is null, so a null datas is omitted.
        String json = new Gson().toJson(body);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    /**
     * 数据类型可以是监听器类型的子类型(如 MutableList 对 List)
     */
    @SuppressWarnings("unchecked")
    default <T> void request(Observable<? extends HttpResult<? extends T>> observable, OnModelAcceptChangeListener<T> listener) {
        // Casting through Observable<?> drops the wildcards so the stream fits BaseClient's
        // HttpResult<T>. Each callback maps one-to-one onto the listener, and the Disposable is
        // not passed on.
        BaseClient.subscribe((Observable<HttpResult<T>>) (Observable<?>) observable, new OnHttpChangeListener<T>() {
            @Override
            public void onStart(Disposable d) {
                listener.modelStart();
            }

            @Override
            public void onNext(T t, String resultCode) {
                listener.modelSucc(t, resultCode);
            }

            @Override
            public void onError(Throwable e) {
                listener.modelFail();
            }

            @Override
            public void onComplete() {
                listener.modelComplete();
            }
        });
    }

    @SuppressWarnings("unchecked")
    default <T> void request(Observable<? extends HttpResult<? extends T>> observable, OnModelChangeListener listener) {
        BaseClient.subscribe((Observable<HttpResult<T>>) (Observable<?>) observable, new OnHttpChangeListener<T>() {
            @Override
            public void onStart(Disposable d) {
                listener.modelStart();
            }

            @Override
            public void onNext(T t, String resultCode) {
                listener.modelSucc();
            }

            @Override
            public void onError(Throwable e) {
                listener.modelFail();
            }

            @Override
            public void onComplete() {
                listener.modelComplete();
            }
        });
    }

    default String getDoctorId() {
        // Reads the stored user on each call. A missing doctor id becomes an empty string, where
        // String.valueOf would give "null".
        Long doctorid = DBManager.getInstance().syncGetUserModel().getDoctorid();
        return doctorid == null ? "" : String.valueOf(doctorid);
    }

    default String getDoctorName() {
        return DBManager.getInstance().syncGetUserModel().getReal_name();
    }

    default String getHospital() {
        return DBManager.getInstance().syncGetUserModel().getHospital_name();
    }

    default String getClientId() {
        User user = DBManager.getInstance().syncGetUserModel();
        return user.getClientid();
    }

    /**
     * 今天：yyyy-MM-dd
     */
    default String getDate() {
        // A fresh formatter on each call, since SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * 字符串中的年月日(如 "2020-1-5"、"2020年1月5日"、"日期：2020-01-05")转为 yyyy-MM-dd；没有日期时原样返回
     */
    default String getDate(String date) {
        // Null input gives an empty string, not null.
        if (date == null) return "";
        // Matches a four-digit year, then a month and a day of one or two digits, each separated
        // by any run of non-digits. "2020年1月5日" gives 2020-01-05. Only the first match is used,
        // and month and day are not range-checked, so "2020-13-40" comes out as 2020-13-40.
        Matcher matcher = Pattern.compile("(\\d{4})\\D+(\\d{1,2})\\D+(\\d{1,2})").matcher(date);
        if (!matcher.find()) return date;
        return String.format(Locale.CHINA, "%s-%02d-%02d", matcher.group(1),
                Integer.parseInt(matcher.group(2)), Integer.parseInt(matcher.group(3)));
    }

    /**
     * 页面上显示的今天：yyyy-MM-dd
     */
    default String getDateLittle() {
        return getDate();
    }

    /**
     * 现在：yyyy-MM-dd HH:mm:ss
     */
    default String getSecond() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /**
     * 某天加上现在的时分秒：yyyy-MM-dd HH:mm:ss
     */
    default String getSecondYearMonthDay(String date) {
        // When no date is found, getDate returns the input as it is, so the time is appended to
        // that text.
        return getDate(date) + new SimpleDateFormat(" HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /**
     * 现在：yyyy-MM-dd HH:mm
     */
    default String getMinute() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    /**
     * 日期时间字符串取到分钟：yyyy-MM-dd HH:mm；只有日期时补 00:00
     */
    default String getMinute3(String date) {
        String day = getDate(date);
        // Uses the first h:m pair anywhere in the string: "2020-1-5 9:3" gives 2020-01-05 09:03.
        // Without a colon the time is 00:00. For null input, day is empty, giving " 00:00".
        Matcher matcher = Pattern.compile("(\\d{1,2}):(\\d{1,2})").matcher(date == null ? "" : date);
        if (!matcher.find()) return day + " 00:00";
        return String.format(Locale.CHINA, "%s %02d:%02d", day,
                Integer.parseInt(matcher.group(1)), Integer.parseInt(matcher.group(2)));
    }

    /**
     * "09:00" 转为 "09:00:00"
     */
    default String getHms(String time) {
        // Only a string with exactly one colon gets seconds added, so "09:00:00" and "0900" come
        // back unchanged; a null time throws.
        return time.split(":").length == 2 ? time + ":00" : time;
    }

    /**
     * 列表头部中的控件
     */
    default <T extends View> T getHead(RecyclerView recycler, int viewId) {
        return findInAdapter(recycler, viewId, true);
    }

    /**
     * 列表底部中的控件
     */
    default <T extends View> T getFoot(RecyclerView recycler, int viewId) {
        return findInAdapter(recycler, viewId, false);
    }

    @SuppressWarnings("unchecked")
    default <T extends View> T findInAdapter(RecyclerView recycler, int viewId, boolean head) {
        // Returns null when the list is missing, its adapter is not a BaseCommonAdapter, or that
        // adapter has no header or footer layout.
        if (recycler == null || !(recycler.getAdapter() instanceof BaseCommonAdapter)) return null;
        BaseCommonAdapter<?> adapter = (BaseCommonAdapter<?>) recycler.getAdapter();
        LinearLayout layout = head ? adapter.getHead() : adapter.getFoot();
        // An unchecked cast: a view of another type with this id fails at the caller's assignment,
        // not here.
        return layout == null ? null : (T) layout.findViewById(viewId);
    }
}
