/*
 * Searches users by keyword and shows them in a paged list with pull-to-refresh. A search tap, a
 * swipe refresh, or scrolling to the last row calls getData. getData sends the keyword, page and
 * page size, and parseResponse turns the JSON reply into NewFriendInfo objects plus a total count.
 * onSuccess then replaces or appends rows in datas. datas is the same list the adapter reads, so
 * notifyDataSetChanged is enough to redraw, and the adapter reads sum for its count row. The
 * activity returns result 1 when the home arrow is used, or when onActivityResult gets request
 * code 1 with result 1.
 */
package com.cyvavio.business.friend.ui;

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
import com.cyvavio.business.friend.domain.NewFriendInfo;
import com.cyvavio.util.Plan101BaseJsonResponseHandler;
import com.cyvavio.util.Plan101Client;
import com.cyvavio.util.ToastUtil;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NewFriendActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{
    /**
     * Holds a reference to datas, because setDatas assigns the list rather than copying it.
     */
    private NewFriendListAdapter adapter;
    @Bind(R.id.search_et)
    AppCompatEditText searchEt;
    @Bind(R.id.clear_iv)
    AppCompatImageView clearIv;
    @Bind(R.id.search_tv)
    AppCompatTextView searchTv;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @Bind(R.id.search_empty_llay)
    LinearLayout emptyLlay;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    /**
     * This list is shared with the adapter and is only changed in place. If it were reassigned,
     * the adapter would keep drawing the old list.
     */
    private List<NewFriendInfo> datas = new ArrayList<>();
    /**
     * Next page to request, starting at 1. It is reset to 1 on a refresh and advanced only after a
     * page that returned at least one user, so an empty page is requested again on the next
     * scroll.
     */
    private Integer page = 1;
    private Integer pageSize = 20;

    /**
     * Total from the last successful reply, or -1 when the reply had no count. The adapter reads
     * it through its context for the count row, which is hidden for 0 and -1.
     */
    public Integer sum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_friend);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because the toolbar was just installed as the
        // action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The adapter later casts this context to NewFriendActivity to read sum, so it must be
        // this activity.
        adapter = new NewFriendListAdapter(mContext);
        adapter.setDatas(datas);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.white_color);
        refreshLayout.setColorSchemeResources(R.color.main_color, R.color.orange_color, R.color.blue_color);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checking only when scrolling stops gives at most one load per gesture. The
                // isRefreshing test blocks a second request while one is running, because onStart
                // turns the spinner on.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The list has a header row, so the last item sits at datas.size(); load the next page there
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    // Example: with 20 users loaded the adapter has 21 rows, the last at position
                    // 20, which equals datas.size(), so the next page is requested.
                    if (lastVisibleItem == datas.size() && !refreshLayout.isRefreshing()){
                        getData(false);
                    }
                }
            }
        });
        // The empty view starts hidden and is shown only after a successful reply leaves datas
        // empty.
        emptyLlay.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home){
            // Any menu item closes the activity, but only the home arrow sets result 1 first.
            setResult(1);
        }
        finish();
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.clear_iv,R.id.search_tv})
    void click(View v){
        switch(v.getId()){
            case R.id.clear_iv:
                // Clearing the text leaves the current results in the list until the next search.
                this.searchEt.setText("");
                break;
            case R.id.search_tv:
                hideKeyboard();
                // A new search always restarts from page 1 and replaces the list once the reply
                // arrives.
                getData(true);
                break;
            default:
                break;
        }
    }



    /**
     * The trimmed keyword must be non-empty. Otherwise it shows a toast and stops the spinner, so
     * a swipe with an empty box does not spin forever. isRefresh true resets page and clears datas
     * on success; false appends the next page.
     */
    private void getData(final boolean isRefresh){
        String searchKey = this.searchEt.getText().toString().trim();
        if (TextUtils.isEmpty(searchKey)){
            ToastUtil.showToast(NewFriendActivity.this, getString(R.string.check_searchkey_text));
            refreshLayout.setRefreshing(false);
        }else{
            if (isRefresh){
                page = 1;
            }
            RequestParams params = new RequestParams();
            // For page 3 with the default size the query is keywords=<text>, p=3, ps=20.
            params.add("keywords",searchKey);
            params.add("p", page.toString());
            params.add("ps", pageSize.toString());
            Plan101Client.get(mContext, "https://api.demo-app.example/search/user", params, new Plan101BaseJsonResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                    // This spinner is also the lock the scroll listener checks. onFinish clears it
                    // after both success and failure.
                    refreshLayout.setRefreshing(true);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    refreshLayout.setRefreshing(false);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
                    Log.d(TAG, "onSuccess===========" + response);
                    // response is what parseResponse returned. When it is null, the list, page and
                    // empty view are left as they were.
                    if (response != null){
                        if (isRefresh){
                            // Clearing only after a reply arrives keeps the old results on screen
                            // while a refresh loads.
                            datas.clear();
                        }
                        datas.addAll((List) response);
                        Log.d(TAG, "datas===========" + datas.size());
                        adapter.notifyDataSetChanged();
                        // Example: page 2 returns 20 users, so page becomes 3. If it returns 0
                        // users, page stays 2.
                        if (((List) response).size() > 0){
                            page++;
                        }
                        Log.d(TAG, "page===========" + String.valueOf(page));
                        // Visibility follows the whole accumulated list, not only the page that
                        // just arrived.
                        if (datas != null && datas.size() > 0){
                            emptyLlay.setVisibility(View.GONE);
                        }else{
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
                    JSONObject resultJsonObject = new JSONObject(rawJsonData);
                    int ret = resultJsonObject.getInt("ret");
                    if (ret == 0) {
                        // -1 marks a response without a total user count
                        if (resultJsonObject.getJSONObject("data").has("user_count")){
                            NewFriendActivity.this.sum = resultJsonObject.getJSONObject("data").getInt("user_count");
                        }else{
                            NewFriendActivity.this.sum = -1;
                        }
                        // The TypeToken keeps the generic element type, so Gson builds
                        // NewFriendInfo objects instead of maps.
                        Type type = new TypeToken<List<NewFriendInfo>>(){}.getType();
                        List<NewFriendInfo> data = mGson.fromJson(resultJsonObject.getJSONObject("data").getJSONArray("user_list").toString(), type);
                        return data;
                    } else {
                        return super.parseResponse(rawJsonData, isFailure);
                    }
                }
            });
        }

    }

    private void hideKeyboard() {
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
        im.hideSoftInputFromWindow(searchEt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onRefresh() {
        // A swipe reloads page 1 for the keyword currently in the box.
        getData(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes result 1 back up and closes this screen as well.
        if (requestCode == 1 && resultCode == 1){
            setResult(1);
            finish();
        }
    }
}
