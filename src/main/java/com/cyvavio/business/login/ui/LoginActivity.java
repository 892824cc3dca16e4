/*
 * Runs the sign-in and sign-up screen, with a static mode flag switching one form between the two.
 * initLoginType repaints the tabs, hint, button label and extra rows for the current mode. click
 * routes each tapped view; the main button goes to login in sign-in mode, or to checkCode and then
 * register in sign-up mode. Each request validates the fields locally, sends them through
 * Plan101Client and treats ret 0 as success. On success the user info and any session cookie are
 * saved before MainActivity opens.
 */
package com.cyvavio.business.login.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.cyvavio.Plan101Application;
import com.cyvavio.R;
import com.cyvavio.base.ui.BaseActivity;
import com.cyvavio.business.login.domain.UserInfo;
import com.cyvavio.business.main.ui.MainActivity;
import com.cyvavio.util.HashUtil;
import com.cyvavio.util.Plan101BaseJsonResponseHandler;
import com.cyvavio.util.Plan101Client;
import com.cyvavio.util.SPUtil;
import com.cyvavio.util.ToastUtil;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.cookie.Cookie;

import java.util.List;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    @Bind(R.id.animat_llay)
    LinearLayout animatLlay;
    @Bind(R.id.cancel_iv)
    AppCompatImageView cancelIv;
    @Bind(R.id.login_tv)
    AppCompatTextView loginTv;
    @Bind(R.id.login_arrow_iv)
    AppCompatImageView loginArrowIv;
    @Bind(R.id.register_tv)
    AppCompatTextView registerTv;
    @Bind(R.id.register_arrow_iv)
    AppCompatImageView registerArrowIv;
    @Bind(R.id.mobile_et)
    AppCompatEditText mobileEt;
    @Bind(R.id.code_et)
    AppCompatEditText codeEt;
    @Bind(R.id.get_code_tv)
    AppCompatTextView getCodeTv;
    @Bind(R.id.get_code_llay)
    LinearLayout getCodeLlay;
    @Bind(R.id.get_code_line)
    View getCodeLine;
    @Bind(R.id.password_et)
    AppCompatEditText passwordEt;
    @Bind(R.id.forget_password_tv)
    AppCompatTextView forgetPasswordTv;
    @Bind(R.id.login_btn)
    AppCompatButton loginBtn;
    @Bind(R.id.qq_iv)
    AppCompatImageView qqIv;
    @Bind(R.id.wechat_iv)
    AppCompatImageView wechatIv;
    @Bind(R.id.weibo_iv)
    AppCompatImageView weiboIv;
    @Bind(R.id.quick_login_llay)
    LinearLayout quickLoginLlay;
    /**
     * A value of 1 means sign-in, and any other value (click sets 2) means sign-up. Because the
     * field is static and onCreate does not reset it, the mode outlives this activity. A new
     * LoginActivity opens in whichever mode was last chosen.
     */
    private static int LOGIN_TYPE = 1;
    public static final String WECHAT_LOGIN_SUCCESS = "WECHAT_LOGIN_SUCCESS";
    private IWXAPI api;
    /**
     * Closes this screen when a WECHAT_LOGIN_SUCCESS broadcast arrives. It is registered in
     * onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // This must run after setContentView, because it looks up views in the inflated layout. It
        // must also run before initView, which uses those fields at once.
        ButterKnife.bind(this);
        initView();
        IntentFilter loginIntentFilter = new IntentFilter();
        loginIntentFilter.addAction(WECHAT_LOGIN_SUCCESS);
        mContext.registerReceiver(loginReceiver, loginIntentFilter);
    }

    private void initView() {
        // The first display passes isAnim false, so only tab switches animate.
        initLoginType(false);
    }

    private void initLoginType(boolean isAnim) {
        mobileEt.setTypeface(Typeface.SANS_SERIF);
        passwordEt.setTypeface(Typeface.SANS_SERIF);
        if (LOGIN_TYPE == 1) {
            // In sign-in mode the mobile field is prefilled from the saved login info, and an
            // empty saved number leaves it blank. The code and password fields are cleared on
            // every call in both modes.
            UserInfo userInfo = SPUtil.getUserLoginInfo(this);
            if (!TextUtils.isEmpty(userInfo.mobile)) {
                mobileEt.setText(userInfo.mobile);
            } else {
                mobileEt.setText("");
            }
            codeEt.setText("");
            passwordEt.setText("");
            loginTv.setTextColor(getResources().getColor(R.color.main_color));
            loginArrowIv.setVisibility(View.VISIBLE);
            registerTv.setTextColor(getResources().getColor(R.color.white_color));
            registerArrowIv.setVisibility(View.GONE);
            getCodeLlay.setVisibility(View.GONE);
            getCodeLine.setVisibility(View.GONE);
            passwordEt.setHint(getResources().getString(R.string.login_password_text));
            loginBtn.setText(getResources().getString(R.string.login_text));
            forgetPasswordTv.setVisibility(View.VISIBLE);
            quickLoginLlay.setVisibility(View.VISIBLE);
        } else {
            mobileEt.setText("");
            codeEt.setText("");
            passwordEt.setText("");
            loginTv.setTextColor(getResources().getColor(R.color.white_color));
            loginArrowIv.setVisibility(View.GONE);
            registerTv.setTextColor(getResources().getColor(R.color.main_color));
            registerArrowIv.setVisibility(View.VISIBLE);
            getCodeLlay.setVisibility(View.VISIBLE);
            getCodeLine.setVisibility(View.VISIBLE);
            passwordEt.setHint(getResources().getString(R.string.register_password_text));
            loginBtn.setText(getResources().getString(R.string.register_text));
            forgetPasswordTv.setVisibility(View.INVISIBLE);
            quickLoginLlay.setVisibility(View.GONE);
        }
        // The entry animation is applied to the form, and to the quick login row only in sign-in
        // mode, where that row is visible.
        if (isAnim) {
            animatLlay.setAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_enter));
            if (LOGIN_TYPE == 1) {
                quickLoginLlay.setAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_enter));
            }
        }
    }

    @OnClick({R.id.cancel_iv, R.id.get_code_tv, R.id.login_btn, R.id.login_tv, R.id.register_tv, R.id.forget_password_tv, R.id.qq_iv, R.id.wechat_iv, R.id.weibo_iv})
    void click(View view) {
        switch (view.getId()) {
            case R.id.cancel_iv:
                finish();
                break;
            case R.id.get_code_tv:
                getCode();
                break;
            case R.id.login_btn:
                // One button has two actions. Mode 1 signs in directly, while sign-up first
                // verifies the code with checkCode, whose success then calls register.
                if (LOGIN_TYPE == 1) {
                    login();
                } else {
                    checkCode();
                }
                break;
            case R.id.login_tv:
                // LOGIN_TYPE must be set before initLoginType, because initLoginType reads it to
                // choose what to show.
                LOGIN_TYPE = 1;
                initLoginType(true);
                break;
            case R.id.register_tv:
                LOGIN_TYPE = 2;
                initLoginType(true);
                break;
            case R.id.forget_password_tv:
                startActivity(new Intent(this, ForgetPwdActivity.class));
                break;

            case R.id.qq_iv:
                // QQ and Weibo only show a fixed placeholder toast.
                ToastUtil.showToast(this, "正在开发中，敬请期待！");
                break;
            case R.id.wechat_iv:
                // The WeChat API object is created on the first tap and reused after that. Each
                // tap sends an authorization request with scope snsapi_userinfo and state
                // login_state. This method does not handle the outcome; the screen only reacts to
                // the WECHAT_LOGIN_SUCCESS broadcast.
                if (api == null) {
                    api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
                }
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "login_state";
                api.sendReq(req);
                break;

            case R.id.weibo_iv:
                ToastUtil.showToast(this, "正在开发中，敬请期待！");
                break;
        }
    }

    /**
     * Requests a verification code for the typed mobile number, trimmed first so surrounding
     * spaces don't count. An empty field and a wrong length get different toasts; for example,
     * "12345" has 5 characters and shows check_mobile_text. Only an 11-character value is sent,
     * together with check_type 1.
     */
    private void getCode() {
        String mobile = mobileEt.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.showToast(this, getString(R.string.check_mobile_null_text));
        } else {
            if (mobile.length() != 11) {
                ToastUtil.showToast(this, getString(R.string.check_mobile_text));
            } else {
                RequestParams params = new RequestParams();
                params.add("mobile", mobile);
                params.add("check_type", "1");
                Plan101Client.get(mContext, "https://api.app.example/user/getcode", params, new Plan101BaseJsonResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The progress dialog opens in onStart and closes in onFinish, which the
                        // HTTP library calls after either success or failure, so the two calls
                        // pair around each request.
                        showProgressDialog();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
                        // The toast appears only for a non-null parsed response, which
                        // parseResponse returns when ret is 0.
                        if (response != null) {
                            ToastUtil.showToast(LoginActivity.this, getResources().getString(R.string.code_remind_text));
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {

                    }

                    @Override
                    protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                        Log.d(TAG, "parseResponse rawJsonData===" + rawJsonData);
                        // Parses the raw body as a JSON object and throws if it is not one or
                        // lacks an integer ret. A ret of 0 returns the whole object; any other
                        // value goes to the base handler's parseResponse.
                        JSONObject response = new JSONObject(rawJsonData);
                        int error = response.getInt("ret");
                        if (error == 0) {
                            return response;
                        } else {
                            return super.parseResponse(rawJsonData, isFailure);
                        }
                    }
                });
            }
        }


    }

    /**
     * Validates all three fields before verifying the code. If any field is empty it returns with
     * no message. Otherwise the mobile must have 11 characters, the code exactly 4 and the
     * password at least 6, checked in that order so only the first failure is shown. For example,
     * a valid mobile, code "123" and password "abcdef" show check_code_text. The password is
     * checked but not sent; only mobile, check_type 1 and code go to checkcode.
     */
    private void checkCode() {
        String mobile = mobileEt.getText().toString().trim();
        String code = codeEt.getText().toString().trim();
        String password = passwordEt.getText().toString().trim();
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(code) || TextUtils.isEmpty(password)) {
            return;
        }
        if (mobile.length() != 11) {
            ToastUtil.showToast(this, getString(R.string.check_mobile_text));
        } else if (code.length() != 4) {
            ToastUtil.showToast(this, getString(R.string.check_code_text));
        } else if (password.length() < 6) {
            ToastUtil.showToast(this, getResources().getString(R.string.check_password_text));
        } else {
            RequestParams params = new RequestParams();
            params.add("mobile", mobile);
            params.add("check_type", "1");
            params.add("code", code);
            Plan101Client.get(mContext, "https://api.app.example/user/checkcode", params, new Plan101BaseJsonResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                    showProgressDialog();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    dismissProgressDialog();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
                    // A non-null response means ret was 0. register then re-reads the fields and
                    // submits the account.
                    if (response != null) {
                        register();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {

                }

                @Override
                protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                    Log.d(TAG, "parseResponse rawJsonData===" + rawJsonData);
                    JSONObject response = new JSONObject(rawJsonData);
                    int error = response.getInt("ret");
                    if (error == 0) {
                        return response;
                    } else {
                        return super.parseResponse(rawJsonData, isFailure);
                    }
                }
            });

        }

    }


    /**
     * Re-reads and re-validates the fields with the same rules as checkCode, so it sends whatever
     * the inputs hold when the code check succeeds.
     */
    private void register() {
        String mobile = mobileEt.getText().toString().trim();
        String code = codeEt.getText().toString().trim();
        final String password = passwordEt.getText().toString().trim();
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(code) || TextUtils.isEmpty(password)) {
            return;
        }
        if (mobile.length() != 11) {
            ToastUtil.showToast(this, getString(R.string.check_mobile_text));
        } else if (code.length() != 4) {
            ToastUtil.showToast(this, getString(R.string.check_code_text));
        } else if (password.length() < 6) {
            ToastUtil.showToast(this, getResources().getString(R.string.check_password_text));
        } else {
            // Installing a persistent cookie store on Plan101Client before posting keeps the
            // cookies set by the response. getCookieText later looks for session in that store.
            PersistentCookieStore myCookieStore = new PersistentCookieStore(this);
            Plan101Client.setCookieStore(myCookieStore);
            RequestParams params = new RequestParams();
            params.add("mobile", mobile);
            // The password is sent as the HashUtil.encryptSHA256 digest of the trimmed text, not
            // the text itself. login sends it the same way, so sign-up and sign-in must keep using
            // one hash.
            params.add("password", HashUtil.encryptSHA256(password));
            params.add("code", code);
            Plan101Client.post(mContext, "https://api.app.example/user/signup", params, new Plan101BaseJsonResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                    showProgressDialog();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    dismissProgressDialog();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
                    if (response != null) {
                        String session = getCookieText();
                        // Only whether a session cookie exists is logged, not its value.
                        Log.d(TAG, "register session present===" + !TextUtils.isEmpty(session));
                        UserInfo userInfo = (UserInfo) response;
                        Plan101Application app = (Plan101Application) getApplication();
                        // Builds the stored UserInfo from the parsed one through
                        // UserInfo.getUserInfo and marks login type 1. It stores the session, or
                        // an empty string when there is none, so setCookies always gets a non-null
                        // value.
                        UserInfo tempUserInfo = UserInfo.getUserInfo(userInfo);
                        tempUserInfo.setLoginType(1);
                        if (!TextUtils.isEmpty(session)) {
                            tempUserInfo.setCookies(session);
                        } else {
                            tempUserInfo.setCookies("");
                        }
                        // The info is saved to preferences and to the application before
                        // MainActivity starts. This screen then finishes, so Back does not return
                        // to it.
                        SPUtil.saveUserLoginInfo(LoginActivity.this, tempUserInfo);
                        app.setUserInfo(tempUserInfo);
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {

                }

                @Override
                protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                    Log.d(TAG, "parseResponse rawJsonData===" + rawJsonData);
                    JSONObject response = new JSONObject(rawJsonData);
                    int error = response.getInt("ret");
                    if (error == 0) {
                        // On ret 0 the user object is taken from data.user and mapped to UserInfo
                        // with Gson. Any other ret goes to the base handler.
                        JSONObject jsonObject = response.getJSONObject("data");
                        return mGson.fromJson(jsonObject.getJSONObject("user").toString(), new TypeToken<UserInfo>() {
                        }.getType());
                    } else {
                        return super.parseResponse(rawJsonData, isFailure);
                    }
                }
            });
        }
    }

    /**
     * Signs in with mobile and password; codeEt is ignored. Empty fields return silently. Then the
     * mobile must have 11 characters and the password at least 6, so a 5-character password shows
     * check_password_text.
     */
    private void login() {
        String mobile = mobileEt.getText().toString().trim();
        final String password = passwordEt.getText().toString().trim();
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(password)) {
            return;
        }
        if (mobile.length() != 11) {
            ToastUtil.showToast(this, getString(R.string.check_mobile_text));
        } else if (password.length() < 6) {
            ToastUtil.showToast(this, getResources().getString(R.string.check_password_text));
        } else {
            // As in register, the persistent cookie store is installed before the request so the
            // session cookie can be read back after success.
            PersistentCookieStore myCookieStore = new PersistentCookieStore(this);
            Plan101Client.setCookieStore(myCookieStore);
            RequestParams params = new RequestParams();
            params.add("mobile", mobile);
            params.add("password", HashUtil.encryptSHA256(password));
            Plan101Client.post(mContext, "https://api.app.example/user/signin", params, new Plan101BaseJsonResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                    showProgressDialog();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    dismissProgressDialog();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
                    // Mirrors register's success path: the same UserInfo handling, login type 1,
                    // saving, and the switch to MainActivity.
                    if (response != null) {
                        String session = getCookieText();
                        Log.d(TAG, "login session present===" + !TextUtils.isEmpty(session));
                        UserInfo userInfo = (UserInfo) response;
                        Plan101Application app = (Plan101Application) getApplication();
                        UserInfo tempUserInfo = UserInfo.getUserInfo(userInfo);
                        tempUserInfo.setLoginType(1);
                        if (!TextUtils.isEmpty(session)) {
                            tempUserInfo.setCookies(session);
                        } else {
                            tempUserInfo.setCookies("");
                        }
                        SPUtil.saveUserLoginInfo(LoginActivity.this, tempUserInfo);
                        app.setUserInfo(tempUserInfo);
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {

                }

                @Override
                protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                    Log.d(TAG, "parseResponse rawJsonData===" + rawJsonData);
                    JSONObject response = new JSONObject(rawJsonData);
                    int error = response.getInt("ret");
                    if (error == 0) {
                        JSONObject jsonObject = response.getJSONObject("data");
                        return mGson.fromJson(jsonObject.getJSONObject("user").toString(), new TypeToken<UserInfo>() {
                        }.getType());
                    } else {
                        return super.parseResponse(rawJsonData, isFailure);
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 1, result 1 does nothing and result 2 closes this screen. Any other
        // combination is only passed to super.
        if (requestCode == 1 && resultCode == 1) {

        } else if (requestCode == 1 && resultCode == 2) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the receiver registered in onCreate. Unregistering a receiver that is not
        // registered throws, so this must run only once per registration.
        unregisterReceiver(loginReceiver);
    }

    /**
     * Reads every cookie from a new persistent store, installs that store on Plan101Client, and
     * returns the value of the cookie named session. If several cookies are named session, the
     * last one in the list wins. If none is, the result is null, which both callers treat like an
     * empty session.
     */
    private String getCookieText() {
        String session = null;
        PersistentCookieStore myCookieStore = new PersistentCookieStore(this);
        List<Cookie> cookies = myCookieStore.getCookies();
        Plan101Client.setCookieStore(myCookieStore);
        for (int i = 0; i < cookies.size(); i++) {
            Cookie tempCookie = cookies.get(i);
            String cookieName = tempCookie.getName();
            String cookieValue = tempCookie.getValue();
            if (cookieName.equals("session")) {
                session = cookieValue;
            }
        }
        return session;
    }
}
