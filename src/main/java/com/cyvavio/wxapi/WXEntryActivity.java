/*
 * Receives the WeChat authorization result and turns it into an app login through two HTTP
 * requests. The SDK passes the reply to onResp. On ERR_OK the authorization code is exchanged at
 * the WeChat OAuth endpoint for an access token and an openid, which are kept in fields. wxLogin
 * then sends those fields to the app server. A successful server reply is parsed into UserInfo,
 * the session cookie is attached, and the login is saved through SPUtil and the application before
 * MainActivity starts. A denied or cancelled login and a failed request each finish the activity.
 */
package com.cyvavio.wxapi;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.cyvavio.Plan101Application;
import com.cyvavio.R;
import com.cyvavio.business.login.domain.UserInfo;
import com.cyvavio.business.main.ui.MainActivity;
import com.cyvavio.util.Plan101BaseJsonResponseHandler;
import com.cyvavio.util.Plan101Client;
import com.cyvavio.util.SPUtil;
import com.cyvavio.util.ToastUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.cookie.Cookie;

import java.util.List;

import org.json.JSONObject;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
	private static final String TAG = "WXEntryActivity";
	/**
	 * Created in onCreate. Both requests show it in onStart and dismiss it in onFinish.
	 */
	protected ProgressDialog progressDialog;//进度条
	private IWXAPI api;
	/**
	 * Set inside getOpenId's parseResponse and read by wxLogin. Values from an earlier response
	 * stay in place if a later response lacks the key.
	 */
	private String openId;
	private String accessToken;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.progress_text));

		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
		// handleIntent parses the launch intent and calls onReq or onResp on this handler.
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// setIntent keeps getIntent current for the new delivery. The activity finishes right
		// after the intent is handed to the SDK.
		setIntent(intent);
		api.handleIntent(intent, this);
		finish();
	}

	@Override
	public void onReq(BaseReq baseReq) {

	}

	@Override
	public void onResp(BaseResp baseResp) {
		// Only a SendAuth response with ERR_OK goes on to the network. Codes not listed fall to
		// default and are ignored.
		Log.d(TAG,"errCode==="+baseResp.errCode);
		switch (baseResp.errCode) {
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				Log.d(TAG,"ERR_AUTH_DENIED==="+baseResp.errCode);
				Toast.makeText(WXEntryActivity.this, R.string.auth_failure, Toast.LENGTH_SHORT).show();
				finish();
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL: //用户取消
				Log.d(TAG,"ERR_USER_CANCEL==="+baseResp.errCode);
				finish();
				break;
			case BaseResp.ErrCode.ERR_OK:
				Log.d(TAG,"ERR_OK==="+baseResp.errCode);
				// The cast assumes every ERR_OK reply here is a SendAuth.Resp, that is, the answer
				// to an auth request.
				final String code = ((SendAuth.Resp) baseResp).code;
				if (!TextUtils.isEmpty(code)) {
					getOpenId(code);
				}else {
					ToastUtil.showToast(this,getString(R.string.auth_failure));
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 使用appid,appsecret,code获取access_token和openId
	 */
	private void getOpenId(String code){
		String urlWX = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WX_APP_ID&secret=YOUR_WX_APP_SECRET&code=" + code +"&grant_type=authorization_code";
		Plan101Client.get(this, urlWX, new RequestParams(), new Plan101BaseJsonResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				progressDialog.show();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				progressDialog.dismiss();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
				// A non-null response means parseResponse found a token and an openid, so the
				// fields that wxLogin reads are already set.
				if(response != null){
					wxLogin();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {
				ToastUtil.showToast(WXEntryActivity.this, getString(R.string.auth_failure));
				finish();
			}

			@Override
			protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
				Log.d(TAG, "getOpenId response received");
				JSONObject json = new JSONObject(rawJsonData);
				if(json.has("access_token")){
					//私有成员accessToken
					accessToken = json.getString("access_token");
				}
				if(json.has("openid")){
					//私有成员openId
					openId = json.getString("openid");
				}
				return TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(openId) ? super.parseResponse(rawJsonData, isFailure) : json ;
			}
		});
	}

	/**
	 * openId传给plan101服务端并将其他用户信息保存同时将cookie保存
	 */
	private void  wxLogin(){
		// The persistent store is installed on the client before the request. Cookies set by the
		// server's reply are then kept and can be read back by getCookieText.
		PersistentCookieStore cookieStore = new PersistentCookieStore(this);
		Plan101Client.setCookieStore(cookieStore);
		RequestParams params = new RequestParams();
		params.add("access_token", accessToken);
		params.add("openid",openId);
		Plan101Client.get(this,"https://api.app.example/third/weixin",params,new Plan101BaseJsonResponseHandler(){
			@Override
			public void onStart() {
				super.onStart();
				progressDialog.show();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				progressDialog.dismiss();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
				if(response != null){
					// Order on success: broadcast, then save the login, then update the
					// application, then open MainActivity and finish.
					sendBroadcast(new Intent("WECHAT_LOGIN_SUCCESS"));
					String session = getCookieText();
					Log.d(TAG,"wxLogin session present===" + !TextUtils.isEmpty(session));
					UserInfo info = (UserInfo)response;
					Plan101Application app = (Plan101Application)getApplication();
					//confirm loginInfo
					UserInfo uInfo = UserInfo.getUserInfo(info);
					uInfo.setLoginType(3);
					// A missing session cookie is stored as "" rather than null.
					// clearUserLoginInfo later skips "" and does not overwrite the stored cookie
					// with it.
					if(!TextUtils.isEmpty(session)){
						uInfo.setCookies(session);
					}else {
						uInfo.setCookies("");
					}
					SPUtil.saveUserLoginInfo(WXEntryActivity.this,uInfo);
					app.setUserInfo(uInfo);
					startActivity(new Intent(WXEntryActivity.this,MainActivity.class));
					finish();
				}else {
					finish();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {
				finish();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
				super.onFailure(statusCode, headers, responseBytes, throwable);
			}

			@Override
			protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
				Log.d(TAG, "parseResponse rawJsonData===" + rawJsonData);
				JSONObject json = new JSONObject(rawJsonData);
				UserInfo userInfo = null;
				if(json.getInt("ret") == 0) {
					Gson gson = new Gson();
					userInfo = gson.fromJson(json.getJSONObject("data").getJSONObject("user_info").toString(), new TypeToken<UserInfo>() {
					}.getType());
				}
				return json.getInt("ret") == 0 ? userInfo : super.parseResponse(rawJsonData, isFailure);
			}


		});
	}

	/**
	 * 获取名为session的cookie的值
	 */
	private String getCookieText(){
		// Reads cookies through a new PersistentCookieStore over the same persisted storage and
		// reinstalls it on the client.
		PersistentCookieStore myCookieStore = new PersistentCookieStore(this);
		List<Cookie> cookies = myCookieStore.getCookies();
		Plan101Client.setCookieStore(myCookieStore);
		String sessionId = null;
		// The loop does not stop at the first match, so if several cookies are named "session" the
		// last one wins. It returns null when none is found.
		for(int i =0; i < cookies.size(); i++){
			Cookie cookie = cookies.get(i);
			String cookieName = cookie.getName();
			String cookieValue = cookie.getValue();

			if(cookieName.equals("session")){
				sessionId = cookieValue;
			}
		}
		return sessionId;
	}


}
