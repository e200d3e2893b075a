/*
 * Binds StaticPageFragment's back button, toolbar title and static container from a root view and
 * puts a click listener on the back button; unbind clears them again. The back view is kept in
 * viewIvBack so its listener can be removed later.
 */
package com.sydevan.me.ui.home;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.qatar.R;

public class StaticPageFragment_ViewBinding implements Unbinder {
    public StaticPageFragment target;
    public View viewIvBack;

    public StaticPageFragment_ViewBinding(StaticPageFragment target, View source) {
        this.target = target;

        // Lookup and cast raise an exception using the quoted description if iv_back is missing or
        // is not an AppCompatImageView.
        View view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
        viewIvBack = view;
        view.setOnClickListener(new StaticPageFragment_ViewBinding$BackClick(target));

        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", AppCompatTextView.class);

        target.clStaticContainer = Utils.findRequiredViewAsType(source, R.id.cl_static_container, "field 'clStaticContainer'", ConstraintLayout.class);
    }

    @Override
    public final void unbind() {
        StaticPageFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes a second unbind throw; with no base binding there is nothing
        // to delegate to afterwards.
        this.target = null;

        target.ivBack = null;
        target.tvToolbarTitle = null;
        target.clStaticContainer = null;

        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
