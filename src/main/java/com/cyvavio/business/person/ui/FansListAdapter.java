/*
 * Shows one card per fan in a RecyclerView, reading a List<FollowListInfo> it shares with its
 * owner. Each bind fills avatar, nickname, signature and a follow or unfollow icon from the entry;
 * a tap on the avatar opens PersonInfoActivity for that fan, while a tap on the card is handed
 * back to the owner as a position through OnItemClickListener, which decides what to do.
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

public class FansListAdapter extends RecyclerView.Adapter {

    /**
     * Null until setDatas runs; getItemCount and onBindViewHolder read it, so setDatas must
     * precede attaching the adapter.
     */
    private List<FollowListInfo> datas;
    private Context context;
    private FansListAdapter.OnItemClickListener listener;

    public FansListAdapter(Context context,final FansListAdapter.OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Keeps the caller's list itself, so later edits by the caller show once notifyDataSetChanged
     * is called.
     */
    public void setDatas(List<FollowListInfo> datas) {
        this.datas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_fans_list_item, parent, false);
        RecyclerView.ViewHolder holder = new FansListAdapter.ContentHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final FansListAdapter.ContentHolder contentHolder = (FansListAdapter.ContentHolder) holder;
        // Every bind replaces the card's layout params with full width and content height,
        // overriding those of the inflated row.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        contentHolder.cardView.setLayoutParams(lp);
        final FollowListInfo followInfo = datas.get(position);
        final int index = position;
        // Empty avatar, nickname or desc are cleared, so a reused holder keeps nothing of its last fan.
        if (!TextUtils.isEmpty(followInfo.avatar)) {
            ImageUtil.loadListImage2(contentHolder.photoIv, followInfo.avatar,context);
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
        // is_mine_idol of 1 shows the followed icon; any other value, including 0, shows the
        // unfollowed one.
        if(followInfo.is_mine_idol==1)
            contentHolder.isfollowIv.setImageResource(R.mipmap.person_follow);
        else contentHolder.isfollowIv.setImageResource(R.mipmap.person_unfollow);

        contentHolder.photoIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intnetP=new Intent(context,PersonInfoActivity.class);
                // The fan's uid goes under the extra key "uid"; the listener captures followInfo,
                // so it opens the fan bound at this moment.
                intnetP.putExtra("uid",followInfo.uid);
                context.startActivity(intnetP);
            }
        });
        contentHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured at bind time, which the owner uses as an index into
                // the same list.
                listener.onItemClick(index);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Row views are filled in by ButterKnife from the item's own view in the constructor.
     */
    public static class ContentHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.fans_list_photo_iv) RoundedImageView photoIv;
        @Bind(R.id.fans_list_name_tv) AppCompatTextView nameTv;
        @Bind(R.id.fans_list_signature_tv) AppCompatTextView signatureTv;
        @Bind(R.id.fans_list_isfollow_iv) AppCompatImageView isfollowIv;
        @Bind(R.id.card_view) CardView cardView;

        public ContentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int index);
    }
}
