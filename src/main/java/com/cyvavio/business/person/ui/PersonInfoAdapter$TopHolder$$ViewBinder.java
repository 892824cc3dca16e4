/*
 * Fills the thirteen view fields of a PersonInfoAdapter.TopHolder, the profile header, from the
 * header layout, and clears them in unbind. Each pair of calls looks up a required id under source
 * and casts the view to the field's type. The field description is used in the failure message if
 * the id is missing or has another type.
 */
package com.cyvavio.business.person.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.cyvavio.R;

public class PersonInfoAdapter$TopHolder$$ViewBinder<T extends PersonInfoAdapter.TopHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookups are independent of each other; their order only decides which missing id is
    // reported first, since the first failure stops binding.
    view = finder.findRequiredView(source, R.id.user_bg_iv, "field 'userBgIv'");
    target.userBgIv = finder.castView(view, R.id.user_bg_iv, "field 'userBgIv'");
    view = finder.findRequiredView(source, R.id.person_photo_iv, "field 'photoIv'");
    target.photoIv = finder.castView(view, R.id.person_photo_iv, "field 'photoIv'");
    view = finder.findRequiredView(source, R.id.person_name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.person_name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.person_edit_llay, "field 'editLlay'");
    target.editLlay = finder.castView(view, R.id.person_edit_llay, "field 'editLlay'");
    view = finder.findRequiredView(source, R.id.person_edit_iv, "field 'editIv'");
    target.editIv = finder.castView(view, R.id.person_edit_iv, "field 'editIv'");
    view = finder.findRequiredView(source, R.id.person_signature_tv, "field 'signatureTv'");
    target.signatureTv = finder.castView(view, R.id.person_signature_tv, "field 'signatureTv'");
    // The field name isfollowIv differs from its id person_follow_iv; the description string uses
    // the field name, so failure messages name the Java field.
    view = finder.findRequiredView(source, R.id.person_follow_iv, "field 'isfollowIv'");
    target.isfollowIv = finder.castView(view, R.id.person_follow_iv, "field 'isfollowIv'");
    view = finder.findRequiredView(source, R.id.person_plan_count_tv, "field 'planCountTv'");
    target.planCountTv = finder.castView(view, R.id.person_plan_count_tv, "field 'planCountTv'");
    view = finder.findRequiredView(source, R.id.person_plan_llay, "field 'planLlay'");
    target.planLlay = finder.castView(view, R.id.person_plan_llay, "field 'planLlay'");
    view = finder.findRequiredView(source, R.id.person_follow_count_tv, "field 'followCountTv'");
    target.followCountTv = finder.castView(view, R.id.person_follow_count_tv, "field 'followCountTv'");
    view = finder.findRequiredView(source, R.id.person_follow_llay, "field 'followLlay'");
    target.followLlay = finder.castView(view, R.id.person_follow_llay, "field 'followLlay'");
    view = finder.findRequiredView(source, R.id.person_fans_count_tv, "field 'fansCountTv'");
    target.fansCountTv = finder.castView(view, R.id.person_fans_count_tv, "field 'fansCountTv'");
    view = finder.findRequiredView(source, R.id.person_fans_llay, "field 'fansLlay'");
    target.fansLlay = finder.castView(view, R.id.person_fans_llay, "field 'fansLlay'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field bound above, leaving the holder without references to the inflated header
    // views.
    target.userBgIv = null;
    target.photoIv = null;
    target.nameTv = null;
    target.editLlay = null;
    target.editIv = null;
    target.signatureTv = null;
    target.isfollowIv = null;
    target.planCountTv = null;
    target.planLlay = null;
    target.followCountTv = null;
    target.followLlay = null;
    target.fansCountTv = null;
    target.fansLlay = null;
  }
}
