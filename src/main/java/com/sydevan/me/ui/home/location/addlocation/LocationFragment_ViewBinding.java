/*
 * Binds the views of the location screen onto a LocationFragment and routes clicks back to it. The
 * constructor lets the base binding run first, then looks up each id in source. It casts views to
 * the fragment's field types. For each of the twelve clickable views, it stores the view in a
 * field here and attaches a DebouncingOnClickListener that forwards to onViewClicked. unbind
 * undoes this in reverse: it clears the fragment's fields, detaches and drops the listeners, then
 * calls the base unbind.
 */
package com.sydevan.me.ui.home.location.addlocation;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydevan.me.ui.home.location.LocationBaseFragment_ViewBinding;
import com.kfc.qatar.R;

public class LocationFragment_ViewBinding extends LocationBaseFragment_ViewBinding {
  /**
   * This holds the fragment while bound. unbind reads it, then sets it to null, which is how a
   * second unbind is detected.
   */
  public LocationFragment target3;

  /**
   * Each clickable view is kept here as well as on the fragment, so that unbind can detach its
   * listener without going through the fragment.
   */
  public View ivBackView;

  public View tvLoginView;

  public View tvChangeLocationView;

  public View btnConfirmLocationView;

  public View ivFetchLocationView;

  public View ivCrossView;

  public View tvPopUpYesView;

  public View tvPopUpNoView;

  public View ivCountryFlagView;

  public View btnChangeCountryView;

  public View ivMarkerView;

  public View ivDropDownView;

