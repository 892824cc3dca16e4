/*
 * Lets the user change their nickname. The field's hint shows the current nickname, the clear icon
 * empties the field, and the save text posts the trimmed entry to the user update endpoint. On a
 * successful reply the new name is written into the UserInfo held by the application and the
 * screen closes. An empty entry only shows a toast, and a failed request leaves the screen open
 * with the entry in place.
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

/**
 * 编辑昵称
 */
public class NickNameEditActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.save_tv)
    AppCompatTextView saveTv;
    @Bind(R.id.nickname_et)
    AppCompatEditText nickNameEt;
    @Bind(R.id.clear_iv)
    AppCompatImageView clearIv;
    private Plan101Application application;
    private UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nick_name_edit);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The application object holds the signed-in UserInfo, which other screens read.
        application = (Plan101Application) getApplicationContext();
        userInfo = application.getUserInfo();
        // The current nickname appears only as a hint, so the field itself starts empty; without a
        // user or a nickname, a generic prompt is shown instead.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.nickName)){
            nickNameEt.setHint(userInfo.nickName);
        }else {
            nickNameEt.setHint(getString(R.string.input_nickname_text));
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.save_tv, R.id.clear_iv})
    void click(View view) {
        // Both bound views share this handler: save sends the request and clear empties the field.
        switch (view.getId()) {
            case R.id.save_tv:
                save();
                break;
            case R.id.clear_iv:
                nickNameEt.setText("");
                break;
        }
    }

    private void save() {
        // The text is trimmed before the check, so "  Ann " is saved as "Ann", and a field of only
        // spaces counts as empty and sends nothing.
        final String nickName = nickNameEt.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)) {
            ToastUtil.showToast(this, getString(R.string.check_nickname_text));
        } else {
            RequestParams params = new RequestParams();
            params.add("nickname", nickName);
            Plan101Client.post(mContext, "https://api.app.example/user/update", params,
                    new Plan101BaseJsonResponseHandler() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            // The progress dialog covers the request from its start to its finish,
                            // whatever the outcome.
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
                                // The name is changed only after the server has accepted it; the
                                // same UserInfo instance is then stored back in the application
                                // before the screen closes.
                                if (userInfo != null) userInfo.nickName = nickName;
                                application.setUserInfo(userInfo);
                                finish();
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {

                        }


                        @Override
                        protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                            Log.d(TAG, " parseResponse rawJsonData===" + rawJsonData);
                            JSONObject object = new JSONObject(rawJsonData);
                            // A ret other than 0 goes to the base handler. A ret of 0 returns the
                            // parsed object, so onSuccess sees a non-null response.
                            if (object.getInt("ret") != 0) {
                                return super.parseResponse(rawJsonData, isFailure);
                            }
                            return object;
                        }
                    });
        }
    }
}
