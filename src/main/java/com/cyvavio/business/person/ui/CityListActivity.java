/*
 * Lets the user pick a city within the province passed in as the regionInfo extra, then saves both
 * names to the user's profile. onCreate wires the toolbar, list and pull-to-refresh. getData then
 * requests the child regions of that province and replaces the shared datas list, which the
 * adapter reads by reference. A tap ends in onItemClick, which chains two POST requests:
 * saveProvince first, and saveCity only after it succeeds. After the city is saved, the cached
 * UserInfo in Plan101Application holds both names and the activity finishes with result code 1.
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
import com.cyvavio.business.person.domain.RegionListInfo;
import com.cyvavio.util.Plan101BaseJsonResponseHandler;
import com.cyvavio.util.Plan101Client;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 初始化头部布局文件
 * 初始化内容布局文件
 * 初始化数据,设置适配器，设置布局管理器，设置监听
 * 实现SwipeRefreshLayout.OnRefreshListener接口
 * 实现刷新时获取调取接口
 * 实现上拉加载时获取调取接口
 * 实现菜单Item的点击事件
 * 实现CityListAdapter.OnItemClickListener接口
 * 实现Item项的点击事件，保存所选省份和城市
 */
public class CityListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, CityListAdapter.OnItemClickListener {
    /**
     * Package-private, not private, so the ViewBinder can assign these fields directly; they stay
     * null until ButterKnife.bind runs in onCreate.
     */
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    private Plan101Application application;
    private UserInfo userInfo;

    private CityListAdapter adapter;

    /**
     * Shared with the adapter by reference. getData clears and refills this same list, so
     * reassigning it would leave the adapter showing the old one.
     */
    private List<RegionListInfo> datas = new ArrayList<RegionListInfo>();

    /**
     * Parent region taken from the Intent. Its region_id drives the request, and its region_name
     * is saved as the province.
     */
    private RegionListInfo regionInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_region_list);
        // Must follow setContentView, because binding looks the views up in the inflated layout.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        application = (Plan101Application) getApplicationContext();
        userInfo = application.getUserInfo();

        regionInfo = (RegionListInfo) getIntent().getSerializableExtra("regionInfo");

        adapter = new CityListAdapter(mContext, this);
        adapter.setDatas(datas);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this);// 设置下拉监听
        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.white_color);// 设置小圆圈的背景颜色
        refreshLayout.setColorSchemeResources(R.color.main_color, R.color.orange_color, R.color.blue_color);

        // The first load runs here. It does nothing if no usable regionInfo was passed.
        getData();

        //设置上拉监听
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //上拉加载更多
                if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager.findLastVisibleItemPosition() == datas.size() - 1 && !refreshLayout.isRefreshing()) {
                    getData();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen; super is still called for every item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /*获取数据*/
    private void getData() {
        // No request is made without a parent region or with region_id 0, so the list stays empty
        // in that case.
        if (regionInfo != null && regionInfo.region_id != 0) {
            RequestParams params = new RequestParams();
            params.add("region_id", regionInfo.region_id + "");
            Plan101Client.get(mContext, "https://api.app.example/sys/region", params, new Plan101BaseJsonResponseHandler() {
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
                        datas.clear();
                        datas.addAll((List<RegionListInfo>) response);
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
                    JSONObject object = new JSONObject(rawJsonData);
                    if (object.getInt("ret") == 0) {//请求数据正确
                        /**
                         * 返回一个数据对象
                         */
                        return mGson.fromJson(object.getJSONObject("data").getJSONArray("region_list").toString(), new TypeToken<List<RegionListInfo>>() {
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
        getData();
    }

    @Override
    public void onItemClick(int index) {
        // Both names must be non-empty before anything is sent. index is the adapter position and
        // must still be within datas.
        if (regionInfo != null && !TextUtils.isEmpty(regionInfo.region_name) && datas.get(index) != null && !TextUtils.isEmpty(datas.get(index).region_name)) {
            final String province = regionInfo.region_name;
            final String city = datas.get(index).region_name;
            saveProvince(province, city);
        }
    }

    /**
     * Sends only the province. city is passed along so it can be sent once this request succeeds.
     */
    private void saveProvince(final String province, final String city) {
        RequestParams params = new RequestParams();
        params.add("province", province);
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
                // The cached user is updated only after the server accepted the change, and only
                // then does the city request start, so the city is sent after the province was
                // stored.
                if (response != null) {
                    if (userInfo != null) userInfo.province = province;
                    application.setUserInfo(userInfo);
                    saveCity(city);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {

            }

            @Override
            protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                Log.d(TAG, "parseResponse rawJsonData===" + rawJsonData);
                JSONObject object = new JSONObject(rawJsonData);
                if (object.getInt("ret") == 0) {//请求数据正确
                    return object;
                } else {
                    return super.parseResponse(rawJsonData, isFailure);
                }
            }
        });
    }

    /**
     * Second step of the chain. On success it updates the cached city, returns result code 1 to
     * the caller and closes the screen.
     */
    private void saveCity(final String city) {
        RequestParams params = new RequestParams();
        params.add("city", city);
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
                if (response != null) {
                    if (userInfo != null) userInfo.city = city;
                    application.setUserInfo(userInfo);
                    setResult(1);
                    finish();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {

            }

            @Override
            protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                Log.d(TAG, "parseResponse rawJsonData===" + rawJsonData);
                JSONObject object = new JSONObject(rawJsonData);
                if (object.getInt("ret") == 0) {//请求数据正确
                    return object;
                } else {
                    return super.parseResponse(rawJsonData, isFailure);
                }
            }
        });
    }
}
