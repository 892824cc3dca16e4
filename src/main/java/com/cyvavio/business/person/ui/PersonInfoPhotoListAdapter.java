/*
 * Shows photo URLs as RecyclerView cells, either at full screen width or as square cells of a
 * three-column grid, and opens the gallery screen at a tapped photo. Cell sizes are computed once
 * in the constructor; each bind resizes the row's card, loads its image and attaches a click
 * handler.
 */
package com.cyvavio.business.person.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyvavio.R;
import com.cyvavio.util.DensityUtil;
import com.cyvavio.util.ImageUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PersonInfoPhotoListAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<String> datas;
    private int deviceW = 0;
    private int margin;
    private boolean isOne;
    /**
     * The context must be an Activity, since it is cast to one to read the display metrics; isOne
     * picks full-width rows over the grid.
     */
    public  PersonInfoPhotoListAdapter(Context context,List<String > photoList,boolean isOne) {
        this.context = context;
        this.datas = photoList;
        this.isOne=isOne;
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        deviceW = dm.widthPixels;
        width=deviceW;
        // cell size for a three-column grid
        deviceW=deviceW-261;
        // Example: a 1080 px wide screen gives (1080 - 261) / 3 = 273 px per cell, with integer
        // division.
        deviceW=deviceW/3;
        margin= DensityUtil.dip2px(context, 3F);

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.activity_person_info_list_photoimg_item, parent, false);
        RecyclerView.ViewHolder  holder = new ContentHolder(itemView);
        return holder;
    }
    /**
     * Field initializers run before the constructor body, so this zero is replaced by the full
     * screen width set there.
     */
    private int width=0;
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ContentHolder contentHolder = (ContentHolder)holder;
        RecyclerView.LayoutParams lp
                = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (isOne)
        {
        }else {
            // Positions 0 to 2 form the first grid row and get no top margin; every later row gets
            // the 3 dp gap.
            if (position==0||position==1||position==2)
            {
                lp.topMargin=0;
            }else {
                lp.topMargin=margin;
            }
        }
        // A fresh LayoutParams on every bind keeps a recycled card from carrying an earlier
        // position's size or margin; the width and height below change this same object.
        contentHolder.cardView.setLayoutParams(lp);
        int index=position;
        String photoUrl=datas.get(index);
        if (isOne)
        {
            contentHolder.cardView.getLayoutParams().width=width;
        }else
        {
            contentHolder.cardView.getLayoutParams().width=deviceW;
            contentHolder.cardView.getLayoutParams().height=deviceW;
        }
        if (!TextUtils.isEmpty(photoUrl))
        {
            // Null or empty URLs skip loading; others get the @500w suffix appended first.
            ImageUtil.loadListImage2(contentHolder.photoIv, photoUrl+"@500w", context);
        }
        contentHolder.photoIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click copies the current list into an ArrayList, which is Serializable, as
                // the cast below requires.
                List<String> images=new ArrayList<String>();
                for (String image:datas)
                {
                    images.add(image);
                }
                Intent intent = new Intent(context, PhotoGalleyActivity.class);
                // The gallery reads "index" and "urls" to open at this position.
                intent.putExtra("index", index);
                intent.putExtra("urls", (Serializable) images);
                context. startActivity(intent);
            }
        });
    }
    @Override
    public int getItemCount() {
        return datas.size();
    }
    public static class ContentHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.photoimg_list_photo_iv)
        AppCompatImageView photoIv;
        @Bind(R.id.card_view)
        LinearLayout cardView;
        public ContentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
