/*
 * Renders FollowListInfo entries as card rows for the follower list, with one ContentHolder per
 * row. It keeps a reference to the caller's list rather than its own copy, so the activity edits
 * that list and then calls notifyDataSetChanged. Avatar taps open PersonInfoActivity for the row's
 * uid, and card taps go to OnItemClickListener with the row position.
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
import com.cyvavio.business.clock.domain.FollowListInfo;
import com.cyvavio.uicomponent.roundingimage.RoundedImageView;
import com.cyvavio.util.ImageUtil;

import java.util.List;

/**
 * 关注列表
 */
public class FollowerListAdapter extends RecyclerView.Adapter {

    private List<FollowListInfo> datas;
    private Context context;
    private OnItemClickListener listener;

    public FollowerListAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Must be called before the RecyclerView asks for items, because getItemCount and
     * onBindViewHolder read datas without a null check.
     */
    public void setDatas(List<FollowListInfo> datas) {
        this.datas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_follower_list_item, parent, false);
        RecyclerView.ViewHolder holder = new ContentHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ContentHolder contentHolder = (ContentHolder) holder;
        // New layout params on every bind give the card full width and content height inside the
        // list.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        contentHolder.cardView.setLayoutParams(lp);
        final FollowListInfo followInfo = datas.get(position);

        // Every field is set in both branches because holders are recycled. Without the else
        // cases, a row with no avatar or text would keep the previous row's image or text.
        if (!TextUtils.isEmpty(followInfo.avatar)) {
            ImageUtil.loadListImage2(contentHolder.photoIv, followInfo.avatar, context);
        } else {
            contentHolder.photoIv.setImageDrawable(null);
        }
        if (!TextUtils.isEmpty(followInfo.nickname)) {
            contentHolder.nameTv.setText(followInfo.nickname);
        } else {
            contentHolder.nameTv.setText("");
        }
        if (!TextUtils.isEmpty(followInfo.desc)) {
            contentHolder.signatureTv.setText(followInfo.desc);
        } else {
            contentHolder.signatureTv.setText("");
        }
        // Only 1 selects the followed icon; any other value, including 0, shows the unfollowed
        // one.
        if (followInfo.is_mine_idol == 1) {
            contentHolder.isfollowIv.setImageResource(R.mipmap.person_follow);
        } else {
            contentHolder.isfollowIv.setImageResource(R.mipmap.person_unfollow);
        }

        final int index = position;
        contentHolder.photoIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intnetP=new Intent(context, PersonInfoActivity.class);
                intnetP.putExtra("uid",followInfo.uid);
                context.startActivity(intnetP);
            }
        });
        // Reports the bound position, which the activity uses as an index into the same list.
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

    /**
     * Implemented by the activity to receive card taps with the row's position.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public static class ContentHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.follower_list_photo_iv)
        RoundedImageView photoIv;
        @Bind(R.id.follower_list_name_tv)
        AppCompatTextView nameTv;
        @Bind(R.id.follower_list_signature_tv)
        AppCompatTextView signatureTv;
        @Bind(R.id.follower_list_isfollow_iv)
        AppCompatImageView isfollowIv;
        @Bind(R.id.card_view)
        CardView cardView;

        public ContentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
