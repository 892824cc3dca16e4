/*
 * Lets the signed-in user pick a gender and saves it to the server. onCreate pre-checks a radio
 * button from the cached UserInfo, click records the tapped choice as 1 or 2, and save posts that
 * value. On a ret 0 reply the cached UserInfo is updated, stored back in the application, and the
 * screen closes.
 */
package com.cyvavio.business.person.ui;

import android.os.Bundle;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.cyvavio.Plan101Application;
import com.cyvavio.R;
import com.cyvavio.base.ui.BaseActivity;
import com.cyvavio.business.login.domain.UserInfo;
import com.cyvavio.util.Plan101BaseJsonResponseHandler;
import com.cyvavio.util.Plan101Client;
import com.cyvavio.util.ToastUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * 性别
 */
public class GenderActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.save_tv)
    AppCompatTextView saveTv;
    @Bind(R.id.mr_rb)
    AppCompatRadioButton mrRb;
    @Bind(R.id.ms_rb)
    AppCompatRadioButton msRb;
    @Bind(R.id.gender_rg)
    RadioGroup genderRg;

    private Plan101Application application;
    private UserInfo userInfo;
    /**
     * The choice to send: -1 until a radio button is tapped, then 1 or 2. Pre-checking a button
     * from UserInfo does not set it, so saving without a tap shows the prompt.
     */
    private int gender = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gender);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        application = (Plan101Application) getApplicationContext();
        userInfo = application.getUserInfo();
        if (null != userInfo) {
            // A gender of 0 means none is stored, so neither button is changed.
            if (userInfo.gender != 0) {
                // 1 = male, 2 = female
                if (userInfo.gender == 1) {
                    mrRb.setChecked(true);
                    msRb.setChecked(false);
                } else {
                    mrRb.setChecked(false);
                    msRb.setChecked(true);
                }

            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.save_tv, R.id.mr_rb, R.id.ms_rb})
    void click(View view) {
        // One handler serves all three ids bound in the generated binder. A radio tap only records
        // the value, and the save tap sends whatever was recorded last.
        switch (view.getId()) {
            case R.id.save_tv:
                save();
                break;
            case R.id.mr_rb:
                gender = 1;
                break;
            case R.id.ms_rb:
                gender = 2;
                break;
        }
    }

    private void save() {
        // With no choice recorded, a toast asks for one and no request is sent.
        if (gender == -1) {
            ToastUtil.showToast(this, getString(R.string.check_gender_text));
        } else {
            RequestParams params = new RequestParams();
            params.add("gender", "" + gender);
            Plan101Client.post(mContext, "https://api.app.example/user/update", params, new Plan101BaseJsonResponseHandler() {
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
                    // On the object parseResponse returns for ret 0, the new gender is written
                    // into the cached UserInfo. That object is then passed to setUserInfo, and the
                    // activity closes.
                    if (null != response) {
                        if (userInfo != null) userInfo.gender = gender;
                        application.setUserInfo(userInfo);
                        finish();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {

                }

                // Returns the parsed JSONObject only for ret 0; any other ret is left to the base
                // handler. new JSONObject throws on a body that is not a JSON object.
                @Override
                protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                    Log.d(TAG, "parseResponse rawJsonData===" + rawJsonData);
                    JSONObject object = new JSONObject(rawJsonData);
                    if (object.getInt("ret") == 0) {
                        return object;
                    } else {
                        return super.parseResponse(rawJsonData, isFailure);
                    }
                }
            });
        }
    }
}
