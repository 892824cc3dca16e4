/*
 * Resets a password through three server calls chained in order. The get-code tap sends the mobile
 * number to request a verification code. The login-button tap validates mobile, code and new
 * password locally and asks the server to check the code; only when that check succeeds does it
 * call forgetPwd, which posts the SHA-256 hash of the new password with the mobile and code and
 * then opens LoginActivity. Each request shows a progress dialog from onStart to onFinish and
 * treats a response as successful when its JSON ret field is 0.
 */
package com.cyvavio.business.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.cyvavio.R;
import com.cyvavio.base.ui.BaseActivity;
import com.cyvavio.util.HashUtil;
import com.cyvavio.util.Plan101BaseJsonResponseHandler;
import com.cyvavio.util.Plan101Client;
import com.cyvavio.util.ToastUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class ForgetPwdActivity extends BaseActivity {
    @Bind(R.id.cancel_iv)
    AppCompatImageView cancelIv;
    @Bind(R.id.mobile_et)
    AppCompatEditText mobileEt;
    @Bind(R.id.code_et)
    AppCompatEditText codeEt;
    @Bind(R.id.get_code_tv)
    AppCompatTextView getCodeTv;
    @Bind(R.id.password_et)
    AppCompatEditText passwordEt;
    @Bind(R.id.login_btn)
    AppCompatButton loginBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        // Binding after setContentView lets the required-view lookups find the inflated layout.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.cancel_iv,R.id.get_code_tv,R.id.login_btn})
    void click(View view){
        switch (view.getId()){
            case R.id.cancel_iv:
                // Cancel closes the screen without any request.
                finish();
                break;
            case R.id.get_code_tv:
                getCode();
                break;
            case R.id.login_btn:
                // The login button does not submit the password directly; it starts the check-code
                // step that leads to forgetPwd.
                checkCode();
                break;
            default:
                break;
        }
    }

    /**
     * Validates only the mobile number: empty input gets the null-mobile toast, any length other
     * than 11 gets the format toast (a 10-digit entry, for example), and only an 11-character
     * value is sent.
     */
    private void getCode(){
        String mobile = mobileEt.getText().toString().trim();
        if (!TextUtils.isEmpty(mobile)){
            if (mobile.length() != 11){
                ToastUtil.showToast(ForgetPwdActivity.this,getString(R.string.check_mobile_text));
            }else {
                RequestParams params = new RequestParams();
                params.add("mobile",mobile);
                // check_type is sent as the fixed string 3 both here and in checkCode.
                params.add("check_type","3");
                String url = "https://api.plan101.example/user/getcode";
                Plan101Client.get(mContext, url, params, new Plan101BaseJsonResponseHandler() {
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
                        // The toast appears only when parsing returned the JSON object; nothing
                        // else changes, so the user stays on this screen to type the code.
                        if (response != null){
                            ToastUtil.showToast(ForgetPwdActivity.this,getResources().getString(R.string.code_remind_text));
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {

                    }

                    @Override
                    protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                        Log.d(TAG,"rawJsonData===" + rawJsonData);
                        // new JSONObject and getInt throw for a body that is not JSON or lacks a
                        // numeric ret; ret 0 yields the object as the success value, and other
                        // values go to the base handler.
                        JSONObject object = new JSONObject(rawJsonData);
                        int ret = object.getInt("ret");
                        if (ret != 0) {
                            return super.parseResponse(rawJsonData, isFailure);
                        } else {
                            return object;
                        }
                    }
                });
            }
        }else {
            ToastUtil.showToast(ForgetPwdActivity.this,getString(R.string.check_mobile_null_text));
        }
    }

    private void checkCode(){
        String mobile = mobileEt.getText().toString().trim();
        String code = codeEt.getText().toString().trim();
        String password = passwordEt.getText().toString().trim();

        // If any of the three fields is empty after trimming, the tap is ignored with no toast.
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(code)
                || TextUtils.isEmpty(password)){
            return;
        }

        // Checks run in order and only the first failure is reported: with mobile "12345" and code
        // "12", only the mobile toast appears. The code must be exactly 4 characters and the
        // password at least 6, so "abc12" (5) is rejected while "abc123" passes.
        if (mobile.length() != 11){
            ToastUtil.showToast(ForgetPwdActivity.this,getString(R.string.check_mobile_text));
        }else if (code.length() != 4){
            ToastUtil.showToast(ForgetPwdActivity.this,getString(R.string.check_code_text));
        }else if (password.length() < 6){
            ToastUtil.showToast(ForgetPwdActivity.this,getResources().getString(R.string.check_password_text));
        }else {
            // The password is not sent at this step; the server checks only mobile and code.
            RequestParams params = new RequestParams();
            params.add("mobile",mobile);
            params.add("code",code);
            params.add("check_type","3");
            String url = "https://api.plan101.example/user/checkcode";
            Plan101Client.get(mContext, url, params, new Plan101BaseJsonResponseHandler() {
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
                    if (response != null){
                        // forgetPwd reads the fields again, so it uses whatever they hold when
                        // this response arrives.
                        forgetPwd();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {

                }

                @Override
                protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                    Log.d(TAG,"rawJsonData===" + rawJsonData);
                    JSONObject object = new JSONObject(rawJsonData);
                    int ret = object.getInt("ret");
                    if (ret != 0) {
                        return super.parseResponse(rawJsonData, isFailure);
                    } else {
                        return object;
                    }
                }
            });
        }
    }

    /**
     * Repeats checkCode's empty and length checks because it rereads the fields, which may have
     * changed while the check request was in flight; a failure here stops the reset after the code
     * was already accepted.
     */
    private void forgetPwd(){
        String mobile = mobileEt.getText().toString().trim();
        String code = codeEt.getText().toString().trim();
        String password = passwordEt.getText().toString().trim();

        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(code)
                || TextUtils.isEmpty(password)){
            return;
        }

        if (mobile.length() != 11){
            ToastUtil.showToast(ForgetPwdActivity.this,getString(R.string.check_mobile_text));
        }else if (code.length() != 4){
            ToastUtil.showToast(ForgetPwdActivity.this,getString(R.string.check_code_text));
        }else if (password.length() < 6){
            ToastUtil.showToast(ForgetPwdActivity.this,getResources().getString(R.string.check_password_text));
        }else {
            RequestParams requestParams = new RequestParams();
            requestParams.add("mobile", mobile);
            // The SHA-256 result from HashUtil, not the typed text, is sent as password;
            // password_type is the fixed string 1.
            requestParams.add("password", HashUtil.encryptSHA256(password));
            requestParams.add("password_type", "1");
            requestParams.add("code",code);

            String url = "https://api.plan101.example/user/password/forget";
            // Unlike the two earlier calls, this one is a POST.
            Plan101Client.post(mContext, url, requestParams, new Plan101BaseJsonResponseHandler() {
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
                    if (response != null){
                        // After a successful reset the login screen is opened and this screen
                        // finishes, so back does not return here.
                        Intent intentM = new Intent(ForgetPwdActivity.this,LoginActivity.class);
                        startActivity(intentM);
                        finish();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {

                }

                @Override
                protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                    // Same ret test as the other handlers, without logging the raw body.
                    JSONObject object = new JSONObject(rawJsonData);
                    int ret = object.getInt("ret");
                    if (ret != 0) {
                        return super.parseResponse(rawJsonData, isFailure);
                    } else {
                        return object;
                    }
                }
            });
        }
    }
}
