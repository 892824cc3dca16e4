/*
 * Shows the sign screen: the sign button and its state, the keep_count number, the user's plans,
 * and avatars from the sign list. onActivityCreated hides the content and empty layouts, registers
 * a receiver for REFRESH_CLOCK_DATA, starts getData and sets the header image. getData's handler
 * parses the JSON into a UserPlanInfo, stores it in userPlanInfo, planList and signList, picks the
 * content or empty layout, and calls showData, which runs showPlan and showUserImg.
 * CustomPlanActivity broadcasts REFRESH_CLOCK_DATA after creating a plan, and the receiver then
 * reruns getData.
 */
package com.cyvavio.business.clock.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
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
import com.cyvavio.business.clock.domain.UserPlanInfo;
import com.cyvavio.business.login.domain.UserInfo;
import com.cyvavio.business.person.ui.PersonInfoActivity;
import com.cyvavio.uicomponent.roundingimage.RoundedImageView;
import com.cyvavio.util.ImageUtil;
import com.cyvavio.util.Plan101BaseJsonResponseHandler;
import com.cyvavio.util.Plan101Client;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ClockFragment extends BaseFragment {
    /**
     * Broadcast action that makes this fragment fetch its data again; CustomPlanActivity sends it
     * after a plan is created.
     */
    public static final String REFRESH_CLOCK_DATA = "REFRESH_CLOCK_DATA";
    private Plan101Application application;

    //tv
    @Bind(R.id.clock_tv)
    AppCompatTextView clockTv;
    @Bind(R.id.clock_count_tv)
    AppCompatTextView countTv;

    //llay
    @Bind(R.id.clock_llay)
    LinearLayout clockLlay;
    @Bind(R.id.empty_llay)
    LinearLayout emptyLlay;
    @Bind(R.id.clock_histiry_llay)
    LinearLayout histiryLlay;
    @Bind(R.id.clock_camera_llay)
    LinearLayout cameraLlay;
    @Bind(R.id.clock_plan_llay)
    LinearLayout planLlay;
    @Bind(R.id.clock_userimg_llay)
    LinearLayout userImgLlay;
    @Bind(R.id.clock_userimg_content_llay)
    LinearLayout userImgContLlay;


    //image
    @Bind(R.id.clock_bg_iv)
    AppCompatImageView clockBgIv;
    private UserInfo userInfo;
    private UserPlanInfo userPlanInfo;
    /**
     * Both lists start empty so their size() checks work before any response; planList is replaced
     * only by a non-empty user_plan_list, while signList is replaced by every stored response.
     */
    private List<UserPlanInfo.UserPlanList> planList = new ArrayList<UserPlanInfo.UserPlanList>();
    private List<UserPlanInfo.SignList> signList = new ArrayList<UserPlanInfo.SignList>();

    /**
     * Factory that attaches an empty argument Bundle; the fragment reads no arguments.
     */
    public static ClockFragment newInstance() {
        ClockFragment fragment = new ClockFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_clock, container, false);
        // Fills the @Bind fields through ClockFragment$$ViewBinder; every later view access
        // depends on this, and onDestroyView undoes it.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        IntentFilter refreshIntentFilter = new IntentFilter();
        refreshIntentFilter.addAction(REFRESH_CLOCK_DATA);
        // The receiver only reruns getData, so each REFRESH_CLOCK_DATA broadcast causes one more
        // request.
        mContext.registerReceiver(clockReceiver, refreshIntentFilter);
        // Both layouts start hidden so neither the plan content nor the empty state shows until
        // the first response decides which one applies.
        clockLlay.setVisibility(View.GONE);
        emptyLlay.setVisibility(View.GONE);

        // The request is asynchronous, so the header image below is set before the data arrives.
        getData();
        application = (Plan101Application) ((Activity) mContext).getApplication();
        userInfo = application.getUserInfo();
        // Uses the user's sign index image when one is set, otherwise the bundled clock_top_bg
        // background.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getSignIndexImg())) {
            ImageUtil.loadListImage2(clockBgIv, userInfo.getSignIndexImg(), mContext);
        } else {
            clockBgIv.setBackgroundResource(R.mipmap.clock_top_bg);
        }
    }


    private void getData() {
        String url = "https://api.app.example/sign/";
        RequestParams requestParams = new RequestParams();
        Plan101Client.get(mContext, url, requestParams, new Plan101BaseJsonResponseHandler() {
            @Override
            protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                Log.d(TAG, "parseResponse rawJsonData===" + rawJsonData);
                JSONObject jobj = new JSONObject(rawJsonData);
                // ret 0 marks success: only then is the data object turned into a UserPlanInfo
                // with Gson; any other ret goes to the base handler's parsing.
                if (jobj.getInt("ret") == 0) {
                    // The object returned here arrives in onSuccess as its response argument.
                    return mGson.fromJson(jobj.getJSONObject("data").toString(), new TypeToken<UserPlanInfo>() {
                    }.getType());
                } else {
                    return super.parseResponse(rawJsonData, isFailure);
                }
            }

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
                // An answer that comes after the screen closed finds the views unbound: it is dropped.
                if (getView() == null) return;
                // A null response leaves every view as it was.
                if (response != null) {
                    userPlanInfo = (UserPlanInfo) response;
                    if (userPlanInfo != null) {
                        // A non-empty user_plan_list shows the content layout and replaces
                        // planList; an empty one shows the empty layout and keeps the earlier
                        // planList.
                        if (userPlanInfo.user_plan_list.size() > 0) {
                            planList = userPlanInfo.user_plan_list;
                            clockLlay.setVisibility(View.VISIBLE);
                            emptyLlay.setVisibility(View.GONE);
                        } else {
                            clockLlay.setVisibility(View.GONE);
                            emptyLlay.setVisibility(View.VISIBLE);
                        }
                        // Taken from every stored response, even when the plan list is empty.
                        signList = userPlanInfo.sign_list;
                        showData();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {
            }

        });
    }

    /**
     * Called only after a response has been stored; updates the count and button state, then
     * rebuilds the plan rows and the avatar row.
     */
    private void showData() {
        if (userPlanInfo != null) {
            // Adding an empty string makes keep_count a CharSequence; passing the bare int to
            // setText would look it up as a string resource id.
            countTv.setText(userPlanInfo.keep_count + "");
            if (userPlanInfo.is_sign == 0) {//0没有开始签到，1就是已经签到
                //未打卡
                clockTv.setText(getString(R.string.clock_status_text1));
                // A disabled view receives no clicks, so after signing, taps on clockTv no longer
                // reach click().
                clockTv.setEnabled(true);
                clockTv.setBackgroundResource(R.drawable.point_clock_bg);
            } else {
                clockTv.setText(getString(R.string.clock_status_text2));
                clockTv.setEnabled(false);
                clockTv.setBackgroundResource(R.drawable.point_clocked_bg);
            }
            showPlan();
            showUserImg();
        }
    }

    private void showPlan() {
        if (planList.size() > 0) {
            // Old rows are removed first so a repeated refresh does not stack a second copy of
            // every plan.
            planLlay.removeAllViews();
            for (int i = 0; i < planList.size(); i++) {
                // One inflated row per plan; a plan with an empty plan_img or plan_name keeps that
                // row's layout defaults for the image or text.
                View planItemView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_clock_plan_list_item, null);
                AppCompatImageView planIv = (AppCompatImageView) planItemView.findViewById(R.id.plan_list_plan_iv);
                AppCompatTextView planTv = (AppCompatTextView) planItemView.findViewById(R.id.plan_list_plan_tv);
                UserPlanInfo.UserPlanList planInfo = planList.get(i);
                if (!TextUtils.isEmpty(planInfo.plan_img)) {
                    ImageUtil.loadListUserImage(planIv, planInfo.plan_img, getActivity());
                }
                if (!TextUtils.isEmpty(planInfo.plan_name)) {
                    planTv.setText(planInfo.plan_name);
                }
                planLlay.addView(planItemView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    private void showUserImg() {
        // With entries the avatar row is shown and rebuilt; with none it becomes INVISIBLE, which,
        // unlike GONE, keeps its space in the layout.
        if (signList.size() > 0) {
            userImgLlay.setVisibility(View.VISIBLE);
            userImgContLlay.removeAllViews();
            for (int i = 0; i < signList.size(); i++) {
                View userImgItemView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_clock_userimg_list_item, null);
                RoundedImageView userIv = (RoundedImageView) userImgItemView.findViewById(R.id.userimg_list_user_iv);
                // Final so the click listener below can read this entry's uid.
                final UserPlanInfo.SignList userImgInfo = signList.get(i);
                if (!TextUtils.isEmpty(userImgInfo.avatar)) {
                    ImageUtil.loadListUserImage(userIv, userImgInfo.avatar, getActivity());
                } else {
                    userIv.setImageResource(R.mipmap.person_default);
                }
                userIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intentP = new Intent(getActivity(), PersonInfoActivity.class);
                        // PersonInfoActivity receives the signer's uid under the key "uid".
                        intentP.putExtra("uid", userImgInfo.uid);
                        startActivity(intentP);
                    }
                });

                userImgContLlay.addView(userImgItemView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        } else {
            userImgLlay.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shared handler for the three views wired in ClockFragment$$ViewBinder, switching on the view
     * id; clock_tv and clock_camera_llay both open SendDynamicActivity and differ only in the
     * doingType extra, "1" or "7".
     */
    @OnClick({R.id.clock_tv, R.id.clock_histiry_llay, R.id.clock_camera_llay})
    void click(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.clock_tv:
                intent = new Intent(mContext, SendDynamicActivity.class);
                intent.putExtra("doingType", "1");
                startActivity(intent);
                break;
            case R.id.clock_histiry_llay:
                intent = new Intent(mContext, HistoryActivity.class);
                startActivity(intent);
                break;
            case R.id.clock_camera_llay:
                intent = new Intent(mContext, SendDynamicActivity.class);
                intent.putExtra("doingType", "7");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields; from here until the next onCreateView the views must not be
        // touched.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated, using the same mContext.
        mContext.unregisterReceiver(clockReceiver);
    }

    /**
     * A REFRESH_CLOCK_DATA broadcast reloads everything through getData, which redraws plans,
     * avatars and the button state.
     */
    private BroadcastReceiver clockReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getData();
        }
    };
}
