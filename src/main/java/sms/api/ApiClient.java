/*
 * Sends SMS API calls through one request queue held by a process-wide singleton. While
 * initialized reads false, request first posts to the secret endpoint. SecretKeyListener stores
 * the returned key and posts the init request, and InitCallback then replays the caller's method,
 * prefix, url and params through sendRequest. Once initialized is true, requests go straight to
 * sendRequest and enqueue. Each reply is unwrapped in enqueue into either the data object's text
 * or a BmobException, and decodeBytes turns raw reply bytes, gunzipped when needed, into text for
 * ApiRequest.
 */
package sms.api;

import android.content.Context;
import android.text.TextUtils;

import util.Config;
import util.SdkUtils;

import volley.NoConnectionError;
import volley.RequestQueue;
import volley.Response;
import volley.TimeoutError;
import volley.VolleyError;

import cn.bmob.sms.exception.BmobException;
import cn.bmob.sms.listener.XListener;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.GZIPInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {
	
	/**
     * 网络请求队列
     */
    private RequestQueue queue;
    private RequestParams pendingRequest;
    Context mContext;
    AtomicBoolean initialized;


    private static ApiClient instance;

    public ApiClient() {}

    /**
     * 获取内存中的实例，若无则构造
     *
     * @param context
     * @return
     */
    public synchronized static ApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new ApiClient(context);
        }
        return instance;
    }
    /**
     * @param context
     */
    private ApiClient(Context context) {
        super();
        initialized = new AtomicBoolean(false);
        this.mContext = context;
        if (queue == null)
            queue = Config.newRequestQueue(context, null);
        this.queue = queue;
    }
    
    
    
    /**
     * 发送网络请求。
     *
     * @param requestParams 请求参数
     * @param listener      回调接口
     */
    public final void request(RequestParams requestParams, XListener listener) {
    	
    	// Fails fast with code 9001 and sends nothing when no app key is configured.
    	String appId = SdkUtils.getAppKey(mContext);
    	if(TextUtils.isEmpty(appId)){
			listener.internalDone(new BmobException(9001, "AppKey is Null, Please initialize BmobSDK."));
    		return;
    	}
    	
        int method = requestParams.method;
        String prefix = requestParams.prefix;
        String url = requestParams.url;
        Map<String, Object> requestMap = requestParams.params;

        // Not yet initialized: the caller's request is held inside SecretKeyListener and sent only
        // after the secret and init steps succeed.
        if (!initialized.get()) {
        	SecretKeyListener secretKeyListener = new SecretKeyListener(this, listener, method,prefix, url, requestMap);
            JSONObject firstParams = new JSONObject();
            
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("params", firstParams);
            
            RequestParams requestParams1 = new RequestParams(mContext, 1, "init", "https://open.bmob.cn/8/secret", paramsMap);
            enqueue(requestParams1, secretKeyListener);
        } else {
            sendRequest(method,prefix, url, requestMap, listener);
        }
    }

    /**
     * Wraps the params in an ApiRequest; on success the listener gets the data object as a string,
     * and on any failure it gets a BmobException.
     */
    final void enqueue(RequestParams requestParams, final XListener listener) {
    	
    	this.queue.add(new ApiRequest(mContext, requestParams, new Response.Listener<JSONObject>() {
			
			@Override
			public void onResponse(JSONObject jsonObject) {
				
				if(jsonObject != null){
					try {
						JSONObject jsonObject2 = jsonObject.getJSONObject("result");
						int code = jsonObject2.getInt("code");
						String message = jsonObject2.getString("message");
						// Data is read before code is checked, so a reply with no data object ends
						// as 9002 even when result.code reports another failure.
						JSONObject jsonObject3 = jsonObject.getJSONObject("data");
						String data = jsonObject3.toString();
						
						if(code != 200){ //失败
							listener.internalDone(new BmobException(code, message));
							return;
						}
						
						listener.internalDone(data, null);
						
					} catch (JSONException e) {
						listener.internalDone(new BmobException(9002, e.toString()));
					}
				}
				else{
					listener.internalDone(new BmobException(9002, "The server response is null."));
				}
			}
		}, new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				
				// An HTTP status wins over the error type, so a 404 reply becomes code 404 with
				// the error's message. Only errors with no response fall through to 9010 for a
				// timeout, 9016 for no connection, or 9015 for anything else.
				if(error.networkResponse != null){
					int code = error.networkResponse.statusCode;
					String msg = error.getMessage();
					listener.internalDone(new BmobException(code, msg));
					
					return;
				}
				
				if(TimeoutError.class.isAssignableFrom(error.getClass())){
					listener.internalDone(new BmobException(9010,"The network is not normal.(Time out)"));
					return;
				}
				
				if(NoConnectionError.class.isAssignableFrom(error.getClass())){
					listener.internalDone(new BmobException(9016,"The network is not available,please check your network!"));
					return;
				}
				
				listener.internalDone(new BmobException(9015,error.toString()));
				return;
				
			}
		}));

    }

    final void sendRequest(final int method, final String prefix, final String url, final Map<String, Object> requestMap, XListener listener) {
    	
        RequestParams requestParams = new RequestParams(mContext, method, prefix, url, requestMap);
        pendingRequest = pendingRequest;
        enqueue(requestParams, listener);
    }
    
    
    /**
	 * 解码响应数据，以gzip头开始时先解压
	 * @param data
	 * @return
	 */
	public static String decodeBytes(byte[] data){
		
		StringBuilder responseBuilder = new StringBuilder();
		
		if(data.length >= 2){
			
			byte[] head = new byte[2];
			head[0] = data[0];
			head[1] = data[1];
			
			// Packs the first two bytes into an int for the gzip magic test: bytes 0x1f and 0x8b
			// give ((0x1f << 8) & 0xFF00) | (0x8b & 0xFF) = 0x1f8b; the masks undo the sign
			// extension of the negative byte 0x8b.
			int headInt = ((head[0] << 8) & 0xFF00) | (head[1] & 0xFF);
			
			InputStream bais;
			
			try {
				
				boolean useGzip = (headInt == 0x1f8b) ? true : false;
				
				bais = new ByteArrayInputStream(data);
				
				if(useGzip){ //需要解压缩
					bais = new GZIPInputStream(bais);
				}
				
				// readLine drops line terminators, so multi-line text is joined without newlines;
				// the reader uses the platform default charset.
				BufferedReader br = new BufferedReader(new InputStreamReader(bais), 1000);
				
				String line = "";
				
				while((line = br.readLine()) != null){
					responseBuilder.append(line);
				}
				
				bais.close();
				
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		else{
			// Input shorter than two bytes cannot carry the gzip header and is decoded directly.
			responseBuilder.append(new String(data));
		}
		
		return responseBuilder.toString();
	}

}
