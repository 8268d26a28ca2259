package com.jalvaza.hdoctor;

import android.webkit.JavascriptInterface;

import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Test support: a page the program loads, read from the stand-in, and what a WebView would run on it —
 * a tapped link or a function the program calls into it — as the bridge call it makes. Robolectric's
 * WebView runs no JavaScript; each link and function of the stand-in's pages is one call on the bridge
 * object the program registered (its @JavascriptInterface methods), with a quoted text or location.href.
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
            if (argument == null) method.invoke(bridge);
            else method.invoke(bridge, argument);
            return argument;
        }
        throw new AssertionError("the bridge has no " + call.group(1));
    }
}
