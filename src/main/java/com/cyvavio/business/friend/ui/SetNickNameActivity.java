/*
 * Screen for entering a remarks name for the user whose id arrives in the uid extra. Tapping save
 * trims the text, refuses empty input with a toast, and otherwise sends uid and remarks_name as a
 * GET request, with a progress dialog shown from onStart to onFinish. A response counts as
 * accepted when its ret field is 0, and then the activity returns result code 1 and closes. The
 * clear icon only empties the field, and the toolbar's home button closes without setting a
 * result.
 */
package com.cyvavio.business.friend.ui;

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

public class SetNickNameActivity extends BaseActivity {
    @Bind(R.id.save_tv)
    AppCompatTextView saveTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.nickname_et)
    AppCompatEditText nickNameEt;
    @Bind(R.id.clear_iv)
    AppCompatImageView clearIv;

    private int uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_friend_set_nick_name);
        // Binding must follow setContentView, since the required views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Without a uid extra this stays 0, and 0 is what gets sent.
        uid = getIntent().getIntExtra("uid", 0);

        nickNameEt.setHint(getString(R.string.set_nickname_text));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        // super still runs after finish() for the home item, and its result is returned for every
        // item.
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.save_tv,R.id.clear_iv})
    void click(View view){
        switch (view.getId()){
            case R.id.save_tv:
                save();
                break;
            case R.id.clear_iv:
                nickNameEt.setText("");
                break;
            default:
                break;
        }
    }

    private void save(){
        // Trimming makes input of only spaces count as empty; for example "  Ann " is sent as
        // "Ann".
        String nickName = nickNameEt.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)){
            ToastUtil.showToast(SetNickNameActivity.this,getString(R.string.nickname_empty_text));
        }else {
            RequestParams params = new RequestParams();
            params.add("uid", "" + uid);
            params.add("remarks_name", nickName);

            String url = "https://api.plan101.example/user/idol/remarks";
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
                    if (response != null) {
                        // Result code 1 is set only on this path; a null parse result leaves the
                        // screen open with no result.
                        setResult(1);
                        finish();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {

                }

                @Override
                protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                    Log.d(TAG, "parseResponse rawJsonData===" + rawJsonData);
                    JSONObject object = new JSONObject(rawJsonData);
                    // getInt throws if ret is missing or not numeric; ret 0 returns the parsed
                    // object itself as the success value, and any other ret is handed to the base
                    // handler's parsing.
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
