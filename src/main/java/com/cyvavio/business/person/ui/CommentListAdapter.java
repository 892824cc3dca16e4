/*
 * Renders CommentList items as rows of a RecyclerView. The list comes in through setDatas and is
 * read in place, so its owner adds or clears items and then calls notifyDataSetChanged.
 * onCreateViewHolder inflates a row and binds its views through ContentHolder; onBindViewHolder
 * fills the row from the item at that position and makes the photo open that commenter's profile
 * screen.
 */
package com.cyvavio.business.person.ui;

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
import com.cyvavio.business.person.domain.MomentListInfo;
import com.cyvavio.uicomponent.roundingimage.RoundedImageView;
import com.cyvavio.util.DateUtil;
import com.cyvavio.util.ImageUtil;

import java.util.List;

public class CommentListAdapter extends RecyclerView.Adapter {

    private List<MomentListInfo.CommentList> datas;
    private Context context;

    public CommentListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the caller's list reference, so later changes to it show after a notify. It must be
     * called before the adapter is attached, since getItemCount and onBindViewHolder read datas
     * without a null test.
     */
    public void setDatas(List<MomentListInfo.CommentList> datas) {
        this.datas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.activity_comment_list_item, parent, false);
        ContentHolder holder = new ContentHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ContentHolder contentHolder = (ContentHolder) holder;
        // Each bind gives the card fresh full-width, content-height layout params.
        RecyclerView.LayoutParams lp =
                new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT);
        contentHolder.cardView.setLayoutParams(lp);

        final MomentListInfo.CommentList commentInfo = datas.get(position);

        // Each field is also reset when its value is empty, so a recycled row does not keep the
        // avatar, name or content of the item it showed before.
        if (!TextUtils.isEmpty(commentInfo.avatar)) {
            ImageUtil.loadListImage2(contentHolder.photoIv, commentInfo.avatar, context);
        } else {
            contentHolder.photoIv.setImageDrawable(null);
        }
        if (!TextUtils.isEmpty(commentInfo.nickname)) {
            contentHolder.nameTv.setText(commentInfo.nickname);
        } else {
            contentHolder.nameTv.setText("");
        }
        // add_time is cast to int before DateUtil turns it into display text.
        contentHolder.timeTv.setText(DateUtil.getDateByTimestamp((int) commentInfo.add_time, context.getResources()));

        if (!TextUtils.isEmpty(commentInfo.content)) {
            contentHolder.contentTv.setText(commentInfo.content);
        } else {
            contentHolder.contentTv.setText("");
        }

        // A new listener is set on every bind, replacing the one a recycled row had, so a click
        // opens the profile for the uid of the item now shown.
        contentHolder.photoIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intnetP = new Intent(context, PersonInfoActivity.class);
                intnetP.putExtra("uid", commentInfo.uid);
                context.startActivity(intnetP);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public static class ContentHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.comment_list_photo_iv)
        RoundedImageView photoIv;
        @Bind(R.id.comment_list_name_tv)
        AppCompatTextView nameTv;
        @Bind(R.id.comment_list_time_tv)
        AppCompatTextView timeTv;
        @Bind(R.id.comment_list_content_tv)
        AppCompatTextView contentTv;
        @Bind(R.id.card_view)
        CardView cardView;

        public ContentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
