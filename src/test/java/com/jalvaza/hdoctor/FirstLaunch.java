package com.jalvaza.hdoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvaza.hdoctor.dialog.ProtocolDialog;
import com.jalvaza.hdoctor.module.basic_login.LoginActivity;
import com.jalvaza.hdoctor.module.basic_main.MainActivity;
import com.jalvaza.hdoctor.module.basic_splash.SplashActivity;
import com.jalvaza.hdoctor.stub.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import lib.quasar.db.manager.DBManager;
import lib.quasar.db.table.User;

/**
 * The start command (README): the stand-in server, then the program from its launcher under
 * Robolectric — the Application, the splash with the agreement, the login, and after a login with a
 * doctor registered on the stand-in and approved by its admin, the main shell's home tab — printing what
 * each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstLaunch {

    private StubServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    private static void print(String line) {
        System.out.println("[start] " + line);
    }

    /** The texts a user sees on a screen, top to bottom. */
    private static List<String> shown(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return texts;
        if (view instanceof EditText) {
            EditText edit = (EditText) view;
            boolean secret = edit.getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod;
            texts.add("[" + (edit.getText().length() == 0 ? edit.getHint() : secret ? "******" : edit.getText()) + "]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) shown(((ViewGroup) view).getChildAt(i), texts);
        }
        return texts;
    }

    private static void printScreen(String name, View root) {
        print(name + ": " + String.join(" | ", shown(root, new ArrayList<>())));
    }

    private static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    @Test
    public void firstLaunch() throws Exception {
        server = TestServer.start();
        print("stand-in server at " + server.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        print("Application: " + app.getClass().getName());
        DBManager.getInstance().updataUserModel(new User());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // The launcher, as the home screen starts it; the splash moves on after two seconds
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        print("launcher: " + launcher.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        printScreen("SplashActivity", splash.getWindow().getDecorView());
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof ProtocolDialog);

        // First launch: the agreement
        ProtocolDialog agreement = (ProtocolDialog) ShadowDialog.getLatestDialog();
        printScreen("ProtocolDialog", agreement.getWindow().getDecorView());
        print("ProtocolDialog page: " + shadowOf((WebView) agreement.findViewById(R.id.protocol_view)).getLastLoadedUrl());
        agreement.findViewById(R.id.protocol_agree).performClick();
        print("agreed");

        LoginActivity login = next(splash, LoginActivity.class);
        printScreen("LoginActivity", login.getWindow().getDecorView());

        // A doctor registers on the stand-in (registration and certification profile), its admin approves the
        // certification, and the doctor logs in
        TestDoctor.audit(server, TestDoctor.register("13800138000", "abc123"), true);
        print("registered on the stand-in: 13800138000 / abc123 (" + TestDoctor.NAME + "), approved by its admin");
        ((EditText) login.findViewById(R.id.activity_login_userId)).setText("13800138000");
        ((EditText) login.findViewById(R.id.activity_login_password)).setText("abc123");
        printScreen("LoginActivity", login.getWindow().getDecorView());
        login.findViewById(R.id.activity_login_push).performClick();
        TestServer.await(login::isFinishing);
        print("logged in as doctor " + DBManager.getInstance().syncGetUserModel().getDoctorid());

        // The main shell on its home tab: doctor card, entries, message hints
        MainActivity main = next(login, MainActivity.class);
        TextView msgHint = main.findViewById(R.id.home_hint_msg);
        TestServer.await(() -> msgHint.getText().length() > 0);
        printScreen("MainActivity (home tab)", main.findViewById(R.id.home_list));
        printScreen("MainActivity (menu)", (View) main.findViewById(R.id.main_menu_home).getParent().getParent());
        assertTrue(((TextView) main.findViewById(R.id.home_doctor_name)).getText().toString().contains(TestDoctor.NAME));
    }
}
