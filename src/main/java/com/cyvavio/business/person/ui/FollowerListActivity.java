/*
 * Shows a paged list of the users a given uid follows and lets the viewer follow or unfollow each
 * one. onCreate reads the uid extra, hands the shared datas list to the adapter and loads page
 * one. Pull-to-refresh reloads from page one, and scrolling to the last row fetches the next page.
 * Both paths go through getData, whose reply is parsed into FollowListInfo objects and added to
 * datas. Tapping a row sends a follow or unfollow request, and on success flips that row's
 * is_mine_idol flag in place.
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

/**
 * 关注列表
 */
public class FollowerListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, FollowerListAdapter.OnItemClickListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @Bind(R.id.empty_llay)
    LinearLayout emptyLlay;

    private FollowerListAdapter adapter;
    /**
     * The one list the adapter renders. It is cleared and appended to but never reassigned, so the
     * reference the adapter holds stays valid.
     */
    private List<FollowListInfo> datas = new ArrayList<>();
    /**
     * Next page to request. It is reset to 1 on refresh and advanced only after a non-empty page
     * arrives.
     */
    private Integer page = 1;
    private Integer pageSize = 20;//每页条数
    /**
     * Whose follow list is shown. It is 0 when the intent carries no uid extra, and then getData
     * sends nothing.
     */
    private int uid;//个人id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follower_list);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        uid = getIntent().getIntExtra("uid", 0);

        adapter = new FollowerListAdapter(mContext, this);
        // Must happen before setAdapter, because the adapter reads its list without a null check.
        adapter.setDatas(datas);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.white_color);
        refreshLayout.setColorSchemeResources(R.color.main_color, R.color.orange_color, R.color.blue_color);
        getData(true);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // More is loaded only once scrolling stops with the last row in view. For example,
                // with 20 rows loaded, lastVisibleItem 19 equals size minus 1, so the next page is
                // requested. The isRefreshing check skips this while a request is running, since
                // the handler's onStart turns the spinner on and onFinish turns it off.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    if (lastVisibleItem == datas.size() - 1) {
                        if (!refreshLayout.isRefreshing()) {
                            getData(false);
                        }
                    }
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

    /**
     * Requests one page of the follow list for uid. When isRefresh is true it restarts at page 1
     * and makes the success handler replace datas rather than append to it.
     */
    private void getData(final boolean isRefresh) {
        if (uid != 0) {
            if (isRefresh) {
                page = 1;
            }
            RequestParams params = new RequestParams();
            params.add("uid", "" + uid);
            params.add("p", "" + page);
            params.add("ps", "" + pageSize);
            Plan101Client.get(mContext, "https://api.app.example/user/idol/list", params, new Plan101BaseJsonResponseHandler() {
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
                    // When ret is 0, response is the list built by parseResponse below. A null
                    // response leaves the list, the page and the empty view as they were.
                    if (response != null) {
                        if (isRefresh){
                            datas.clear();
                        }
                        datas.addAll((List<FollowListInfo>) response);
                        Log.d(TAG, "datas===========" + datas.size());
                        adapter.notifyDataSetChanged();
                        // An empty page leaves page unchanged, so scrolling to the end again
                        // re-requests the same page number.
                        if ((((List<FollowListInfo>) response).size() > 0)) {
                            page++;
                        }
                        Log.d(TAG, "page===========" + String.valueOf(page));

                        // The empty view reflects the whole list, not just this page. It shows
                        // after a refresh that returns nothing, while an empty later page keeps it
                        // hidden.
                        if (datas == null || datas.size() <= 0) {
                            emptyLlay.setVisibility(View.VISIBLE);
                        } else {
                            emptyLlay.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {

                }

                // Runs before onSuccess and supplies its response argument. For ret 0 it takes
                // data.idol_list and has Gson turn it into a List of FollowListInfo; any other ret
                // is left to the base handler.
                @Override
                protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                    Log.d(TAG, "parseResponse rawJsonData===" + rawJsonData);
                    JSONObject object = new JSONObject(rawJsonData);
                    if (object.getInt("ret") == 0) {
                        String list = object.getJSONObject("data").getJSONArray("idol_list").toString();
                        return mGson.fromJson(list, new TypeToken<List<FollowListInfo>>() {
                        }.getType());
                    } else {
                        return super.parseResponse(rawJsonData, isFailure);
                    }
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        getData(true);
    }

    /**
     * index is the adapter position reported by the row's card tap. An is_mine_idol of 1 means the
     * viewer already follows that user, so the tap unfollows; any other value follows.
     */
    @Override
    public void onItemClick(int index) {
        if (datas.get(index).is_mine_idol == 1) {//已经关注
            unFollow(index);
        } else {//添加关注
            follow(index);
        }
    }

    /**
     * Asks the server to follow the user at index. Nothing is sent when that entry's uid is 0.
     */
    private void follow(final int index) {
        if (datas.get(index).uid != 0) {
            RequestParams params = new RequestParams();
            params.add("uid", "" + datas.get(index).uid);
            Plan101Client.get(this, "https://api.app.example/doing/fans", params, new Plan101JsonResponseHandler() {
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
                        // Only ret 0 counts as success, and the flag change makes the adapter
                        // redraw the row with the followed icon. A JSONException, such as a
                        // missing ret, is only printed.
                        if (response.getInt("ret") == 0) {
                            datas.get(index).is_mine_idol = 1;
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
     * Works like follow but calls the cancel endpoint. On success it sets is_mine_idol back to 0,
     * so the row shows the unfollowed icon.
     */
    private void unFollow(final int index) {
        if (datas.get(index).uid != 0) {
            RequestParams params = new RequestParams();
            params.add("uid", "" + datas.get(index).uid);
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
                            datas.get(index).is_mine_idol = 0;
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
