/*
 * Shows the signed-in user's profile and a paged list of their moments, and lets the user like,
 * delete and share moments or open related screens. Loading happens in two steps: getUserData
 * fetches the profile, hands it to the adapter and then calls getData(true), which reloads the
 * moments from page one into datas, the list the adapter also holds. Pull-to-refresh and a
 * REFRESH_FRIEND_DATA broadcast both restart that chain, and scrolling to the end fetches the next
 * page. Adapter callbacks drive likes, deletes and shares; a share stores its target in fields,
 * opens ShareActivity for a result and sends to WeChat from onActivityResult.
 */
package com.cyvavio.business.person.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.cyvavio.Plan101Application;
import com.cyvavio.R;
import com.cyvavio.base.ui.BaseFragment;
import com.cyvavio.business.login.domain.UserInfo;
import com.cyvavio.business.person.domain.MomentListInfo;
import com.cyvavio.business.person.domain.UserHomeInfo;
import com.cyvavio.uicomponent.ShareActivity;
import com.cyvavio.util.Plan101BaseJsonResponseHandler;
import com.cyvavio.util.Plan101Client;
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
 * 个人中心
 */
public class MeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, PersonInfoAdapter.TopTabListener {

    /**
     * These three views are filled by the generated binder in onCreateView and set back to null in
     * onDestroyView.
     */
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @Bind(R.id.empty_llay)
    LinearLayout emptyLlay;
    private Plan101Application application;
    private UserInfo userInfo;
    /**
     * Moment rows shown by the adapter. The same list object is handed to the adapter, so getData
     * changes it in place and then notifies the adapter.
     */
    private List<MomentListInfo> datas = new ArrayList<>();
    private PersonInfoAdapter adapter;
    /**
     * Next page number to request. getData resets it to 1 on a refresh and raises it only after a
     * non-empty page, so an empty page is asked for again on the next scroll to the end.
     */
    private Integer page = 1;
    /**
     * Rows per page, sent as the ps parameter.
     */
    private Integer pageSize = 20;
    /**
     * Set only by a successful profile load. The plans, follows and fans clicks read the uid from
     * it.
     */
    private UserHomeInfo userHomeInfo;
    /**
     * Reloads the profile and then the moments whenever a REFRESH_FRIEND_DATA broadcast arrives.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getUserData();
        }
    };

    public MeFragment() {
    }

    /**
     * Creates the fragment with an empty arguments bundle.
     */
    public static MeFragment newInstance() {
        MeFragment fragment = new MeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        // Binds the annotated view fields to this layout. They stay valid until onDestroyView
        // unbinds them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mContext is cast to Activity to reach the application, which holds the signed-in user;
        // the user is read once, here.
        application = (Plan101Application) ((Activity) mContext).getApplication();
        userInfo = application.getUserInfo();
        // The adapter must exist before getUserData runs, because that request's success callback
        // writes the profile into it.
        adapter = new PersonInfoAdapter(mContext, this);
        adapter.setDatas(datas);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.white_color);
        refreshLayout.setColorSchemeResources(R.color.main_color,
                R.color.orange_color,R.color.blue_color);
        getUserData();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fetches the next page when scrolling stops, the last visible position equals
                // datas.size() and no refresh is running. For example, with 20 moments loaded, the
                // request goes out when position 20 becomes the last visible one.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager.findLastVisibleItemPosition()
                        == datas.size() && !refreshLayout.isRefreshing()) {
                    getData(false);
                }
            }
        });
        // Stays hidden until a moment request succeeds; getData then shows it only if the list
        // ends up empty.
        emptyLlay.setVisibility(View.GONE);
        IntentFilter refreshIntentFilter = new IntentFilter();
        refreshIntentFilter.addAction("REFRESH_FRIEND_DATA");
        // This registration must stay paired with unregisterReceiver in onDestroy.
        mContext.registerReceiver(refreshReceiver, refreshIntentFilter);
    }

    /**
     * 获取用户资料
     */
    private void getUserData() {
        // Without a signed-in user nothing is requested and the spinner is not started.
        if (userInfo != null) {
            RequestParams params = new RequestParams();
            params.add("uid", userInfo.uid+"");
            Plan101Client.get(mContext, "https://api.app.example/user/home", params,
                    new Plan101BaseJsonResponseHandler() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            // An answer that comes after the screen closed finds the views unbound: it is dropped.
                            if (getView() == null) return;
                            refreshLayout.setRefreshing(true);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            if (getView() == null) return;
                            refreshLayout.setRefreshing(false);
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
                            if (getView() == null) return;
                            // A non-null response means parseResponse found ret 0. The profile is
                            // shown first, and then the moment list is reloaded from page one.
                            if (response != null) {
                                userHomeInfo = (UserHomeInfo) response;
                                adapter.setUserHomeInfo(userHomeInfo);
                                adapter.notifyDataSetChanged();
                                getData(true);
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {

                        }

                        @Override
                        protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                            Log.d(TAG, "parseResponse rawJsonData===" + rawJsonData);
                            JSONObject object = new JSONObject(rawJsonData);
                            // Only a ret of 0 turns the data object into a UserHomeInfo; any other
                            // ret is left to the base handler.
                            if (object.getInt("ret") == 0) {
                                return mGson.fromJson(object.getJSONObject("data").toString(),
                                        new TypeToken<UserHomeInfo>() {
                                        }.getType());
                            }
                            return super.parseResponse(rawJsonData, isFailure);
                        }
                    });
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts the whole chain: profile first, then moments.
        getUserData();
    }


    @Override
    public void onEditClick() {
        Intent intentP = new Intent(mContext,PersonEditActivity.class);
        startActivityForResult(intentP,1);
    }

    @Override
    public void onIsFollowClick() {
        //暂时没有
    }

    @Override
    public void onPlansClick() {
        Intent intentP = new Intent(mContext,PlanListActivity.class);
        // Reads userHomeInfo, which stays null until the profile request has succeeded once; the
        // follows and fans clicks below rely on it the same way.
        intentP.putExtra("uid",userHomeInfo.user_info.uid);
        startActivityForResult(intentP,1);
    }

    @Override
    public void onFollowsClick() {
        Intent  intentF = new Intent(mContext,FollowerListActivity.class);
        intentF.putExtra("uid",userHomeInfo.user_info.uid);
        startActivityForResult(intentF,1);
    }

    @Override
    public void onFansClick() {
        Intent  intentF = new Intent(mContext,FansListActivity.class);
        intentF.putExtra("uid",userHomeInfo.user_info.uid);
        startActivityForResult(intentF,1);
    }

    @Override
    public void onLikeClick(final int index) {
        // A moment whose doing_id is 0 sends no request.
        if (datas.get(index).doing_id != 0){
            RequestParams params = new RequestParams();
            params.add("doing_id",datas.get(index).doing_id + "");
            Log.d("PersonInfoAdapter", "save params===http://api.app.example/doing/like/moments?" + params.toString());
            Plan101Client.get(mContext, "https://api.app.example/doing/like/moments", params,
                    new Plan101BaseJsonResponseHandler() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            // progressDialog comes from the base class and stays up from the start
                            // to the finish of the request.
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
                            // On success the list is reloaded from page one so the new like
                            // appears. The parsed user_like object is not used beyond the null
                            // check.
                            if (response != null){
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
                                // Success needs ret 0 and a data.user_like object; if the key is
                                // missing, getJSONObject throws instead.
                                return new Gson().fromJson(object.getJSONObject("data").getJSONObject("user_like").toString(),
                                        new TypeToken<MomentListInfo.LikeList>() {
                                        }.getType());
                            }
                            return super.parseResponse(rawJsonData, isFailure);
                        }
                    });
        }
    }

    @Override
    public void onDeleteClick(final int index) {
        getResources();
        // Asks for confirmation before deleting. The positive button deletes the moment at index,
        // and the negative button only closes the dialog.
        final AlertDialog dialog = new AlertDialog.Builder(mContext).setTitle(getString(R.string.alert_text))
                .setPositiveButton(getString(R.string.confirm_text), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // index is captured when the dialog is built, so it must still point at
                        // the same moment when the user confirms.
                        delete(index);
                    }
                }).setNegativeButton(getString(R.string.cancel_text), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setMessage(getString(R.string.delete_dynamic_text))
                .create();
        // Back or a touch outside cannot close the dialog; the user has to pick a button.
        dialog.setCancelable(false);
        dialog.show();
    }

    private void getData(final boolean isRefresh) {
        // Requires a signed-in user with a non-zero uid; otherwise the list is left as it is.
        if (userInfo != null && userInfo.uid != 0){
            // A refresh restarts at page 1, while a scroll load keeps the current page.
            if (isRefresh) {
                page = 1;
            }
            RequestParams params = new RequestParams();
            params.add("uid",userInfo.uid + "");
            params.add("p",page + "");
            params.add("ps",pageSize + "");
            Plan101Client.get(mContext, "https://api.app.example/user/moments/list", params,
                    new Plan101BaseJsonResponseHandler() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            if (getView() == null) return;
                            refreshLayout.setRefreshing(true);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            if (getView() == null) return;
                            refreshLayout.setRefreshing(false);
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
                            if (getView() == null) return;
                            if (response != null) {
                                // A refresh replaces the list and a scroll load appends to it. For
                                // example, a refresh that gets 20 rows moves page to 2, the next
                                // scroll load appends 5 rows and moves page to 3, and a later
                                // empty page keeps page at 3.
                                if (isRefresh) {
                                    datas.clear();
                                }
                                datas.addAll((List<MomentListInfo>) response);
                                Log.d(TAG, "datas===========" + datas.size());
                                adapter.setDatas(datas);
                                adapter.notifyDataSetChanged();
                                if (((List<MomentListInfo>) response).size() > 0) {
                                    page++;
                                }
                                Log.d(TAG, "page===========" + page);
                                // The empty-state view follows the list: it is shown when no
                                // moments remain and hidden otherwise.
                                if (datas != null && datas.size() > 0) {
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
                                // When ret is 0, parses data.moments_list into MomentListInfo
                                // objects.
                                return (List<MomentListInfo>)mGson.fromJson(
                                        object.getJSONObject("data").getJSONArray("moments_list").toString(),
                                        new TypeToken<List<MomentListInfo>>() {
                                        }.getType());
                            }
                            return super.parseResponse(rawJsonData, isFailure);
                        }
                    });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views. Callbacks that arrive after this check getView() before touching
        // them.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onActivityCreated.
        mContext.unregisterReceiver(refreshReceiver);
    }

    /**
     * These hold the last share target until ShareActivity returns and wechatShare reads them.
     * Each share clears them first, so a moment with empty doing_data or doing_img sends no title,
     * content or img of the previous share.
     */
    String url = null;
    String title = null;
    String content = null;
    String img = null;
    @Override
    public void onShareClick(int index) {
        // The share link carries the moment's doing_id.
        url = "http://api.app.example/sys/share/dynamic?doing_id=" + datas.get(index).doing_id;
        title = null;
        content = null;
        img = null;
        if (!TextUtils.isEmpty(datas.get(index).doing_data)) {
            try {
                // doing_data must be a JSON object. On a JSONException, title and content stay
                // empty.
                JSONObject object = new JSONObject(datas.get(index).doing_data.toString());
                MomentListInfo.DoingData doingData = new Gson().fromJson(object.toString(),
                        new TypeToken<MomentListInfo.DoingData>() {
                        }.getType());
                // The title prefers sign_text and falls back to desc; the content prefers desc and
                // falls back to sign_text. For example, an empty sign_text with desc "Ran 5 km"
                // gives "Ran 5 km" as both title and content.
                if (!TextUtils.isEmpty(doingData.sign_text)) {
                    title = doingData.sign_text;
                } else {
                    title = doingData.desc;
                }
                if (!TextUtils.isEmpty(doingData.desc)){
                    content = doingData.desc;
                } else{
                    content = doingData.sign_text;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(datas.get(index).doing_img)) {
            img = datas.get(index).doing_img;
        }
        Intent intent = new Intent(mContext, ShareActivity.class);
        // Request code 1 sends ShareActivity's answer to onActivityResult, where the result code
        // picks the WeChat scene.
        startActivityForResult(intent,1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1 sends the share to a chat and result 2 to the timeline; any other result sends
        // nothing.
        if (requestCode == 1 && resultCode == 1) {
            wechatShare(0);
        } else if (requestCode == 1 && resultCode == 2) {
            wechatShare(1);
        }
    }

    private void wechatShare(int flag) {
        IWXAPI wxApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
        WXWebpageObject webpage = new WXWebpageObject();
        // The url, title and content read here are the ones onShareClick last stored.
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = content;
        Bitmap thumb;
        // The thumbnail is decoded from the R.mipmap.share resource.
        if (TextUtils.isEmpty(img)) {
            thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.share);
        } else {
            thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.share);
        }
        msg.setThumbImage(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds tags this request as its transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // A flag of 0 maps to the chat scene; any other value maps to the timeline.
        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }

    private void delete(int index) {
        // Same guard as for likes: a doing_id of 0 sends nothing.
        if (datas.get(index).doing_id != 0){
            RequestParams params = new RequestParams();
            params.add("doing_id",datas.get(index).doing_id + "");
            Log.d("PersonInfoAdapter", "save params===http://api.app.example/doing/moments/del?" + params.toString());
            Plan101Client.get(mContext, "https://api.app.example/doing/moments/del", params,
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
                        public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
                            Log.d("PersonInfoAdapter", "save onSuccess response===" + response);
                            if (response != null){
                                // After a delete the list is reloaded from page one, which also
                                // brings back the empty view if no moments remain.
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
                                // Returning the object itself makes the response non-null, which
                                // is the only thing onSuccess checks.
                                return object;
                            }
                            return super.parseResponse(rawJsonData, isFailure);
                        }
                    });
        }
    }
}
