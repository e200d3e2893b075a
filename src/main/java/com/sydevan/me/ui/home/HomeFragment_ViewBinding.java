/*
 * Binds the home screen's views from a root view into HomeFragment fields and attaches click
 * listeners, then undoes both in unbind. The constructor first runs the
 * SideMenuBaseFragment_ViewBinding constructor. It then looks up each view by id through Butter
 * Knife's Utils and stores a typed reference on the target. For each clickable view it also keeps
 * the raw View in a field of this class, so unbind can detach that view's listener later. unbind
 * may run only once after construction, and it clears this class's state before delegating to the
 * base unbind.
 */
package com.sydevan.me.ui.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.sydevan.me.ui.home.sidemenu.SideMenuBaseFragment_ViewBinding;
import com.app.ridertrackinglibrary.homeordertrackingwidget.OrderTrackingWidget;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.kfc.qatar.R;

public class HomeFragment_ViewBinding extends SideMenuBaseFragment_ViewBinding {
    /**
     * Fragment whose fields are filled here; unbind sets this to null and uses that null to detect
     * a second call.
     */
    public HomeFragment target;
    /**
     * Each of these fields holds the exact View that got a click listener, so unbind can reset
     * that listener even after the target's fields are cleared; the root and the last three views
     * have no target field, so these are the only references to them.
     */
    public View viewTvTag;
    public View viewTvAddress;
    public View viewIvMenu;
    public View viewBtnChangeLocation;
    public View viewFbCart;
    public View viewTvDeliverTo;
    public View viewIvPromoClose;
    public View viewClPromo;
    public View viewClToolbar;
    public View viewBtnRetry;
    public View viewClScanQr;
    public View viewClHomeNoti;
    public View viewOrderModeHeader;
    public View viewOrderModeFooter;
    public View viewSource;
    public View viewTvCountryName;
    public View viewIvFlag;
    public View viewBtnChangeCountry;

    /**
     * Every id looked up here must exist in source with the requested class, otherwise Butter
     * Knife's Utils raises an exception that uses the quoted description, so dropping or retyping
     * one of these views in the layout fails here at bind time.
     */
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        // Base bindings are set up before this class's, and unbind releases them in the reverse
        // order.
        super(target, source);
        this.target = target;

        // Pattern for clickable views: find the view once, cast it into the target field, remember
        // it in viewTvTag, then attach a listener object built around the target; the description
        // names onViewsClicked as the fragment method involved.
        View view = Utils.findRequiredView(source, R.id.tv_tag, "field 'tvTag' and method 'onViewsClicked'");
        target.tvTag = Utils.castView(view, R.id.tv_tag, "field 'tvTag'", AppCompatTextView.class);
        viewTvTag = view;
        view.setOnClickListener(new HomeFragment_ViewBinding$TvTagClick(target));

        view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAdress' and method 'onViewsClicked'");
        target.tvAdress = Utils.castView(view, R.id.tv_address, "field 'tvAdress'", AppCompatTextView.class);
        viewTvAddress = view;
        view.setOnClickListener(new HomeFragment_ViewBinding$TvAddressClick(target));

