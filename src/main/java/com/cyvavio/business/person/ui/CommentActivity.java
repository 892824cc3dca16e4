/*
 * Screen for writing one comment on a post whose id arrives as the "doingId" intent extra.
 * Pressing the keyboard's send action with non-blank text runs send, which posts the text and id
 * and shows progressDialog for the life of the request. On a successful response it broadcasts
 * "REFRESH_FRIEND_DATA", sets result code 1 and closes. The close view finishes the screen and the
 * clear icon empties the field, both through click.
 */
package com.cyvavio.business.person.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.cyvavio.R;
import com.cyvavio.base.ui.BaseActivity;
import com.cyvavio.business.person.domain.MomentListInfo;
import com.cyvavio.util.Plan101BaseJsonResponseHandler;
import com.cyvavio.util.Plan101Client;
import com.cyvavio.util.ToastUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class CommentActivity extends BaseActivity {

    @Bind(R.id.close_view)
    View closeView;

    @Bind(R.id.content_et)
    AppCompatEditText contentEt;
    @Bind(R.id.clear_iv)
    AppCompatImageView clearIv;

    //  动态ID
    private int doingId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        ButterKnife.bind(this);
        // 0 is the value when the extra is absent, and send posts nothing while doingId is 0.
        doingId = getIntent().getIntExtra("doingId", 0);
        contentEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the send action is handled; text that is empty after trimming shows a
                // prompt toast instead of posting. Returning false leaves the event unconsumed, so
                // the editor's own handling of the action still runs.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (!TextUtils.isEmpty(contentEt.getText().toString().trim())) {
                        send();
                    } else {
                        ToastUtil.showToast(CommentActivity.this, getString(R.string.send_comment_text));
                    }
                }
                return false;
            }
        });
    }

    @OnClick({R.id.close_view, R.id.clear_iv})
    void click(View view) {
        // Both ids arrive from the listeners set in the view binder; any other id matches no case
        // and does nothing.
        switch (view.getId()) {
            case R.id.close_view:
                finish();
                break;
            case R.id.clear_iv:
                contentEt.setText("");
                break;
        }
    }

    private void send() {
        // This test uses the untrimmed text, so the trim test in the send-action listener is what
        // keeps whitespace-only comments out. A zero doingId skips the request entirely.
        if (!TextUtils.isEmpty(contentEt.getText().toString()) && doingId != 0) {

            RequestParams params = new RequestParams();
            params.add("content", contentEt.getText().toString() + "");
            // RequestParams takes string values, so the int id is appended to "" to convert it.
            params.add("doing_id", doingId + "");

            Plan101Client.post(this, "https://api.app.example/doing/comment/moments", params,
                    new Plan101BaseJsonResponseHandler() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            progressDialog.show();
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            progressDialog.dismiss();
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers,
                                              String rawJsonResponse, Object response) {
                            // When ret is 0, response is the CommentList built by parseResponse
                            // below; otherwise it is whatever the base handler's parseResponse
                            // returned. Result code 1 is set before finish so it reaches the
                            // activity that started this one.
                            if (response != null) {
                                sendBroadcast(new Intent("REFRESH_FRIEND_DATA"));
                                setResult(1);
                                finish();
                            }
                        }

                        // A failure leaves the screen open with the typed text intact; onFinish
                        // still dismisses the dialog.
                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                              Throwable throwable,
                                              String rawJsonData, Object errorResponse) {

                        }

                        @Override
                        protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                            Log.d(TAG, "parseResponse rawJsonData===" + rawJsonData);
                            // getInt, getJSONObject and the JSONObject constructor throw
                            // JSONException when the body is not JSON or ret, data or data.comment
                            // is missing.
                            JSONObject object = new JSONObject(rawJsonData);
                            if (object.getInt("ret") == 0) {
                                // Only the data.comment object is mapped, into a single
                                // CommentList.
                                MomentListInfo.CommentList commentList = new Gson().fromJson(object.getJSONObject("data").getJSONObject("comment").toString(),
                                        new TypeToken<MomentListInfo.CommentList>() {
                                        }.getType());
                                return commentList;
                            } else {
                                return super.parseResponse(rawJsonData, isFailure);
                            }
                        }
                    });
        }
    }
}
