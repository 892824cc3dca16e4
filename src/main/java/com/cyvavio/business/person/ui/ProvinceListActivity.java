package com.cyvavio.business.person.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.cyvavio.R;
import com.cyvavio.base.ui.BaseActivity;
import com.cyvavio.business.person.domain.RegionListInfo;
import com.cyvavio.util.Plan101BaseJsonResponseHandler;
import com.cyvavio.util.Plan101Client;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 省份列表：点击省份进入城市列表，城市保存成功后一并关闭
 */
public class ProvinceListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private static final int COUNTRY_REGION_ID = 1;//国家（中国）的地区id，省份为其下级

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    private ProvinceListAdapter adapter;

    private List<RegionListInfo> datas = new ArrayList<RegionListInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_region_list);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        adapter = new ProvinceListAdapter(this);
        adapter.setDatas(datas);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this);// 设置下拉监听
        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.white_color);
        refreshLayout.setColorSchemeResources(R.color.main_color, R.color.orange_color, R.color.blue_color);

        getData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /*获取省份数据*/
    private void getData() {
        RequestParams params = new RequestParams();
        params.add("region_id", COUNTRY_REGION_ID + "");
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
                    return mGson.fromJson(object.getJSONObject("data").getJSONArray("region_list").toString(), new TypeToken<List<RegionListInfo>>() {
                    }.getType());
                } else {
                    return super.parseResponse(rawJsonData, isFailure);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        getData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 城市列表保存成功（结果码1）后，省份列表一并关闭
        if (requestCode == 1 && resultCode == 1) {
            setResult(1);
            finish();
        }
    }
}
