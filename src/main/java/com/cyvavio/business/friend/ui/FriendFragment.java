/*
 * Shows the list of users the current user follows, with pull-to-refresh and page-by-page loading
 * when the list is scrolled to its end, plus three rows that open the new-friend, invite-code and
 * joined-circle screens. onActivityCreated builds the adapter over the shared datas list and
 * requests page 1. getData's handler parses each reply into FollowListInfo items, appends them to
 * datas and advances page only when the page came back non-empty. Views are bound in onCreateView
 * and unbound in onDestroyView, so the request callbacks check getView() first. Returning from the
 * invite-code screen with a code sends a join request through add.
 */
package com.cyvavio.business.friend.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.cyvavio.Plan101Application;
import com.cyvavio.R;
import com.cyvavio.base.ui.BaseFragment;
import com.cyvavio.business.clock.domain.FollowListInfo;
import com.cyvavio.business.friend.domain.AddGroupInfo;
import com.cyvavio.business.login.domain.UserInfo;
import com.cyvavio.util.Plan101BaseJsonResponseHandler;
import com.cyvavio.util.Plan101Client;
import com.cyvavio.util.ToastUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FriendFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @Bind(R.id.empty_llay)
    LinearLayout emptyLlay;

    @Bind(R.id.app_bar_llay)
    AppBarLayout appBarLlay;
    @Bind(R.id.friend_top_llay)
    LinearLayout topLlay;
    @Bind(R.id.friend_new_llay)
    LinearLayout newLlay;
    @Bind(R.id.friend_add_group_llay)
    LinearLayout addGroupLlay;
    @Bind(R.id.friend_added_group_llay)
    LinearLayout addedGroupLlay;
    @Bind(R.id.friend_line_view)
    View friendLineView;


    private FriendListAdapter adapter;
    /**
     * This is the one list the adapter reads: setDatas hands it this same object, so clearing or
     * appending here and then calling notifyDataSetChanged is how the screen updates.
     */
    private List<FollowListInfo> datas = new ArrayList<>();
    /**
     * Next page to request, starting at 1; it is reset to 1 on refresh and raised by one after
     * each non-empty page.
     */
    private Integer page = 1;
    private Integer pageSize = 20;


    /**
     * Read once in onActivityCreated; a null user or uid 0 stops every list request.
     */
    private UserInfo userInfo;
    private Plan101Application application;


    /**
     * The arguments are an empty Bundle; nothing is read from them.
     */
    public static FriendFragment newInstance() {
        FriendFragment fragment = new FriendFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_friend, container, false);

        // Binding here, before onActivityCreated, is what makes the view fields usable there.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // mContext is cast to Activity and its application to Plan101Application, so the fragment
        // must sit in such an activity or these casts throw.
        application = (Plan101Application) ((Activity) mContext).getApplication();
        userInfo = application.getUserInfo();
        adapter = new FriendListAdapter(mContext);
        // datas is passed by reference, so the adapter and the paging code share one list.
        adapter.setDatas(datas);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.white_color);
        refreshLayout.setColorSchemeResources(R.color.main_color, R.color.orange_color, R.color.blue_color);
        // The first load asks for page 1 before the scroll listener exists; the app bar and top
        // rows hidden below are shown again by the first successful reply.
        getData(true);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    // The next page loads only when the list rests with its last item visible and
                    // no refresh is running; for example, with 20 items, position 19 must be the
                    // last one shown. With an empty list both sides are -1, because
                    // findLastVisibleItemPosition then returns NO_POSITION, so an idle scroll also
                    // sends a request.
                    if ((lastVisibleItemPosition == (datas.size() - 1)) && (!refreshLayout.isRefreshing())) {
                        getData(false);
                    }
                }
            }
        });
        emptyLlay.setVisibility(View.GONE);
        appBarLlay.setVisibility(View.GONE);
        topLlay.setVisibility(View.GONE);
    }

    /**
     * Request codes 1 and 2 are matched in onActivityResult; the joined-circle list is started
     * without a result.
     */
    @OnClick({R.id.friend_new_llay, R.id.friend_add_group_llay, R.id.friend_added_group_llay})
    void click(View view) {
        switch (view.getId()) {
            case R.id.friend_new_llay://新朋友
                Intent intentN = new Intent(mContext, NewFriendActivity.class);
                startActivityForResult(intentN, 1);
                break;
            case R.id.friend_add_group_llay://添加圈子
                Intent intentI = new Intent(mContext, InvitationCodeActivity.class);
                startActivityForResult(intentI, 2);
                break;
            case R.id.friend_added_group_llay://已加群圈子列表
                Intent intentG = new Intent(mContext, GroupListActivity.class);
                startActivity(intentG);
                break;
            default:
                break;
        }
    }

    /**
     * Loads one page of followed users. isRefresh restarts from page 1 and replaces the list;
     * otherwise the reply is appended.
     */
    private void getData(final boolean isRefresh) {
        // With no user or uid 0, nothing is requested and a pull's spinner is stopped.
        if (userInfo == null || userInfo.uid == 0) {
            refreshLayout.setRefreshing(false);
            return;
        }
        if (isRefresh) {
            page = 1;
        }
        RequestParams params = new RequestParams();
        // Trace: after a refresh the query is uid, p=1 and ps=20. If 20 items come back, page
        // becomes 2 and the next scroll load sends p=2.
        params.add("uid", "" + userInfo.uid);
        params.add("p", "" + page);
        params.add("ps", "" + pageSize);
        Plan101Client.get(mContext, "https://api.example/user/idol/list", params, new Plan101BaseJsonResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // An answer that comes after the screen closed finds the views unbound: it is dropped.
                if (getView() == null) return;
                refreshLayout.setRefreshing(true);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (getView() == null) return;
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
                if (getView() == null) return;
                // A null response leaves the list, page and views unchanged.
                if (response != null) {
                    if (isRefresh) {
                        // Clearing happens only on success, so the old items stay on screen while
                        // a refresh is in flight.
                        datas.clear();
                    }
                    datas.addAll((List<FollowListInfo>) response);
                    Log.d(TAG, "datas===========" + datas.size());
                    adapter.notifyDataSetChanged();

                    // page advances only on a non-empty reply, so an empty last page is asked for
                    // again on the next scroll load instead of being skipped.
                    if (((List) response).size() > 0) {
                        page++;
                    }
                    Log.d(TAG, "page===========" + String.valueOf(page));
                    // The divider line under the top rows shows only when there is at least one
                    // item.
                    if (datas != null && datas.size() > 0) {
                        friendLineView.setVisibility(View.VISIBLE);
                    } else {
                        friendLineView.setVisibility(View.GONE);
                    }
                    appBarLlay.setVisibility(View.VISIBLE);
                    topLlay.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {

            }

            @Override
            protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                Log.d(TAG, "parseResponse rawJsonData===" + rawJsonData);
                JSONObject object = new JSONObject(rawJsonData);
                // Only ret 0 is parsed here, taking data.idol_list as a List<FollowListInfo>; any
                // other reply goes to the base handler's parsing.
                if (object.getInt("ret") == 0) {
                    return mGson.fromJson(object.getJSONObject("data").getJSONArray("idol_list").toString(), new TypeToken<List<FollowListInfo>>() {
                    }.getType());
                }
                return super.parseResponse(rawJsonData, isFailure);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the view fields are null and getView() returns null, which is what the
        // request callbacks test.
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads page 1 and replaces the list.
        getData(true);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the new-friend screen reloads from page 1, whatever the result code.
        if (requestCode == 1) {
            getData(true);
        } else if (requestCode == 2) {
            // A join request is sent only when the invite-code screen returns result code 1 with
            // an Intent; the code is read from the extra named exactly "invitataion".
            if (resultCode == 1 && data != null) {
                String invitataion = data.getStringExtra("invitataion");
                add(invitataion);
            }
        }


    }

    /**
     * Sends the invitation code as invitation_code to join a circle. The progress dialog shows for
     * the length of the request, and a toast appears on success.
     */
    private void add(String invitation) {
        RequestParams params = new RequestParams();
        params.add("invitation_code", invitation);
        Plan101Client.get(mContext, "https://api.example/doing/salon/join", params, new Plan101BaseJsonResponseHandler() {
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
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
                Log.d(TAG, "onSuccess rawJsonData===" + response);
                if (response != null) {
                    ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.group_add_success_text));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {

            }

            @Override
            protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                Log.d(TAG, "parseResponse rawJsonData===" + rawJsonData);
                JSONObject object = new JSONObject(rawJsonData);
                // On ret 0 the reply's data.user_in_salon is parsed into an AddGroupInfo, and any
                // non-null result counts as success in onSuccess.
                if (object.getInt("ret") == 0) {
                    return mGson.fromJson(object.getJSONObject("data").getJSONObject("user_in_salon").toString(), new TypeToken<AddGroupInfo>() {
                    }.getType());
                }
                return super.parseResponse(rawJsonData, isFailure);
            }
        });

    }
}
