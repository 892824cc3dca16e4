/*
 * Shows a user's profile header and a paged list of that user's moments, with pull-to-refresh,
 * load-more on scroll, and actions for follow, like, delete and share. The uid from the launching
 * intent drives every request. getUserData loads the profile into the adapter and, on success,
 * calls getData(true) to reload page one of the moments. The datas list is shared with
 * PersonInfoAdapter and changed in place, while page holds the next page to request. Adapter
 * clicks come back through the TopTabListener methods, and sharing stores its content in fields,
 * opens ShareActivity for a result, then sends a WeChat webpage message.
 */
package com.cyvavio.business.person.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.cyvavio.R;
import com.cyvavio.base.ui.BaseActivity;
import com.cyvavio.business.person.domain.MomentListInfo;
import com.cyvavio.business.person.domain.UserHomeInfo;
import com.cyvavio.uicomponent.ShareActivity;
import com.cyvavio.util.Plan101BaseJsonResponseHandler;
import com.cyvavio.util.Plan101Client;
import com.cyvavio.util.Plan101JsonResponseHandler;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人 - 个人信息
 */
public class PersonInfoActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, PersonInfoAdapter.TopTabListener {

    /**
     * These views are bound by ButterKnife.bind in onCreate after setContentView. The generated
     * binder throws if any of these ids is missing from the layout.
     */
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @Bind(R.id.empty_llay)
    LinearLayout emptyLlay;

    /**
     * Created in onCreate with this activity as its TopTabListener, so header and item clicks in
     * the list call the on...Click methods below.
     */
    private PersonInfoAdapter adapter;
    /**
     * Moment list shared by reference with the adapter. getData clears it on refresh and appends
     * each page, and the position-based click handlers index into it.
     */
    private List<MomentListInfo> datas = new ArrayList<>();

