/*
 * Renders the like-list rows, each showing the avatar, nickname, signature and follow icon of one
 * LikeList entry. setDatas keeps the caller's list rather than a copy, so the activity changes it
 * and then calls notifyDataSetChanged. Tapping the avatar opens PersonInfoActivity for that user's
 * uid. Tapping the card reports the row position to the OnItemClickListener, which decides between
 * follow and unfollow.
 */
package com.cyvavio.business.person.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatImageView;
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
import com.cyvavio.util.ImageUtil;

import java.util.List;

/**
 * 点赞列表适配器
 *
 */
public class LikeListAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Null until setDatas is called, and getItemCount reads it, so setDatas must run before the
     * adapter is attached.
     */
    private List<MomentListInfo.LikeList> datas;
    private OnItemClickListener listener;

    public LikeListAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setDatas(List<MomentListInfo.LikeList> datas) {
        this.datas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_like_list_item, parent, false);
        RecyclerView.ViewHolder holder = new ContentHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ContentHolder contentHolder = (ContentHolder) holder;
        // Each bind replaces the card's layout params with full width and content height.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
        contentHolder.cardView.setLayoutParams(lp);
        final MomentListInfo.LikeList likeInfo = datas.get(position);
        // The position at bind time; a card tap reports it, and the listener reads
        // datas.get(index) with it.
        final int index = position;
        // Each field has an else branch that clears the view, because a recycled holder still
        // shows the previous row's avatar or text.
        if (!TextUtils.isEmpty(likeInfo.avatar)) {
            ImageUtil.loadListImage2(contentHolder.photoIv, likeInfo.avatar, context);
        } else {
            contentHolder.photoIv.setImageDrawable(null);
        }

        if (!TextUtils.isEmpty(likeInfo.nickname)) {
            contentHolder.nameTv.setText(likeInfo.nickname);
        } else {
            contentHolder.nameTv.setText("");
        }

        if (!TextUtils.isEmpty(likeInfo.desc)) {
            contentHolder.signatureTv.setText(likeInfo.desc);
        } else {
            contentHolder.signatureTv.setText("");
        }

        // A non-empty uf_id means the user is followed.
        if (!TextUtils.isEmpty(likeInfo.uf_id)) {
            contentHolder.isfollowIv.setImageResource(R.mipmap.person_follow);
        } else {
            contentHolder.isfollowIv.setImageResource(R.mipmap.person_unfollow);
        }

        contentHolder.photoIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intnetP = new Intent(context, PersonInfoActivity.class);
                // Passes uid as an int extra.
                intnetP.putExtra("uid", likeInfo.uid);
                context.startActivity(intnetP);
            }
        });

        contentHolder.cardView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onItemClick(index);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public static class ContentHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.like_list_photo_iv)
        RoundedImageView photoIv;
        @Bind(R.id.like_list_name_tv)
        AppCompatTextView nameTv;
        @Bind(R.id.like_list_signature_tv)
        AppCompatTextView signatureTv;
        @Bind(R.id.like_list_isfollow_iv)
        AppCompatImageView isfollowIv;
        @Bind(R.id.card_view)
        CardView cardView;

        public ContentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int index);
    }
}
