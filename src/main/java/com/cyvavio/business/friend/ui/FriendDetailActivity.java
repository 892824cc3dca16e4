/*
 * Shows one friend's profile and recent moments and offers actions on them. onCreate binds views,
 * reads the friend id from the launching intent, hides the moments section and calls getData,
 * which fetches the detail over HTTP. parseResponse turns a ret of 0 into a FriendDetailInfo,
 * onSuccess stores it in friendDetailInfo, and showData fills the views. Clicks open the profile
 * screen, the nickname editor or a private chat, and a nickname result triggers a fresh fetch.
 * friendDetailInfo is the shared state: it is null until the first successful response and is read
 * by both showData and the send-message action.
 */
package com.cyvavio.business.friend.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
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
import com.cyvavio.business.friend.domain.FriendDetailInfo;
import com.cyvavio.business.person.ui.PersonInfoActivity;
import com.cyvavio.uicomponent.roundingimage.RoundedImageView;
import com.cyvavio.util.ImageUtil;
import com.cyvavio.util.Plan101BaseJsonResponseHandler;
import com.cyvavio.util.Plan101Client;

import cz.msebera.android.httpclient.Header;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import org.json.JSONObject;

public class FriendDetailActivity extends BaseActivity{
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Stays 0 when the launching intent has no "uid" extra. getData then sends no request and the
     * screen keeps its empty state.
     */
    private int uid;//好友id
    @Bind(R.id.friend_detail_photo_iv)
    RoundedImageView photoIv;
    @Bind(R.id.friend_detail_name_tv)
    AppCompatTextView nameTv;
    @Bind(R.id.friend_detail_signature_tv)
    AppCompatTextView signatureTv;
    @Bind(R.id.friend_detail_dynamic_iv1)
    AppCompatImageView dynamicIv1;
    @Bind(R.id.friend_detail_dynamic_iv2)
    AppCompatImageView dynamicIv2;
    @Bind(R.id.friend_detail_dynamic_iv3)
    AppCompatImageView dynamicIv3;
    @Bind(R.id.friend_detail_dynamic_llay)
    LinearLayout dynamicLlay;
    @Bind(R.id.friend_detail_send_msg_tv)
    AppCompatTextView sendMsgTv;
    @Bind(R.id.friend_detail_nickname_tv)
    AppCompatTextView nickNameTv;
    @Bind(R.id.friend_detail_nickname_llay)
    LinearLayout nickNameLlay;
    @Bind(R.id.line_view1)
    View lineView1;
    @Bind(R.id.line_view2)
    View lineView2;
    /**
     * Replaced on each successful response. The send-message handler and the chat user provider
     * read whatever value is current when they run.
     */
    private FriendDetailInfo friendDetailInfo;
    /**
     * ButterKnife.bind must follow setContentView, because views are looked up in the inflated
     * layout. It must also precede setSupportActionBar, so that toolbar is already assigned. The
     * moments section and its two divider lines start hidden, and nothing shows there until
     * showData decides.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_detail);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        uid = getIntent().getIntExtra("uid",0);
        dynamicLlay.setVisibility(View.GONE);
        lineView1.setVisibility(View.GONE);
        lineView2.setVisibility(View.GONE);
        getData();
    }

    /**
     * The toolbar's up arrow arrives as android.R.id.home and closes the screen. Other items fall
     * through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends uid as a query parameter. With uid 0 nothing is fetched and no progress dialog
     * appears.
     */
    private void getData(){
        if(uid!=0) {
            RequestParams rp = new RequestParams();
            rp.add("uid", uid + "");
            Plan101Client.get(mContext, "https://api.sample-app.example/user/idol/info", rp, new Plan101BaseJsonResponseHandler() {

                // onStart and onFinish bracket the request, so the dialog shown here is dismissed
                // whether the call succeeds or fails.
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

                // response is whatever parseResponse returned. A ret of 0 yields a
                // FriendDetailInfo, which is the case the cast expects.
                @Override
                public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
                    Log.d(TAG, "onSuccess response===" + response);
                    if (null != response) {
                        friendDetailInfo = (FriendDetailInfo) response;
                        if (friendDetailInfo != null) {
                            showData();
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData,
                                      Object errorResponse) {
                }

                // Runs on the raw body before onSuccess or onFailure. For {"ret":0,"data":{...}}
                // the data object is turned back into a string and parsed by Gson into
                // FriendDetailInfo. Any other ret, say 1, hands the whole body to the superclass's
                // parsing instead. A body with no "ret" key makes getInt throw a JSONException.
                @Override
                protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                    Log.d(TAG, "parseResponse rawJsonData===" + rawJsonData);
                    JSONObject response = new JSONObject(rawJsonData);
                    int rt = response.getInt("ret");
                    if (0 == rt) {
                        return mGson.fromJson(response.getJSONObject("data").toString(),
                                new TypeToken<FriendDetailInfo>() {
                                }.getType());
                    } else {
                        return super.parseResponse(rawJsonData, isFailure);
                    }
                }
            });
        }
    }

