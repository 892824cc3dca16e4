/*
 * Shows the users who liked the item given by the doingId intent extra, in pages, inside a
 * swipe-refresh RecyclerView, and lets the user follow or unfollow each one. onCreate wires the
 * views and requests page 1. A pull-to-refresh calls getData(true), and stopping a scroll on the
 * last row calls getData(false) for the next page. The datas list is shared by reference with the
 * adapter, and page tracks the next page to request. Tapping a row sends a follow or unfollow
 * request, which patches that row's uf_id in place and redraws the list.
 */
package com.cyvavio.business.person.ui;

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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.cyvavio.R;
import com.cyvavio.base.ui.BaseActivity;
import com.cyvavio.business.person.domain.FollowLikeUserInfo;
import com.cyvavio.business.person.domain.MomentListInfo;
import com.cyvavio.util.Plan101BaseJsonResponseHandler;
import com.cyvavio.util.Plan101Client;
import com.cyvavio.util.Plan101JsonResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 点赞列表
 */
public class LikeListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, LikeListAdapter.OnItemClickListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @Bind(R.id.empty_llay)
    LinearLayout emptyLlay;

    private LikeListAdapter adapter;
    /**
     * The adapter holds this same instance, so changing it and calling notifyDataSetChanged is how
     * the screen updates.
     */
    private List<MomentListInfo.LikeList> datas = new ArrayList<>();
    private int doingId; // 说说的doingId
    /**
     * A 1-based page number sent as "p". It is reset to 1 on refresh and advanced only after a
     * page that returned rows.
     */
    private Integer page = 1;
    /**
     * Sent as "ps", the number of rows asked for per page.
     */
    private Integer pageSize = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_like_list);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Defaults to 0 when the extra is absent, and getData sends nothing for 0, so the list
        // then stays empty.
        doingId = getIntent().getIntExtra("doingId",0);
        adapter = new LikeListAdapter(mContext,this);
        adapter.setDatas(datas);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.white_color);
        refreshLayout.setColorSchemeResources(R.color.main_color, R.color.orange_color, R.color.blue_color);
        // Initial load of page 1, replacing any rows.
        getData(true);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                // Loads more only once scrolling has stopped with the last row of datas visible;
                // with 20 rows loaded, that is position 19.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition == datas.size() - 1) {
                    // The spinner is on for the whole life of a request, so it doubles as an
                    // in-progress flag that stops overlapping loads.
                    if (!refreshLayout.isRefreshing()) {
                        getData(false);
                    }
                }
            }
        });
        // Starts hidden; onSuccess shows it only when the whole list comes back empty.
        emptyLlay.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // The toolbar's up arrow closes the screen.
        if(item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the query from like_type "1", like_id = doingId, p = page and ps = pageSize. A
     * refresh first resets page to 1.
     */
    private void getData(final boolean isRefresh) {
        if(doingId != 0){
            if (isRefresh) {
                page = 1;
            }
            RequestParams params = new RequestParams();
            params.add("like_type","1");
            params.add("like_id",doingId+"");
            params.add("p",page+"");
            params.add("ps",pageSize+"");
            // parseResponse below turns the body into a list of LikeList, which then reaches
            // onSuccess as response.
            Plan101Client.get(mContext, "https://api.app.example/like/list", params, new Plan101BaseJsonResponseHandler() {

                @Override
                public void onStart() {
                    super.onStart();
                    // Shows the spinner even for load-more, which the scroll listener reads to
                    // avoid a second request.
                    refreshLayout.setRefreshing(true);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    refreshLayout.setRefreshing(false);
                }

                @SuppressWarnings("unchecked")
                @Override
                public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
                    // Acts only when parseResponse produced a result.
                    if (response != null) {
                        // A refresh replaces the rows; a load-more appends to them.
                        if (isRefresh) {
                            datas.clear();
                        }
                        datas.addAll((List<MomentListInfo.LikeList>) response);
                        Log.d(TAG, "datas===========" + datas.size());
                        adapter.notifyDataSetChanged();
                        // An empty page leaves page unchanged, so the next scroll asks for the
                        // same page again. For example, page 1 returns 20 rows and page becomes 2;
                        // if page 2 returns 0 rows, page stays 2.
                        if (((List<MomentListInfo.LikeList>) response).size() > 0) {
                            page += 1;
                        }
                        Log.d(TAG, "page===========" + String.valueOf(page));
                        // Checks the total row count, not just this page, so an empty load-more
                        // page does not show the empty view.
                        if (datas == null || datas.size() <= 0) {
                            emptyLlay.setVisibility(View.VISIBLE);
                        }else{
                            emptyLlay.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {
                }

                // When "ret" is 0, Gson maps data.like_list to List<LikeList>; any other ret is
                // handed to the base handler's parsing.
                @Override
                protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                    Log.d(TAG, "parseResponse rawJsonData===" + rawJsonData);
                    JSONObject object = new JSONObject(rawJsonData);
                    if(object.getInt("ret") == 0){
                        return mGson.fromJson(object.getJSONObject("data").getJSONArray("like_list").toString(), new TypeToken<List<MomentListInfo.LikeList>>(){}.getType());
                    }else {
                        return super.parseResponse(rawJsonData, isFailure);
                    }
                }

            });
        }
    }

    @Override
    public void onRefresh(){
        getData(true);
    }

    @Override
    public void onItemClick(int index) {
        if(!TextUtils.isEmpty(datas.get(index).uf_id)){
            unFollow(index); //取消关注
        }else{
            follow(index);  //关注
        }
    }

    /**
     * 关注
     */
    private void follow(final int index) {
        // Sends nothing when the row has no uid.
        if (datas.get(index).uid != 0) {
            RequestParams params = new RequestParams();
            params.add("uid", datas.get(index).uid + "");
            Plan101Client.get(this, "https://api.app.example/doing/fans", params, new Plan101JsonResponseHandler() {

                @Override
                public void onStart() {
                    super.onStart();
                    // The dialog stays up from the start of the request until onFinish.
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
                        if (response.getInt("ret") == 0) {
                            // Reads data.user_fans and stores its uf_id as text in the row, which
                            // marks the row followed.
                            FollowLikeUserInfo likeInfo = mGson.fromJson(response.getJSONObject("data").getJSONObject("user_fans").toString(),
                                    new TypeToken<FollowLikeUserInfo>() {}.getType());
                            datas.get(index).uf_id = likeInfo.uf_id + "";
                            // Passes the same list again, then redraws so the row's follow icon
                            // changes.
                            adapter.setDatas(datas);
                            adapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            });
        }
    }

    /**
     * 取关
     */
    private void unFollow(final int index) {
        // Sends nothing when the row has no uid.
        if (datas.get(index).uid != 0) {
            RequestParams params = new RequestParams();
            params.add("uid", datas.get(index).uid + "");
            Plan101Client.get(this, "https://api.app.example/doing/fans/cancel", params, new Plan101JsonResponseHandler() {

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
                        if (response.getInt("ret") == 0) {
                            // An empty uf_id marks the row unfollowed, so on redraw the adapter
                            // shows the unfollow icon.
                            datas.get(index).uf_id = "";
                            adapter.setDatas(datas);
                            adapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            });
        }
    }
}
