/*
 * Wires the side-menu fragment's views with ButterKnife. The constructor looks up each required
 * view in the layout by id, casts it to the field's type, stores it on the fragment and attaches a
 * click listener to seven of them. Those seven views are also kept in this binding's own fields,
 * because unbind must detach their listeners after it has already nulled the fragment's
 * references. unbind can run only once per binding, and a second call throws. A layout lacking any
 * of these ids fails while the binding is built.
 */
package com.sydevan.me.ui.home.sidemenu;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.qatar.R;

public class SideMenuBaseFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; unbind sets it to null, which is also how a repeated unbind is
     * detected.
     */
    public SideMenuBaseFragment target;
    /**
     * The clickable views are kept here so unbind can remove their listeners; each is the same
     * view object stored in the matching fragment field.
     */
    public View viewGuestLogin;

    public View viewLogin;

    public View viewLanguage;

    public View viewRewards;

    public View viewContact;

    public View viewKfcCr;

    public View viewNoti;

    public SideMenuBaseFragment_ViewBinding(final SideMenuBaseFragment sideMenuBaseFragment, View view) {
        this.target = sideMenuBaseFragment;
        // Plain fields use findRequiredViewAsType, which looks up and casts in one step; the
        // description string names the field in the exception raised when the view is missing or
        // has another type.
        sideMenuBaseFragment.rvSideMenu = Utils.findRequiredViewAsType(view, R.id.rv_side_menu, "field 'rvSideMenu'", RecyclerView.class);
        sideMenuBaseFragment.tvImage = Utils.findRequiredViewAsType(view, R.id.tv_image, "field 'tvImage'", AppCompatTextView.class);
        sideMenuBaseFragment.tvName = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'tvName'", AppCompatTextView.class);
        sideMenuBaseFragment.tvPhone = Utils.findRequiredViewAsType(view, R.id.tv_phone, "field 'tvPhone'", AppCompatTextView.class);
        sideMenuBaseFragment.ivNoti = Utils.findRequiredViewAsType(view, R.id.iv_noti, "field 'ivNoti'", AppCompatImageView.class);
        // Clickable views are found untyped first, so the same view can be both cast into the
        // fragment field and kept for listener removal; view2 is reused for each of the seven
        // lookups.
        View view2 = Utils.findRequiredView(view, R.id.rl_guest_login, "field 'rlGuestLogin' and method 'onViewClicked'");
        sideMenuBaseFragment.rlGuestLogin = Utils.castView(view2, R.id.rl_guest_login, "field 'rlGuestLogin'", RelativeLayout.class);
        viewGuestLogin = view2;
        // Each click listener holds the fragment, so the fragment stays reachable from this view
        // until unbind removes the listener.
        view2.setOnClickListener(new GuestLoginClickListener(sideMenuBaseFragment));
        view2 = Utils.findRequiredView(view, R.id.rl_login, "field 'rlLogin' and method 'onViewClicked'");
        sideMenuBaseFragment.rlLogin = Utils.castView(view2, R.id.rl_login, "field 'rlLogin'", RelativeLayout.class);
        viewLogin = view2;
        view2.setOnClickListener(new LoginClickListener(sideMenuBaseFragment));
        sideMenuBaseFragment.tvLogin = Utils.findRequiredViewAsType(view, R.id.tv_login, "field 'tvLogin'", AppCompatTextView.class);
        sideMenuBaseFragment.ivImage = Utils.findRequiredViewAsType(view, R.id.iv_image, "field 'ivImage'", AppCompatImageView.class);
        sideMenuBaseFragment.tvText = Utils.findRequiredViewAsType(view, R.id.tv_text, "field 'tvText'", AppCompatTextView.class);
        sideMenuBaseFragment.flHeader = Utils.findRequiredViewAsType(view, R.id.fl_header, "field 'flHeader'", FrameLayout.class);
        sideMenuBaseFragment.tvChange = Utils.findRequiredViewAsType(view, R.id.tv_change, "field 'tvChange'", AppCompatTextView.class);
        view2 = Utils.findRequiredView(view, R.id.tv_language, "field 'tvLanguage' and method 'onViewClicked'");
        sideMenuBaseFragment.tvLanguage = Utils.castView(view2, R.id.tv_language, "field 'tvLanguage'", AppCompatTextView.class);
        viewLanguage = view2;
        view2.setOnClickListener(new LanguageClickListener(sideMenuBaseFragment));
        sideMenuBaseFragment.tvCountry = Utils.findRequiredViewAsType(view, R.id.tv_country, "field 'tvCountry'", AppCompatTextView.class);
        sideMenuBaseFragment.ivFlag = Utils.findRequiredViewAsType(view, R.id.iv_flag, "field 'ivFlag'", AppCompatImageView.class);
        // v and v2 are stored as plain View, with no cast.
        sideMenuBaseFragment.v = Utils.findRequiredView(view, R.id.v, "field 'v'");
        sideMenuBaseFragment.v2 = Utils.findRequiredView(view, R.id.v2, "field 'v2'");
        view2 = Utils.findRequiredView(view, R.id.tv_contact, "field 'tvContact' and method 'onViewClicked'");
        sideMenuBaseFragment.tvContact = Utils.castView(view2, R.id.tv_contact, "field 'tvContact'", AppCompatTextView.class);
        viewContact = view2;
        view2.setOnClickListener(new ContactClickListener(sideMenuBaseFragment));
        sideMenuBaseFragment.tvFooter = Utils.findRequiredViewAsType(view, R.id.tv_footer, "field 'tvFooter'", AppCompatImageView.class);
        sideMenuBaseFragment.tvVersion = Utils.findRequiredViewAsType(view, R.id.tv_version, "field 'tvVersion'", AppCompatTextView.class);
        // The field named rlSideMenuContainer is typed and cast as ConstraintLayout, which matches
        // the cl_side_menu_container id rather than the field name.
        sideMenuBaseFragment.rlSideMenuContainer = Utils.findRequiredViewAsType(view, R.id.cl_side_menu_container, "field 'rlSideMenuContainer'", ConstraintLayout.class);
        sideMenuBaseFragment.tvCountryName = Utils.findRequiredViewAsType(view, R.id.tv_country_name, "field 'tvCountryName'", AppCompatTextView.class);
        sideMenuBaseFragment.sideMenuContainer = Utils.findRequiredViewAsType(view, R.id.side_menu_container, "field 'sideMenuContainer'", FrameLayout.class);
        view2 = Utils.findRequiredView(view, R.id.iv_kfc_cr, "field 'ivKfcCr' and method 'onViewClicked'");
        sideMenuBaseFragment.ivKfcCr = Utils.castView(view2, R.id.iv_kfc_cr, "field 'ivKfcCr'", AppCompatImageView.class);
        viewKfcCr = view2;
        view2.setOnClickListener(new KfcCrClickListener(sideMenuBaseFragment));
        sideMenuBaseFragment.tvRewardsPoints = Utils.findRequiredViewAsType(view, R.id.tv_rewards_points, "field 'tvRewardsPoints'", AppCompatTextView.class);
        view2 = Utils.findRequiredView(view, R.id.ll_rewards, "field 'llRewards' and method 'onViewClicked'");
        sideMenuBaseFragment.llRewards = Utils.castView(view2, R.id.ll_rewards, "field 'llRewards'", LinearLayout.class);
        viewRewards = view2;
        view2.setOnClickListener(new RewardsClickListener(sideMenuBaseFragment));
        view2 = Utils.findRequiredView(view, R.id.frame_noti, "field 'frameNoti' and method 'onViewClicked'");
        sideMenuBaseFragment.frameNoti = Utils.castView(view2, R.id.frame_noti, "field 'frameNoti'", FrameLayout.class);
        viewNoti = view2;
        view2.setOnClickListener(new NotiClickListener(sideMenuBaseFragment));
        // This is the last lookup; a missing id earlier stops the constructor before this point
        // and leaves the fragment only partly bound.
        sideMenuBaseFragment.nestedScrollView = Utils.findRequiredViewAsType(view, R.id.ns_items, "field 'nestedScrollView'", NestedScrollView.class);
    }

    @Override
    public void unbind() {
        SideMenuBaseFragment sideMenuBaseFragment = this.target;
        // Throws on a second call, since the first call nulls target.
        if (sideMenuBaseFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before anything else, so the binding counts as unbound even if a later
        // step fails.
        this.target = null;
        // All fragment view fields are nulled so the fragment no longer references the old view
        // tree.
        sideMenuBaseFragment.rvSideMenu = null;
        sideMenuBaseFragment.tvImage = null;
        sideMenuBaseFragment.tvName = null;
        sideMenuBaseFragment.tvPhone = null;
        sideMenuBaseFragment.ivNoti = null;
        sideMenuBaseFragment.rlGuestLogin = null;
        sideMenuBaseFragment.rlLogin = null;
        sideMenuBaseFragment.tvLogin = null;
        sideMenuBaseFragment.ivImage = null;
        sideMenuBaseFragment.tvText = null;
        sideMenuBaseFragment.flHeader = null;
        sideMenuBaseFragment.tvChange = null;
        sideMenuBaseFragment.tvLanguage = null;
        sideMenuBaseFragment.tvCountry = null;
        sideMenuBaseFragment.ivFlag = null;
        sideMenuBaseFragment.v = null;
        sideMenuBaseFragment.v2 = null;
        sideMenuBaseFragment.tvContact = null;
        sideMenuBaseFragment.tvFooter = null;
        sideMenuBaseFragment.tvVersion = null;
        sideMenuBaseFragment.rlSideMenuContainer = null;
        sideMenuBaseFragment.tvCountryName = null;
        sideMenuBaseFragment.sideMenuContainer = null;
        sideMenuBaseFragment.ivKfcCr = null;
        sideMenuBaseFragment.tvRewardsPoints = null;
        sideMenuBaseFragment.llRewards = null;
        sideMenuBaseFragment.frameNoti = null;
        sideMenuBaseFragment.nestedScrollView = null;
        // Listeners are detached through this binding's own copies, since the fragment fields were
        // nulled above. The constructor set all seven copies, so none is null on a first unbind.
        this.viewGuestLogin.setOnClickListener(null);
        this.viewGuestLogin = null;
        this.viewLogin.setOnClickListener(null);
        this.viewLogin = null;
        this.viewLanguage.setOnClickListener(null);
        this.viewLanguage = null;
        this.viewContact.setOnClickListener(null);
        this.viewContact = null;
        this.viewKfcCr.setOnClickListener(null);
        this.viewKfcCr = null;
        this.viewRewards.setOnClickListener(null);
        this.viewRewards = null;
        this.viewNoti.setOnClickListener(null);
        this.viewNoti = null;
    }
}
