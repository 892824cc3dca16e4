/*
 * Wires the five views of one notification row into a NotificationListAdapter.ContentHolder when
 * ButterKnife.bind runs in the holder's constructor, and sets them back to null in unbind. Each
 * field is found by id with findRequiredView, which throws if the id is missing, and is then cast
 * to the field's type.
 */
package com.cyvavio.business.community.ui;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.ButterKnife;

import com.cyvavio.R;
import com.cyvavio.uicomponent.roundingimage.RoundedImageView;

public class NotificationListAdapter$ContentHolder$$ViewBinder<T extends NotificationListAdapter.ContentHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.notification_list_photo_iv, "field 'photoIv'");
        target.photoIv = finder.castView(view, R.id.notification_list_photo_iv, "field 'photoIv'");
        view = finder.findRequiredView(source, R.id.notification_list_name_tv, "field 'nameTv'");
        target.nameTv = finder.castView(view, R.id.notification_list_name_tv, "field 'nameTv'");
        view = finder.findRequiredView(source, R.id.notification_list_time_tv, "field 'timeTv'");
        target.timeTv = finder.castView(view, R.id.notification_list_time_tv, "field 'timeTv'");
        view = finder.findRequiredView(source, R.id.notification_list_content_tv, "field 'contentTv'");
        target.contentTv = finder.castView(view, R.id.notification_list_content_tv, "field 'contentTv'");
        // Cast to the holder's CardView field, so this row layout must use a CardView under the
        // card_view id.
        view = finder.findRequiredView(source, R.id.card_view, "field 'cardView'");
        target.cardView = finder.castView(view, R.id.card_view, "field 'cardView'");
    }

    /**
     * Drops the holder's references to the row views; the fields stay null until bind runs again.
     */
    @Override
    public void unbind(T target) {
        target.photoIv = null;
        target.nameTv = null;
        target.timeTv = null;
        target.contentTv = null;
        target.cardView = null;
    }
}
