package com.cyvavio.util;

import android.text.TextUtils;
import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.cyvavio.LoginHelper;
import com.cyvavio.Plan101Application;
import com.cyvavio.R;

import cz.msebera.android.httpclient.Header;

import java.net.URI;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON handler whose callbacks run on the main thread. Like Plan101BaseJsonResponseHandler, it
 * checks ret and msg of every JSONObject response and shows a network-error toast on failure.
 */
public class Plan101JsonResponseHandler extends JsonHttpResponseHandler {

    @Override
    public void setRequestURI(URI requestURI) {
        super.setRequestURI(requestURI);
        Log.d("Plan101Client", "requestURI===" + requestURI.toString());
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        Log.d("Plan101Client", "onSuccess===" + response);
        if (response == null) {
            return;
        }
        if (response.optInt("ret") == 101110) {
            LoginHelper.intentLoginActivity(Plan101Application.getContext());
        }
        String erroMsg = response.optString("msg");
        if (!TextUtils.isEmpty(erroMsg)) {
            ToastUtil.showToast(Plan101Application.getContext(), erroMsg);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        Log.d("Plan101Client", "onFailure===" + errorResponse);
        showNetError(throwable);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
        Log.d("Plan101Client", "onFailure===" + errorResponse);
        showNetError(throwable);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        Log.d("Plan101Client", "onFailure===" + responseString);
        showNetError(throwable);
    }

    private void showNetError(Throwable throwable) {
        throwable.printStackTrace();
        ToastUtil.showToast(Plan101Application.getContext(), Plan101Application.getContext().getString(R.string.common_loading_net_error));
    }
}
