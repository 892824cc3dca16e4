/*
 * Shows each PlanListInfo as a card row with image, name and join count, and sends row clicks back
 * to the activity. The list arrives by reference through setDatas, so its owner changes it and
 * calls notifyDataSetChanged; isMySelf and the listener are fixed at construction. Rows of another
 * user's plans show no delete icon and ignore clicks.
 */
package com.cyvavio.business.person.ui;

import android.content.Context;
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
import com.cyvavio.business.clock.domain.PlanListInfo;
import com.cyvavio.util.ImageUtil;

import java.util.List;

public class PlanListAdapter extends RecyclerView.Adapter{
    private Context context;
    private List<PlanListInfo> datas;
    private boolean isMySelf;
    private OnItemClickListener listener;

    public PlanListAdapter(Context context, boolean isMySelf, OnItemClickListener listener) {
        this.context = context;
        this.isMySelf = isMySelf;
        this.listener = listener;
    }

    /**
     * Keeps the caller's list itself; it must be set before the RecyclerView asks getItemCount,
     * which reads datas.size().
     */
    public void setDatas(List<PlanListInfo> datas) {
        this.datas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_plan_list_item, parent, false);
        RecyclerView.ViewHolder holder = new ContentHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ContentHolder contentHolder = (ContentHolder)holder;
        // Each bind gives the card full width and content height, overriding the inflated
        // parameters.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        contentHolder.cardView.setLayoutParams(lp);
        final PlanListInfo planInfo = datas.get(position);
        // The position is captured at bind time and reported as is when the card is clicked.
        final int index = position;
        // An empty image or name clears that view, so a recycled row shows nothing of its last plan.
        if(!TextUtils.isEmpty(planInfo.plan_img)){
            ImageUtil.loadListImage2(contentHolder.planIv, planInfo.plan_img, context);
        } else {
            contentHolder.planIv.setImageDrawable(null);
        }
        if(!TextUtils.isEmpty(planInfo.plan_name)){
            contentHolder.nameTv.setText(planInfo.plan_name);
        } else {
            contentHolder.nameTv.setText("");
        }
        // The count is join_count followed by the plan_count_text string, for example 12 and then
        // that text.
        contentHolder.countTv.setText(planInfo.join_count + context.getString(R.string.plan_count_text));
        if(isMySelf){
            contentHolder.deleteIv.setVisibility(View.VISIBLE);
        }else{
            contentHolder.deleteIv.setVisibility(View.GONE);
        }
        contentHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks on another user's plans are ignored, matching the hidden delete icon.
                if(isMySelf){
                    listener.onItemClick(index);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Holds one row's views, bound by ButterKnife in the constructor.
     */
    public static class ContentHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.plan_list_plan_iv) AppCompatImageView planIv;
        @Bind(R.id.plan_list_name_tv) AppCompatTextView nameTv;
        @Bind(R.id.plan_list_count_tv) AppCompatTextView countTv;
        @Bind(R.id.plan_list_delete_iv) AppCompatImageView deleteIv;
        @Bind(R.id.card_view) CardView cardView;

        public ContentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Implemented by PlanListActivity; receives the bound position of a clicked row.
     */
    public interface OnItemClickListener{
        public void onItemClick(int index);
    }
}
