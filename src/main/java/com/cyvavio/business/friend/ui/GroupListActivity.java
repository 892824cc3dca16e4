/*
 * Shows the user's groups in a paged, pull-to-refresh list and lets the user open a group chat or
 * leave a group. getData asks for one page of groups using the current page number and page size.
 * It parses the group list out of the response's data object, then either replaces or extends the
 * shared datas list that the adapter renders. Pulling to refresh and a successful quit both reload
 * from page one, while scrolling to the last row asks for the next page. Taps come back from the
 * adapter through OnItemClickListener as row indexes into datas.
 */
package com.cyvavio.business.friend.ui;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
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
import com.cyvavio.business.friend.domain.GroupListInfo;
import com.cyvavio.util.Plan101BaseJsonResponseHandler;
import com.cyvavio.util.Plan101Client;
import com.cyvavio.util.Plan101JsonResponseHandler;

import cz.msebera.android.httpclient.Header;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 群组列表
 *
 * */
public class GroupListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,GroupListAdapter.OnItemClickListener{

    /**
     * Assigned by ButterKnife.bind in onCreate; null before that call and after unbinding.
     */
    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.recyclerView) RecyclerView recyclerView;
    @Bind(R.id.refreshLayout) SwipeRefreshLayout refreshLayout;
    @Bind(R.id.empty_llay) LinearLayout emptyLlay;

    private GroupListAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so it is changed in place with clear and
     * addAll; reassigning it would leave the adapter rendering the old list.
     */
    private List<GroupListInfo> datas=new ArrayList();

    /**
     * Next page to request, starting at 1; reset to 1 on refresh and advanced only after a
     * non-empty page arrives, so after two successful full pages it is 3.
     */
    private Integer page=1;
    private Integer pageSize=20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_list);
        // Binding has to come before any use of toolbar, recyclerView, refreshLayout or emptyLlay
        // below, since those fields are null until then.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        //群组
        adapter = new GroupListAdapter(mContext,this);
        adapter.setDatas(datas);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.white_color);  //圆圈的背景色
        refreshLayout.setColorSchemeResources(R.color.main_color, R.color.orange_color, R.color.blue_color);

        // The first load runs as a refresh, so it starts at page 1 and replaces the list.
        getData(true);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page only when scrolling has stopped on the last row and no
                // request is showing the spinner. The isRefreshing check stops a second scroll
                // from sending the same page again while the first request is still running,
                // because page moves on only once a response succeeds.
                if(newState==RecyclerView.SCROLL_STATE_IDLE
                        &&layoutManager.findLastVisibleItemPosition()==datas.size()-1
                        &&!refreshLayout.isRefreshing()){
                    getData(false);
                }
            }
        });
        // The empty view starts hidden and is shown only after a successful response leaves datas
        // empty.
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
     * 获取群组数据
     * */
    private void getData(final boolean isRefresh){
        // A refresh restarts from the first page; a non-refresh call reuses whatever page the last
        // successful load left.
        if(isRefresh){
            page=1;
        }
        RequestParams params = new RequestParams();
        // p and ps carry the page number and page size as strings, e.g. p=2 and ps=20 for the
        // second page.
        params.add("p",page+"");
        params.add("ps",pageSize+"");

//      GET user/salon/list
        Plan101Client.get(mContext, "https://api.groupapp.example/user/salon/list",params,new Plan101BaseJsonResponseHandler(){
            @Override
            public void onStart() {
                super.onStart();
                // The refresh spinner also acts as the in-flight flag that the scroll listener
                // reads.
                refreshLayout.setRefreshing(true);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
                // response is whatever parseResponse returned; when it is null, the list, page and
                // empty view are all left as they were.
                if(response!=null) {
                    if(isRefresh){
                        // The list is cleared only here, after the new page has arrived, so the
                        // old rows stay on screen while a refresh is loading.
                        datas.clear();
                    }
                    datas.addAll((List<GroupListInfo>) response);
                    Log.d(TAG,"datas==========="+datas.size());
                    adapter.notifyDataSetChanged();

                    // An empty page does not advance page, so the next scroll to the end asks for
                    // the same page again; e.g. page stays 3 when page 3 comes back empty.
                    if(((List<GroupListInfo>) response).size()>0) {
                        page++;
                    }
                    Log.d(TAG,"page==========="+String.valueOf(page));

                    if(datas!=null&&datas.size()>0){
                        emptyLlay.setVisibility(View.GONE);
                    }
                    else{
                        emptyLlay.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {

            }

            // Runs before onSuccess. When ret is 0 it turns data.salon_list into a
            // List<GroupListInfo> with Gson, and onSuccess casts the result back to that list; any
            // other ret is passed to the base handler's parsing.
            @Override
            protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                Log.d(TAG,"parseResponse rawJsonData==="+rawJsonData);
                JSONObject jsonObject = new JSONObject(rawJsonData);
                if (jsonObject.getInt("ret") == 0) {
                    return mGson.fromJson(
                            jsonObject.getJSONObject("data").getJSONArray("salon_list").toString(),
                            new TypeToken<List<GroupListInfo>>() {
                            }.getType());
                } else {
                    return super.parseResponse(rawJsonData, isFailure);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads page one and replaces the whole list.
        getData(true);
    }

    //根据群组id退出群组
    @Override
    public void onGroupClick(final int index) {
        // Builds a confirmation dialog that back or an outside touch cannot close; only the
        // positive button calls exit, with the tapped row index.
        getResources();
        AlertDialog dialog=new AlertDialog.Builder(mContext)
                .setTitle(getString(R.string.alert_text))
                .setPositiveButton(getString(R.string.confirm_text), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        exit(index);
                    }
                })
                .setNegativeButton(getString(R.string.cancel_text), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setMessage(getString(R.string.group_delete_text)).create();
        dialog.setCancelable(false);
        dialog.show();

    }

    //进入群组会话界面
    @Override
    public void onItemClick(final int index) {

        // The group id is us_id as a string. The provider set next answers only for the clicked
        // group, as it was when clicked; any other group is left to the chat library.
        final GroupListInfo group = datas.get(index);
        // The group's name is passed as the chat title.
        RongIM.getInstance().startGroupChat(this, ""+datas.get(index).us_id, datas.get(index).salon_name);
        RongIM.setGroupInfoProvider(new RongIM.GroupInfoProvider() {
            @Override
            public Group getGroupInfo(String s) {
                return !s.equals(""+ group.us_id) ? null : new Group(""+ group.us_id,group.salon_name, TextUtils.isEmpty(group.salon_img) ? null : Uri.parse(group.salon_img));
            }
        }, true);

    }

    /**
     * 退出群组
     * */
    private void exit(int index){
        // index is read against datas when the user confirms, and that row's us_id is the group
        // sent in the quit request.
        RequestParams params = new RequestParams();
        params.add("us_id",""+datas.get(index).us_id);

//      GET doing/salon/quit
        Plan101Client.get(this, "https://api.groupapp.example/doing/salon/quit",params,new Plan101JsonResponseHandler(){
            @Override
            public void onStart() {
                super.onStart();
                // progressDialog stays up while the quit request runs and is dismissed in
                // onFinish.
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
                    // On ret 0 the list is reloaded from page one, so the group that was left
                    // drops out of it; any other ret leaves the list as it is, and a missing ret
                    // is only logged.
                    if(response.getInt("ret")==0){
                        //退群成功
                        getData(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }


}
