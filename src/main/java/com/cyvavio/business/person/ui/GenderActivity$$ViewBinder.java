/*
 * Binds the gender screen's views and routes taps on the save text and both radio buttons to
 * GenderActivity.click, which tells them apart by view id. Each view is found by id with
 * findRequiredView, which fails with the quoted field name when the id is missing, and is then
 * cast to its field type. The click handlers are DebouncingOnClickListener instances, which drop a
 * repeated tap that arrives right after one they just handled.
 */
package com.cyvavio.business.person.ui;

import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyvavio.R;

/**
 * 性别
 */
public class GenderActivity$$ViewBinder<T extends GenderActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.save_tv, "field 'saveTv' and method 'click'");
        target.saveTv = finder.castView(view, R.id.save_tv, "field 'saveTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.mr_rb, "field 'mrRb' and method 'click'");
        target.mrRb = finder.castView(view, R.id.mr_rb, "field 'mrRb'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ms_rb, "field 'msRb' and method 'click'");
        target.msRb = finder.castView(view, R.id.ms_rb, "field 'msRb'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });


        view = finder.findRequiredView(source, R.id.gender_rg, "field 'genderRg'");
        target.genderRg = finder.castView(view, R.id.gender_rg, "field 'genderRg'");


    }

    /**
     * Clears the five view fields; the click listeners stay attached to the views.
     */
    @Override
    public void unbind(T target) {
        target.saveTv = null;
        target.toolbar = null;
        target.mrRb = null;
        target.msRb = null;
        target.genderRg = null;


    }
}
