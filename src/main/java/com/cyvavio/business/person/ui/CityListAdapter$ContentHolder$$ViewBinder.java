/*
 * Fills the four view fields of CityListAdapter.ContentHolder from a row layout and clears them on
 * unbind. ContentHolder's constructor triggers bind through ButterKnife.bind(this, itemView), with
 * itemView as the source. Each id is looked up with findRequiredView, so a row layout that lacks
 * any of the four ids fails when the holder is created, with the quoted field name in the message.
 * castView then casts each view to the field's declared type.
 */
package com.cyvavio.business.person.ui;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.cyvavio.R;

/**
 * Item内容viewHolder的控件注解绑定
 */
public class CityListAdapter$ContentHolder$$ViewBinder<T extends com.cyvavio.business.person.ui.CityListAdapter.ContentHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.region_list_llay, "field 'regionLlay'");
        target.regionLlay = finder.castView(view, R.id.region_list_llay, "field 'regionLlay'");
        view = finder.findRequiredView(source, R.id.region_list_name_tv, "field 'regionNameTv'");
        target.regionNameTv = finder.castView(view, R.id.region_list_name_tv, "field 'regionNameTv'");
        view = finder.findRequiredView(source, R.id.region_list_check_iv, "field 'regionCheckIv'");
        target.regionCheckIv = finder.castView(view, R.id.region_list_check_iv, "field 'regionCheckIv'");
        view = finder.findRequiredView(source, R.id.card_view, "field 'cardView'");
        target.cardView = finder.castView(view, R.id.card_view, "field 'cardView'");
    }

    @Override
    public void unbind(T target) {
        target.regionLlay = null;
        target.regionNameTv = null;
        target.regionCheckIv = null;
        target.cardView = null;
    }
}
