package com.jalvaza.hdoctor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import java.lang.reflect.Method;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Test support: a page the program loads, read from the stand-in, and what a WebView would run on it —
 * a tapped link or a function the program calls into it — as the bridge call it makes. Robolectric's
 * WebView runs no JavaScript; each link and function of the stand-in's pages is one call on the bridge
 * object the program registered (its @JavascriptInterface methods), with a quoted text or location.href,
 * made on a background thread as a WebView makes it.
 */
public final class WebPages {

    private WebPages() {
    }

    /** The page the stand-in serves at url (it must answer 200). */
    public static String read(String url) throws Exception {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            if (response.code() != 200) throw new AssertionError(url + " answered " + response.code());
            return response.body().string();
        }
    }

    /** Taps the page's link to this bridge method; returns the text it hands the method. */
    public static String tapLink(String page, Object bridge, String method) throws Exception {
        Matcher link = Pattern.compile("href=\"javascript:([^\"]*)\"").matcher(page);
        while (link.find()) {
            String call = link.group(1).replace("&quot;", "\"").replace("&#39;", "'").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
            if (call.startsWith("AndroidWebView." + method + "(")) return run(call, null, bridge);
        }
        throw new AssertionError("no link to " + method + " in " + page);
    }

    /** Runs the page's function the program calls with loadUrl("javascript:NAME()"), at url. */
    public static void callFunction(String page, String url, Object bridge, String javascriptUrl) throws Exception {
        String name = javascriptUrl.replaceAll("^javascript:(\\w+)\\(\\)$", "$1");
        Matcher function = Pattern.compile("function " + name + "\\(\\) \\{ ([^}]*) }").matcher(page);
        if (!function.find()) throw new AssertionError("no function " + name + " in " + page);
        run(function.group(1), url, bridge);
    }

    /** One statement "AndroidWebView.method(argument);" called on the bridge; returns the argument. */
    private static String run(String statement, String url, Object bridge) throws Exception {
        Matcher call = Pattern.compile("AndroidWebView\\.(\\w+)\\((?:'((?:[^'\\\\]|\\\\.)*)'|(location\\.href))?\\);?").matcher(statement.trim());
        if (!call.matches()) throw new AssertionError("not a bridge call: " + statement);
        String argument = call.group(2) != null ? call.group(2).replaceAll("\\\\(.)", "$1") : call.group(3) != null ? url : null;
        for (Method method : bridge.getClass().getDeclaredMethods()) {
            if (!method.getName().equals(call.group(1)) || method.getParameterCount() != (argument == null ? 0 : 1)) continue;
            if (!method.isAnnotationPresent(JavascriptInterface.class)) throw new AssertionError(method + " is not on the bridge");
            method.setAccessible(true);
            onBridgeThread(() -> argument == null ? method.invoke(bridge) : method.invoke(bridge, argument));
            return argument;
        }
        throw new AssertionError("the bridge has no " + call.group(1));
    }

    /** As a WebView does: the call runs on its own thread with a Looper; then the main thread runs what it posted. */
    private static void onBridgeThread(Callable<Object> call) throws Exception {
        HandlerThread thread = new HandlerThread("JavaBridge");
        thread.start();
        FutureTask<Object> task = new FutureTask<>(call);
        new Handler(thread.getLooper()).post(task);
        try {
            task.get(30, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        } finally {
            thread.quit();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
