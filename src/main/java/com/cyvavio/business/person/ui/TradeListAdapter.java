/*
 * Shows a list of trade entries in a RecyclerView and highlights the entry that matches the
 * logged-in user's industry. The caller hands over the list through setDatas. The RecyclerView
 * then inflates one card row per entry and binds its name and highlight. A tap on the card is
 * passed back to the caller's OnClickListener with the row position.
 */
package com.cyvavio.business.person.ui;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyvavio.Plan101Application;
import com.cyvavio.R;
import com.cyvavio.business.login.domain.UserInfo;
import com.cyvavio.business.person.domain.TradeListInfo;

import java.util.List;

public class TradeListAdapter extends RecyclerView.Adapter {

    private List<TradeListInfo> datas;

    /**
     * Read once in the constructor; its industry decides which row is highlighted.
     */
    private UserInfo userInfo;

    private Context context;

    private OnClickListener listener;

    private Plan101Application application;

    public TradeListAdapter(Context context, OnClickListener listener) {
        this.context = context;
        this.listener = listener;
        // The context must be an Activity, otherwise this cast throws ClassCastException.
        application = (Plan101Application) ((Activity)context).getApplication();
        userInfo = application.getUserInfo();
    }

    /**
     * Must be called before the list is shown, because getItemCount and onBindViewHolder read this
     * list with no null check; the list is kept by reference, not copied.
     */
    public void setDatas(List<TradeListInfo> datas) {
        this.datas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_trade_list_item, parent, false);
        RecyclerView.ViewHolder holder = new ContentHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ContentHolder contentHolder = (ContentHolder) holder;
        // Resets the card to full width and content height on every bind.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentHolder.cardView.setLayoutParams(lp);
        TradeListInfo tradeInfo = datas.get(position);
        // Copied into a final local so the click listener reports the position this row was bound
        // at.
        final int index = position;
        if(!TextUtils.isEmpty(tradeInfo.name)){
            contentHolder.tradeNameTv.setText(tradeInfo.name);
            // The highlight is decided only when both the row name and the user's industry are
            // non-empty. An exact, case-sensitive match gets the divider colour and a visible
            // check icon. Any other name gets white and a hidden icon.
            if(userInfo != null && !TextUtils.isEmpty(userInfo.industry)){
                if(tradeInfo.name.equals(userInfo.industry)){
                    contentHolder.tradeLlay.setBackgroundColor(context.getResources().getColor(R.color.common_divider_color));
                    contentHolder.tradeCheckIv.setVisibility(View.VISIBLE);
                }else{
                    contentHolder.tradeLlay.setBackgroundColor(context.getResources().getColor(R.color.white_color));
                    contentHolder.tradeCheckIv.setVisibility(View.GONE);
                }
            }
        }
        contentHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(index);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public interface OnClickListener{
        public void onClick(int position);
    }

    /**
     * Holds the row views; ButterKnife.bind fills the four fields from itemView through the
     * generated binder.
     */
    public static class ContentHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.card_view)
        CardView cardView;

        @Bind(R.id.trade_list_name_tv)
        AppCompatTextView tradeNameTv;

        @Bind(R.id.trade_list_check_iv)
        AppCompatImageView tradeCheckIv;

        @Bind(R.id.trade_list_llay)
        LinearLayout tradeLlay;

        public ContentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
