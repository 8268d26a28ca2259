package lib.quasar.permission.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.SparseArray;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lib.quasar.permission.core.listener.OnPermissionChangeListener;

/**
 * description：运行时权限申请
 * <p>
 * PermissionManager.get(activity|fragment).setPermissionName(...).setRequestCode(...)...request()；
 * 页面的 onRequestPermissionsResult 转给 PermissionManager.onRequestPermissionsResult。
 * 已授予 → onSucc；被拒绝 → onFail，强制申请(setForce)时 → onAgain 并再次申请；
 * 被拒绝且不再询问 → onDenied（附带打开设置页的 Intent）。
 */
public final class PermissionManager {

    // 设置页：应用详情页
    public static final int PAGE_DETAIL = 0;
    // 设置页：系统设置首页
    public static final int PAGE_SETTING = 1;

    // 等待结果的申请，按 requestCode
    private static final SparseArray<PermissionManager> REQUESTS = new SparseArray<>();

    private final Activity activity;
    private final Fragment fragment;
    private String[] permissionNames = new String[0];
    private int pageType = PAGE_DETAIL;
    private int requestCode;
    private boolean force;
    private OnPermissionChangeListener listener;
    // 本次向系统申请的权限
    private String[] requested = new String[0];

    private PermissionManager(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PermissionManager get(Activity activity) {
        return new PermissionManager(activity, null);
    }

    public static PermissionManager get(Fragment fragment) {
        return new PermissionManager(null, fragment);
    }

    public PermissionManager setPermissionName(String... permissionNames) {
        this.permissionNames = permissionNames;
        return this;
    }

    public PermissionManager setPageType(int pageType) {
        this.pageType = pageType;
        return this;
    }

    public PermissionManager setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionManager setForce(boolean force) {
        this.force = force;
        return this;
    }

    public PermissionManager setOnPermissionChangeListener(OnPermissionChangeListener listener) {
        this.listener = listener;
        return this;
    }

    public void request() {
        Activity host = getActivity();
        if (host == null) return;

        List<String> refused = new ArrayList<>();
        for (String name : permissionNames) {
            if (ContextCompat.checkSelfPermission(host, name) != PackageManager.PERMISSION_GRANTED) {
                refused.add(name);
            }
        }
        if (refused.isEmpty()) {
            if (listener != null) listener.onSucc(requestCode, Arrays.asList(permissionNames));
            return;
        }

        requested = refused.toArray(new String[0]);
        REQUESTS.put(requestCode, this);
        if (fragment != null) {
            fragment.requestPermissions(requested, requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, requested, requestCode);
        }
    }

    /**
     * 页面收到的申请结果
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, int[] grantResults) {
        PermissionManager manager = REQUESTS.get(requestCode);
        if (manager == null || manager.getActivity() != activity) return;
        REQUESTS.remove(requestCode);
        manager.onResult(activity, grantResults);
    }

    private void onResult(Activity host, int[] grantResults) {
        List<String> refused = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < requested.length; i++) {
            // 结果为空（申请被打断）也算被拒绝
            boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            if (granted) continue;
            refused.add(requested[i]);
            if (!ActivityCompat.shouldShowRequestPermissionRationale(host, requested[i])) {
                denied.add(requested[i]);
            }
        }

        if (refused.isEmpty()) {
            if (listener != null) listener.onSucc(requestCode, Arrays.asList(permissionNames));
        } else if (!denied.isEmpty()) {
            if (listener != null) listener.onDenied(requestCode, denied, settingIntent(host));
        } else if (force) {
            if (listener != null) listener.onAgain(requestCode, refused);
            request();
        } else {
            if (listener != null) listener.onFail(requestCode, refused);
        }
    }

    private Intent settingIntent(Context context) {
        if (pageType == PAGE_DETAIL) {
            return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
        }
        return new Intent(Settings.ACTION_SETTINGS);
    }

    private Activity getActivity() {
        return fragment != null ? fragment.getActivity() : activity;
    }
}
