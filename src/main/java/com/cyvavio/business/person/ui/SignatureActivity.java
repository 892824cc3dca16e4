/*
 * Lets the user edit a personal signature, kept in the user record's desc field, and save it to
 * the server. onCreate binds the views, sets up the toolbar with an up arrow, and shows the stored
 * signature as the input's hint. Save trims the input, shows a toast if it is empty, and otherwise
 * posts it as "desc" to the user update endpoint while a progress dialog is showing. When parsing
 * yields a non-null result, the record's desc is updated, the record is stored back on the
 * application, and the screen closes.
 */
package com.cyvavio.business.person.ui;

import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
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

public class SignatureActivity extends BaseActivity {
    @Bind(R.id.save_tv)
    AppCompatTextView saveTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.signature_et)
    AppCompatEditText signatureEt;

    private Plan101Application application;
    private UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // The user record read here is the same object the success callback later changes and
        // stores back.
        application = (Plan101Application) getApplicationContext();
        userInfo = application.getUserInfo();
        if (userInfo != null &&
                !TextUtils.isEmpty(userInfo.desc)) {
            // The old signature is only a hint, so the field starts out empty and saving without
            // typing shows the empty-input toast.
            signatureEt.setHint(userInfo.desc);
        } else {
            signatureEt.setHint(getString(R.string.input_signature_text));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen, and the superclass still handles the item and supplies
        // the returned value.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.save_tv})
    void click(View view) {
        // Only the save view is routed here, so the default branch handles any other id by doing
        // nothing.
        switch (view.getId()) {
            case R.id.save_tv:
                save();
                break;
            default:
                break;
        }
    }

    private void save() {
        // Trimming makes whitespace-only input empty: "   " becomes "" and no request is sent.
        final String signature = signatureEt.getText().toString().trim();
        if (TextUtils.isEmpty(signature)) {
            ToastUtil.showToast(SignatureActivity.this, getString(R.string.check_signature_text));
        } else {
            RequestParams params = new RequestParams();
            // The signature is sent under the "desc" key, which matches the user record field
            // updated on success.
            params.add("desc", signature);
            // The post is asynchronous; onStart shows the progress dialog and onFinish dismisses
            // it after either outcome.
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
                    // A null result skips the update, and the screen stays open.
                    if (response != null) {
                        // desc is set only when a record exists, but setUserInfo is called either
                        // way, with null when there is no record.
                        if (userInfo != null) userInfo.desc = signature;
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
                    // A body that is not a JSON object, or that lacks an integer "ret", throws
                    // here before any result exists.
                    JSONObject response = new JSONObject(rawJsonData);
                    int ret = response.getInt("ret");
                    // A ret of 0 means success, and the parsed object becomes the non-null result;
                    // any other value is passed to the base handler's parsing.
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
