/*
 * Feeds the search result list. Row 0 shows the total match count, and each later row shows one
 * user from datas, shifted down by one. Binding a user row works out the follow state from uf_id,
 * draws the matching icon, opens the person page on an avatar tap and toggles follow on a card
 * tap. follow and unFollow send the user's uid, show a progress dialog during the request, then
 * set or blank uf_id and redraw so the next bind shows the new state. The context must be a
 * NewFriendActivity, because the count row reads its sum.
 */
package com.cyvavio.business.friend.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.cyvavio.R;
import com.cyvavio.business.friend.domain.AddFriendInfo;
import com.cyvavio.business.friend.domain.NewFriendInfo;
import com.cyvavio.business.person.ui.PersonInfoActivity;
import com.cyvavio.uicomponent.roundingimage.RoundedImageView;
import com.cyvavio.util.ImageUtil;
import com.cyvavio.util.Plan101BaseJsonResponseHandler;
import com.cyvavio.util.Plan101Client;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONObject;

public class NewFriendListAdapter extends RecyclerView.Adapter{
    /**
     * Used to inflate rows, build the dialog, start the person page, and, cast to
     * NewFriendActivity, to read sum.
     */
    private Context context;
    /**
     * getItemCount calls datas.size(), so setDatas must run before the adapter is attached, as the
     * activity does.
     */
    private List<NewFriendInfo> datas;
    public static final int H_TYPE = 0;
    public static final int C_TYPE = 1;
    /**
     * One dialog, built in the constructor and shared by follow and unFollow, so overlapping
     * requests show and dismiss the same instance.
     */
    private ProgressDialog progressDialog;
    public NewFriendListAdapter(Context context) {
        this.context = context;
        progressDialog = new ProgressDialog(context);
    }
    public void setDatas(List<NewFriendInfo> datas) {
        this.datas = datas;
    }
    // Position 0 is the result-count header, all other rows are users
    @Override
    public int getItemViewType(int position) {
        int type;
        // Example: position 5 gives C_TYPE, and onBindViewHolder then shows datas.get(4).
        switch (position){
            case H_TYPE:
                type = H_TYPE;
                break;
            default:
                type = C_TYPE;
                break;
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType){
            case C_TYPE:
                View contentLayout = LayoutInflater.from(context).inflate(R.layout.activity_fans_list_item, parent, false);
                holder = new ContentHolder(contentLayout);
                break;
            case H_TYPE:
                // The count row is a centered TextView built in code. Its text, padding and
                // visibility are set at bind time.
                TextView headerTv = new TextView(context);
                headerTv.setGravity(Gravity.CENTER);
                // RecyclerView.ViewHolder is abstract, so an anonymous subclass is needed; the
                // toString override only delegates.
                holder = new RecyclerView.ViewHolder(headerTv) {
                    @Override
                    public String toString() {
                        return super.toString();
                    }
                };
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from position; it matches the holder's type because both come
        // from getItemViewType.
        int type = getItemViewType(position);
        switch (type){
            case C_TYPE:
                final ContentHolder contentHolder = (ContentHolder) holder;
                // Every bind resets the card to full width and wrap-content height.
                ViewGroup.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                contentHolder.cardView.setLayoutParams(lp);
                // Data index is adapter position minus one for the count row, so position 1 shows
                // datas.get(0).
                final NewFriendInfo friendInfo = datas.get(position - 1);
                final int index = position - 1;
                if (!TextUtils.isEmpty(friendInfo.avatar)){
                    ImageUtil.loadListImage2(contentHolder.photoIv, friendInfo.avatar, context);
                } else {
                    // Clearing the image and name when they are missing keeps a recycled row from
                    // showing the previous user.
                    contentHolder.photoIv.setImageDrawable(null);
                }
                if (!TextUtils.isEmpty(friendInfo.nickname)){
                    contentHolder.nameTv.setText(friendInfo.nickname);
                } else {
                    contentHolder.nameTv.setText("");
                }
                contentHolder.signatureTv.setVisibility(View.GONE);
                // isAdd is recomputed from uf_id on every bind. Empty, null, or the text "null"
                // count as not followed, so after follow or unFollow edit uf_id, a redraw is
                // enough to flip the icon.
                if (TextUtils.isEmpty(friendInfo.uf_id) || friendInfo.uf_id.equals("null")){
                    friendInfo.setAdd(false);
                }else {
                    friendInfo.setAdd(true);
                }
                if (friendInfo.isAdd){
                    contentHolder.isFollowIv.setImageResource(R.mipmap.person_follow);
                }else{
                    contentHolder.isFollowIv.setImageResource(R.mipmap.person_unfollow);
                }
                // Listeners are replaced on every bind and capture this row's friendInfo and data
                // index.
                contentHolder.photoIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intnetP = new Intent(context, PersonInfoActivity.class);
                        intnetP.putExtra("uid", friendInfo.uid);
                        context.startActivity(intnetP);
                    }
                });
                contentHolder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A followed user is unfollowed on tap; any other user is followed.
                        if (friendInfo.isAdd){
                            unFollow(index);
                        }else{
                            follow(index);
                        }
                    }
                });
                break;
            case H_TYPE:
                // sum belongs to the hosting activity and is set in its parseResponse. A value of
                // 0 or -1 hides the row.
                int sum = ((NewFriendActivity) context).sum;
                if (sum != -1 && sum != 0){
                    TextView textView = (TextView)holder.itemView;
                    textView.setText(context.getString(R.string.search_result_text) + "(" + sum + ")");
                    holder.itemView.setVisibility(View.VISIBLE);
                    // setPadding takes raw pixels, not dp.
                    holder.itemView.setPadding(48,36,36,36);
                }else{
                    holder.itemView.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The extra row is the count row, so an empty datas still yields one row.
        return datas.size() + 1;
    }
    /**
     * Binding happens in the constructor, so the view fields are ready when onCreateViewHolder
     * returns.
     */
    public static class ContentHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.card_view)
        CardView cardView;
        @Bind(R.id.fans_list_name_tv)
        AppCompatTextView nameTv;
        @Bind(R.id.fans_list_signature_tv)
        AppCompatTextView signatureTv;
        @Bind(R.id.fans_list_photo_iv)
        RoundedImageView photoIv;
        @Bind(R.id.fans_list_isfollow_iv)
        AppCompatImageView isFollowIv;

        public ContentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
    /**
     * With ret 0 it parses data.user_fans into an AddFriendInfo and copies its uf_id into the row.
     * A non-empty value makes the next bind show the row as followed. Any other ret goes to the
     * base handler.
     */
    private void follow(final int index){
        RequestParams params = new RequestParams();
        // Concatenating with "" turns uid into the String that RequestParams.add takes.
        params.add("uid","" + datas.get(index).uid);
        Plan101Client.get(context, "https://api.demo-app.example/doing/fans", params, new Plan101BaseJsonResponseHandler() {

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
                if (response != null){
                    AddFriendInfo friendInfo = (AddFriendInfo) response;
                    // index is the data index captured when the row was bound.
                    datas.get(index).uf_id = friendInfo.uf_id;
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {
            }

            @Override
            protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                JSONObject resultJsonObject = new JSONObject(rawJsonData);
                int ret = resultJsonObject.getInt("ret");
                if (ret == 0) {
                    return new Gson().fromJson(resultJsonObject.getJSONObject("data").getJSONObject("user_fans").toString(), new TypeToken<AddFriendInfo>(){}.getType());
                } else {
                    return super.parseResponse(rawJsonData, isFailure);
                }
            }
        });
    }
    /**
     * With ret 0 the JSON object itself is returned; onSuccess only checks that it is non-null.
     */
    private void unFollow(final int index){
        RequestParams params = new RequestParams();
        params.add("uid","" + datas.get(index).uid);
        Plan101Client.get(context, "https://api.demo-app.example/doing/fans/cancel", params, new Plan101BaseJsonResponseHandler() {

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
                if (response != null){
                    // Blanking uf_id makes the next bind set isAdd false and show the unfollow
                    // icon.
                    datas.get(index).uf_id = "";
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {
            }

            @Override
            protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                JSONObject resultJsonObject = new JSONObject(rawJsonData);
                int ret = resultJsonObject.getInt("ret");
                if (ret == 0) {
                    return resultJsonObject;
                } else {
                    return super.parseResponse(rawJsonData, isFailure);
                }
            }
        });
    }
}