    /**
     * Next page number to request, starting at 1. getData resets it on refresh and advances it
     * only after a non-empty page; it is sent as p, with pageSize sent as ps.
     */
    private Integer page = 1;
    private Integer pageSize = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);
        ButterKnife.bind(this);

        // The toolbar serves as the action bar with an up arrow, and its built-in title is hidden
        // because titleTv shows the title instead.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        Intent intent = getIntent();
        // A missing uid gives 0, and every request method in this class then does nothing.
        uid = intent.getIntExtra("uid", 0);

        adapter = new PersonInfoAdapter(mContext, this);
        adapter.setDatas(datas);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.white_color);
        refreshLayout.setColorSchemeResources(R.color.main_color, R.color.orange_color, R.color.blue_color);

        // Starts the profile load only; the first page of moments is requested from its success
        // callback.
        getUserData();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The load-more check runs only when scrolling settles. Example: with 20 moments
                // loaded, the next page is fetched once adapter position 20 is the last visible
                // one, unless the refresh spinner is showing.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (layoutManager.findLastVisibleItemPosition() == datas.size()) {
                        if(!refreshLayout.isRefreshing()) {
                            getData(false);
                        }
                    }
                }
            }
        });
        // The empty placeholder starts hidden; getData shows it only after a successful load
        // leaves datas empty.
        emptyLlay.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void getUserData() {
        if (uid != 0) {

            RequestParams params = new RequestParams();
            params.add("uid", uid + "");
            Plan101Client.get(mContext, "https://api.app-backend.example/user/home", params, new Plan101BaseJsonResponseHandler() {

                @Override
                public void onStart() {
                    super.onStart();
                    // While the spinner shows, the scroll listener also skips load-more requests.
                    refreshLayout.setRefreshing(true);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    refreshLayout.setRefreshing(false);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
                    if (response != null) {
                        // Stored in a field because the follow, plans, follows and fans handlers
                        // read it later.
                        userHomeInfo = (UserHomeInfo) response;
                        if (userHomeInfo != null && userHomeInfo.user_info != null) {
                            // Falls back to a fixed title string when the nickname is empty.
                            if (!TextUtils.isEmpty(userHomeInfo.user_info.nickname)) {
                                titleTv.setText(userHomeInfo.user_info.nickname);
                            } else {
                                titleTv.setText(getString(R.string.user_title_text));
                            }
                            adapter.setUserHomeInfo(userHomeInfo);
                            adapter.notifyDataSetChanged();
                            // Moments are reloaded from page 1 only after the profile succeeds, so
                            // a failed profile request leaves the list as it was.
                            getData(true);
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {

                }

                @Override
                protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                    Log.d(TAG, "parseResponse rawJsonData===" + rawJsonData);
                    JSONObject object = new JSONObject(rawJsonData);
                    // A ret of 0 marks success, and then only data is mapped to UserHomeInfo. Any
                    // other ret defers to the base handler's parsing.
                    if (object.getInt("ret") == 0) {
                        return mGson.fromJson(object.getJSONObject("data").toString(), new TypeToken<UserHomeInfo>() {
                        }.getType());
                    }
                    return super.parseResponse(rawJsonData, isFailure);
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reruns the whole chain: the profile first, then page 1 of the moments.
        getUserData();
    }

    /**
     * Null until getUserData succeeds. The follow and list-navigation handlers dereference it, so
     * they depend on the profile having loaded.
     */
    private UserHomeInfo userHomeInfo;
    private int uid;

    @Override
    public void onEditClick() {
        Intent intentP = new Intent(mContext, PersonEditActivity.class);
        startActivity(intentP);
    }

    @Override
    public void onIsFollowClick() {
        // An is_fans of 1 means the profile is already followed, so the click cancels the follow;
        // any other value starts a follow.
        if(userHomeInfo.is_fans == 1) {
            unFollow();
        } else {
            follow();
        }
    }

    @Override
    public void onPlansClick() {
        Intent intentP = new Intent(mContext, PlanListActivity.class);
        // Passes the uid from the loaded profile, not the intent's uid.
        intentP.putExtra("uid", userHomeInfo.user_info.uid);
        startActivity(intentP);

    }

    @Override
    public void onFollowsClick() {
        Intent intentF = new Intent(mContext, FollowerListActivity.class);
        intentF.putExtra("uid", userHomeInfo.user_info.uid);
        startActivity(intentF);
    }

    @Override
    public void onFansClick() {
        Intent intentF = new Intent(mContext, FansListActivity.class);
        intentF.putExtra("uid", userHomeInfo.user_info.uid);
        startActivity(intentF);
    }

    @Override
    public void onLikeClick(int mPos) {
        // Moments with a doing_id of 0 are ignored. On a parsed success, getData(true) reloads
        // page 1 so the new like state shows, which drops any later pages already loaded.
        if(datas.get(mPos).doing_id != 0) {

            RequestParams params = new RequestParams();
            params.add("doing_id", datas.get(mPos).doing_id + "");
            Log.d("PersonInfoAdapter", "save params===http://api.app-backend.example/doing/like/moments?" + params.toString());

            Plan101Client.get(mContext, "https://api.app-backend.example/doing/like/moments", params, new Plan101BaseJsonResponseHandler() {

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
                public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
                    Log.d("PersonInfoAdapter", "save onSuccess response===" + response);
                    if (response != null) {
                        getData(true);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {
                    Log.d("PersonInfoAdapter", "save onFailure rawJsonData===" + rawJsonData);
                }

                @Override
                protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                    Log.d("PersonInfoAdapter", "save parseResponse rawJsonData===" + rawJsonData);
                    JSONObject object = new JSONObject(rawJsonData);
                    if (object.getInt("ret") == 0) {
                        // Only data.user_like is mapped. onSuccess checks the result for null and
                        // does not use its contents.
                        return new Gson().fromJson(object.getJSONObject("data").getJSONObject("user_like").toString(), new TypeToken<MomentListInfo.LikeList>() {
                        }.getType());
                    }
                    return super.parseResponse(rawJsonData, isFailure);
                }
            });
        }
    }

    @Override
    public void onDeleteClick(int mPos) {
        // Follows the same flow as liking: skip a doing_id of 0, call the delete endpoint, then
        // reload page 1 on success.
        if(datas.get(mPos).doing_id != 0) {

            RequestParams params = new RequestParams();
            params.add("doing_id", datas.get(mPos).doing_id + "");
            Log.d("PersonInfoAdapter", "save params===http://api.app-backend.example/doing/moments/del?" + params.toString());

            Plan101Client.get(mContext, "https://api.app-backend.example/doing/moments/del", params, new Plan101BaseJsonResponseHandler() {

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
                public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
                    Log.d("PersonInfoAdapter", "save onSuccess response===" + response);
                    if (response != null) {
                        getData(true);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {
                    Log.d("PersonInfoAdapter", "save onFailure rawJsonData===" + rawJsonData);
                }

                @Override
                protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                    Log.d("PersonInfoAdapter", "save parseResponse rawJsonData===" + rawJsonData);
                    JSONObject object = new JSONObject(rawJsonData);
                    if (object.getInt("ret") == 0) {
                        // The raw object is returned only as a non-null success marker for
                        // onSuccess.
                        return object;
                    }
                    return super.parseResponse(rawJsonData, isFailure);
                }
            });
        }
    }

    private void follow(){
        // Follows the profile owner given by the intent's uid.
        if(uid != 0) {

            RequestParams params = new RequestParams();
            params.add("uid", uid + "");

            Plan101Client.get(this, "https://api.app-backend.example/doing/fans", params, new Plan101JsonResponseHandler() {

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
                        // On a ret of 0, is_fans is updated locally and the header is redrawn
                        // instead of reloading the profile. Other profile data is therefore not
                        // refreshed here.
                        if(response.getInt("ret") == 0){
                            userHomeInfo.is_fans = 1;
                            adapter.setUserHomeInfo(userHomeInfo);
                            adapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            });
        }
    }

    private void unFollow(){
        if(uid != 0) {

            RequestParams params = new RequestParams();
            params.add("uid", uid + "");

            Plan101Client.get(this, "https://api.app-backend.example/doing/fans/cancel", params, new Plan101JsonResponseHandler() {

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
                        if(response.getInt("ret") == 0){
                            // Setting is_fans to 0 makes the next click on the button follow
                            // again.
                            userHomeInfo.is_fans = 0;
                            adapter.setUserHomeInfo(userHomeInfo);
                            adapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            });
        }
    }

    private void getData(final boolean isRefresh) {
        // Requests page p of size ps for this uid; on refresh the page number restarts at 1.
        if (uid != 0) {
            if(isRefresh) {
                page = 1;
            }

            RequestParams params = new RequestParams();
            params.add("uid", uid + "");
            params.add("p", page + "");
            params.add("ps", pageSize + "");

            Plan101Client.get(mContext, "https://api.app-backend.example/user/moments/list", params, new Plan101BaseJsonResponseHandler() {

                @Override
                public void onStart() {
                    super.onStart();
                    refreshLayout.setRefreshing(true);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    refreshLayout.setRefreshing(false);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
                    if (response != null) {
                        if(isRefresh) {
                            // The list is cleared only inside a successful refresh, so the old
                            // list stays visible if the reload fails.
                            datas.clear();
                        }
                        // Appends the new page to the shared list, then passes the same list back
                        // to the adapter before redrawing.
                        datas.addAll((List) response);
                        Log.d(TAG, "datas===========" + datas.size());
                        adapter.setDatas(datas);
                        adapter.notifyDataSetChanged();

                        // page advances only when the returned page has items. Example: if page 2
                        // returns 0 items, page stays 2, so the next scroll to the end asks for
                        // page 2 again.
                        if(((List) response).size() > 0) {
                            page++;
                        }
                        Log.d(TAG, "page===========" + String.valueOf(page));

                        // The placeholder shows only when no moments at all remain after a load.
                        if(datas != null && datas.size() > 0) {
                            emptyLlay.setVisibility(View.GONE);
                        } else {
                            emptyLlay.setVisibility(View.VISIBLE);
                        }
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
                        // Only data.moments_list is mapped, into a List<MomentListInfo>.
                        return mGson.fromJson(object.getJSONObject("data").getJSONArray("moments_list").toString(), new TypeToken<List<MomentListInfo>>() {
                        }.getType());
                    }
                    return super.parseResponse(rawJsonData, isFailure);
                }
            });
        }
    }

    /**
     * These hold the share content between onShareClick and onActivityResult, because
     * ShareActivity only returns the chosen target. Each share clears them first, so an item with
     * no doing_data or img sends none rather than the previous share's.
     */
    String url = null;
    String title = null;
    String content = null;
    String img = null;
    @Override
    public void onShareClick(int mPos) {

        // The share link carries the moment's doing_id.
        url = "http://api.app-backend.example/sys/share/dynamic?doing_id=" + datas.get(mPos).doing_id;
        title = null;
        content = null;
        img = null;
        // doing_data is parsed as JSON and then mapped with Gson. Invalid JSON is caught and
        // leaves title and content null.
        if (!TextUtils.isEmpty(datas.get(mPos).doing_data)) {
            try {
                JSONObject object = new JSONObject(datas.get(mPos).doing_data.toString());
                MomentListInfo.DoingData doingData = new Gson().fromJson(object.toString(), new TypeToken<MomentListInfo.DoingData>() {
                }.getType());
                // title prefers sign_text and content prefers desc, and each falls back to the
                // other. Example: an empty sign_text and a desc of "Run 5 km" give "Run 5 km" for
                // both title and content.
                if (!TextUtils.isEmpty(doingData.sign_text)) {
                    title = doingData.sign_text;
                } else {
                    title = doingData.desc;
                }
                if (!TextUtils.isEmpty(doingData.desc)) {
                    content = doingData.desc;
                } else {
                    content = doingData.sign_text;
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        if(!TextUtils.isEmpty(datas.get(mPos).doing_img)){
            img = datas.get(mPos).doing_img;
        }

        Intent intent = new Intent(this, ShareActivity.class);
        // Request code 1 ties the share chooser's result to onActivityResult.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ShareActivity's result code picks the target: 1 sends to a chat (flag 0) and 2 to the
        // timeline (flag 1). Any other code, such as a cancel, sends nothing.
        if (requestCode == 1 && resultCode == 1) {
            wechatShare(0);
        } else if (requestCode == 1 && resultCode == 2) {
            wechatShare(1);
        }
    }

    /**
     * Builds a WeChat webpage message from the url, title and content fields set in onShareClick
     * and sends it through the SDK. A flag of 0 targets a chat session and any other value targets
     * the timeline.
     */
    private void wechatShare(int flag) {
        IWXAPI wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = content;
        Bitmap thumb;
        if (TextUtils.isEmpty(img)) {
            thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.share);
        } else {
            thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.share);
        }
        msg.setThumbImage(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }


}
