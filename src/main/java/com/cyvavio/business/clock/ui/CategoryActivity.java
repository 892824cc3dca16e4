/*
 * Shows plan categories as tabs above a two-column grid of plans, with plans loaded from the
 * server a page at a time. onCreate requests the categories; their reply puts a local hot tab at
 * index 0 and loads its first page. currentPostion routes every refresh, tab change and scroll to
 * the end to getHotData or getPlanData, which share one page counter and one datas list backing
 * the grid adapter. Each request keeps the pcId it was sent for and drops its reply if the tab has
 * since changed. A result 1 from the search screen closes this screen with result 1.
 */
package com.cyvavio.business.clock.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.cyvavio.R;
import com.cyvavio.base.ui.BaseActivity;
import com.cyvavio.business.clock.domain.CategaryListInfo;
import com.cyvavio.business.clock.domain.PlanListInfo;
import com.cyvavio.util.Plan101BaseJsonResponseHandler;
import com.cyvavio.util.Plan101Client;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CategoryActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, CategoryTabListAdapter.OnCategoryTabListener {

    @Bind(R.id.search_llay)
    LinearLayout searchLlay;
    @Bind(R.id.save_tv)
    AppCompatTextView saveTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @Bind(R.id.empty_llay)
    LinearLayout emptyLlay;
    /**
     * Tabs in order: after the category reply, index 0 is the local hot entry and the server's
     * categories follow, so a tab position is an index here.
     */
    private List<CategaryListInfo> cateDatas = new ArrayList<>();
    /**
     * Plans for the selected tab, shared with the adapter by reference; refreshes clear it and
     * later pages append to it.
     */
    private List<PlanListInfo> datas = new ArrayList<>();
    private CategoryListAdapter adapter;
    private CategoryTabListAdapter tabAadapter;
    /**
     * pc_id of the selected tab, 0 for hot; requests compare their captured copy with it to detect
     * a tab change.
     */
    private int pcId;
    /**
     * Next page to request, starting at 1; it grows only after a non-empty page, so an empty reply
     * leaves the same page to retry.
     */
    private Integer page = 1;
    private Integer pageSize = 20;
    //0—热门；其他—分类项目
    private int currentPostion = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Both adapters wrap the lists above, so adding to cateDatas or datas and then notifying
        // updates the views.
        tabAadapter = new CategoryTabListAdapter(this, cateDatas);
        tabAadapter.setTabListener(this);
        adapter = new CategoryListAdapter(this, datas);
        adapter.setSaveTv(saveTv);
        adapter.setDatas(datas);
        adapter.setCateTabAdapter(tabAadapter);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        // the first item spans the whole row
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 takes both columns and every other position one, so with 2 columns
                // items 1 and 2 share the row under it.
                if (position < 1) {
                    return 2;
                }
                return 1;
            }
        });
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.white_color);// 设置进度view的背景色
        refreshLayout.setColorSchemeResources(R.color.main_color, R.color.orange_color, R.color.blue_color);
        // Categories come first: hot and plan loads depend on the tab list they fill, so no plan
        // request starts here directly.
        getCateData();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page once scrolling stops with the last visible position equal to
                // datas.size(), e.g. position 20 after one full page of 20, and never while a
                // request shows the spinner.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && gridLayoutManager.findLastVisibleItemPosition() == datas.size() && !refreshLayout.isRefreshing()) {
                    if (currentPostion == 0) {
                        getHotData(false);
                    } else {
                        getPlanData(false);
                    }
                }
            }
        });
        // The empty view stays hidden until a plan reply leaves datas with no items.
        emptyLlay.setVisibility(View.GONE);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home hands result 1 back to the caller; any other item just closes the screen.
        if (item.getItemId() == android.R.id.home) {
            setResult(1);
        }
        finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs once from onCreate; the reply is appended to cateDatas, not swapped in.
     */
    private void getCateData() {
        RequestParams params = new RequestParams();
        Plan101Client.get(mContext,
                "https://api.example/plan/", params, new Plan101BaseJsonResponseHandler() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        // Spinner state doubles as the busy flag the scroll listener checks.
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
                            // The unchecked cast relies on parseResponse returning a category list
                            // for ret 0; any other ret is handled by the base parser.
                            cateDatas.addAll((List<CategaryListInfo>) response);
                            Log.d(TAG, "datas===========" + cateDatas.size());
                            // An empty category list adds no hot tab and loads no plans, leaving
                            // the grid blank.
                            if (cateDatas != null && cateDatas.size() > 0) {
                                CategaryListInfo hotInfo = new CategaryListInfo();
                                hotInfo.category_name = getString(R.string.plan_hot_text);
                                // The hot entry is built locally with only a name, so its pc_id
                                // stays 0.
                                cateDatas.add(0, hotInfo);
                                tabAadapter.setDatas(cateDatas);
                                tabAadapter.notifyDataSetChanged();
                                // This sets pcId to 0, the hot tab's id, and currentPostion is
                                // still 0 on first load, so getHotData runs.
                                pcId = cateDatas.get(0).pc_id;
                                if (currentPostion == 0) {
                                    getHotData(true);
                                } else {
                                    getPlanData(true);
                                }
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
                        // Only ret 0 is parsed here, from data.plan_category_list; other codes
                        // fall through to the base class.
                        int code = jsonObject.getInt("ret");
                        if (code == 0) {
                            return mGson.fromJson(jsonObject.getJSONObject("data").getJSONArray("plan_category_list").toString(), new TypeToken<List<CategaryListInfo>>() {
                            }.getType());
                        }
                        return super.parseResponse(rawJsonData, isFailure);
                    }
                });
    }


    private void getHotData(final boolean isRefresh) {
        // Hot always runs with pcId 0, so this copy is 0; a non-zero pcId at reply time means
        // another tab was picked.
        final int requestPcId = pcId;
        if (isRefresh) {
            page = 1;
        }
        RequestParams params = new RequestParams();
        // p and ps carry the page number and size; pageSize stays 20.
        params.add("p", page.toString());
        params.add("ps", pageSize.toString());
        Plan101Client.get(mContext,
                "https://api.example/plan/hot", params, new Plan101BaseJsonResponseHandler() {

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
                    public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, final Object response) {
                        // A late reply for a tab that is no longer selected is dropped.
                        if (response != null && requestPcId == pcId) {
                            // A refresh replaces the list, a load-more appends to it.
                            if (isRefresh) {
                                datas.clear();
                            }
                            datas.addAll((List<PlanListInfo>) response);
                            Log.d(TAG, "datas===========" + datas.size());
                            adapter.notifyDataSetChanged();
                            // Trace: a page 1 refresh returns 20 items and page becomes 2; a later
                            // empty reply keeps 2, so the next scroll asks for page 2 again.
                            if (((List<PlanListInfo>) response).size() > 0) {
                                page++;
                            }
                            Log.d(TAG, "page===========" + String.valueOf(page));
                            // The empty view reflects the whole list, not this page, so an empty
                            // later page keeps earlier items visible.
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
                        JSONObject jsonObject = new JSONObject(rawJsonData);
                        int code = jsonObject.getInt("ret");
                        if (code == 0) {
                            // Reads data.hot_plan_list; each endpoint uses its own array key, so
                            // each parser is bound to its request.
                            return mGson.fromJson(jsonObject.getJSONObject("data").getJSONArray("hot_plan_list").toString(), new TypeToken<List<PlanListInfo>>() {
                            }.getType());
                        }
                        return super.parseResponse(rawJsonData, isFailure);
                    }
                });
    }

    private void getPlanData(final boolean isRefresh) {
        // pcId 0 means the hot tab or a category without an id, so there is nothing to ask the
        // list endpoint for.
        if (pcId == 0) {
            return;
        }
        final int requestPcId = pcId;
        if (isRefresh) {
            page = 1;
        }
        RequestParams params = new RequestParams();
        // Unlike the hot request, this one filters by the category id.
        params.add("pc_id", "" + pcId);
        params.add("p", page.toString());
        params.add("ps", pageSize.toString());
        Plan101Client.get(mContext,
                "https://api.example/plan/list", params, new Plan101BaseJsonResponseHandler() {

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
                    public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, final Object response) {
                        // A late reply for a tab that is no longer selected is dropped.
                        if (response != null && requestPcId == pcId) {
                            // Same paging and empty-view handling as getHotData; only the
                            // endpoint, the pc_id parameter and the array key plan_list differ.
                            if (isRefresh) {
                                datas.clear();
                            }
                            datas.addAll((List<PlanListInfo>) response);
                            Log.d(TAG, "datas===========" + datas.size());
                            adapter.notifyDataSetChanged();
                            if (((List<PlanListInfo>) response).size() > 0) {
                                page++;
                            }
                            Log.d(TAG, "page===========" + String.valueOf(page));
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
                        JSONObject jsonObject = new JSONObject(rawJsonData);
                        int code = jsonObject.getInt("ret");
                        if (code == 0) {
                            return mGson.fromJson(jsonObject.getJSONObject("data").getJSONArray("plan_list").toString(), new TypeToken<List<PlanListInfo>>() {
                            }.getType());
                        }
                        return super.parseResponse(rawJsonData, isFailure);
                    }
                });
    }

    /**
     * searchLlay opens search with request code 1; saveTv is bound here but its case does nothing.
     */
    @OnClick({R.id.search_llay, R.id.save_tv})
    void click(View view) {
        switch (view.getId()) {
            case R.id.search_llay:
                Intent intentS = new Intent(this, SearchListActivity.class);
                startActivityForResult(intentS, 1);
                break;
            case R.id.save_tv:
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Swipe-to-refresh reloads page 1 of whichever tab is selected.
        if (currentPostion == 0) {
            getHotData(true);
        } else {
            getPlanData(true);
        }
    }

    @Override
    public void onTabSelect(int postion) {
        // Order matters: currentPostion and pcId must change before the request, so the new
        // request captures the new pcId and any reply still pending for the old tab is dropped.
        currentPostion = postion;
        tabAadapter.setSelectItem(postion);
        tabAadapter.notifyDataSetChanged();
        page = 1;
        // postion must be a valid index into cateDatas; position 0 gives pcId 0 and routes to
        // getHotData.
        pcId = cateDatas.get(postion).pc_id;
        if (currentPostion == 0) {
            getHotData(true);
        } else {
            getPlanData(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 from search with result 1 closes this screen, passing result 1 on to the
        // caller.
        if (requestCode == 1 && resultCode == 1) {
            setResult(1);
            finish();
        }
    }
}
