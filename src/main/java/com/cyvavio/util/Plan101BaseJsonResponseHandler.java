/*
 * Base handler for the server's JSON responses. It logs the request URI and raw body, and shows a
 * generic network-error toast on failure. On every parsed response it reads the "ret" and "msg"
 * fields, sends the user to login for one ret value and toasts any non-empty msg. Parsing runs off
 * the main thread, and UI work is posted to a main-looper Handler. Subclasses get null as the
 * parsed response object and must read rawJsonData instead.
 */
package com.cyvavio.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.cyvavio.LoginHelper;
import com.cyvavio.Plan101Application;
import com.cyvavio.R;

import cz.msebera.android.httpclient.Header;

import java.net.URI;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Plan101BaseJsonResponseHandler extends BaseJsonHttpResponseHandler {
    private Handler handler;

    public Plan101BaseJsonResponseHandler() {
        // The Handler is bound to the main looper rather than to the constructing thread, so
        // toasts and the login start always run on the UI thread.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void setRequestURI(URI requestURI) {
        super.setRequestURI(requestURI);
        Log.d("Plan101Client", "requestURI===" + requestURI.toString());
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {
        if (!TextUtils.isEmpty(rawJsonData)) {
            Log.d("Plan101Client", "onFailure===" + rawJsonData);
        }
        throwable.printStackTrace();
        ToastUtil.showToast(Plan101Application.getContext(), Plan101Application.getContext().getString(R.string.common_loading_net_error));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
        super.onFailure(statusCode, headers, responseBytes, throwable);
        throwable.printStackTrace();
        ToastUtil.showToast(Plan101Application.getContext(), Plan101Application.getContext().getString(R.string.common_loading_net_error));
    }

    @Override
    protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
        Log.d("Plan101Client", "onSuccess===" + rawJsonData);
        // A body that is not a JSON object throws here, and so does getInt on the next line when
        // "ret" is missing or not a number. Either throw leaves parseResponse before anything is
        // posted.
        final JSONObject object = new JSONObject(rawJsonData);
        final int ret = object.getInt("ret");
        handler.post(new Runnable() {
            @Override
            public void run() {

                switch (ret) {
                    case 101110:
                        // Only this ret value triggers the login screen; every other value falls
                        // through to the message check.
                        LoginHelper.intentLoginActivity(Plan101Application.getContext());
                        break;
                    default:
                }
                String erroMsg = null;
                try {
                    // The message is toasted whatever ret is, including alongside the login
                    // redirect.
                    if (object.has("msg")) {
                        erroMsg = object.getString("msg");
                    }
                    if (!TextUtils.isEmpty(erroMsg)) {
                        ToastUtil.showToast(Plan101Application.getContext(), erroMsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        return null;
    }
}
