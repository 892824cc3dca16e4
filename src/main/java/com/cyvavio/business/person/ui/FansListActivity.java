/*
 * Lists the fans of the user whose id arrives as the int extra "uid", loading them page by page
 * into datas, the same list the adapter renders. getData is the single loader: the first call and
 * swipe-refresh pass true to restart at page 1 and replace the list, and the scroll listener
 * passes false to append the next page. The refresh spinner doubles as the busy flag, because
 * requests turn it on in onStart and off in onFinish. Card taps come back through onItemClick,
 * which flips the fan's follow state on the server and, on success, locally.
 */
package com.cyvavio.business.person.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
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
import com.cyvavio.business.clock.domain.FollowListInfo;
import com.cyvavio.util.Plan101BaseJsonResponseHandler;
import com.cyvavio.util.Plan101Client;
import com.cyvavio.util.Plan101JsonResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FansListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, FansListAdapter.OnItemClickListener{

    /**
     * Shared by reference with the adapter, so every change here must be followed by a notify call
     * on the adapter.
     */
    private List<FollowListInfo> datas = new ArrayList<FollowListInfo>();
    private FansListAdapter adapter;
    /**
     * Next page to request, 1-based; reset to 1 by a refresh and advanced only after a non-empty
     * page arrives.
     */
    private Integer page = 1;  //第几页
    private Integer pageSize = 20;  //分页大小
    /**
     * Whose fans are listed; 0, the default when the extra is absent, makes getData send nothing.
     */
    private int uid;

    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.recyclerView) RecyclerView recyclerView;
    @Bind(R.id.refreshLayout) SwipeRefreshLayout refreshLayout;
    @Bind(R.id.empty_llay) LinearLayout emptyLlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans_list);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        uid = getIntent().getIntExtra("uid", 0);
        adapter = new FansListAdapter(mContext,this);
        adapter.setDatas(datas);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.white_color);
        refreshLayout.setColorSchemeResources(R.color.main_color, R.color.orange_color, R.color.blue_color);
        //第一次拉取数据
        getData(true);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when scrolling has stopped on the last row while the spinner is
                // off; with 20 rows loaded, stopping with row 19 visible fetches page 2. With no
                // rows, datas.size() - 1 is -1, the NO_POSITION that findLastVisibleItemPosition
                // returns for an empty list, so an idle scroll then also loads.
                if(newState == RecyclerView.SCROLL_STATE_IDLE//滚动停止
                        && layoutManager.findLastVisibleItemPosition() == datas.size() - 1 //当前显示最后一项
                        && !refreshLayout.isRefreshing()){
                    FansListActivity.this.getData(false);
                }
            }
        });
        emptyLlay.setVisibility(View.GONE);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void getData(final boolean isRefresh) {
        // Without a uid no request is made, so the spinner never starts and the list stays empty.
        if(uid!=0) {

            if (isRefresh) {
                // A refresh restarts from the first page; a load-more keeps the page reached so
                // far.
                page = 1;
            }
            RequestParams params = new RequestParams();
            params.add("uid", "" + uid);
            params.add("p", "" + page);
            params.add("ps", "" + pageSize);

            Plan101Client.get(mContext, "https://api.sample.example/user/fans/list", params, new Plan101BaseJsonResponseHandler() {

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
                    // A null result leaves datas, page and the empty view unchanged.
                    if (response != null) {
                        if (isRefresh) {
                            // Clearing inside the success callback keeps the old rows on screen
                            // until the new first page arrives.
                            datas.clear();
                        }
                        datas.addAll((java.util.List<FollowListInfo>) response);
                        Log.d(TAG, "datas===========" + datas.size());
                        adapter.notifyDataSetChanged();
                        // An empty page leaves page as it was, so the next load-more asks for it
                        // again: pages 1 and 2 return 20 and 5 fans and page becomes 3; a page 3
                        // with no fans keeps it at 3.
                        if (((List<FollowListInfo>) response).size() > 0) {
                            page++;
                        }
                        Log.d(TAG, "page===========" + String.valueOf(page));
                        // The empty layout reflects the whole list, not this page, so an empty
                        // page after earlier ones keeps it hidden.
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
                    // Only a ret of 0 is parsed here, turning the array at data.fans_list into a
                    // List<FollowListInfo> with mGson; any other ret goes to the superclass
                    // unchanged.
                    if (object.getInt("ret") == 0) {
                        //请求成功 解析粉丝列表
                        return mGson.fromJson(object.getJSONObject("data").getJSONArray("fans_list").toString(), new TypeToken<List<FollowListInfo>>() {
                        }.getType());

                    }
                    return super.parseResponse(rawJsonData, isFailure);
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        getData(true);
    }


    @Override
    public void onItemClick(final int index) {
        // The tap toggles: a fan with is_mine_idol 1 is unfollowed, any other value is followed.
        if(datas.get(index).is_mine_idol==1)
            unFollow(index);
        else follow(index);
    }

    private void follow(final int index) {
        // A fan with uid 0 is ignored and no request is sent.
        if (datas.get(index).uid != 0) {
            RequestParams params = new RequestParams();
            params.add("uid", "" + datas.get(index).uid);

            Plan101Client.get(this, "https://api.sample.example/doing/fans", params, new Plan101JsonResponseHandler() {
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
                        // Only a ret of 0 marks the fan as followed in the local list, and the
                        // icon changes on the notify call; a missing ret throws JSONException,
                        // which is printed and leaves the row as it was.
                        if (response.getInt("ret") == 0) {
                            datas.get(index).is_mine_idol=1;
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

    private void unFollow(final int index) {
        // Mirrors follow: same uid check and dialog, but calls the cancel endpoint and sets
        // is_mine_idol to 0 on a ret of 0.
        if (datas.get(index).uid != 0) {
            RequestParams params = new RequestParams();
            params.add("uid", "" + datas.get(index).uid);

            Plan101Client.get(this, "https://api.sample.example/doing/fans/cancel", params, new Plan101JsonResponseHandler() {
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
                            datas.get(index).is_mine_idol=0;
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