    /**
     * One handler serves the four bound clickable views and branches on the clicked view's id. The
     * photo and the moments row both open the friend's profile with the same uid.
     */
    @OnClick({R.id.friend_detail_photo_iv,R.id.friend_detail_dynamic_llay,R.id.friend_detail_nickname_llay,R.id.friend_detail_send_msg_tv})
    void click(View view){
        switch (view.getId()){
            case R.id.friend_detail_photo_iv:
                Intent intentP = new Intent(this, PersonInfoActivity.class);
                intentP.putExtra("uid",uid);
                startActivity(intentP);
                break;
            case R.id.friend_detail_nickname_llay:
                Intent intentS = new Intent(this, SetNickNameActivity.class);
                intentS.putExtra("uid",uid);
                // Request code 1 is the code onActivityResult checks before it fetches again.
                startActivityForResult(intentS,1);
                break;
            case R.id.friend_detail_dynamic_llay:
                Intent intentPer = new Intent(this, PersonInfoActivity.class);
                intentPer.putExtra("uid",uid);
                startActivity(intentPer);
                break;
            // Does nothing until a response has loaded user_info. The chat target id is the
            // numeric uid turned into a string.
            case R.id.friend_detail_send_msg_tv:
                if(friendDetailInfo!=null) {
                    if(friendDetailInfo.user_info!=null){
                        RongIM.getInstance().startPrivateChat(this, ""+friendDetailInfo.user_info.uid, friendDetailInfo.user_info.nickName);
                        // This provider is registered globally with caching on. It answers only
                        // for this friend's id; any other user is left to the chat library.
                        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                            @Override
                            public UserInfo getUserInfo(String s) {
                                // Ids match as strings: uid 42 answers only for "42". An empty
                                // avatar gives a null portrait Uri instead of parsing an empty
                                // string.
                                return !s.equals(friendDetailInfo.user_info.uid+"") ? null : new UserInfo(friendDetailInfo.user_info.uid+"",friendDetailInfo.user_info.nickName, TextUtils.isEmpty(friendDetailInfo.user_info.avatar) ? null : Uri.parse(friendDetailInfo.user_info.avatar));
                            }
                        }, true);
                        // Puts the same user info into the chat library's cache at once, so the
                        // cached entry for this id matches the loaded profile.
                        RongIM.getInstance().refreshUserInfoCache(new UserInfo(friendDetailInfo.user_info.uid+"",friendDetailInfo.user_info.nickName, TextUtils.isEmpty(friendDetailInfo.user_info.avatar) ? null : Uri.parse(friendDetailInfo.user_info.avatar)));
                    }
                }
                break;
        }
    }

    /**
     * Called only from onSuccess after friendDetailInfo is set. An empty avatar, nickname or
     * description leaves its view as it was, so after a refetch an emptied field keeps its old
     * text.
     */
    private void showData(){
        if(friendDetailInfo.user_info!=null){
            FriendDetailInfo.FriendUserInfo friendInfo = friendDetailInfo.user_info;
            if(!TextUtils.isEmpty(friendInfo.avatar)){
                ImageUtil.loadListImage2(photoIv, friendInfo.avatar,mContext);
            }
            if(!TextUtils.isEmpty(friendInfo.nickName)){
                nameTv.setText(friendInfo.nickName);
            }
            if(!TextUtils.isEmpty(friendInfo.desc)){
                signatureTv.setText(friendInfo.desc);
            }
        }
        Log.d(TAG,"friendDetailInfo.moments_list"+(friendDetailInfo.moments_list!=null?friendDetailInfo.moments_list.size():0));
        // At most the first three moments are shown. One entry shows the first image, two show
        // two, and three or more (say five) show entries 0 to 2 and ignore the rest. Unused image
        // slots are set to GONE, and an entry with an empty doing_img keeps its slot visible but
        // loads nothing into it.
        if(friendDetailInfo.moments_list!=null&&friendDetailInfo.moments_list.size()!=0){
            Log.d(TAG,"2222222222222222");
            dynamicLlay.setVisibility(View.VISIBLE);
            lineView1.setVisibility(View.VISIBLE);
            lineView2.setVisibility(View.VISIBLE);
            if(friendDetailInfo.moments_list.size()==1){
                dynamicIv1.setVisibility(View.VISIBLE);
                dynamicIv2.setVisibility(View.GONE);
                dynamicIv3.setVisibility(View.GONE);
                if(!TextUtils.isEmpty(friendDetailInfo.moments_list.get(0).doing_img))
                    ImageUtil.loadListImage2(dynamicIv1,friendDetailInfo.moments_list.get(0).doing_img,mContext);
            }else if(friendDetailInfo.moments_list.size()==2){
                dynamicIv1.setVisibility(View.VISIBLE);
                dynamicIv2.setVisibility(View.VISIBLE);
                dynamicIv3.setVisibility(View.GONE);
                if(!TextUtils.isEmpty(friendDetailInfo.moments_list.get(0).doing_img))
                    ImageUtil.loadListImage2(dynamicIv1,friendDetailInfo.moments_list.get(0).doing_img,mContext);
                if(!TextUtils.isEmpty(friendDetailInfo.moments_list.get(1).doing_img))
                    ImageUtil.loadListImage2(dynamicIv2,friendDetailInfo.moments_list.get(1).doing_img,mContext);
            }else if(friendDetailInfo.moments_list.size()>=3){
                dynamicIv1.setVisibility(View.VISIBLE);
                dynamicIv2.setVisibility(View.VISIBLE);
                dynamicIv3.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(friendDetailInfo.moments_list.get(0).doing_img)){
                    ImageUtil.loadListImage2(dynamicIv1,friendDetailInfo.moments_list.get(0).doing_img,mContext);
                }
                if(!TextUtils.isEmpty(friendDetailInfo.moments_list.get(1).doing_img)){
                    ImageUtil.loadListImage2(dynamicIv2,friendDetailInfo.moments_list.get(1).doing_img,mContext);
                }
                if(!TextUtils.isEmpty(friendDetailInfo.moments_list.get(2).doing_img)){
                    ImageUtil.loadListImage3(dynamicIv3,friendDetailInfo.moments_list.get(2).doing_img,mContext);
                }
            }
        }else {
            // Null or empty moments hide the section and both divider lines, which also undoes an
            // earlier VISIBLE after a refetch.
            Log.d(TAG,"11111111111111111111111111");
            dynamicLlay.setVisibility(View.GONE);
            lineView1.setVisibility(View.GONE);
            lineView2.setVisibility(View.GONE);
        }
    }

    /**
     * Reloads the detail only when the nickname screen, started with request code 1, returns
     * result code 1. Any other result leaves the shown data unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 1 && resultCode == 1){
            getData();
        }
    }
}
