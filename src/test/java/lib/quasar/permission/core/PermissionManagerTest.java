/*
 * Drives PermissionManager's builder for the camera permission on a Robolectric activity and
 * records each listener callback as text in calls. requestCamera starts the request. answer then
 * checks that the system was asked with request code 1002, and feeds the user's answer back
 * through the static onRequestPermissionsResult, as a screen would. The four tests cover a
 * permission already held, a grant, a refusal while a rationale may still be shown, and a refusal
 * without one. Only the last case also hands over an intent for the app's settings page.
 */
package lib.quasar.permission.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import lib.quasar.permission.core.listener.OnPermissionChangeListener;

/**
 * A screen asks for the camera as the chat screen does, and forwards the system's answer from its
 * onRequestPermissionsResult.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionManagerTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Each entry holds the callback kind, the request code and the permission list, so a test's
     * whole outcome compares as one string.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Only onDenied fills this field, so it stays null in the other tests.
     */
    private Intent settingIntent;

    private void requestCamera() {
        PermissionManager.get(activity)
                .setPermissionName(Manifest.permission.CAMERA)
                .setRequestCode(1002)
                .setPageType(0)
                .setOnPermissionChangeListener(new OnPermissionChangeListener() {
                    @Override
                    public void onSucc(int requestCode, List<String> permissionNames) {
                        calls.add("succ " + requestCode + " " + permissionNames);
                    }

                    @Override
                    public void onFail(int requestCode, List<String> permissionNames) {
                        calls.add("fail " + requestCode + " " + permissionNames);
                    }

                    @Override
                    public void onDenied(int requestCode, List<String> permissionNames, Intent intent) {
                        calls.add("denied " + requestCode + " " + permissionNames);
                        settingIntent = intent;
                    }
                })
                .request();
    }

    /** The user's answer to the system dialog, as the screen forwards it. */
    private void answer(int grant) {
        // Fails at once if request() never asked the system, or asked with a code other than the
        // one set in requestCamera.
        assertEquals(1002, shadowOf(activity).getLastRequestedPermission().requestCode);
        // The result array has one entry per requested permission, so a single value is enough for
        // the camera.
        PermissionManager.onRequestPermissionsResult(activity, 1002, new int[]{grant});
    }

    @Test
    public void aGrantedPermissionSucceedsWithoutAsking() {
        // Granting before the request makes the manager's own check pass, so no dialog is needed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        requestCamera();

        // A null last request proves no system dialog was opened, yet onSucc still fired with the
        // request code.
        assertEquals(null, shadowOf(activity).getLastRequestedPermission());
        assertEquals("[succ 1002 [android.permission.CAMERA]]", calls.toString());
    }

    @Test
    public void theUsersGrantSucceeds() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);

        requestCamera();
        answer(PackageManager.PERMISSION_GRANTED);

        assertEquals("[succ 1002 [android.permission.CAMERA]]", calls.toString());
    }

    @Test
    public void aRefusalThatCanBeAskedAgainFails() {
        // While a rationale may still be shown, a refusal counts as a plain failure, so onFail
        // fires rather than onDenied.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);

        requestCamera();
        answer(PackageManager.PERMISSION_DENIED);

        assertEquals("[fail 1002 [android.permission.CAMERA]]", calls.toString());
    }

    @Test
    public void aRefusalWithNeverAskAgainIsDeniedWithTheAppSettingsPage() {
        // A refusal with no rationale is treated as never ask again, so onDenied fires instead of
        // onFail.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);

        requestCamera();
        answer(PackageManager.PERMISSION_DENIED);

        assertEquals("[denied 1002 [android.permission.CAMERA]]", calls.toString());
        // The intent opens the application details settings page, and its package: URI names this
        // app.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settingIntent.getAction());
        assertEquals("package:" + activity.getPackageName(), settingIntent.getDataString());
    }
}
