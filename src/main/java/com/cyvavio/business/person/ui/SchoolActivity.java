/*
 * Lets the user edit their school and save it to the server. onCreate binds the views, sets up the
 * toolbar with an up arrow, and shows the school from the shared user record as the input's hint.
 * A tap on save trims the input, shows a toast if it is empty, and otherwise posts it as the
 * "school" field to the user update endpoint, with a progress dialog shown for the duration of the
 * request. When parsing yields a non-null result, the new school is written into the shared user
 * record and the screen closes; otherwise the screen stays open.
 */
package com.cyvavio.business.person.ui;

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
import com.cyvavio.Plan101Application;
import com.cyvavio.R;
import com.cyvavio.base.ui.BaseActivity;
import com.cyvavio.business.login.domain.UserInfo;
import com.cyvavio.util.Plan101BaseJsonResponseHandler;
import com.cyvavio.util.Plan101Client;
import com.cyvavio.util.ToastUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class SchoolActivity extends BaseActivity {
    @Bind(R.id.save_tv)
    AppCompatTextView saveTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.school_et)
    AppCompatEditText schoolEt;
    @Bind(R.id.clear_iv)
    AppCompatImageView clearIv;

    private Plan101Application application;
    private UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // The application object holds the user record that other screens read, and a successful
        // save writes the new school back into it.
        application = (Plan101Application) getApplicationContext();
        userInfo = application.getUserInfo();
        if (userInfo != null &&
                !TextUtils.isEmpty(userInfo.school)) {
            // Because the current school is only a hint, the field starts out empty, and pressing
            // save without typing shows the empty-input toast rather than sending the old value
            // again.
            schoolEt.setHint(userInfo.school);
        } else {
            schoolEt.setHint(getString(R.string.input_school_text));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen, and the call still passes on to the superclass, whose
        // result is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.save_tv, R.id.clear_iv})
    void click(View view) {
        // Save sends the request, while clear only empties the field and leaves the stored record
        // untouched.
        switch (view.getId()) {
            case R.id.save_tv:
                save();
                break;
            case R.id.clear_iv:
                schoolEt.setText("");
                break;
            default:
                break;
        }
    }

    private void save() {
        // Trimming makes input made only of spaces count as empty: "  " becomes "" and shows the
        // toast.
        final String school = schoolEt.getText().toString().trim();
        if (TextUtils.isEmpty(school)) {
            ToastUtil.showToast(SchoolActivity.this, getString(R.string.check_school_text));
        } else {
            RequestParams params = new RequestParams();
            params.add("school", school);
            // The request is asynchronous and the callbacks below run later; onStart shows the
            // dialog and onFinish hides it after either success or failure.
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
                    // A null result leaves the record unchanged and keeps the screen open.
                    if (response != null) {
                        // The school is written into the shared record before setUserInfo stores
                        // it back; with no record, setUserInfo is still called with null.
                        if (userInfo != null) userInfo.school = school;
                        application.setUserInfo(userInfo);
                        finish();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {

                }

                @Override
                protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                    Log.d(TAG, "parseResponse rawJsonData===" + rawJsonData);
                    // Parsing happens before the success or failure callback, and a body without
                    // an integer "ret" throws here.
                    JSONObject response = new JSONObject(rawJsonData);
                    int ret = response.getInt("ret");
                    // A ret of 0 returns the whole JSON object as the result that onSuccess checks
                    // for null; any other code is left to the base handler's parsing.
                    if (ret == 0) {
                        return response;
                    } else {
                        return super.parseResponse(rawJsonData, isFailure);
                    }
                }
            });
        }
    }
}