        view = Utils.findRequiredView(source, R.id.iv_menu, "field 'ivMenu' and method 'onViewsClicked'");
        target.ivMenu = Utils.castView(view, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
        viewIvMenu = view;
        view.setOnClickListener(new HomeFragment_ViewBinding$IvMenuClick(target));

        // Views without click handling go straight into their typed field via
        // findRequiredViewAsType and need no field in this class.
        target.frameDeliveryType = Utils.findRequiredViewAsType(source, R.id.frame_delivery_type, "field 'frameDeliveryType'", FrameLayout.class);

        view = Utils.findRequiredView(source, R.id.btn_change_location, "field 'btnChangeLocation' and method 'onViewsClicked'");
        target.btnChangeLocation = Utils.castView(view, R.id.btn_change_location, "field 'btnChangeLocation'", AppCompatButton.class);
        viewBtnChangeLocation = view;
        view.setOnClickListener(new HomeFragment_ViewBinding$BtnChangeLocationClick(target));

        target.rvHome = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rvHome'", RecyclerView.class);

        view = Utils.findRequiredView(source, R.id.fb_cart, "field 'fbCart' and method 'onViewsClicked'");
        target.fbCart = Utils.castView(view, R.id.fb_cart, "field 'fbCart'", FloatingActionButton.class);
        viewFbCart = view;
        view.setOnClickListener(new HomeFragment_ViewBinding$FbCartClick(target));

        target.tvCartCount = Utils.findRequiredViewAsType(source, R.id.tv_cart_count, "field 'tvCartCount'", AppCompatTextView.class);

        view = Utils.findRequiredView(source, R.id.tv_deliver_to, "field 'tvDeliverTo' and method 'onViewsClicked'");
        target.tvDeliverTo = Utils.castView(view, R.id.tv_deliver_to, "field 'tvDeliverTo'", AppCompatTextView.class);
        viewTvDeliverTo = view;
        view.setOnClickListener(new HomeFragment_ViewBinding$TvDeliverToClick(target));

        target.ivPromoBanner = Utils.findRequiredViewAsType(source, R.id.iv_promo_banner, "field 'ivPromoBanner'", AppCompatImageView.class);

        view = Utils.findRequiredView(source, R.id.iv_promo_close, "field 'ivPromoClose' and method 'onViewsClicked'");
        target.ivPromoClose = Utils.castView(view, R.id.iv_promo_close, "field 'ivPromoClose'", AppCompatImageView.class);
        viewIvPromoClose = view;
        view.setOnClickListener(new HomeFragment_ViewBinding$IvPromoCloseClick(target));

        view = Utils.findRequiredView(source, R.id.cl_promo, "field 'clPromo' and method 'onViewsClicked'");
        target.clPromo = Utils.castView(view, R.id.cl_promo, "field 'clPromo'", ConstraintLayout.class);
        viewClPromo = view;
        view.setOnClickListener(new HomeFragment_ViewBinding$ClPromoClick(target));

        view = Utils.findRequiredView(source, R.id.cl_toolbar, "field 'clToolbar' and method 'onViewsClicked'");
        target.clToolbar = Utils.castView(view, R.id.cl_toolbar, "field 'clToolbar'", ConstraintLayout.class);
        viewClToolbar = view;
        view.setOnClickListener(new HomeFragment_ViewBinding$ClToolbarClick(target));

        target.rlNoInternetError = Utils.findRequiredViewAsType(source, R.id.rl_no_internet_error, "field 'rlNoInternetError'", RelativeLayout.class);

        view = Utils.findRequiredView(source, R.id.btn_retry, "field 'btnRetry' and method 'onViewsClicked'");
        target.btnRetry = Utils.castView(view, R.id.btn_retry, "field 'btnRetry'", AppCompatButton.class);
        viewBtnRetry = view;
        view.setOnClickListener(new HomeFragment_ViewBinding$BtnRetryClick(target));

        target.tbDeliveryType = Utils.findRequiredViewAsType(source, R.id.tb_delivery_type, "field 'tbDeliveryType'", TabLayout.class);

        view = Utils.findRequiredView(source, R.id.cl_scan_qr, "field 'clScanQR' and method 'onViewsClicked'");
        target.clScanQR = Utils.castView(view, R.id.cl_scan_qr, "field 'clScanQR'", ConstraintLayout.class);
        viewClScanQr = view;
        view.setOnClickListener(new HomeFragment_ViewBinding$ClScanQrClick(target));

        // tbFloatingMenu is looked up under the ll_floating_menu id but cast to TabLayout, so that
        // id must point at a TabLayout.
        target.tbFloatingMenu = Utils.findRequiredViewAsType(source, R.id.ll_floating_menu, "field 'tbFloatingMenu'", TabLayout.class);

        target.shimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.shimmerFrameLayout, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);

        target.consContent = Utils.findRequiredViewAsType(source, R.id.cons_content, "field 'consContent'", ConstraintLayout.class);

        target.ivHomeNoti = Utils.findRequiredViewAsType(source, R.id.iv_home_noti, "field 'ivHomeNoti'", AppCompatImageView.class);

        view = Utils.findRequiredView(source, R.id.cl_home_noti, "field 'clHomeNoti' and method 'onViewsClicked'");
        target.clHomeNoti = Utils.castView(view, R.id.cl_home_noti, "field 'clHomeNoti'", ConstraintLayout.class);
        viewClHomeNoti = view;
        view.setOnClickListener(new HomeFragment_ViewBinding$ClHomeNotiClick(target));

        view = Utils.findRequiredView(source, R.id.rl_order_mode_not_available_header, "field 'rlOrderModeNotAvailableHeader' and method 'onViewsClicked'");
        target.rlOrderModeNotAvailableHeader = Utils.castView(view, R.id.rl_order_mode_not_available_header, "field 'rlOrderModeNotAvailableHeader'", LinearLayout.class);
        viewOrderModeHeader = view;
        view.setOnClickListener(new HomeFragment_ViewBinding$OrderModeHeaderClick(target));

        // The footer id is stored in rlOrderModeNotAvailable while the header id goes to
        // rlOrderModeNotAvailableHeader; each gets its own listener and its own entry in this
        // class.
        view = Utils.findRequiredView(source, R.id.rl_order_mode_not_available_footer, "field 'rlOrderModeNotAvailable' and method 'onViewsClicked'");
        target.rlOrderModeNotAvailable = Utils.castView(view, R.id.rl_order_mode_not_available_footer, "field 'rlOrderModeNotAvailable'", LinearLayout.class);
        viewOrderModeFooter = view;
        view.setOnClickListener(new HomeFragment_ViewBinding$OrderModeFooterClick(target));

        target.ivOrderModeNotAvailable = Utils.findRequiredViewAsType(source, R.id.iv_order_mode_not_available, "field 'ivOrderModeNotAvailable'", AppCompatImageView.class);

