/*
 * Shows a list of regions as cards in a RecyclerView, marks the entry whose name equals the
 * signed-in user's province, and opens a city list for the tapped region. The constructor reads
 * the user record once from the application object, so a province changed later only shows up in a
 * newly built adapter. setDatas must be called before the list is laid out, because getItemCount
 * and onBindViewHolder read the list directly. A tap starts CityListActivity for a result with
 * request code 1, so the result is delivered to the hosting activity's onActivityResult.
 */
package com.cyvavio.business.person.ui;

import android.app.Activity;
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
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyvavio.Plan101Application;
import com.cyvavio.R;
import com.cyvavio.business.login.domain.UserInfo;
import com.cyvavio.business.person.domain.RegionListInfo;

import java.util.List;

public class ProvinceListAdapter extends RecyclerView.Adapter {
    private List<RegionListInfo> datas;
    private Context context;
    private Plan101Application application;
    private UserInfo userInfo;

    public ProvinceListAdapter(Context context) {
        this.context = context;
        // The context must be an Activity because of this cast; onBindViewHolder relies on the
        // same fact when it starts the city list for a result.
        application = (Plan101Application) ((Activity) context).getApplication();
        userInfo = application.getUserInfo();
    }

    /**
     * Only the reference is stored and no notify call is made, so a caller that passes a new list
     * has to refresh the adapter itself.
     */
    public void setDatas(List<RegionListInfo> datas) {
        this.datas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_region_list_item, parent, false);
        ContentHolder holder = new ContentHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ContentHolder contentHolder = (ContentHolder) holder;
        // New params are set on every bind, so the card always fills the row's width and wraps its
        // height, whatever the inflated layout specified.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentHolder.cardView.setLayoutParams(lp);

        final RegionListInfo regionInfo = datas.get(position);
        // A row whose region name is empty gets no new text or highlight and keeps whatever the
        // recycled holder showed before.
        if (!TextUtils.isEmpty(regionInfo.region_name)) {
            contentHolder.regionNameTv.setText(regionInfo.region_name);

            // When there is no user record or no province, the background and check mark are left
            // unchanged for this binding.
            if (userInfo != null &&
                    !TextUtils.isEmpty(userInfo.province)) {
                // The comparison is exact and case-sensitive: a stored province equal to the
                // region name selects the row, but the same name with a trailing space does not.
                if (regionInfo.region_name.equals(userInfo.province)) {
                    contentHolder.regionLlay.setBackgroundColor(context.getResources().getColor(R.color.common_divider_color));
                    contentHolder.regionCheckIv.setVisibility(View.VISIBLE);
                } else {
                    contentHolder.regionLlay.setBackgroundColor(context.getResources().getColor(R.color.white_color));
                    contentHolder.regionCheckIv.setVisibility(View.GONE);
                }
            }
        }

        // regionInfo is final, so each listener captures the entry for its own position; a rebind
        // replaces the card's previous listener.
        contentHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CityListActivity.class);
                intent.putExtra("regionInfo", regionInfo);
                ((Activity) context).startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    public int getItemCount() {
        // datas starts out null, so this throws until setDatas has been called with a list.
        return datas.size();
    }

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
