/*
 * Extends the base screen's ButterKnife binding. The constructor lets the base bind its views
 * first, then fills four fields of the customization fragment and attaches debounced clicks to
 * three views. unbind() clears this level first and then calls the base, so both levels are
 * released in reverse order of binding.
 */
package com.sydevan.me.ui.home.menu.menudetail;

import android.view.View;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.google.android.material.tabs.TabLayout;
import com.kfc.qatar.R;
import com.sydevan.me.ui.MenuBaseFragment_ViewBinding;

/**
 * Copies the customization screen's bound views into the fragment's fields (after the base
 * screen's) and sends the clicks of reset, add to cart and the cart bar to onViewClicked.
 */
public class CustomizeItemsFragmentMenu_ViewBinding extends MenuBaseFragment_ViewBinding {
    /**
     * A separate reference from the base binding's; nulling it marks this level as unbound.
     */
    private CustomizeItemsFragmentMenu target;
    private final View[] clickViews;

    public CustomizeItemsFragmentMenu_ViewBinding(final CustomizeItemsFragmentMenu target, View source) {
        // Must come first, since the base fields are bound and checked before this screen's own
        // views.
        super(target, source);
        this.target = target;

        target.rvMenuDetail = Utils.findRequiredViewAsType(source, R.id.rv_menu_detail, "field 'rvMenuDetail'", RecyclerView.class);
        target.consAddToCart = Utils.findRequiredViewAsType(source, R.id.cons_add_to_cart, "field 'consAddToCart'", ConstraintLayout.class);
        target.tvSaved = Utils.findRequiredViewAsType(source, R.id.tv_saved, "field 'tvSaved'", AppCompatTextView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tb_customization, "field 'tabLayout'", TabLayout.class);
        // Reset, add to cart and the cart bar; none of them is bound to a field here.
        int[] clickIds = {R.id.tv_reset, R.id.tv_add_to_cart, R.id.cl_view_cart};
        clickViews = new View[clickIds.length];
        for (int i = 0; i < clickIds.length; i++) {
            clickViews[i] = Utils.findRequiredView(source, clickIds[i], "method 'onViewClicked'");
            clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    // All three views share one handler, which tells them apart by the clicked
                    // view's id.
                    target.onViewClicked(p0);
                }
            });
        }
    }

    @Override
    public void unbind() {
        CustomizeItemsFragmentMenu target = this.target;
        // A repeat unbind throws before the base binding is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvMenuDetail = null;
        target.consAddToCart = null;
        target.tvSaved = null;
        target.tabLayout = null;
        // Takes the listeners off again, because each one keeps the fragment reachable.
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }

        // Called last, so the base clears its own fields and listeners after this level's.
        super.unbind();
    }
}
