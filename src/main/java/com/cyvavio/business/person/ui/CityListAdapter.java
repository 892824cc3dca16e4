/*
 * Shows a list of RegionListInfo rows as cards and reports taps back to an OnItemClickListener by
 * position. The list is set by reference through setDatas, so the owner changes it and calls
 * notifyDataSetChanged to refresh the view. During binding, a row whose name equals the current
 * user's city gets a shaded background and a visible check icon. The user is read from the
 * application once, when the adapter is built.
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
import com.cyvavio.business.person.domain.RegionListInfo;

import java.util.List;

/**
 * Item内容viewHolder
 * 构造函数，初始化
 * 设置对应列表对象
 * 实现onCreateViewHolder方法，视图加载
 * 实现onBindViewHolder方法，数据对应结合，设置点击事件
 * 设置getItemCount()
 */
public class CityListAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<RegionListInfo> datas;
    private OnItemClickListener listener;

    private Plan101Application application;
    private UserInfo userInfo;

    /**
     * context must be an Activity, because it is cast to reach the Plan101Application; any other
     * Context throws ClassCastException here.
     */
    public CityListAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        application = (Plan101Application) ((Activity) context).getApplication();
        userInfo = application.getUserInfo();
    }

    /**
     * Stores the caller's list without copying. It must be set before the RecyclerView asks for
     * items, because getItemCount reads its size.
     */
    public void setDatas(List<RegionListInfo> datas) {
        this.datas = datas;
    }

    public interface OnItemClickListener {
        void onItemClick(int index);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_region_list_item, parent, false);
        RecyclerView.ViewHolder holder = new ContentHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ContentHolder contentHolder = (ContentHolder) holder;

        // The layout params are replaced on every bind so each card spans the full width and wraps
        // its height.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentHolder.cardView.setLayoutParams(lp);

        RegionListInfo regionInfo = datas.get(position);
        // The position is captured at bind time; a click reports this index, and the listener uses
        // it to read the same list.
        final int index = position;
        if (!TextUtils.isEmpty(regionInfo.region_name)) {
            contentHolder.regionNameTv.setText(regionInfo.region_name);
            // Background and icon are set only when the user has a city. For example, if the city
            // equals a row's region_name, that row gets common_divider_color and the check icon,
            // and every other row gets white with the icon gone.
            if (userInfo != null && !TextUtils.isEmpty(userInfo.city)) {
                if (regionInfo.region_name.equals(userInfo.city)) {
                    contentHolder.regionLlay.setBackgroundColor(context.getResources().getColor(R.color.common_divider_color));
                    contentHolder.regionCheckIv.setVisibility(View.VISIBLE);
                } else {
                    contentHolder.regionLlay.setBackgroundColor(context.getResources().getColor(R.color.white_color));
                    contentHolder.regionCheckIv.setVisibility(View.GONE);
                }
            }

        }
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
     * Item设置填充
     */
    public static class ContentHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.region_list_llay)
        LinearLayout regionLlay;
        @Bind(R.id.region_list_name_tv)
        AppCompatTextView regionNameTv;
        @Bind(R.id.region_list_check_iv)
        AppCompatImageView regionCheckIv;

        @Bind(R.id.card_view)
        CardView cardView;

        public ContentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
