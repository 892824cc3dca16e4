package com.cyvavio.business.community.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyvavio.R;

/**
 * Binder for the fragment's annotated fields. Bind fills every view field and wires the three tab
 * views to click; unbind clears the fields.
 */
public class CommunityFragment$$ViewBinder<T extends CommunityFragment> implements ButterKnife.ViewBinder<T> {

    /**
     * Finds the annotated views in the source, assigns them to the target's fields and
     * wires the tab views to the target's click method.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, final Object source) {
        // FindRequiredView fails when the id is missing from the layout. The text names the field
        // and method for the error message.
        View view = finder.findRequiredView(source, R.id.community_tab_tv_0, "field \'tabTv0\' and method \'click\'");
        target.tabTv0 = (TextView)finder.castView(view, R.id.community_tab_tv_0, "field \'tabTv0\'");
        // ButterKnife's debouncing listener drops rapid repeat clicks, so one tap triggers click,
        // and one tab reload, at a time.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.click(p1);
            }
        });
        // The divider fields are plain Views, so no cast is needed.
        View view1 =finder.findRequiredView(source, R.id.community_tab_diliver_0, "field \'tabDiliver0\'");
        target.tabDiliver0 = view1;
        view = finder.findRequiredView(source, R.id.community_tab_tv_1, "field \'tabTv1\' and method \'click\'");
        target.tabTv1 = (TextView)finder.castView(view, R.id.community_tab_tv_1, "field \'tabTv1\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.click(p1);
            }
        });
        view1 =finder.findRequiredView(source, R.id.community_tab_diliver_1, "field \'tabDiliver1\'");
        target.tabDiliver1 = view1;
        view = finder.findRequiredView(source, R.id.community_tab_tv_2, "field \'tabTv2\' and method \'click\'");
        target.tabTv2=(TextView)finder.castView(view, R.id.community_tab_tv_2, "field \'tabTv2\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.click(p1);
            }
        });
        view1 =finder.findRequiredView(source, R.id.community_tab_diliver_2, "field \'tabDiliver2\'");
        target.tabDiliver2 = view1;
        // The RecyclerView, refresh layout, empty view and badge are bound without click handlers.
        view1 =finder.findRequiredView(source, R.id.recyclerView, "field \'recyclerView\'");
        target.recyclerView = (RecyclerView)finder.castView(view1, R.id.recyclerView, "field \'recyclerView\'");
        view1 =finder.findRequiredView(source, R.id.refreshLayout, "field \'refreshLayout\'");
        target.refreshLayout = (SwipeRefreshLayout)finder.castView(view1, R.id.refreshLayout, "field \'refreshLayout\'");
        view1 =finder.findRequiredView(source, R.id.empty_llay, "field \'emptyLlay\'");
        target.emptyLlay = (LinearLayout)finder.castView(view1, R.id.empty_llay, "field \'emptyLlay\'");
        view1 =finder.findRequiredView(source, R.id.count_tv, "field \'countTv\'");
        target.countTv = (AppCompatImageView)finder.castView(view1, R.id.count_tv, "field \'countTv\'");
    }

    /**
     * Resets all bound fields in the target to null.
     */
    @Override
    public void unbind(T target) {
        // Called from onDestroyView through ButterKnife.unbind. Afterwards every bound field is
        // null.
        target.tabTv0 = null;
        target.tabDiliver0 = null;
        target.tabTv1 = null;
        target.tabDiliver1 = null;
        target.tabTv2 = null;
        target.tabDiliver2 = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.emptyLlay = null;
        target.countTv = null;
    }

}
