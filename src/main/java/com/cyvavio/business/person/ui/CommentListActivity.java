/*
 * Shows the paged comment list for the post given by the "doingId" extra. getData requests one
 * page, and its handler turns data.comment_list into CommentList items, appends them to datas
 * (clearing it first on a refresh) and advances page. The adapter reads the same datas list, so
 * notifyDataSetChanged is all it needs after a change. A pull to refresh reloads from page 1, and
 * scrolling to rest on the last row loads the next page. The refresh spinner, on from onStart to
 * onFinish, is what the scroll listener checks before loading.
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
import com.cyvavio.business.person.domain.MomentListInfo;
import com.cyvavio.util.Plan101BaseJsonResponseHandler;
import com.cyvavio.util.Plan101Client;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 评论列表
 */
public class CommentListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @Bind(R.id.empty_llay)
    LinearLayout emptyLlay;

    private CommentListAdapter adapter;

    /**
     * Shared with the adapter through setDatas; it is changed in place and never reassigned, so
     * the adapter keeps seeing the current rows.
     */
    private List<MomentListInfo.CommentList> datas = new ArrayList<MomentListInfo.CommentList>();
    //  页码
    private Integer page = 1;
    //  每页条数
    private Integer pageSize = 20;
    //  动态ID
    private int doingId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // The up arrow enabled here arrives as android.R.id.home in onOptionsItemSelected, which
        // finishes the screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // 0 when the extra is absent; getData sends nothing for 0, so the list stays empty and the
        // spinner never starts.
        doingId = getIntent().getIntExtra("doingId", 0);
        adapter = new CommentListAdapter(mContext);
        adapter.setDatas(datas);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.white_color);
        refreshLayout.setColorSchemeResources(R.color.main_color, R.color.orange_color,
                R.color.blue_color);
        getData(true);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Loads the next page when scrolling stops with the last row visible. Example:
                    // 20 rows held, last visible position 19 equals 20 - 1, so page 2 is
                    // requested. The isRefreshing test keeps a scroll from starting a load while
                    // the spinner is showing.
                    if (layoutManager.findLastVisibleItemPosition() == datas.size() - 1) {
                        if (!refreshLayout.isRefreshing()) {
                            getData(false);
                        }
                    }
                }
            }
        });
        // The empty view starts hidden; only the success handler below makes it visible.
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

        if (doingId != 0) {
            if (isRefresh) {
                // Only page is reset here; the old rows stay on screen until a successful response
                // clears them.
                page = 1;
            }

            RequestParams params = new RequestParams();
            params.add("tid", doingId + "");
            params.add("ttype", "1");
            // page is the next page to fetch and is advanced only after a non-empty page arrives.
            params.add("p", page + "");
            params.add("ps", pageSize + "");

            Plan101Client.get(mContext, "https://api.app.example/comment/list", params,
                    new Plan101BaseJsonResponseHandler() {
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
                                // Clearing on arrival rather than at request time keeps the old
                                // rows visible while a refresh loads; after a failed refresh they
                                // stay.
                                if (isRefresh) {
                                    datas.clear();
                                }
                                datas.addAll((List<MomentListInfo.CommentList>) response);
                                Log.d(TAG, "datas===========" + datas.size());
                                adapter.notifyDataSetChanged();
                                // An empty page leaves page unchanged, so the next load asks for
                                // the same page again. Example: a refresh sets page to 1, 20 rows
                                // arrive, page becomes 2; if page 2 then returns 0 rows, page
                                // stays 2.
                                if (((List<MomentListInfo.CommentList>) response).size() > 0) {
                                    page++;
                                }
                                Log.d(TAG, "page===========" + String.valueOf(page));
                                // Shows the empty view only when no rows are held after this
                                // response, for example a refresh that returns an empty list.
                                if (datas != null && datas.size() > 0) {
                                    emptyLlay.setVisibility(View.GONE);
                                } else {
                                    emptyLlay.setVisibility(View.VISIBLE);
                                }

                            }
                        }

                        // A failure leaves datas and page as they were; onFinish still stops the
                        // spinner.
                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                              Throwable throwable,
                                              String rawJsonData, Object errorResponse) {

                        }

                        @Override
                        protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                            Log.d(TAG, "parseResponse rawJsonData===" + rawJsonData);
                            JSONObject object = new JSONObject(rawJsonData);
                            // ret 0 is the success case; any other value is passed to the base
                            // handler's parseResponse. A missing data or comment_list makes
                            // getJSONObject or getJSONArray throw JSONException.
                            if (object.getInt("ret") == 0) {
                                List<MomentListInfo.CommentList> list = mGson.fromJson(object.getJSONObject("data").getJSONArray("comment_list").toString(),
                                        new TypeToken<List<MomentListInfo.CommentList>>() {
                                        }.getType());
                                return list;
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
}
