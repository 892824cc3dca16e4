/*
 * Shows FollowListInfo items as cards with an avatar and a nickname. Tapping the avatar opens the
 * user's profile and tapping the card opens a detail screen, both keyed by uid. The adapter reads
 * the list handed in by setDatas without copying it, so the owner changes that list and calls
 * notifyDataSetChanged. ContentHolder finds each row's views once, and they are refilled on every
 * bind.
 */
package com.cyvavio.business.friend.ui;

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
import com.cyvavio.business.clock.domain.FollowListInfo;
import com.cyvavio.business.person.ui.PersonInfoActivity;
import com.cyvavio.uicomponent.roundingimage.RoundedImageView;
import com.cyvavio.util.ImageUtil;

import java.util.List;

public class FriendListAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Null until setDatas runs, so setDatas must be called before the adapter is attached, because
     * getItemCount and binding read it.
     */
    private List<FollowListInfo> datas;

    public FriendListAdapter(Context context) {
        this.context = context;
    }

    public void setDatas(List<FollowListInfo> datas) {
        this.datas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_friend_list_item,parent,false);
        RecyclerView.ViewHolder viewHolder = new ContentHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ContentHolder contentHolder = (ContentHolder)holder;
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
        // Fresh full-width, wrap-height params are set on each bind, so every card fills its row
        // whatever the layout file says.
        contentHolder.cardView.setLayoutParams(lp);
        final FollowListInfo friendInfo = datas.get(position);
        // Holders are reused, so the empty-avatar and empty-name branches clear the image and the
        // text; otherwise a row would keep the previous item's values.
        if (!TextUtils.isEmpty(friendInfo.avatar)) {
            ImageUtil.loadListImage2(contentHolder.photoIv,friendInfo.avatar,context);
        } else {
            contentHolder.photoIv.setImageDrawable(null);
        }

        if (!TextUtils.isEmpty(friendInfo.nickname)) {
            contentHolder.nameTv.setText(friendInfo.nickname);
        } else {
            contentHolder.nameTv.setText("");
        }
        // Listeners are replaced on each bind so they capture this position's friendInfo; for
        // example, a holder moved from item 3 to item 7 then opens item 7's uid.
        contentHolder.photoIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intnetP = new Intent(context,PersonInfoActivity.class);
                intnetP.putExtra("uid",friendInfo.uid);
                context.startActivity(intnetP);
            }
        });
        contentHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intnetF = new Intent(context,FriendDetailActivity.class);
                intnetF.putExtra("uid",friendInfo.uid);
                context.startActivity(intnetF);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public static class ContentHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.friend_list_photo_iv)
        RoundedImageView photoIv;
        @Bind(R.id.friend_list_name_tv)
        AppCompatTextView nameTv;
        @Bind(R.id.card_view)
        CardView cardView;
        public ContentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
