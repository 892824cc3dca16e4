/*
 * Shows one community activity fetched by its id and lets the user join it or share it to WeChat.
 * onCreate reads the id from the Intent and calls getData; its response handler stores the two
 * sign-up flags in isSign and isSigned while parsing, puts the parsed activity in activityInfo,
 * then calls showData to fill the views and set the join button's state. click opens either the
 * sign-up screen or a share chooser, and onActivityResult reloads after a sign-up or calls
 * wechatShare with the chosen target. wechatShare reads activityInfo, so it does nothing until a
 * load has succeeded.
 */
package com.cyvavio.business.community.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.cyvavio.R;
import com.cyvavio.base.ui.BaseActivity;
import com.cyvavio.business.community.domain.ActivityListInfo;
import com.cyvavio.uicomponent.ShareActivity;
import com.cyvavio.util.DateUtil;
import com.cyvavio.util.ImageUtil;
import com.cyvavio.util.Plan101BaseJsonResponseHandler;
import com.cyvavio.util.Plan101Client;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class ActivityDetailActivity extends BaseActivity {

    @Bind(R.id.activity_detail_photo_iv)
    AppCompatImageView photoIv;
    @Bind(R.id.activity_detail_name_tv)
    AppCompatTextView nameTv;
    @Bind(R.id.activity_detail_time_tv)
    AppCompatTextView timeTv;
    @Bind(R.id.activity_detail_address_tv)
    AppCompatTextView addressTv;
    @Bind(R.id.activity_detail_cost_tv)
    AppCompatTextView costTv;
    @Bind(R.id.activity_detail_count_tv)
    AppCompatTextView countTv;
    @Bind(R.id.activity_detail_content_tv)
    AppCompatTextView contentTv;
    @Bind(R.id.activity_detail_add_tv)
    AppCompatTextView addTv;
    @Bind(R.id.activity_detail_back_iv)
    AppCompatImageView backIv;
    @Bind(R.id.activity_detail_share_iv)
    AppCompatImageView shareIv;
    @Bind(R.id.activity_detail_content_llay)
    LinearLayout contentLlay;
    @Bind(R.id.activity_detail_content_line)
    View contentLine;

    /**
     * Zero means no id was passed; getData then sends no request and the screen keeps its empty
     * layout.
     */
    private int activityId;
    private ActivityListInfo activityInfo;
    /**
     * Sign-up flags taken from the response, or -1 when the key is absent; showData treats -1 in
     * either flag as a reason to disable joining.
     */
    private int isSign;
    private int isSigned;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_detail);
        ButterKnife.bind(this);
        // Defaults to 0 when the caller put no "activityId" extra.
        activityId = getIntent().getIntExtra("activityId", 0);
        getData();
    }

    @OnClick({R.id.activity_detail_back_iv, R.id.activity_detail_share_iv, R.id.activity_detail_add_tv})
    void click(View view) {
        switch (view.getId()) {
            case R.id.activity_detail_back_iv:
                finish();
                break;
            case R.id.activity_detail_share_iv:
                Intent shareIntent = new Intent(ActivityDetailActivity.this, ShareActivity.class);
                // Request code 2 marks the share chooser; its result code picks the WeChat target
                // in onActivityResult.
                startActivityForResult(shareIntent, 2);
                break;
            case R.id.activity_detail_add_tv:
                Intent intent = new Intent(ActivityDetailActivity.this, AddActivityActivity.class);
                // Passes the loaded activity as a Serializable extra; if the load has not finished
                // yet, the extra is null.
                intent.putExtra("activityInfo", activityInfo);
                // Request code 1 marks sign-up; a result code of 1 makes onActivityResult reload,
                // so the counts and button state refresh.
                startActivityForResult(intent, 1);
                break;
        }
    }

    private void getData() {
        if (0 != activityId) {
            RequestParams params = new RequestParams();
            params.add("activity_id", "" + activityId);
            // The id travels as a string query parameter; the progress dialog opens in onStart and
            // closes in onFinish, whether the request succeeds or fails.
            Plan101Client.get(mContext, "https://api.community-host.example/activity/info",
                    params, new Plan101BaseJsonResponseHandler() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            ActivityDetailActivity.this.showProgressDialog();
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            ActivityDetailActivity.this.dismissProgressDialog();
                        }

                        // Runs before onSuccess and sets isSign and isSigned as a side effect, so
                        // showData can rely on them once it is called from onSuccess.
                        @Override
                        protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {

                            Log.d(TAG, "parseResponse rawJsonData===" + rawJsonData);

                            Object responseData;
                            JSONObject obj = new JSONObject(rawJsonData);
                            // A ret of 0 means success; any other value is handed to the parent
                            // handler's parsing unchanged.
                            if (obj.getInt("ret") == 0) {

                                // The flags are optional keys in "data", and a missing key is
                                // stored as -1 instead of throwing as getInt would.
                                if (obj.getJSONObject("data").has("is_sign_up")){
                                    isSign = obj.getJSONObject("data").getInt("is_sign_up");
                                }else {
                                    isSign = -1;
                                }

                                if (obj.getJSONObject("data").has("is_signed_up")){
                                    isSigned = obj.getJSONObject("data").getInt("is_signed_up");
                                }else {
                                    isSigned = -1;
                                }

                                // Only the nested "activity" object is mapped to ActivityListInfo,
                                // so the flags above never reach activityInfo.
                                responseData = mGson.fromJson(obj.getJSONObject("data")
                                        .getJSONObject("activity").toString(), new TypeToken<ActivityListInfo>() {
                                }.getType());
                            } else {
                                responseData = super.parseResponse(rawJsonData, isFailure);
                            }

                            return responseData;
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
                            // A null result leaves any previously shown data untouched.
                            if (null != response) {
                                activityInfo = (ActivityListInfo) response;
                                showData();
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {

                        }
                    });
        }
    }

    /**
     * Optional text fields are set only when non-empty, so an empty value keeps the text the
     * layout already shows.
     */
    private void showData() {
        if (null != activityInfo) {
            if (!TextUtils.isEmpty(activityInfo.activity_img)) {
                ImageUtil.loadListImage2(photoIv, activityInfo.activity_img, this);
            }

            if (!TextUtils.isEmpty(activityInfo.activity_name)) {
                nameTv.setText(activityInfo.activity_name);
            }

            timeTv.setText(DateUtil.getFullTimeString(activityInfo.start_time, getResources()));

            if (!TextUtils.isEmpty(activityInfo.address)) {
                addressTv.setText(activityInfo.address);
            }

            if (!TextUtils.isEmpty(activityInfo.cost)) {
                costTv.setText(activityInfo.cost);
            }

            // Renders the label followed by signed-up over maximum, for example 12 of 30 becomes
            // "(12/30)".
            countTv.setText(getString(R.string.already_join_text) + "（" +
                    activityInfo.sign_up_count + "/" + activityInfo.sign_up_max + ")");

            // The body section and its divider are shown or hidden together so that no divider is
            // left alone on screen.
            if (!TextUtils.isEmpty(activityInfo.desc)) {
                contentLlay.setVisibility(View.VISIBLE);
                contentLine.setVisibility(View.VISIBLE);
                contentTv.setText(activityInfo.desc);
            } else {
                contentLlay.setVisibility(View.GONE);
                contentLine.setVisibility(View.GONE);
            }

            // Converted to seconds to match end_time; for example 1700000000500 ms becomes
            // 1700000000, and an end_time of 1700000000 already counts as ended because the test
            // is >=.
            long currentTime = System.currentTimeMillis() / 1000;

            // The ended state wins over every sign-up flag: the button is disabled and greyed out.
            if (currentTime >= activityInfo.end_time) {
                addTv.setEnabled(false);
                addTv.setText(getString(R.string.activity_ent_text));
                addTv.setBackgroundColor(getResources().getColor(R.color.gray_color));
            } else {
                // If either flag was missing from the response, joining is disabled.
                if (isSign == -1 || isSigned == -1) {
                    addTv.setEnabled(false);
                    addTv.setText(getString(R.string.activity_add_text2));
                    addTv.setBackgroundColor(getResources().getColor(R.color.gray_color));
                } else {

                    // An already signed-up user gets a disabled button with the joined text,
                    // whatever isSign says.
                    if (isSigned == 1) {
                        addTv.setEnabled(false);
                        addTv.setText(getString(R.string.activity_add_text1));
                        addTv.setBackgroundColor(getResources().getColor(R.color.gray_color));
                    } else {
                        // Joining is enabled only when isSign is 1; any other value disables it.
                        if (isSign == 1) {
                            addTv.setEnabled(true);
                            addTv.setText(getString(R.string.activity_add_text2));
                        } else {
                            addTv.setEnabled(false);
                            addTv.setText(getString(R.string.activity_add_text2));
                            addTv.setBackgroundColor(getResources().getColor(R.color.gray_color));
                        }
                    }

                }


            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 with result 1 reloads after sign-up; request 2 with result 1 shares to a chat
        // and with result 2 to the timeline; any other pair is ignored.
        if (1 == requestCode && 1 == resultCode) {
            getData();
        } else if (2 == requestCode && 1 == resultCode) {
            wechatShare(0);
        } else if (2 == requestCode && 2 == resultCode) {
            wechatShare(1);
        }
    }

    /**
     * A flag of 0 sends to a WeChat chat, and any other value sends to the timeline.
     */
    private void wechatShare(int flag) {
        // nothing to share until the activity details have loaded
        if (activityInfo == null) {
            return;
        }
        // The shared link is built from activityId, not from activityInfo.activity_id.
        String url = "http://api.community-host.example/activity/share/active_detail?activity_id=" + activityId;
        String title;
        if (!TextUtils.isEmpty(activityInfo.activity_name)) {
            title = activityInfo.activity_name;
        } else {
            // Falls back to the app name so the shared card always has a title.
            title = getString(R.string.app_name);
        }
        // Left null when the description is empty, so the card is sent without a description.
        String content = null;
        if (!TextUtils.isEmpty(activityInfo.desc)) {
            content = activityInfo.desc;
        }
        String picImg = null;
        if (!TextUtils.isEmpty(activityInfo.activity_img)) {
            picImg = activityInfo.activity_img;
        }
        //初始化WXAPI
        IWXAPI wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = url;
        WXMediaMessage wxMediaMessage = new WXMediaMessage(webpageObject);
        wxMediaMessage.title = title;
        wxMediaMessage.description = content;
        // Both branches decode the same bundled image, so the thumbnail never depends on
        // activity_img.
        Bitmap thumbBmp = null;
        if (!TextUtils.isEmpty(picImg)) {
            thumbBmp = BitmapFactory.decodeResource(getResources(), R.mipmap.share);
        } else {
            thumbBmp = BitmapFactory.decodeResource(getResources(), R.mipmap.share);
        }
        wxMediaMessage.setThumbImage(thumbBmp);
        //消息请求实体类
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction string that identifies this
        // request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = wxMediaMessage;
        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }

}
