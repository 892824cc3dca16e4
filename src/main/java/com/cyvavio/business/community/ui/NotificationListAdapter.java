/*
 * Shows notification entries (NotiListInfo) in a RecyclerView, one card each with avatar, name,
 * time and message. setDatas hands over the list that getItemCount and onBindViewHolder read by
 * position, and ContentHolder gets its views through ButterKnife. Tapping a card opens either
 * ActivityDetailActivity or PersonInfoActivity, chosen by the entry's ttype, and passes along its
 * tid.
 */
package com.cyvavio.business.community.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyvavio.R;
import com.cyvavio.business.community.domain.NotiListInfo;
import com.cyvavio.business.person.ui.PersonInfoActivity;
import com.cyvavio.uicomponent.roundingimage.RoundedImageView;
import com.cyvavio.util.DateUtil;
import com.cyvavio.util.ImageUtil;

import java.util.List;

public class NotificationListAdapter extends RecyclerView.Adapter {

    private Context context;

    /**
     * Held by reference from setDatas. It must be set and non-null before the list is laid out,
     * because getItemCount reads its size.
     */
    private List<NotiListInfo> datas;

    public NotificationListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Does not notify the RecyclerView, so the caller must trigger a refresh after replacing the
     * list.
     */
    public void setDatas(List<NotiListInfo> datas) {

        this.datas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context)
                .inflate(R.layout.activity_notification_list_item, parent, false);

        RecyclerView.ViewHolder holder = new ContentHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ContentHolder contentHolder = (ContentHolder) holder;

        // Reset on every bind so the card spans the list width and wraps its content.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentHolder.cardView.setLayoutParams(lp);


        final NotiListInfo notiInfo = datas.get(position);
        // Empty values clear or hide the view instead of leaving a recycled holder's previous
        // avatar, name or message. An empty name hides the name view entirely rather than blanking
        // it.
        if (!TextUtils.isEmpty(notiInfo.favatar)) {
            ImageUtil.loadListImage2(contentHolder.photoIv, notiInfo.favatar, context);
        } else {
            contentHolder.photoIv.setImageDrawable(null);
        }
        if (!TextUtils.isEmpty(notiInfo.fname)) {
            contentHolder.nameTv.setVisibility(View.VISIBLE);
            contentHolder.nameTv.setText(notiInfo.fname);
        } else {
            contentHolder.nameTv.setVisibility(View.GONE);
        }
        // add_time is narrowed to int before formatting.
        contentHolder.timeTv.setText(DateUtil.getDateByTimestamp((int)notiInfo.add_time, context.getResources()));
        if (!TextUtils.isEmpty(notiInfo.doing_message)) {
            contentHolder.contentTv.setText(notiInfo.doing_message);
        } else {
            contentHolder.contentTv.setText("");
        }
        // ttype 3 sends tid as activityId to ActivityDetailActivity; every other ttype sends tid
        // as uid to PersonInfoActivity. The listener is replaced on each bind, so a recycled card
        // always follows its current entry.
        if (notiInfo.ttype != 3) {
            contentHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intnetP = new Intent(context, PersonInfoActivity.class);
                    intnetP.putExtra("uid", notiInfo.tid);

                    context.startActivity(intnetP);
                }
            });
        } else if (notiInfo.ttype == 3) {
            contentHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intentA = new Intent(context, ActivityDetailActivity.class);
                    intentA.putExtra("activityId", notiInfo.tid);

                    context.startActivity(intentA);
                }
            });
        }
    }

    /**
     * Requires datas to have been set through setDatas.
     */
    @Override
    public int getItemCount() {
        return datas.size();
    }

    public static class ContentHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.notification_list_photo_iv)
        RoundedImageView photoIv;

        @Bind(R.id.notification_list_name_tv)
        AppCompatTextView nameTv;

        @Bind(R.id.notification_list_time_tv)
        AppCompatTextView timeTv;

        @Bind(R.id.notification_list_content_tv)
        AppCompatTextView contentTv;

        @Bind(R.id.card_view)
        CardView cardView;


        public ContentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
