/*
 * Shows a keyword search over plans as a paged, pull-to-refresh list and lets the user open a
 * custom-plan screen. A search-button tap or a pull gesture runs getData(true), which restarts at
 * page 1; scrolling to the end runs getData(false) for the next page. Both requests send the
 * trimmed keyword with p and ps and fill the datas list, which the adapter reads directly. The
 * response parser stores the total in the public sum field, and the adapter's header row reads it
 * through a cast of its context. Result code 1 goes back to the caller after a home press or after
 * the custom-plan screen returns 1.
 */
package com.cyvavio.business.clock.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.cyvavio.R;
import com.cyvavio.base.ui.BaseActivity;
import com.cyvavio.business.clock.domain.PlanListInfo;
import com.cyvavio.util.Plan101BaseJsonResponseHandler;
import com.cyvavio.util.Plan101Client;
import com.cyvavio.util.ToastUtil;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SearchListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.search_et)
    AppCompatEditText searchEt;
    @Bind(R.id.clear_iv)
    AppCompatImageView clearIv;
    @Bind(R.id.search_tv)
    AppCompatTextView searchTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @Bind(R.id.search_empty_llay)
    LinearLayout emptyLlay;
    @Bind(R.id.search_empty_tv)
    AppCompatTextView emptyTv;
    @Bind(R.id.custom_tv)
    AppCompatTextView customTv;

    /**
     * The adapter is handed this same datas instance through setDatas, so changing datas and then
     * calling notifyDataSetChanged is how the list updates.
     */
    private SearchListAdapter adapter;
    private List<PlanListInfo> datas = new ArrayList<>();

    /**
     * Next page to request: it starts at 1, is reset to 1 on a refresh and only advances when a
     * page brings back items.
     */
    private Integer page = 1;
    private Integer pageSize = 20;
    /**
     * Holds plan_count from the last parsed response, or -1 when the response has none; the header
     * row is hidden for 0 or -1.
     */
    public Integer sum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_list);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // The adapter casts its context to SearchListActivity to read sum, so the context passed
        // here must be this activity.
        adapter = new SearchListAdapter(mContext);
        adapter.setDatas(datas);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.white_color);
        refreshLayout.setColorSchemeResources(R.color.main_color, R.color.orange_color, R.color.blue_color);

        // Load the next page once the list has scrolled to its last item (the header occupies position 0)
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // With the header at position 0, data rows sit at 1..datas.size(); for example,
                // with 20 rows, position 20 being the last visible one triggers a load. Skipping
                // while refreshing stops a second request while one is still running.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager.findLastVisibleItemPosition() == datas.size() && !refreshLayout.isRefreshing()) {
                    getData(false);
                }
            }
        });

        // The empty hint stays hidden until a search comes back with no rows at all.
        emptyLlay.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home button sets result 1, but finish runs for any menu item.
        if (item.getItemId() == android.R.id.home) {
            setResult(1);
        }
        finish();
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.clear_iv, R.id.search_tv, R.id.custom_tv})
    void click(View v) {
        switch (v.getId()) {
            case R.id.clear_iv:
                // Clearing the text leaves the current results on screen.
                searchEt.setText("");
                break;
            case R.id.search_tv:
                // The keyboard is hidden before the request so it does not cover the results.
                hideKeyboard();
                getData(true);
                break;
            case R.id.custom_tv:
                Intent intent = new Intent(SearchListActivity.this, CustomPlanActivity.class);
                startActivityForResult(intent, 1);
                break;
        }
    }

    private void getData(final boolean isRefresh) {
        // A blank or whitespace-only keyword sends nothing; the spinner is turned off because a
        // pull gesture may already have started it.
        final String searchKey = searchEt.getText().toString().trim();
        if (TextUtils.isEmpty(searchKey)) {
            ToastUtil.showToast(SearchListActivity.this, getString(R.string.check_searchkey_text));
            refreshLayout.setRefreshing(false);
        } else {
            if (isRefresh) {
                // Scroll loads keep the current page, so their results append after the rows
                // already shown.
                page = 1;
            }
            RequestParams requestParams = new RequestParams();
            requestParams.add("keywords", searchKey);
            requestParams.add("p", page.toString());
            requestParams.add("ps", pageSize.toString());
            Plan101Client.get(mContext, "https://api.service.example/search/plan", requestParams, new Plan101BaseJsonResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                    // Besides showing progress, the refreshing flag is what the scroll listener
                    // checks to avoid overlapping loads.
                    refreshLayout.setRefreshing(true);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    refreshLayout.setRefreshing(false);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
                    // The list is only touched when the parser produced a result.
                    if (response != null) {
                        if (isRefresh) {
                            // Clearing only on refresh lets page 2, 3 and later pages append to
                            // the earlier ones.
                            datas.clear();
                        }
                        datas.addAll((List<PlanListInfo>) response);
                        Log.d(TAG, "datas===========" + datas.size());
                        adapter.notifyDataSetChanged();
                        // An empty page leaves page unchanged; for example, if page 3 returns
                        // nothing, the next scroll asks for page 3 again.
                        if (((List<PlanListInfo>) response).size() > 0) {
                            page++;
                        }
                        Log.d(TAG, "page===========" + String.valueOf(page));
                        // When there are no rows, the empty message places the keyword between its
                        // two string resources.
                        if (datas != null && datas.size() > 0) {
                            emptyLlay.setVisibility(View.GONE);
                        } else {
                            emptyLlay.setVisibility(View.VISIBLE);
                            emptyTv.setText(getString(R.string.search_empty_text1) + searchKey + getString(R.string.search_empty_text2));
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {

                }

                @Override
                protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                    Log.d(TAG, "parseResponse rawJsonData===" + rawJsonData);
                    JSONObject jsonObject = new JSONObject(rawJsonData);
                    // ret 0 means success: data must contain plan_list, while plan_count is
                    // optional and falls back to -1.
                    if (jsonObject.getInt("ret") == 0) {
                        if (jsonObject.getJSONObject("data").has("plan_count")) {
                            sum = jsonObject.getJSONObject("data").getInt("plan_count");
                        } else {
                            sum = -1;
                        }
                        Type listType = new TypeToken<List<PlanListInfo>>() {
                        }.getType();
                        // The TypeToken keeps the generic list type, so Gson builds PlanListInfo
                        // elements rather than plain maps.
                        return mGson.fromJson(jsonObject.getJSONObject("data").getJSONArray("plan_list").toString(), listType);
                    } else {
                        return super.parseResponse(rawJsonData, isFailure);
                    }
                }
            });
        }
    }

    private void hideKeyboard() {
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves the keyboard open if the user had forced it open explicitly.
        im.hideSoftInputFromWindow(searchEt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onRefresh() {
        getData(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the custom-plan launch; when it reports 1, this screen also closes
        // with result 1, passing it up to its caller.
        if (requestCode == 1) {
            if (resultCode == 1) {
                setResult(1);
                finish();
            }
        }
    }
}