  /**
   * Every findRequiredView call throws if its id is missing from source, so the layout must
   * contain all of these ids. The quoted description only feeds that error message.
   */
  public LocationFragment_ViewBinding(LocationFragment target, View source) {
    super(target, source);

    this.target3 = target;

    View view;
    // findRequiredView returns a plain View. castView then checks it against the field type, and
    // the same object receives the click listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    ivBackView = view;
    // Butterknife's debounce flag is static and shared by every DebouncingOnClickListener. A click
    // on any view ignores further clicks until the flag is re-enabled on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All twelve clickable views call the same onViewClicked with the clicked view. The
        // fragment can tell them apart only by the view's id.
        target.onViewClicked(v);
      }
    });
    // Views that are not clickable are found and cast in one call and are stored only on the
    // fragment.
    target.etSearchAddress = Utils.findRequiredViewAsType(source, R.id.et_search_address, "field 'etSearchAddress'", AppCompatAutoCompleteTextView.class);
    target.vSeparator = Utils.findRequiredView(source, R.id.v_separator, "field 'vSeparator'");
    target.addressLoginContainer = Utils.findRequiredViewAsType(source, R.id.address_login_container, "field 'addressLoginContainer'", LinearLayout.class);
    target.placeSearchCont = Utils.findRequiredViewAsType(source, R.id.place_search_cont, "field 'placeSearchCont'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", AppCompatButton.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_location, "field 'tvChangeLocation' and method 'onViewClicked'");
    target.tvChangeLocation = Utils.castView(view, R.id.tv_change_location, "field 'tvChangeLocation'", AppCompatButton.class);
    tvChangeLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm_location, "field 'btnConfirmLocation' and method 'onViewClicked'");
    target.btnConfirmLocation = Utils.castView(view, R.id.btn_confirm_location, "field 'btnConfirmLocation'", AppCompatButton.class);
    btnConfirmLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fetch_location, "field 'ivFetchLocation' and method 'onViewClicked'");
    target.ivFetchLocation = Utils.castView(view, R.id.iv_fetch_location, "field 'ivFetchLocation'", AppCompatImageView.class);
    ivFetchLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // vTriange and vSeparator stay plain View fields, so no cast is done for them.
    target.vTriange = Utils.findRequiredView(source, R.id.v_triange, "field 'vTriange'");
    target.tvMarkerTitle = Utils.findRequiredViewAsType(source, R.id.tv_marker_title, "field 'tvMarkerTitle'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_cross, "field 'ivCross' and method 'onViewClicked'");
    target.ivCross = Utils.castView(view, R.id.iv_cross, "field 'ivCross'", AppCompatImageView.class);
    ivCrossView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.clContainer = Utils.findRequiredViewAsType(source, R.id.cl_container, "field 'clContainer'", ConstraintLayout.class);
    target.flMapContainer = Utils.findRequiredViewAsType(source, R.id.fl_map_container, "field 'flMapContainer'", FrameLayout.class);
    target.clAddressContainer = Utils.findRequiredViewAsType(source, R.id.cl_address_container, "field 'clAddressContainer'", ConstraintLayout.class);
    target.clAddressContainerView = Utils.findRequiredViewAsType(source, R.id.cl_address_container_view, "field 'clAddressContainerView'", ConstraintLayout.class);
    target.llNoResultPopup = Utils.findRequiredViewAsType(source, R.id.ll_no_result_popup, "field 'llNoResultPopup'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_popup_yes, "field 'tvPopUpYes' and method 'onViewClicked'");
    target.tvPopUpYes = Utils.castView(view, R.id.tv_popup_yes, "field 'tvPopUpYes'", AppCompatButton.class);
    tvPopUpYesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_popup_no, "field 'tvPopUpNo' and method 'onViewClicked'");
    target.tvPopUpNo = Utils.castView(view, R.id.tv_popup_no, "field 'tvPopUpNo'", AppCompatButton.class);
    tvPopUpNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPopUpMsg = Utils.findRequiredViewAsType(source, R.id.tv_no_result_popup_msg, "field 'tvPopUpMsg'", AppCompatTextView.class);
    target.tvPopUpTittle = Utils.findRequiredViewAsType(source, R.id.tv_no_result_popup_title, "field 'tvPopUpTittle'", AppCompatTextView.class);
    target.llDescription = Utils.findRequiredViewAsType(source, R.id.ll_description, "field 'llDescription'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_flag, "field 'ivCountryFlag' and method 'onViewClicked'");
    target.ivCountryFlag = Utils.castView(view, R.id.iv_flag, "field 'ivCountryFlag'", AppCompatImageView.class);
    ivCountryFlagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llOutSideOfPolygon = Utils.findRequiredViewAsType(source, R.id.ll_out_side_of_polygon, "field 'llOutSideOfPolygon'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_change_country, "field 'btnChangeCountry' and method 'onViewClicked'");
    target.btnChangeCountry = Utils.castView(view, R.id.btn_change_country, "field 'btnChangeCountry'", AppCompatButton.class);
    btnChangeCountryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvDropCartMsg = Utils.findRequiredViewAsType(source, R.id.tv_drop_cart_msg, "field 'tvDropCartMsg'", AppCompatTextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", AppCompatTextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", AppCompatTextView.class);
    target.consChooseLocation = Utils.findRequiredViewAsType(source, R.id.cons_choose_location, "field 'consChooseLocation'", ConstraintLayout.class);
    target.consConfirmLocation = Utils.findRequiredViewAsType(source, R.id.cons_confirm_location, "field 'consConfirmLocation'", ConstraintLayout.class);
    target.tvErrorLocation = Utils.findRequiredViewAsType(source, R.id.tv_error_location, "field 'tvErrorLocation'", AppCompatTextView.class);
    // ivMarker and ivDropDown are bound only for clicks. The fragment has no field for them, so
    // this binding holds their only reference.
    view = Utils.findRequiredView(source, R.id.iv_marker, "method 'onViewClicked'");
    ivMarkerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_drop_down, "method 'onViewClicked'");
    ivDropDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Must run at most once per binding; it tears down in the opposite order to the constructor.
   */
  @Override
  public final void unbind() {
    LocationFragment target = this.target3;
    // target3 is the only guard. The click-view fields below are used without null checks, because
    // a first call always finds them set by the constructor.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target3 = null;

    // Dropping the fragment's view references lets the old view tree be collected while the
    // fragment instance lives on.
    target.ivBack = null;
    target.etSearchAddress = null;
    target.vSeparator = null;
    target.addressLoginContainer = null;
    target.placeSearchCont = null;
    target.tvLogin = null;
    target.tvChangeLocation = null;
    target.btnConfirmLocation = null;
    target.ivFetchLocation = null;
    target.vTriange = null;
    target.tvMarkerTitle = null;
    target.ivCross = null;
    target.clContainer = null;
    target.flMapContainer = null;
    target.clAddressContainer = null;
    target.clAddressContainerView = null;
    target.llNoResultPopup = null;
    target.tvPopUpYes = null;
    target.tvPopUpNo = null;
    target.tvPopUpMsg = null;
    target.tvPopUpTittle = null;
    target.llDescription = null;
    target.ivCountryFlag = null;
    target.llOutSideOfPolygon = null;
    target.btnChangeCountry = null;
    target.tvDropCartMsg = null;
    target.tvDescription = null;
    target.tvLocation = null;
    target.consChooseLocation = null;
    target.consConfirmLocation = null;
    target.tvErrorLocation = null;

    // The anonymous listeners capture both target and this binding. Detaching them keeps the views
    // from holding the fragment after unbind.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    tvChangeLocationView.setOnClickListener(null);
    tvChangeLocationView = null;
    btnConfirmLocationView.setOnClickListener(null);
    btnConfirmLocationView = null;
    ivFetchLocationView.setOnClickListener(null);
    ivFetchLocationView = null;
    ivCrossView.setOnClickListener(null);
    ivCrossView = null;
    tvPopUpYesView.setOnClickListener(null);
    tvPopUpYesView = null;
    tvPopUpNoView.setOnClickListener(null);
    tvPopUpNoView = null;
    ivCountryFlagView.setOnClickListener(null);
    ivCountryFlagView = null;
    btnChangeCountryView.setOnClickListener(null);
    btnChangeCountryView = null;
    ivMarkerView.setOnClickListener(null);
    ivMarkerView = null;
    ivDropDownView.setOnClickListener(null);
    ivDropDownView = null;

    // The base binding clears its own views last, after this subclass has finished.
    super.unbind();
  }
}
