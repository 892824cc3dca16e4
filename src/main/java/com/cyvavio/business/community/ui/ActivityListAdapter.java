/*
 * Shows a list of activities in a RecyclerView, one card per ActivityListInfo. The owner passes a
 * context and then the list through setDatas. onCreateViewHolder inflates a card, and
 * ContentHolder binds its views. onBindViewHolder fills in the image, name, cost, sign-up count, a
 * status worked out from the current time and the address, and makes the card open
 * ActivityDetailActivity for that activity's id.
 */
package com.cyvavio.business.community.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyvavio.R;
import com.cyvavio.business.community.domain.ActivityListInfo;
import com.cyvavio.util.ImageUtil;

import java.util.List;

public class ActivityListAdapter extends RecyclerView.Adapter {

    private List<ActivityListInfo> datas;
    private Context context;

    public ActivityListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list reference without notifying the adapter, so callers refresh the
     * RecyclerView themselves. It must be set before the first layout, because getItemCount reads
     * the list directly.
     */
    public void setDatas(List<ActivityListInfo> datas) {
        this.datas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_activity_list_item,parent, false);
        RecyclerView.ViewHolder holder = new ContentHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ContentHolder contentHolder = (ContentHolder)holder;
        // Every bind resets the card to the full width of the parent, with its height following
        // its content.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
        contentHolder.cardView.setLayoutParams(lp);

        final ActivityListInfo activityInfo = datas.get(position);

        // Each empty-field branch below clears the view. Holders are recycled, so a reused card
        // would otherwise keep the previous item's image or text.
        if (!TextUtils.isEmpty(activityInfo.activity_img)) {
            ImageUtil.loadListImage2(contentHolder.photoIv,activityInfo.activity_img,context);
        } else {
            contentHolder.photoIv.setImageDrawable(null);
        }
        if (!TextUtils.isEmpty(activityInfo.activity_name)) {
            contentHolder.nameTv.setText(activityInfo.activity_name);
        } else {
            contentHolder.nameTv.setText("");
        }
        if (!TextUtils.isEmpty(activityInfo.cost)) {
            contentHolder.tagTv1.setText(activityInfo.cost);
        } else {
            contentHolder.tagTv1.setText("");
        }

        // Shows the joined label followed by count over maximum; for example, sign_up_count 3 and
        // sign_up_max 20 give the label plus "(3/20)".
        contentHolder.tagTv2.setText(context.getResources().getString(R.string.already_join_text)
                +"("+activityInfo.sign_up_count+"/"+activityInfo.sign_up_max+")");

        // The current time is taken in seconds and compared with start_time and end_time. For
        // example, with start 1000 and end 2000, the value 999 means not started, 1000 through
        // 2000 inclusive means in progress, and 2001 means ended. The three branches cover every
        // value, so tagTv3 is always rewritten.
        long time = System.currentTimeMillis()/1000;
        // 状态:未开始
        if (time < activityInfo.start_time) {
            contentHolder.tagTv3.setText(context.getString(R.string.activity_status_text1));
        }
        // 状态:进行中
        else if ( time >= activityInfo.start_time && time <= activityInfo.end_time ) {
            contentHolder.tagTv3.setText(context.getString(R.string.activity_status_text2));
        }
        // 状态:已结束
        else if ( time > activityInfo.end_time ) {
            contentHolder.tagTv3.setText(context.getString(R.string.activity_status_text3));
        }
        if (!TextUtils.isEmpty(activityInfo.address)) {
            contentHolder.addressTv.setText(context.getString(R.string.address_text) + activityInfo.address);
        } else {
            contentHolder.addressTv.setText("");
        }
        // The listener captures this position's activityInfo, so a click opens the detail screen
        // with that item's activity_id under the key "activityId".
        contentHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentA = new Intent(context, ActivityDetailActivity.class);
                intentA.putExtra("activityId",activityInfo.activity_id);
                context.startActivity(intentA);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }



    /**
     * Holds one card's views. The constructor fills the annotated fields through ButterKnife, so
     * they can be used as soon as onCreateViewHolder returns.
     */
    public static class ContentHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.activity_list_photo_iv) AppCompatImageView photoIv;
        @Bind(R.id.activity_list_name_tv) AppCompatTextView nameTv;
        @Bind(R.id.notification_list_tag_tv1) AppCompatTextView tagTv1;
        @Bind(R.id.notification_list_tag_tv2) AppCompatTextView tagTv2;
        @Bind(R.id.notification_list_tag_tv3) AppCompatTextView tagTv3;
        @Bind(R.id.notification_list_address_tv) AppCompatTextView addressTv;
        @Bind(R.id.card_view) LinearLayout cardView;

        public ContentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
