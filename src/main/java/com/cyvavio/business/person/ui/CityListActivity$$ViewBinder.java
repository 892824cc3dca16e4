/*
 * Connects the three views that CityListActivity declares with @Bind to the views in its layout,
 * and clears them again. bind looks up each id with findRequiredView, which fails with the quoted
 * field name when the id is absent, and then casts the view to the field's type. unbind sets all
 * three fields back to null so the activity no longer holds the views.
 */
package com.cyvavio.business.person.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.cyvavio.R;

/**
 * 控件绑定
 */
public class CityListActivity$$ViewBinder<T extends com.cyvavio.business.person.ui.CityListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    }

    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
