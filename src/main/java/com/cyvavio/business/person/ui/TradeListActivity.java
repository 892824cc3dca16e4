/*
 * Shows a pull-to-refresh list of industries fetched from the server and saves the one the user
 * taps as their industry. onCreate gives the adapter the activity's datas list, and each fetch
 * clears and refills that list in place before notifying the adapter. getData runs when the screen
 * opens, on a pull to refresh, and when scrolling stops on the last row while no refresh is
 * showing; each call requests the full list and replaces the rows. onClick, called from the
 * adapter with a row index, posts that row's name as "industry" to the user update endpoint. When
 * the response parses to a non-null result, it stores the name in the shared user record and
 * closes the screen.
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.cyvavio.Plan101Application;
import com.cyvavio.R;
import com.cyvavio.base.ui.BaseActivity;
import com.cyvavio.business.login.domain.UserInfo;
import com.cyvavio.business.person.domain.TradeListInfo;
import com.cyvavio.util.Plan101BaseJsonResponseHandler;
import com.cyvavio.util.Plan101Client;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TradeListActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, TradeListAdapter.OnClickListener {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    private TradeListAdapter adapter;
    /**
     * Handed to the adapter once in onCreate and afterwards only cleared and refilled, never
     * reassigned, so the adapter is given no other list.
     */
    private List<TradeListInfo> datas = new ArrayList<>();
    private Plan101Application application;
    private UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_list);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        application = (Plan101Application) getApplicationContext();
        userInfo = application.getUserInfo();
        // The activity is also the adapter's click listener, so taps come back through
        // onClick(int) with the row index.
        adapter = new TradeListAdapter(mContext, this);
        adapter.setDatas(datas);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Declares that content changes do not change the RecyclerView's own size, which lets it
        // skip some layout passes on notifyDataSetChanged.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.white_color);
        refreshLayout.setColorSchemeResources(R.color.main_color, R.color.orange_color, R.color.blue_color);

        // The first load runs here; onStart in its handler turns the refresh spinner on even
        // though the user did not pull.
        getData();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Runs when scrolling stops and the last visible position is the final index; with
                // 20 rows, position 19 showing triggers it. The isRefreshing check stops a second
                // fetch while one is showing. getData sends no page parameter, so the rows are
                // replaced, not appended. For an empty list, datas.size() - 1 is -1, which equals
                // RecyclerView.NO_POSITION.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && layoutManager.findLastVisibleItemPosition() == datas.size() - 1
                        && !refreshLayout.isRefreshing()) {
                    getData();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void getData() {
        Plan101Client.get(mContext, "https://api.app.example/sys/industry/list", new RequestParams(), new Plan101BaseJsonResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // The spinner stays on for the whole request, and the scroll listener reads this
                // state to avoid starting overlapping fetches.
                refreshLayout.setRefreshing(true);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish follows success or failure, so the spinner is turned off after either
                // outcome.
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
                if (response != null) {
                    // clear plus addAll keeps the same list instance; the cast relies on
                    // parseResponse having returned the Gson-built list for ret 0.
                    datas.clear();
                    datas.addAll((List<TradeListInfo>) response);
                    Log.d(TAG, "datas===========" + datas.size());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {

            }

            @Override
            protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                Log.d(TAG, "parseResponse rawJsonData===" + rawJsonData);
                JSONObject response = new JSONObject(rawJsonData);
                int ret = response.getInt("ret");
                if (ret == 0) {
                    // The expected success shape is {"ret":0,"data":{"industry_list":[...]}}; a
                    // missing "data" or "industry_list" throws here.
                    JSONObject data = response.getJSONObject("data");
                    JSONArray industry_list = data.getJSONArray("industry_list");
                    // The anonymous TypeToken subclass keeps the generic List<TradeListInfo> type,
                    // so Gson builds TradeListInfo elements.
                    Type type = new TypeToken<List<TradeListInfo>>() {
                    }.getType();
                    List<TradeListInfo> tradeListInfos = mGson.fromJson(industry_list.toString(), type);
                    return tradeListInfos;
                } else {
                    return super.parseResponse(rawJsonData, isFailure);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // A pull to refresh runs the same full fetch, which replaces the current rows.
        getData();
    }

    @Override
    public void onClick(int index) {
        // The index is resolved against datas at tap time, and a row with an empty name sends no
        // request.
        final String trade = datas.get(index).name;
        if (!TextUtils.isEmpty(trade)) {
            RequestParams params = new RequestParams();
            params.add("industry", trade);
            // This is the same asynchronous update post used for other profile fields; only the
            // "industry" value is sent, with a progress dialog showing until onFinish.
            Plan101Client.post(mContext, "https://api.app.example/user/update", params, new Plan101BaseJsonResponseHandler() {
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
                    // A null result leaves the record unchanged and keeps the list open.
                    if (response != null) {
                        // The record's industry is set only when a record exists, but setUserInfo
                        // is called in both cases before the screen closes.
                        if (userInfo != null) userInfo.industry = trade;
                        application.setUserInfo(userInfo);
                        finish();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {

                }

                @Override
                protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                    Log.d(TAG, "parseResponse rawJsonData===" + rawJsonData);
                    JSONObject response = new JSONObject(rawJsonData);
                    int ret = response.getInt("ret");
                    // A ret of 0 returns the whole object as the non-null result; any other code
                    // is left to the base handler's parsing.
                    if (ret == 0) {
                        return response;
                    } else {
                        return super.parseResponse(rawJsonData, isFailure);
                    }
                }
            });
        }
    }
}
