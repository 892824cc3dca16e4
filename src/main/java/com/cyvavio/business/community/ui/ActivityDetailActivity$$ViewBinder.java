/*
 * Connects ActivityDetailActivity's view fields and its click handler to the inflated layout. bind
 * looks up each view by resource id in source through the Finder, casts it to the field's declared
 * type and stores it on the target; the back, share and join views also get a listener that
 * forwards to target.click, which tells them apart by view id. unbind clears the same twelve
 * fields. bind has to run after the layout has been set, as the activity does right after
 * setContentView.
 */
package com.cyvavio.business.community.ui;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyvavio.R;

public class ActivityDetailActivity$$ViewBinder<T extends ActivityDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {


        View view;
        // findRequiredView throws when the id is not found, and castView throws when the view has
        // the wrong type; the quoted text names the field in that error, so every view here must
        // exist in the layout with a matching type.
        view = finder.findRequiredView(source, R.id.activity_detail_photo_iv, "field 'photoIv'");
        target.photoIv = (AppCompatImageView) finder.castView(view, R.id.activity_detail_photo_iv, "field 'photoIv'");

        view = finder.findRequiredView(source, R.id.activity_detail_name_tv, "field 'nameTv'");
        target.nameTv = (AppCompatTextView) finder.castView(view, R.id.activity_detail_name_tv, "field 'nameTv'");

        view = finder.findRequiredView(source, R.id.activity_detail_time_tv, "field 'timeTv'");
        target.timeTv = (AppCompatTextView) finder.castView(view, R.id.activity_detail_time_tv, "field 'timeTv'");

        view = finder.findRequiredView(source, R.id.activity_detail_address_tv, "field 'addressTv'");
        target.addressTv = (AppCompatTextView) finder.castView(view, R.id.activity_detail_address_tv, "field 'addressTv'");

        view = finder.findRequiredView(source, R.id.activity_detail_cost_tv, "field 'costTv'");
        target.costTv = (AppCompatTextView) finder.castView(view, R.id.activity_detail_cost_tv, "field 'costTv'");

        view = finder.findRequiredView(source, R.id.activity_detail_count_tv, "field 'countTv'");
        target.countTv = (AppCompatTextView) finder.castView(view, R.id.activity_detail_count_tv, "field 'countTv'");

        view = finder.findRequiredView(source, R.id.activity_detail_content_tv, "field 'contentTv'");
        target.contentTv = (AppCompatTextView) finder.castView(view, R.id.activity_detail_content_tv, "field 'contentTv'");

        // The description mentions the method as well as the field because this view carries both
        // a field binding and the click binding below.
        view = finder.findRequiredView(source, R.id.activity_detail_add_tv, "field 'addTv' and method 'click'");
        target.addTv = (AppCompatTextView) finder.castView(view, R.id.activity_detail_add_tv, "field 'addTv'");
        // DebouncingOnClickListener ignores a click that arrives before the previous one has been
        // handled, so a fast double tap on join does not open two sign-up screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.click(view);
            }
        });

        view = finder.findRequiredView(source, R.id.activity_detail_back_iv, "field 'backIv' and method 'click'");
        target.backIv = (AppCompatImageView) finder.castView(view, R.id.activity_detail_back_iv, "field 'backIv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.click(view);
            }
        });

        view = finder.findRequiredView(source, R.id.activity_detail_share_iv, "field 'shareIv' and method 'click'");
        target.shareIv = (AppCompatImageView) finder.castView(view, R.id.activity_detail_share_iv, "field 'shareIv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.click(view);
            }
        });

        view = finder.findRequiredView(source, R.id.activity_detail_content_llay, "field 'contentLlay'");
        target.contentLlay = (LinearLayout) finder.castView(view, R.id.activity_detail_content_llay, "field 'contentLlay'");
        view = finder.findRequiredView(source, R.id.activity_detail_content_line, "field 'contentLine'");
        // The divider is stored as a plain View, so no cast is needed.
        target.contentLine = view;
    }

    @Override
    public void unbind(T target) {
        // After this runs, any code that touches these fields on the target sees null.
        target.photoIv = null;
        target.nameTv = null;
        target.timeTv = null;
        target.addressTv = null;
        target.costTv = null;
        target.countTv = null;
        target.contentTv = null;
        target.addTv = null;
        target.backIv = null;
        target.shareIv = null;
        target.contentLlay = null;
        target.contentLine = null;
    }
}
