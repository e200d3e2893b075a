/*
 * Connects MyAddressesFragment's annotated fields to views in an inflated layout and attaches
 * click listeners to the four clickable views. The constructor looks up each id in the source
 * view, assigns it to the fragment, and keeps its own references to the clickable views. unbind
 * reverses this by nulling the fragment's fields and detaching the listeners, and it may run only
 * once.
 */
package com.sydevan.me.ui.home.profile.myaddresses;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.qatar.R;

/**
 * Implements Unbinder so the fragment can hold it as the value ButterKnife.bind returns and
 * release it from onDestroyView.
 */
public class MyAddressesFragment_ViewBinding implements Unbinder {
  public MyAddressesFragment target;

  /**
   * The clickable views are kept here so unbind can still detach their listeners after the
   * fragment's own fields are nulled.
   */
  public View viewBtnAddAddresses;

  public View viewBtnAddAddress;

  public View viewIvBack;

  /**
   * tv_change_country has no field on the fragment, so this is the only reference that allows its
   * listener to be removed.
   */
  public View viewTvChangeCountry;

  public MyAddressesFragment_ViewBinding(final MyAddressesFragment target, View source) {
    this.target = target;

    View view;
    // The inline assignment captures the raw view so its listener can be attached and the view
    // stored; the quoted description appears in the error raised when the id is missing or of the
    // wrong type.
    target.btnAddAddresses = Utils.castView(view = Utils.findRequiredView(source, R.id.btn_add_addresses, "field 'btnAddAddresses' and method 'onViewClicked'"), R.id.btn_add_addresses, "field 'btnAddAddresses'", AppCompatButton.class);
    viewBtnAddAddresses = view;
      view.setOnClickListener(new AddAddressesClickListener(target));
    target.rvAddressList = Utils.findRequiredViewAsType(source, R.id.rv_address_list, "field 'rvAddressList'", RecyclerView.class);
    target.ivBack = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'"), R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    viewIvBack = view;
      view.setOnClickListener(new BackClickListener(target));
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivItemNotFound = Utils.findRequiredViewAsType(source, R.id.iv_item_not_found, "field 'ivItemNotFound'", AppCompatImageView.class);
    target.tvEmptyHeader = Utils.findRequiredViewAsType(source, R.id.tv_empty_header, "field 'tvEmptyHeader'", AppCompatTextView.class);
    target.tvEmptySubHeader = Utils.findRequiredViewAsType(source, R.id.tv_empty_sub_header, "field 'tvEmptySubHeader'", AppCompatTextView.class);
    target.btnAddAddress = Utils.castView(view = Utils.findRequiredView(source, R.id.btn_add_address, "field 'btnAddAddress' and method 'onViewClicked'"), R.id.btn_add_address, "field 'btnAddAddress'", AppCompatButton.class);
    viewBtnAddAddress = view;
      view.setOnClickListener(new AddAddressClickListener(target));
    target.clEmptyAddressContainer = Utils.findRequiredViewAsType(source, R.id.cl_empty_address_container, "field 'clEmptyAddressContainer'", ConstraintLayout.class);
    // Looked up only for its click handler, so no cast and no fragment field.
    view = Utils.findRequiredView(source, R.id.tv_change_country, "method 'onViewClicked'");
    viewTvChangeCountry = view;
      view.setOnClickListener(new ChangeCountryClickListener(target));
  }

  @Override
  public void unbind() {
    MyAddressesFragment target = this.target;
    // target is nulled before anything else, so a second unbind always hits this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAddAddresses = null;
    target.rvAddressList = null;
    target.ivBack = null;
    target.tvToolbarTitle = null;
    target.toolbar = null;
    target.ivItemNotFound = null;
    target.tvEmptyHeader = null;
    target.tvEmptySubHeader = null;
    target.btnAddAddress = null;
    target.clEmptyAddressContainer = null;

      // Clearing the listeners stops the views from keeping the fragment reachable through them.
      viewBtnAddAddresses.setOnClickListener(null);
    viewBtnAddAddresses = null;
      viewIvBack.setOnClickListener(null);
    viewIvBack = null;
      viewBtnAddAddress.setOnClickListener(null);
    viewBtnAddAddress = null;
      viewTvChangeCountry.setOnClickListener(null);
    viewTvChangeCountry = null;
  }
}
