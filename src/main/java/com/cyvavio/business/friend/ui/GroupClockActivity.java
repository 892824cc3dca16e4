/*
 * Shows the text of one circle check-in. onCreate binds the views, sets the toolbar as the action
 * bar with an up button, reads the check-in id from the "usId" extra and requests it.
 * parseResponse stores the reply's sign_text in the content field and returns the JSON object, and
 * onSuccess then copies content into the text view. The home button closes the screen.
 */
package com.cyvavio.business.friend.ui;

import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.loopj.android.http.RequestParams;
import com.cyvavio.R;
import com.cyvavio.base.ui.BaseActivity;
import com.cyvavio.util.Plan101BaseJsonResponseHandler;
import com.cyvavio.util.Plan101Client;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class GroupClockActivity extends BaseActivity{
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.clock_content_tv)
    AppCompatTextView contentTv;

    private int usId;//签到id
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_clock);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The default is the field's current value, 0, so a missing extra leaves usId at 0 and
        // getData sends nothing.
        usId = getIntent().getIntExtra("usId",usId);
        getData();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {//android.R.id.home即返回按钮
            finish();
        }
        // The home item also falls through to the superclass handler after finish.
        return super.onOptionsItemSelected(item);
    }

    private void getData(){
        if (usId == 0) return;
        RequestParams params = new RequestParams();
        params.add("us_id",""+usId);
        Plan101Client.get(mContext, "https://api.example/user/salon/sign", params, new Plan101BaseJsonResponseHandler() {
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
                // content is filled in parseResponse, not taken from response, so the text view
                // changes only when that reply carried a non-empty sign_text.
                if (response != null && !TextUtils.isEmpty(content)) {
                    contentTv.setText(content);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {

            }

            @Override
            protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                Log.d(TAG, "parseResponse rawJsonData===" + rawJsonData);
                JSONObject object = new JSONObject(rawJsonData);
                if (object.getInt("ret") == 0) {
                    // A ret 0 reply without sign_text still returns the object, so onSuccess runs
                    // but content stays as it was.
                    if (object.getJSONObject("data").has("sign_text")) {
                        content = object.getJSONObject("data").getString("sign_text");
                    }

                } else {
                    // Any other ret goes to the base handler's parsing.
                    return super.parseResponse(rawJsonData, isFailure);
                }
                return object;
            }


        });
    }
}
