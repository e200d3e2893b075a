/*
 * Binds ProfileFragment's views with ButterKnife. The constructor looks up each required view in
 * the inflated layout, stores it in the fragment's fields, and wires the clickable ones to the
 * fragment's single onViewClicked handler. Clickable views are also kept in this class so their
 * listeners can be removed later. The constructor runs once on an inflated layout, and unbind()
 * reverses everything exactly once afterwards.
 */
package com.sydevan.me.ui.home.profile;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.kfc.qatar.R;

public class ProfileFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment; unbind() sets it to null, which is how a second unbind is detected.
     */
    public ProfileFragment fragment;
    /**
     * Each View field below holds a clickable view so unbind() can detach its listener. The
     * fragment may also hold its own typed reference to the same view.
     */
    public View ivBackView;
    public View manageAccountView;
    public View saveView;
    public View favView;
    public View addressesView;
    public View ordersView;
    public View supportView;
    public View logoutView;
    public View addNumberView;
    public View editProfileView;
    public View completeProfileView;
    public View cancelView;
    public View rewardsView;
    public View deleteAccountView;
    public View saveCardsView;

    /**
     * Views are found under the passed root. A missing id makes findRequiredView throw an
     * IllegalStateException whose text includes the description string, so a layout change that
     * drops one of these ids fails at bind time rather than later.
     */
    public ProfileFragment_ViewBinding(final ProfileFragment fragment, View view) {
        this.fragment = fragment;

        // Each clickable view follows the same steps: find it, cast it into the fragment's typed
        // field, then attach a listener. castView throws if the view is not the expected class,
        // for example if iv_back stopped being an AppCompatImageView.
        ivBackView = Utils.findRequiredView(view, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        fragment.ivBack = Utils.castView(ivBackView, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
        // DebouncingOnClickListener ignores further taps until the current one has been processed,
        // so a fast double tap triggers the handler once.
        ivBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                // Every listener calls the same handler with the tapped view, so only that view
                // tells the click targets apart.
                fragment.onViewClicked(view2);
            }
        });

        // Non-clickable views use findRequiredViewAsType, which finds and casts in one step and
        // keeps no View field here.
        fragment.tvToolbarTitle = Utils.findRequiredViewAsType(view, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", AppCompatTextView.class);
        fragment.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        fragment.tvImage = Utils.findRequiredViewAsType(view, R.id.tv_image, "field 'tvImage'", AppCompatTextView.class);

        manageAccountView = Utils.findRequiredView(view, R.id.tv_manage_amr_acc, "field 'tvManageAmrAccount' and method 'onViewClicked'");
        fragment.tvManageAmrAccount = Utils.castView(manageAccountView, R.id.tv_manage_amr_acc, "field 'tvManageAmrAccount'", AppCompatTextView.class);
        manageAccountView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                fragment.onViewClicked(view2);
            }
        });

        fragment.tvName = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'tvName'", AppCompatTextView.class);
        fragment.llNumber = Utils.findRequiredViewAsType(view, R.id.ll_number, "field 'llNumber'", LinearLayout.class);
        fragment.tvEmail = Utils.findRequiredViewAsType(view, R.id.tv_email, "field 'tvEmail'", AppCompatTextView.class);
        fragment.tvEdit = Utils.findRequiredViewAsType(view, R.id.tv_edit, "field 'tvEdit'", AppCompatTextView.class);
        fragment.etName = Utils.findRequiredViewAsType(view, R.id.et_name, "field 'etName'", TextInputEditText.class);
        // The il_ ids back the tl-prefixed fields: tlName and tlEmail are TextInputLayouts, while
        // tlNumber is a LinearLayout.
        fragment.tlName = Utils.findRequiredViewAsType(view, R.id.il_name, "field 'tlName'", TextInputLayout.class);
        fragment.nsContainer = Utils.findRequiredViewAsType(view, R.id.ns_container, "field 'nsContainer'", NestedScrollView.class);
        fragment.tlNumber = Utils.findRequiredViewAsType(view, R.id.il_number, "field 'tlNumber'", LinearLayout.class);
        fragment.etEmail = Utils.findRequiredViewAsType(view, R.id.et_email, "field 'etEmail'", TextInputEditText.class);
        fragment.tlEmail = Utils.findRequiredViewAsType(view, R.id.il_email, "field 'tlEmail'", TextInputLayout.class);

        // SaveButtonStateObserver later switches btSave's enabled state and look. A disabled view
        // dispatches no clicks, so onViewClicked receives the save tap only while the button is
        // enabled.
        saveView = Utils.findRequiredView(view, R.id.bt_save, "field 'btSave' and method 'onViewClicked'");
        fragment.btSave = Utils.castView(saveView, R.id.bt_save, "field 'btSave'", AppCompatButton.class);
        saveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                fragment.onViewClicked(view2);
            }
        });

        fragment.clProfile = Utils.findRequiredViewAsType(view, R.id.cl_profile, "field 'clProfile'", ConstraintLayout.class);

        // tv_fav through tv_complete_profile repeat the find, cast and listen steps. Adding a
        // clickable view means adding a View field here and the matching two lines in unbind().
        favView = Utils.findRequiredView(view, R.id.tv_fav, "field 'tvFav' and method 'onViewClicked'");
        fragment.tvFav = Utils.castView(favView, R.id.tv_fav, "field 'tvFav'", AppCompatTextView.class);
        favView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                fragment.onViewClicked(view2);
            }
        });

        addressesView = Utils.findRequiredView(view, R.id.tv_addresses, "field 'tvAddresses' and method 'onViewClicked'");
        fragment.tvAddresses = Utils.castView(addressesView, R.id.tv_addresses, "field 'tvAddresses'", AppCompatTextView.class);
        addressesView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                fragment.onViewClicked(view2);
            }
        });

        ordersView = Utils.findRequiredView(view, R.id.tv_orders, "field 'tvOrders' and method 'onViewClicked'");
        fragment.tvOrders = Utils.castView(ordersView, R.id.tv_orders, "field 'tvOrders'", AppCompatTextView.class);
        ordersView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                fragment.onViewClicked(view2);
            }
        });

        supportView = Utils.findRequiredView(view, R.id.tv_support, "field 'tvSupport' and method 'onViewClicked'");
        fragment.tvSupport = Utils.castView(supportView, R.id.tv_support, "field 'tvSupport'", AppCompatTextView.class);
        supportView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                fragment.onViewClicked(view2);
            }
        });

        logoutView = Utils.findRequiredView(view, R.id.tv_logout, "field 'tvLogout' and method 'onViewClicked'");
        fragment.tvLogout = Utils.castView(logoutView, R.id.tv_logout, "field 'tvLogout'", AppCompatTextView.class);
        logoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                fragment.onViewClicked(view2);
            }
        });

        addNumberView = Utils.findRequiredView(view, R.id.tv_add_new_number, "field 'tvAddNewNumber' and method 'onViewClicked'");
        fragment.tvAddNewNumber = Utils.castView(addNumberView, R.id.tv_add_new_number, "field 'tvAddNewNumber'", AppCompatTextView.class);
        addNumberView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                fragment.onViewClicked(view2);
            }
        });

        editProfileView = Utils.findRequiredView(view, R.id.tv_edit_profile, "field 'tvEditProfile' and method 'onViewClicked'");
        fragment.tvEditProfile = Utils.castView(editProfileView, R.id.tv_edit_profile, "field 'tvEditProfile'", AppCompatTextView.class);
        editProfileView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                fragment.onViewClicked(view2);
            }
        });

        completeProfileView = Utils.findRequiredView(view, R.id.tv_complete_profile, "field 'tvCompleteProfile' and method 'onViewClicked'");
        fragment.tvCompleteProfile = Utils.castView(completeProfileView, R.id.tv_complete_profile, "field 'tvCompleteProfile'", AppCompatTextView.class);
        completeProfileView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                fragment.onViewClicked(view2);
            }
        });

        // btCancel is bound and clickable from the start, even though ShowCancelButtonRunnable is
        // what makes it visible later.
        cancelView = Utils.findRequiredView(view, R.id.bt_cancel, "field 'btCancel' and method 'onViewClicked'");
        fragment.btCancel = Utils.castView(cancelView, R.id.bt_cancel, "field 'btCancel'", AppCompatButton.class);
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                fragment.onViewClicked(view2);
            }
        });

        // The whole rewards layout is the click target, while the points text is bound on its own
        // for display only.
        rewardsView = Utils.findRequiredView(view, R.id.ll_rewards, "field 'llRewards' and method 'onViewClicked'");
        fragment.llRewards = Utils.castView(rewardsView, R.id.ll_rewards, "field 'llRewards'", LinearLayout.class);
        rewardsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                fragment.onViewClicked(view2);
            }
        });

        fragment.tvRewardsPoints = Utils.findRequiredViewAsType(view, R.id.tv_rewards_points, "field 'tvRewardsPoints'", AppCompatTextView.class);

        // tv_delete_acc and tv_save_cards have no fragment field, so the description names only
        // the method. Each View is kept here only to clear its listener in unbind().
        deleteAccountView = Utils.findRequiredView(view, R.id.tv_delete_acc, "method 'onViewClicked'");
        deleteAccountView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                fragment.onViewClicked(view2);
            }
        });

        saveCardsView = Utils.findRequiredView(view, R.id.tv_save_cards, "method 'onViewClicked'");
        saveCardsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                fragment.onViewClicked(view2);
            }
        });
    }

    @Override
    public final void unbind() {
        ProfileFragment fragment = this.fragment;
        // A second call throws here, because the first call sets this.fragment to null just below.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.fragment = null;
        // Each field the constructor assigned is set to null, so fragment code that runs after
        // unbind finds these views null.
        fragment.ivBack = null;
        fragment.tvToolbarTitle = null;
        fragment.toolbar = null;
        fragment.tvImage = null;
        fragment.tvManageAmrAccount = null;
        fragment.tvName = null;
        fragment.llNumber = null;
        fragment.tvEmail = null;
        fragment.tvEdit = null;
        fragment.etName = null;
        fragment.tlName = null;
        fragment.nsContainer = null;
        fragment.tlNumber = null;
        fragment.etEmail = null;
        fragment.tlEmail = null;
        fragment.btSave = null;
        fragment.clProfile = null;
        fragment.tvFav = null;
        fragment.tvAddresses = null;
        fragment.tvOrders = null;
        fragment.tvSupport = null;
        fragment.tvLogout = null;
        fragment.tvAddNewNumber = null;
        fragment.tvEditProfile = null;
        fragment.tvCompleteProfile = null;
        fragment.btCancel = null;
        fragment.llRewards = null;
        fragment.tvRewardsPoints = null;

        // Listeners are removed through this class's own View fields, which are still set at this
        // point. Each field is set to null right after, so the binding holds no views.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        manageAccountView.setOnClickListener(null);
        manageAccountView = null;
        saveView.setOnClickListener(null);
        saveView = null;
        favView.setOnClickListener(null);
        favView = null;
        addressesView.setOnClickListener(null);
        addressesView = null;
        ordersView.setOnClickListener(null);
        ordersView = null;
        supportView.setOnClickListener(null);
        supportView = null;
        logoutView.setOnClickListener(null);
        logoutView = null;
        addNumberView.setOnClickListener(null);
        addNumberView = null;
        editProfileView.setOnClickListener(null);
        editProfileView = null;
        completeProfileView.setOnClickListener(null);
        completeProfileView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        rewardsView.setOnClickListener(null);
        rewardsView = null;
        // The two views without fragment fields are released in the same way.
        deleteAccountView.setOnClickListener(null);
        deleteAccountView = null;
        saveCardsView.setOnClickListener(null);
        saveCardsView = null;
    }
}
