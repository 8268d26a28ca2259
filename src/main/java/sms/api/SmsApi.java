/*
 * Exposes four SMS operations. Each wraps its arguments as {"data": {...}} under the "params" map
 * key, builds a RequestParams with prefix "api" and a relative /8/ path, and hands it to the
 * singleton ApiClient. Each anonymous XListener converts the returned data text into what its
 * typed listener expects: an smsId, only an exception, or a BmobSmsState. Results arrive through
 * those listeners rather than as return values.
 */
package sms.api;

import android.content.Context;

import cn.bmob.sms.bean.BmobSmsState;
import cn.bmob.sms.exception.BmobException;
import cn.bmob.sms.listener.QuerySMSStateListener;
import cn.bmob.sms.listener.RequestSMSCodeListener;
import cn.bmob.sms.listener.VerifySMSCodeListener;
import cn.bmob.sms.listener.XListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * REST API 接口
 */
public final class SmsApi {
	
	private static RequestParams request;
	private static ApiClient client;
	private static JSONObject params;
	
	/**
	 * 请求短信服务
	 * @param context
	 * @param mobilePhoneNumber
	 * @param content
	 * @param sendTime
	 * @param listener
	 */
	public final void requestSMS(Context context,String mobilePhoneNumber, String content, String sendTime,final RequestSMSCodeListener listener){
		JSONObject params = null;
		
		try {
			
			params = new JSONObject();
			
			JSONObject json = new JSONObject();
			// org.json removes a key whose value is null, so a null content or sendTime is left
			// out of the request.
			json.put("mobilePhoneNumber", mobilePhoneNumber);
			json.put("content", content);
			json.put("sendTime", sendTime);
			
			params.put("data", json);
		} catch (JSONException e) {
		}
		
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", params);
		
		// The relative path is joined to the configured host because the prefix is "api".
		RequestParams request = new RequestParams(context,1,"api","/8/request_sms", paramsMap);
		ApiClient client = ApiClient.getInstance(context);
		client.request(request, new XListener() {  
			
			@Override  
			public void done(String object, BmobException e) {
				
				// smsId stays 0 whenever the data text is missing, cannot be parsed, or lacks an
				// integer smsId; it is passed on together with e.
				int smsId = 0;
				try {
					JSONObject jsonobj = new JSONObject(object);
					smsId = jsonobj.getInt("smsId");
				} catch (Exception e2) {
				}
				listener.internalDone(smsId, e);
			}
		});
	}
	
	/**
	 * 请求短信验证码
	 * @param context
	 * @param mobilePhoneNumber
	 * @param template
	 * @param listener
	 */
	public final void requestSMSCode(Context context,String mobilePhoneNumber,String template,final RequestSMSCodeListener listener){
		JSONObject params = null;
		
		try {
			
			params = new JSONObject();
			
			JSONObject json = new JSONObject();
			json.put("mobilePhoneNumber", mobilePhoneNumber);
			json.put("template", template); // 验证码模板
			
			params.put("data", json);
		} catch (JSONException e) {
		}
		
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", params);
		
		RequestParams request = new RequestParams(context,1,"api","/8/request_sms_code", paramsMap);
		ApiClient client = ApiClient.getInstance(context);
		client.request(request, new XListener() {  
			
			@Override  
			public void done(String object, BmobException e) {
				// Same fallback as in requestSMS: 0 when no smsId can be read.
				int smsId = 0;
				try {
					JSONObject jsonobj = new JSONObject(object);
					smsId = jsonobj.getInt("smsId");
				} catch (Exception e2) {
				}
				listener.internalDone(smsId, e);
			}
		});
	}
	
	/**
	 * 校验短信验证码
	 * @param context
	 * @param mobilePhoneNumber
	 * @param smsCode
	 * @param listener
	 */
	public final void verifySMSCode(Context context,String mobilePhoneNumber,String smsCode,final VerifySMSCodeListener listener){
		JSONObject params = null;
		
		try {
			
			params = new JSONObject();
			
			JSONObject json = new JSONObject();
			json.put("mobilePhoneNumber", mobilePhoneNumber);
			json.put("smsCode", smsCode);
			
			params.put("data", json);
		} catch (JSONException e) {
		}
		
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", params);
		
		RequestParams request = new RequestParams(context,1,"api","/8/verify_sms_code", paramsMap);
		ApiClient client = ApiClient.getInstance(context);
		client.request(request, new XListener() {  
			
			@Override  
			public void done(String object, BmobException e) {
				// Only the exception is forwarded; the data text is discarded.
				listener.internalDone(e);
			}
		});
	}
	
	/**
	 * 根据短信Id查询短信状态
	 * @param context
	 * @param smsId
	 * @param listener
	 */
	public final void querySMSState(Context context,int smsId,final QuerySMSStateListener listener){
		JSONObject params = null;
		
		try {
			
			params = new JSONObject();
			
			JSONObject json = new JSONObject();
			json.put("smsId", smsId);
			
			params.put("data", json);
		} catch (JSONException e) {
		}
		
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", params);
		
		RequestParams request = new RequestParams(context,1,"api","/8/query_sms", paramsMap);
		ApiClient client = ApiClient.getInstance(context);
		client.request(request, new XListener() {  
			
			@Override  
			public void done(String object, BmobException e) {
				
				// Both states stay null if parsing fails; because sms_state is read first, a reply
				// lacking only verify_state still keeps sms_state.
				String sms_state = null;
				String verify_state = null;
				try {
					sms_state = new JSONObject(object).getString("sms_state");
					verify_state = new JSONObject(object).getString("verify_state");
				} catch (Exception e2) {
				}
				// The listener always receives a BmobSmsState, holding nulls when nothing could be
				// read.
				listener.done(new BmobSmsState(sms_state, verify_state), e);
			}
		});
		
	}
}
