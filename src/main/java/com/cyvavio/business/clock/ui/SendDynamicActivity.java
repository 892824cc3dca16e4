/*
 * Screen for posting a moment with text and photos, or for clocking in and then posting. The
 * intent extra doingType picks the mode: "7" posts directly, while "1" calls the sign endpoint
 * first and, when ret is 0, continues into the same posting path. Photos picked in
 * PhotoEditActivity come back as file paths, kept in imagePaths and shown as tappable thumbnails.
 * uploadPic sends them one at a time and stores each returned img_url in imageIndex, and send runs
 * once imagePaths is empty to post the text with the joined URLs.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.cyvavio.R;
import com.cyvavio.base.ui.BaseActivity;
import com.cyvavio.business.person.ui.PhotoEditActivity;
import com.cyvavio.util.DensityUtil;
import com.cyvavio.util.ImageUtil;
import com.cyvavio.util.Plan101Client;
import com.cyvavio.util.Plan101JsonResponseHandler;
import com.cyvavio.util.ToastUtil;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SendDynamicActivity extends BaseActivity {

    @Bind(R.id.send_tv)
    AppCompatTextView sendTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.content_et)
    AppCompatEditText contentEt;
    @Bind(R.id.add_iv)
    AppCompatImageView addIv;
    @Bind(R.id.image_llay)
    LinearLayout imageLlay;

    /**
     * Local paths still waiting to upload. Uploads always take index 0 and remove the path on
     * success, so the list shrinks to empty as the chain finishes.
     */
    private List<String> imagePaths = new ArrayList<>();
    /**
     * Server image URLs in upload order, filled by uploadPic and joined by send.
     */
    private List<String> imageIndex = new ArrayList<>();
    /**
     * Retry count for failed uploads, shared by every image in the chain and reset to 0 after each
     * successful upload.
     */
    private int retryTimes = 0;
    @Bind(R.id.title_tv)
    TextView titleTv;
    /**
     * Mode read from the launching intent. Only "7" and "1" set a title here, and any other value
     * makes the send tap do nothing.
     */
    private String doingType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_dynamic);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The equals calls below assume the launching intent always carries this extra.
        doingType = getIntent().getStringExtra("doingType");
        if (doingType.equals("7")){
            titleTv.setText("动态");
        }else if (doingType.equals("1")){
            titleTv.setText("打卡");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen, and super still handles the item afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.send_tv, R.id.add_iv})
    void click(View v) {
        switch (v.getId()) {
            case R.id.send_tv:
                if (doingType.equals("7")){
                    String content = contentEt.getText().toString().trim();
                    // The post is refused only when both the text and the photo list are empty;
                    // text alone or photos alone is enough.
                    if (TextUtils.isEmpty(content)&&imagePaths.size()==0) {
                        ToastUtil.showToast(this, getString(R.string.send_empty_text));
                    }else {
                        if (imagePaths.size()==0){
                            send();
                        }else {
                            // Starts the upload chain with the first path. Each upload success
                            // starts the next upload, and the last one calls send.
                            uploadPic(imagePaths.get(0));
                        }
                    }
                }else if (doingType.equals("1")){
                    clock();
                }
                break;
            case R.id.add_iv:
                Intent IntentP = new Intent(mContext, PhotoEditActivity.class);
                // Request code 291 is the one onActivityResult checks for.
                startActivityForResult(IntentP, 291);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 16 with request 291 counts as a picked photo; any other result is
        // ignored.
        if (resultCode == 16 && requestCode == 291) {
            final String path = data.getStringExtra("pic");
            Log.d(TAG, "path===================" + path);
            final ImageView imageView = new ImageView(mContext);
            // Each thumbnail is a 90dp square with a 5dp gap on its right.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(mContext, 90), DensityUtil.dip2px(mContext, 90));
            layoutParams.setMargins(0, 0, DensityUtil.dip2px(mContext, 5), 0);
            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Inserting at index 0 puts the newest thumbnail at the front of the row.
            imageLlay.addView(imageView, 0);
            imagePaths.add(path);
            ImageUtil.loadListImage2(imageView, "file://" + path, mContext);
            // The add button hides when the row reaches exactly 10 children, and the remove
            // handler below shows it again below that count.
            if (imageLlay.getChildCount() == 10) {
                addIv.setVisibility(View.GONE);
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a thumbnail removes both the view and its path. remove(Object) drops
                    // the first matching string, so a path picked twice loses only one entry per
                    // tap.
                    imageLlay.removeView(imageView);
                    imagePaths.remove(path);
                    if (imageLlay.getChildCount() < 10) {
                        addIv.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    private void send() {
        String content = contentEt.getText().toString().trim();
        Log.d(TAG, "content==============" + content);
        RequestParams requestParams = new RequestParams();
        requestParams.put("doing_type", doingType);
        if (!TextUtils.isEmpty(content)) {
            requestParams.put("desc", content);
        }
        // Joins the URLs with commas and no trailing comma; for example, ["a","b","c"] becomes
        // "a,b,c".
        StringBuilder images = new StringBuilder();
        for (int i = 0; i < imageIndex.size(); i++) {
            if (i < imageIndex.size() - 1) {
                images.append(imageIndex.get(i) + ",");
            } else {
                images.append(imageIndex.get(i));
            }
        }
        // With no uploaded images the string stays empty and str_img_list is not sent at all.
        if (!TextUtils.isEmpty(images)) {
            requestParams.put("str_img_list", images.toString());
        }
        Log.d(TAG, "imagePaths==============" + imagePaths);
        Log.d(TAG, "imagePaths==============" + imagePaths.size());
        Log.d(TAG, "images==============" + images);
        Log.d(TAG, "https://api.service.example/doing/moments?" + requestParams.toString());

        Plan101Client.post(mContext, "https://api.service.example/doing/moments", requestParams, new Plan101JsonResponseHandler() {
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
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.d(TAG, "onSuccess===" + response);
                try {
                    // Only ret 0 refreshes the friend list and closes the screen. For any other
                    // ret the screen stays open, and onFinish still dismisses the dialog.
                    if (response.getInt("ret") == 0) {
                        sendBroadcast(new Intent("REFRESH_FRIEND_DATA"));
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void clock() {

        // The sign request goes first. Its success path skips the empty-content check in click, so
        // clocking in with no text and no photos still calls send with only doing_type.
        Plan101Client.get(mContext, "https://api.service.example/sign/signed", new RequestParams(), new Plan101JsonResponseHandler() {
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
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    if (response.getInt("ret")==0){
                        // The clock broadcast is sent as soon as signing succeeds, whether or not
                        // the post that follows succeeds.
                        sendBroadcast(new Intent("REFRESH_CLOCK_DATA"));
                        if (imagePaths.size()==0){
                            send();
                        }else {
                            uploadPic(imagePaths.get(0));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void uploadPic(final String path) {
        RequestParams params = new RequestParams();
        params.put("img_type", "moments");
        try {
            // If the file is missing, the exception is only printed and the request goes out
            // without an img part.
            params.put("img", new File(path), "image/jpeg");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "paramshttp://api.service.example/sys/upload/img?" + params);
        Plan101Client.post(mContext, "https://api.service.example/sys/upload/img", params, new Plan101JsonResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                progressDialog.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressDialog.dismiss();
                Log.d(TAG, "onFinish" + retryTimes);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.d(TAG, "onFailure response:" + responseString);
                // The count is checked before it is incremented, so values 0 to 4 retry. The first
                // attempt plus five retries gives six tries in all before super handles the
                // failure.
                if (retryTimes < 5) {
                    Log.d(TAG, "retry:" + retryTimes);
                    uploadPic(path);
                    retryTimes++;
                } else {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    progressDialog.dismiss();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                Log.d(TAG, "onFailure JSONObject retry:" + retryTimes);
                // This JSON-body failure applies the same six-try limit as the string-body variant
                // above.
                if (retryTimes < 5) {
                    Log.d(TAG, "retry:" + retryTimes);
                    uploadPic(path);
                    retryTimes++;
                } else {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.d(TAG, "onFailure JSONArray retry:" + retryTimes);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.d(TAG, "onSuccess response:" + response);
                try {
                    // The reset gives each image in the chain its own five retries.
                    retryTimes = 0;
                    imageIndex.add(response.getJSONObject("data").getString("img_url"));
                    // Removing the finished path makes the next image the new head at index 0, and
                    // send runs only after the list is empty.
                    imagePaths.remove(path);
                    if (!imagePaths.isEmpty()) {
                        uploadPic(imagePaths.get(0));
                    } else {
                        send();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                super.onProgress(bytesWritten, totalSize);
                // Logs upload progress as bytes written over total bytes.
                Log.d(TAG, bytesWritten + "/" + totalSize);
            }
        });

    }
}
