/*
 * Turns one RequestParams into a queued JSON request: the payload becomes the body, the headers
 * come from the params, and the raw reply is decoded before parsing. Replies to the secret
 * endpoint are decoded with the Response-Id header through SdkUtils.decodeSecretResponse, and all
 * others with SdkUtils.decodeResponse. The resulting text must parse as a JSONObject, or the
 * request fails with a ParseError that reaches the error listener.
 */
package sms.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import toolbox.JsonRequest;

import util.HttpHeaderParser;
import util.SdkUtils;

import volley.AuthFailureError;
import volley.NetworkResponse;
import volley.ParseError;
import volley.Response;

import java.util.Map;

import org.json.JSONObject;

public final class ApiRequest extends JsonRequest {

	private Context context;
	private RequestParams request;
	private Response.Listener<JSONObject> callback;
	
	
	/**
	 * 请求回调
	 */
	@Override
	protected final void deliverResponse(Object result) {
		
		// parseNetworkResponse only produces JSONObject results, so this cast holds.
		final JSONObject jsonObject = (JSONObject) result;
		
		if(callback != null){
			callback.onResponse(jsonObject);
		}
		else{
			Log.d("smile", "BmobRequest--complete json object request without ui response.");
		}
	}
	
	public ApiRequest(Context context,RequestParams requestParams,Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		super(requestParams.method, requestParams.url, requestParams.payload, listener, errorListener);
		this.context = context;
		this.request = requestParams;
		this.callback = listener;
	}
	
	@Override
	protected final Response<JSONObject> parseNetworkResponse(NetworkResponse arg0) {
		
		try {

            String realData = ApiClient.decodeBytes(arg0.data);
            
            //获取密钥的请求，需用响应头中的Response-Id解析数据
            if(request.url.equals("https://open.bmob.cn/8/secret")){
            	// A missing or too short Response-Id leaves resultStr empty, which fails JSON
            	// parsing below and ends as a ParseError.
            	String responseId= arg0.headers.get("Response-Id");
            	String resultStr = "";
            	
            	if(TextUtils.isEmpty(responseId)){
            		Log.e("bmob","responseHeaders does not containts response-id.");
            	}
            	else{
            		
            		if(responseId.length() > 16){
            			resultStr = SdkUtils.decodeSecretResponse(responseId, realData);
            		}
            		else{
            			Log.e("bmob","the length of responseId must be greater than 16.");
            		}
            	}
            	
            	realData = resultStr;
            }
            else{
                realData = SdkUtils.decodeResponse(context, realData);
            }
            
            
			return Response.success(new JSONObject(realData), HttpHeaderParser.parseCacheHeaders(arg0));
		} catch (Exception e) {
            return Response.error(new ParseError(e));
		}
	}
	
	@Override
	public final Map<String, String> getHeaders() throws AuthFailureError {
		// Uses the headers built by RequestParams, falling back to the base request's headers only
		// when none were set.
		if (request.headers != null) return request.headers;
        else return super.getHeaders();
		
	}
	
}
