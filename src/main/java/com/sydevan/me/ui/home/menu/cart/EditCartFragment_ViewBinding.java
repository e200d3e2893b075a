/*
 * Binds EditCartFragment's header and list views from its inflated layout, and sends taps on the
 * back button and the edit text to the fragment's onViewClicked. Construction throws if a
 * looked-up id is absent from the layout or holds an incompatible widget type. unbind clears the
 * fragment fields and detaches both listeners, and may be called only once.
 */
package com.sydevan.me.ui.home.menu.cart;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kfc.qatar.R;

public class EditCartFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind; the null check there rejects a second call.
     */
    public EditCartFragment target;

    public View ivBackView;

    public View tvEditView;

    public EditCartFragment_ViewBinding(final EditCartFragment target, View source) {
        this.target = target;

        View view;
        target.rvCart = Utils.findRequiredViewAsType(source, R.id.rv_cart, "field 'rvCart'", RecyclerView.class);
        // The edit text and the back button keep their raw views here as well as in the fragment,
        // so unbind can still remove the listeners after the fragment fields are cleared.
        view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onViewClicked'");
        target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", AppCompatTextView.class);
        tvEditView = view;
        // The listener holds the final target, so the fragment stays reachable from the view until
        // the listener is removed. The debouncing base ignores repeat clicks until it re-enables
        // itself.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageButton.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Non-clickable views are looked up and cast in a single call.
        target.tvCart = Utils.findRequiredViewAsType(source, R.id.tv_cart, "field 'tvCart'", AppCompatTextView.class);
        target.tvNoOfCartItems = Utils.findRequiredViewAsType(source, R.id.tv_no_of_cart_items, "field 'tvNoOfCartItems'", AppCompatTextView.class);
    }

    @Override
    public final void unbind() {
        EditCartFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

         target.rvCart = null;
        target.tvEdit = null;
        target.ivBack = null;
        target.tvCart = null;
        target.tvNoOfCartItems = null;

        // Dropping the listeners releases their reference to the fragment, and nulling the fields
        // leaves this binding holding no views.
        tvEditView.setOnClickListener(null);
        tvEditView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
