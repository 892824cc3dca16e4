/*
 * Lets the user name a new custom plan and create it on the server. The up item closes the screen,
 * the clear icon empties the input, and the add button runs add. add trims the input and shows a
 * toast if it is empty; otherwise it sends plan_name and shows a progress dialog while the request
 * runs. On a success response it broadcasts REFRESH_CLOCK_DATA so ClockFragment reloads, sets
 * result code 1 and finishes.
 */
package com.cyvavio.business.clock.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.cyvavio.R;
import com.cyvavio.base.ui.BaseActivity;
import com.cyvavio.util.Plan101BaseJsonResponseHandler;
import com.cyvavio.util.Plan101Client;
import com.cyvavio.util.ToastUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * 自定义计划
 */
public class CustomPlanActivity extends BaseActivity {
    @Bind(R.id.add_tv)
    AppCompatTextView addTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.plan_et)
    AppCompatEditText planEt;
    @Bind(R.id.clear_iv)
    AppCompatImageView clearIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_plan);
        ButterKnife.bind(this);
        // Must come after ButterKnife.bind, since toolbar is null until it is bound.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes without calling setResult, so a caller started for result does not get code
        // 1.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.add_tv, R.id.clear_iv})
    void click(View view) {
        switch (view.getId()) {
            case R.id.add_tv:
                add();
                break;
            case R.id.clear_iv:
                planEt.setText("");
                break;
        }
    }

    private void add() {
        // Trimmed, so input of only spaces counts as empty and is rejected with the toast.
        String planName = planEt.getText().toString().trim();
        if (TextUtils.isEmpty(planName)) {
            ToastUtil.showToast(CustomPlanActivity.this, getString(R.string.check_planname_text));
        } else {
            String url = "https://api.app.example/plan/create";
            RequestParams requestParams = new RequestParams();
            requestParams.add("plan_name", planName);
            Plan101Client.get(mContext, url, requestParams, new Plan101BaseJsonResponseHandler() {
                @Override
                protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                    Log.d(TAG, "parseResponse rawJsonData===" + rawJsonData);
                    JSONObject jobj = new JSONObject(rawJsonData);
                    // Only ret 0 passes the parsed JSONObject on to onSuccess; any other ret goes
                    // to the base handler's parsing.
                    if (jobj.getInt("ret") == 0) {
                        return jobj;
                    } else {
                        return super.parseResponse(rawJsonData, isFailure);
                    }
                }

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
                    // The broadcast goes out before finish so ClockFragment refetches, and result
                    // code 1 is what a caller started for result receives when a plan was added.
                    if (response != null) {
                        //返回即刷新计划列表
                        sendBroadcast(new Intent(ClockFragment.REFRESH_CLOCK_DATA));
                        setResult(1);
                        finish();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {
                }

            });
        }
    }
}