        target.tvOrderModeNotAvailable = Utils.findRequiredViewAsType(source, R.id.tv_order_mode_not_available, "field 'tvOrderModeNotAvailable'", AppCompatTextView.class);

        target.llBottomBar = Utils.findRequiredViewAsType(source, R.id.llBottomBar, "field 'llBottomBar'", LinearLayoutCompat.class);

        target.ivBottomIcon = Utils.findRequiredViewAsType(source, R.id.ivBottomIcon, "field 'ivBottomIcon'", AppCompatImageView.class);

        target.orderTrackingWidget = Utils.findRequiredViewAsType(source, R.id.orderTrackingWidget, "field 'orderTrackingWidget'", OrderTrackingWidget.class);

        // The root view itself also gets a click listener; it is not looked up, so this step
        // cannot fail, and it is kept in viewSource so unbind can remove the listener.
        view = source;
        viewSource = view;
        view.setOnClickListener(new HomeFragment_ViewBinding$RootClick(target));

        // These three views must exist and take clicks but are not stored on the target, so only
        // the description's method name is given.
        view = Utils.findRequiredView(source, R.id.tv_country_name, "method 'onViewsClicked'");
        viewTvCountryName = view;
        view.setOnClickListener(new HomeFragment_ViewBinding$TvCountryNameClick(target));

        view = Utils.findRequiredView(source, R.id.iv_flag, "method 'onViewsClicked'");
        viewIvFlag = view;
        view.setOnClickListener(new HomeFragment_ViewBinding$IvFlagClick(target));

        view = Utils.findRequiredView(source, R.id.btn_change_country, "method 'onViewsClicked'");
        viewBtnChangeCountry = view;
        view.setOnClickListener(new HomeFragment_ViewBinding$BtnChangeCountryClick(target));
    }

    /**
     * Reads target into a local, then nulls this.target before clearing anything, so a second call
     * hits the null check and throws instead of clearing twice.
     */
    @Override
    public final void unbind() {
        HomeFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clears each of the 29 target fields set in the constructor; when adding a binding above,
        // add its reset here too, or the fragment keeps that view reference after unbind.
        target.tvTag = null;
        target.tvAdress = null;
        target.ivMenu = null;
        target.frameDeliveryType = null;
        target.btnChangeLocation = null;
        target.rvHome = null;
        target.fbCart = null;
        target.tvCartCount = null;
        target.tvDeliverTo = null;
        target.ivPromoBanner = null;
        target.ivPromoClose = null;
        target.clPromo = null;
        target.clToolbar = null;
        target.rlNoInternetError = null;
        target.btnRetry = null;
        target.tbDeliveryType = null;
        target.clScanQR = null;
        target.tbFloatingMenu = null;
        target.shimmerFrameLayout = null;
        target.consContent = null;
        target.ivHomeNoti = null;
        target.clHomeNoti = null;
        target.rlOrderModeNotAvailableHeader = null;
        target.rlOrderModeNotAvailable = null;
        target.ivOrderModeNotAvailable = null;
        target.tvOrderModeNotAvailable = null;
        target.llBottomBar = null;
        target.ivBottomIcon = null;
        target.orderTrackingWidget = null;

        // Each listener object was built with the target, so it is removed from its view before
        // the view field is dropped; all 18 views that got a listener are handled, including the
        // root and the three country views.
        viewTvTag.setOnClickListener(null);
        viewTvTag = null;
        viewTvAddress.setOnClickListener(null);
        viewTvAddress = null;
        viewIvMenu.setOnClickListener(null);
        viewIvMenu = null;
        viewBtnChangeLocation.setOnClickListener(null);
        viewBtnChangeLocation = null;
        viewFbCart.setOnClickListener(null);
        viewFbCart = null;
        viewTvDeliverTo.setOnClickListener(null);
        viewTvDeliverTo = null;
        viewIvPromoClose.setOnClickListener(null);
        viewIvPromoClose = null;
        viewClPromo.setOnClickListener(null);
        viewClPromo = null;
        viewClToolbar.setOnClickListener(null);
        viewClToolbar = null;
        viewBtnRetry.setOnClickListener(null);
        viewBtnRetry = null;
        viewClScanQr.setOnClickListener(null);
        viewClScanQr = null;
        viewClHomeNoti.setOnClickListener(null);
        viewClHomeNoti = null;
        viewOrderModeHeader.setOnClickListener(null);
        viewOrderModeHeader = null;
        viewOrderModeFooter.setOnClickListener(null);
        viewOrderModeFooter = null;
        viewSource.setOnClickListener(null);
        viewSource = null;
        viewTvCountryName.setOnClickListener(null);
        viewTvCountryName = null;
        viewIvFlag.setOnClickListener(null);
        viewIvFlag = null;
        viewBtnChangeCountry.setOnClickListener(null);
        viewBtnChangeCountry = null;

        // Base unbind runs last, releasing the bindings that the base constructor set up before
        // this class's.
        super.unbind();
    }
}
