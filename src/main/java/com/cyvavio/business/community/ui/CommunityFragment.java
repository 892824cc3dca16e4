package com.cyvavio.business.community.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.cyvavio.R;
import com.cyvavio.base.ui.BaseFragment;
import com.cyvavio.business.community.domain.ActivityListInfo;
import com.cyvavio.business.community.domain.NotiListInfo;
import com.cyvavio.business.person.domain.MomentListInfo;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 社区页
 */
public class CommunityFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, FriendDynamicAdapter.OnLikeListener{
    public static final String REFRESH_FRIEND_DATA = "REFRESH_FRIEND_DATA";
    @Bind(R.id.community_tab_tv_0)
    TextView tabTv0;
    @Bind(R.id.community_tab_diliver_0)
    View tabDiliver0;
    @Bind(R.id.community_tab_tv_1)
    TextView tabTv1;
    @Bind(R.id.community_tab_diliver_1)
    View tabDiliver1;
    @Bind(R.id.community_tab_tv_2)
    TextView tabTv2;
    @Bind(R.id.community_tab_diliver_2)
    View tabDiliver2;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @Bind(R.id.empty_llay)
    LinearLayout emptyLlay;
    @Bind(R.id.count_tv)
    AppCompatImageView countTv;
    private FriendDynamicAdapter friendAdapter;
    private ActivityListAdapter activityAdapter;
    private NotificationListAdapter notiAdapter;
    private List<MomentListInfo> friendDatas = new ArrayList<>();//好友动态数据
    private List<ActivityListInfo> activityDatas = new ArrayList<>();//活动数据
    private List<NotiListInfo> notiDatas = new ArrayList<>();//消息数据
    private int currentTab = 0;//当前选中tab 0 表示好友动态
    /**
     * Shared by all three tabs. A refresh sets it to 1, and each non-empty page response adds 1,
     * so the next load-more asks for the following page. For example, a refresh that returns 20
     * items leaves page at 2.
     */
    private Integer page = 1;//查看第几页
    private Integer pageSize = 20;//每一页显示的条数
    /**
     * Unread notification count. It is written while getCount parses the response and read in its
     * onSuccess.
     */
    private int count = 0;//未读信息
    /**
     * A broadcast with action REFRESH_FRIEND_DATA reloads the friend feed from page 1 while its tab
     * is showing; another tab's list and page are left alone, and choosing the friend tab reloads it.
     */
    private BroadcastReceiver friendReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (currentTab == 0) {
                getFriendData(true);
            }
        }
    };

    public static CommunityFragment newInstance() {
        CommunityFragment fragment = new CommunityFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //好友动态
        friendAdapter = new FriendDynamicAdapter(mContext,this);
        friendAdapter.setDatas(friendDatas);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_community, container, false);
        ButterKnife.bind(this,view);
        return view;
    }

    /**
     * CurrentTab is set before loading, so the scroll listener and onRefresh act on the matching
     * list. Every tab switch reloads that tab from page 1.
     */
    @OnClick({R.id.community_tab_tv_0,R.id.community_tab_tv_1,R.id.community_tab_tv_2})
    void click(View v){
        switch (v.getId()) {
            case R.id.community_tab_tv_0:
                currentTab = 0;
                recyclerView.setAdapter(friendAdapter);
                tabTv0.setTextColor(getResources().getColor(R.color.main_color));
                tabDiliver0.setBackgroundColor(getResources().getColor(R.color.main_color));
                tabTv1.setTextColor(getResources().getColor(R.color.black_color));
                tabDiliver1.setBackgroundColor(Color.TRANSPARENT);
                tabTv2.setTextColor(getResources().getColor(R.color.black_color));
                tabDiliver2.setBackgroundColor(Color.TRANSPARENT);
                //获取好友动态数据
                getFriendData(true);
                break;
            case R.id.community_tab_tv_1:
                currentTab = 1;
                recyclerView.setAdapter(activityAdapter);
                tabTv0.setTextColor(getResources().getColor(R.color.black_color));
                tabDiliver0.setBackgroundColor(Color.TRANSPARENT);
                tabTv1.setTextColor(getResources().getColor(R.color.main_color));
                tabDiliver1.setBackgroundColor(getResources().getColor(R.color.main_color));
                tabTv2.setTextColor(getResources().getColor(R.color.black_color));
                tabDiliver2.setBackgroundColor(Color.TRANSPARENT);
                //获取活动信息
                getActivityData(true);
                break;
            case R.id.community_tab_tv_2:
                currentTab = 2;
                recyclerView.setAdapter(notiAdapter);
                tabTv0.setTextColor(getResources().getColor(R.color.black_color));
                tabDiliver0.setBackgroundColor(Color.TRANSPARENT);
                tabTv1.setTextColor(getResources().getColor(R.color.black_color));
                tabDiliver1.setBackgroundColor(Color.TRANSPARENT);
                tabTv2.setTextColor(getResources().getColor(R.color.main_color));
                tabDiliver2.setBackgroundColor(getResources().getColor(R.color.main_color));
                //获取消息通知
                getNotiData(true);
                // Opening the notifications tab hides the unread badge. Count itself keeps its
                // value until the next getCount.
                countTv.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //注册社区刷新的broadcast
        IntentFilter refreshIntentFilter = new IntentFilter();
        refreshIntentFilter.addAction(REFRESH_FRIEND_DATA);
        // Unregistered in onDestroy.
        mContext.registerReceiver(friendReceiver, refreshIntentFilter);
        initTabView();
        final LinearLayoutManager layoutManager=new LinearLayoutManager(mContext);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(friendAdapter);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.white_color);
        refreshLayout.setColorSchemeResources(R.color.main_color, R.color.orange_color,R.color.blue_color);
        // CurrentTab keeps its value when the view is recreated on the same instance, so the tab
        // selected before is reloaded from page 1.
        if(currentTab == 0){
            //获取好友动态数据
            getFriendData(true);
        }else if(currentTab == 1){
            //获取活动信息
            getActivityData(true);
        }else if(currentTab == 2){
            //获取消息通知
            getNotiData(true);
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load-more runs when scrolling stops, the last item of the current tab's list is
                // visible, and no request is running. The refresh spinner marks a running request,
                // because every request turns it on in onStart and off in onFinish. For example,
                // with 20 items and last visible position 19, page 2 is requested.
                if (newState == RecyclerView.SCROLL_STATE_IDLE){
                    if(currentTab == 0){
                        if ((layoutManager.findLastVisibleItemPosition() == friendDatas.size() -1) && !refreshLayout.isRefreshing()) {
                            //获取好友动态数据
                            getFriendData(false);
                        }
                    }else if(currentTab == 1){
                        if ((layoutManager.findLastVisibleItemPosition() == activityDatas.size() -1) && !refreshLayout.isRefreshing()) {
                            //获取活动信息
                            getActivityData(false);
                        }
                    }else if(currentTab == 2){
                        if ((layoutManager.findLastVisibleItemPosition() == notiDatas.size() -1) && !refreshLayout.isRefreshing()) {
                            //获取消息通知
                            getNotiData(false);
                        }
                    }
                }
            }
        });
        // Hidden until a response shows whether the list is empty.
        emptyLlay.setVisibility(View.GONE);
        activityAdapter = new ActivityListAdapter(getActivity());
        activityAdapter.setDatas(activityDatas);
        notiAdapter = new NotificationListAdapter(getActivity());
        notiAdapter.setDatas(notiDatas);
        // Shows the progress dialog while the unread count loads.
        getCount();
    }

    private void initTabView(){
        if(currentTab == 0){
            tabTv0.setTextColor(getResources().getColor(R.color.main_color));
            tabDiliver0.setBackgroundColor(getResources().getColor(R.color.main_color));
            tabTv1.setTextColor(getResources().getColor(R.color.black_color));
            tabDiliver1.setBackgroundColor(Color.TRANSPARENT);
            tabTv2.setTextColor(getResources().getColor(R.color.black_color));
            tabDiliver2.setBackgroundColor(Color.TRANSPARENT);
        }else if(currentTab == 1){
            tabTv0.setTextColor(getResources().getColor(R.color.black_color));
            tabDiliver0.setBackgroundColor(Color.TRANSPARENT);
            tabTv1.setTextColor(getResources().getColor(R.color.main_color));
            tabDiliver1.setBackgroundColor(getResources().getColor(R.color.main_color));
            tabTv2.setTextColor(getResources().getColor(R.color.black_color));
            tabDiliver2.setBackgroundColor(Color.TRANSPARENT);
        }else if(currentTab == 2){
            tabTv0.setTextColor(getResources().getColor(R.color.black_color));
            tabDiliver0.setBackgroundColor(Color.TRANSPARENT);
            tabTv1.setTextColor(getResources().getColor(R.color.black_color));
            tabDiliver1.setBackgroundColor(Color.TRANSPARENT);
            tabTv2.setTextColor(getResources().getColor(R.color.main_color));
            tabDiliver2.setBackgroundColor(getResources().getColor(R.color.main_color));
        }
    }

    /**
     * 获取好友数据
     */
    private void getFriendData(final boolean isRefresh){
        // A refresh always starts from the first page.
        if(isRefresh){
            page = 1;
        }
        RequestParams params = new RequestParams();
        // The query parameter p is the page number and ps is the page size, fixed at 20.
        params.add("p", ""+page);//查看第几页
        params.add("ps", ""+pageSize);//每一页显示的条数
        //获取好友数据
        Plan101Client.get(mContext, "https://api.app.example/user/moments/list/for/community",params,new Plan101BaseJsonResponseHandler() {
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
                // Only a non-null parsed response changes the list. On a refresh the old items are
                // cleared first; otherwise the new page is appended.
                if (response != null) {
                    if(isRefresh){
                        friendDatas.clear();
                    }
                    friendDatas.addAll((List<MomentListInfo>)response);
                    Log.d(TAG,"datas==========="+friendDatas.size());
                    friendAdapter.setDatas(friendDatas);
                    friendAdapter.notifyDataSetChanged();
                    // Page advances only when the server returned items. After an empty page, the
                    // next scroll asks for the same page number again.
                    if(((List<MomentListInfo>)response).size()>0){
                        page++;
                    }
                    Log.d(TAG,"page==========="+String.valueOf(page));
                    // The empty view depends on the accumulated list, not on the last page alone.
                    if(friendDatas!=null&&friendDatas.size()>0)
                        emptyLlay.setVisibility(View.GONE);
                    else
                        emptyLlay.setVisibility(View.VISIBLE);
                }
            }

            // On failure the list and page stay unchanged, and onFinish still clears the spinner.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {

            }

            @Override
            protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                //解析json数据
                Log.d(TAG, "parseResponse rawJsonData===" + rawJsonData);
                JSONObject responseObject = new JSONObject(rawJsonData);
                // A ret of 0 means the items are in data.moments_list. If either key is missing,
                // org.json throws. Any other ret goes to the base parser.
                if (responseObject.getInt("ret") == 0) {
                    JSONObject dataObject = responseObject.getJSONObject("data");
                    JSONArray momentsListArray = dataObject.getJSONArray("moments_list");
                    return mGson.fromJson(momentsListArray.toString(), new TypeToken<List<MomentListInfo>>() {
                    }.getType());
                } else {
                    return super.parseResponse(rawJsonData, isFailure);
                }
            }
        });
    }

    /**
     * 获取活动信息
     */
    private void getActivityData(final boolean isRefresh){
        // Same paging rules as getFriendData, using the same page counter.
        if(isRefresh){
            page = 1;
        }
        RequestParams params = new RequestParams();
        params.add("p", ""+page);//查看第几页
        params.add("ps", ""+pageSize);//每一页显示的条数
        //获取活动数据
        Plan101Client.get(mContext, "https://api.app.example/activity/list",params,new Plan101BaseJsonResponseHandler() {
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
                    if(isRefresh){
                        activityDatas.clear();
                    }
                    activityDatas.addAll((List<ActivityListInfo>)response);
                    Log.d(TAG,"datas==========="+activityDatas.size());
                    activityAdapter.setDatas(activityDatas);
                    activityAdapter.notifyDataSetChanged();
                    if(((List<ActivityListInfo>)response).size()>0){
                        page++;
                    }
                    Log.d(TAG,"page==========="+String.valueOf(page));
                    if(activityDatas!=null&&activityDatas.size()>0)
                        emptyLlay.setVisibility(View.GONE);
                    else
                        emptyLlay.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {

            }

            @Override
            protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                //解析json数据
                Log.d(TAG, "parseResponse rawJsonData===" + rawJsonData);
                JSONObject responseObject = new JSONObject(rawJsonData);
                // A ret of 0 means the items are in data.activity_list. Any other ret goes to the
                // base parser.
                if (responseObject.getInt("ret") == 0) {
                    JSONObject dataObject = responseObject.getJSONObject("data");
                    JSONArray activityListArray = dataObject.getJSONArray("activity_list");
                    return mGson.fromJson(activityListArray.toString(), new TypeToken<List<ActivityListInfo>>() {
                    }.getType());
                } else {
                    return super.parseResponse(rawJsonData, isFailure);
                }
            }
        });
    }

    /**
     * 获取消息通知
     */
    private void getNotiData(final boolean isRefresh){
        // Same paging rules as getFriendData, using the same page counter.
        if(isRefresh){
            page = 1;
        }
        RequestParams params = new RequestParams();
        params.add("p", ""+page);//查看第几页
        params.add("ps", ""+pageSize);//每一页显示的条数
        //获取消息通知数据
        Plan101Client.get(mContext, "https://api.app.example/user/notification/list",params,new Plan101BaseJsonResponseHandler() {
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
                    if(isRefresh){
                        notiDatas.clear();
                    }
                    notiDatas.addAll((List<NotiListInfo>)response);
                    Log.d(TAG,"datas==========="+notiDatas.size());
                    notiAdapter.setDatas(notiDatas);
                    notiAdapter.notifyDataSetChanged();
                    if(((List<NotiListInfo>)response).size()>0){
                        page++;
                    }
                    Log.d(TAG,"page==========="+String.valueOf(page));
                    if(notiDatas!=null&&notiDatas.size()>0)
                        emptyLlay.setVisibility(View.GONE);
                    else
                        emptyLlay.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {

            }

            @Override
            protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                //解析json数据
                Log.d(TAG, "parseResponse rawJsonData===" + rawJsonData);
                JSONObject responseObject = new JSONObject(rawJsonData);
                // A ret of 0 means the items are in data.notification_list. Any other ret goes to
                // the base parser.
                if (responseObject.getInt("ret") == 0) {
                    JSONObject dataObject = responseObject.getJSONObject("data");
                    JSONArray notificationListArray = dataObject.getJSONArray("notification_list");
                    return mGson.fromJson(notificationListArray.toString(), new TypeToken<List<NotiListInfo>>() {
                    }.getType());
                } else {
                    return super.parseResponse(rawJsonData, isFailure);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view field; views must not be touched after this.
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads only the tab that is showing, from page 1.
        if(currentTab == 0){
            //获取好友动态数据
            getFriendData(true);
        }else if(currentTab == 1){
            //获取活动信息
            getActivityData(true);
        }else if(currentTab == 2){
            //获取消息通知
            getNotiData(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onActivityCreated.
        mContext.unregisterReceiver(friendReceiver);
    }

    @Override
    public void onLikeClick(int index) {
        // A doing_id of 0 sends no request.
        if(friendDatas.get(index).doing_id != 0){
            RequestParams params = new RequestParams();
            params.add("doing_id", ""+ friendDatas.get(index).doing_id);
            Log.d("PersonInfoAdapter","save params===http://api.app.example/doing/like/moments?"+params.toString());
            // The progress dialog blocks input while the like request runs.
            Plan101Client.get(mContext, "https://api.app.example/doing/like/moments", params, new Plan101BaseJsonResponseHandler() {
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
                        // After a like succeeds, the whole friend feed reloads from page 1 instead
                        // of updating one item.
                        getFriendData(true);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {
                    Log.d("PersonInfoAdapter","save onFailure rawJsonData==="+rawJsonData);
                }
                @Override
                protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                    //解析json数据
                    Log.d("PersonInfoAdapter", "save parseResponse rawJsonData===" + rawJsonData);
                    JSONObject responseObject = new JSONObject(rawJsonData);
                    if (responseObject.getInt("ret") == 0) {
                        JSONObject dataObject = responseObject.getJSONObject("data");
                        JSONObject userLikeObject = dataObject.getJSONObject("user_like");
                        Gson gson = new Gson();
                        // The user_like object is parsed as a LikeList. OnSuccess only checks that
                        // the result is non-null.
                        return gson.fromJson(userLikeObject.toString(), new TypeToken<MomentListInfo.LikeList>() {
                        }.getType());
                    } else {
                        return super.parseResponse(rawJsonData, isFailure);
                    }
                }
            });
        }
    }

    /**
     * 获取未读消息总数
     */
    public void getCount(){
        Plan101Client.get(mContext, "https://api.app.example/user/count",new RequestParams(),new Plan101BaseJsonResponseHandler() {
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
                if (getView() == null) return;
                if (response != null) {
                    if(count>0)
                        countTv.setVisibility(View.VISIBLE);
                    else
                        countTv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {

            }
            @Override
            protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                //解析json数据
                Log.d(TAG, "parseResponse rawJsonData===" + rawJsonData);
                JSONObject responseObject = new JSONObject(rawJsonData);
                if (responseObject.getInt("ret") == 0) {
                    JSONObject dataObject = responseObject.getJSONObject("data");
                    // Count is overwritten only when the key is present. Without it, the value
                    // from the previous call stays.
                    if(dataObject.has("unread_notification_count"))
                        count = dataObject.getInt("unread_notification_count");
                } else {
                    return super.parseResponse(rawJsonData, isFailure);
                }
                // Returns the whole object so that onSuccess gets a non-null response. The badge
                // decision reads count, which was set here, because parsing runs before onSuccess.
                return responseObject;
            }
        });
    }

    /**
     * Filled by onShareClick and read by wechatShare after ShareActivity returns. A field the
     * current moment does not supply is left empty, not kept from the previous share.
     */
    String url = null;
    String title = null;
    String content = null;
    String img = null;
    @Override
    public void onShareClick(int index) {
        // The share link carries the moment's doing_id.
        url = "http://api.app.example/sys/share/dynamic?doing_id="+friendDatas.get(index).doing_id;
        title = null;
        content = null;
        img = null;
        if(!TextUtils.isEmpty(friendDatas.get(index).doing_data)){
            try {
                // Title prefers sign_text and falls back to desc; content does the reverse. On a
                // JSONException both stay empty.
                JSONObject object = new JSONObject(friendDatas.get(index).doing_data.toString());
                Gson gson = new Gson();
                MomentListInfo.DoingData doingData = gson.fromJson(object.toString(), new TypeToken<MomentListInfo.DoingData>(){}.getType());
                if(!TextUtils.isEmpty(doingData.sign_text))
                    title = doingData.sign_text;
                else
                    title = doingData.desc;
                if(!TextUtils.isEmpty(doingData.desc))
                    content = doingData.desc;
                else
                    content = doingData.sign_text;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // An empty doing_img leaves img as it was.
        if(!TextUtils.isEmpty(friendDatas.get(index).doing_img)){
            img = friendDatas.get(index).doing_img;
        }
        Intent intent = new Intent(mContext, ShareActivity.class);
        // Request code 1. OnActivityResult maps result 1 to chat and result 2 to timeline.
        startActivityForResult(intent,1);
    }
    private void wechatShare(int flag){
        IWXAPI wxApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = content;
        Bitmap thumb = null;
        if (TextUtils.isEmpty(img)) {
            thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.share);
        } else {
            thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.share);
        }
        msg.setThumbImage(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A millisecond timestamp keeps the transaction value different between shares.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // A flag of 0 shares to a chat session; any other value shares to the timeline.
        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other result codes, such as a cancelled share, send nothing.
        if(requestCode == 1 && resultCode == 1){
            wechatShare(0);
        }else if(requestCode == 1 && resultCode == 2){
            wechatShare(1);
        }
    }
}
