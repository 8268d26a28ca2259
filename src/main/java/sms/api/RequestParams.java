/*
 * Builds what one API call needs from its method, prefix, url and a map whose "params" entry is
 * the JSON body: the final URL, the headers, and the encoded payload string that ApiRequest sends.
 * The body is filled in place with an app signature, client details and a version tag. A timestamp
 * is added for every call except secret and init.
 */
package sms.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import util.Config;
import util.SdkUtils;

import java.nio.charset.Charset;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装了请求参数
 */
@SuppressLint("NewApi")
public class RequestParams {

    public int method;
    public String url;
    public String prefix;
    public String payload;
    public Map<String, String> headers;
    public Map<String, Object> params;
    private JSONObject body;
    
    public static String decodeUtf8(byte[] bytes) {
        return new String(bytes, Charset.forName("utf-8"));
    }
    
    /**
     * A null or empty string yields an empty array.
     */
    public static byte[] encodeUtf8(String string) {
        if (string != null && string.length() > 0) return string.getBytes(Charset.forName("utf-8"));
        return "".getBytes(Charset.forName("utf-8"));
    }

    /**
     * 构造
     *
     * @param requestMap
     */
    public RequestParams(Context context, int method, String prefix, String url, Map<String, Object> requestMap) {

        this.method = method;
        this.prefix = prefix;
        this.params = requestMap;
        
		Config configuration = new Config(context);
        
        if(prefix.equals("api")){
            String host = configuration.getValue("api","http://open.bmob.cn");
            if(!url.contains("http://")){
            	this.url = host + url;
            }
            else{
            	this.url = url;
            }
        }
        else{
        	this.url = url;
        }
        // The headers and the endpoint checks below use the url argument as passed, not the
        // host-prefixed this.url.
        this.headers = SdkUtils.buildHeaders(context,url);
        // The "params" object is modified in place, so the caller's JSONObject gains these fields.
        // A missing entry leaves body null, and the first put then throws a NullPointerException
        // that the catch does not handle.
        this.body = (JSONObject) requestMap.get("params");
        try {
        	if(url.equals("https://open.bmob.cn/8/secret")){
        		body.put("appKey", SdkUtils.getAppKey(context));
        	}
            body.put("appSign", SdkUtils.getAppSign(context));
            JSONObject client = new JSONObject();
            client.put("caller", "Android");
            JSONObject ex = new JSONObject();
            ex.put("version", Build.VERSION.RELEASE);
            ex.put("package", context.getPackageName());
            ex.put("uuid", SdkUtils.getUuid(context));
            client.put("ex", ex);
            body.put("client", client);
            body.put("v", "v1.0.1");
            
            if(!url.equals("https://open.bmob.cn/8/secret") && !url.equals("https://open.bmob.cn/8/init")){
                body.put("timestamp", SdkUtils.getTimeStamp());
            }
            
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        // The secret call folds the User-Agent header into its payload; every other call encodes
        // the body alone.
        if (url.contains("https://open.bmob.cn/8/secret")) {
            String userAgent = headers.get("User-Agent");
            this.payload = SdkUtils.buildSecretPayload(context, userAgent, body.toString());
        }
        else{
            this.payload = SdkUtils.buildPayload(body.toString());
        }
    }

    public RequestParams() {}
}
