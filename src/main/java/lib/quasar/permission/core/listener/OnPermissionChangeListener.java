package lib.quasar.permission.core.listener;

import android.content.Intent;

import java.util.List;

/**
 * description：权限申请结果
 */
public interface OnPermissionChangeListener {

    // 全部授予
    void onSucc(int requestCode, List<String> permissionNames);

    // 被拒绝（还可再次申请）
    void onFail(int requestCode, List<String> permissionNames);

    // 被拒绝，强制申请时即将再次申请
    default void onAgain(int requestCode, List<String> permissionNames) {
    }

    // 被拒绝且不再询问：settingIntent 打开设置页，由用户手动授予
    void onDenied(int requestCode, List<String> permissionNames, Intent settingIntent);
}
