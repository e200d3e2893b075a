package com.sydevan.me;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.sydevan.me.util.CustomSpinner;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.kfc.qatar.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lib.common.shared.support.core.internal.AdapterNoLocationResultsBinding;
import lib.common.shared.support.core.internal.BottomsheetAmrBinding;
import lib.common.shared.support.core.internal.CouponDetailBottomsheetBinding;
import androidx.databinding.DataBinderMapper;
import lib.common.shared.support.core.internal.DataBindingComponent;
import lib.common.shared.support.core.internal.DialogProgressiveCouponReplaceBinding;
import lib.common.shared.support.core.internal.FragmentRiderTrackingFeedbackBinding;
import lib.common.shared.support.core.internal.FragmentRiderTrackingOrderStatusBinding;
import lib.common.shared.support.core.internal.FragmentRiderTrackingWebViewBinding;
import lib.common.shared.support.core.internal.ItemMapChooseOrderModeBinding;
import lib.common.shared.support.core.internal.ItemMapSelectedStoreMarketBinding;
import lib.common.shared.support.core.internal.ItemMapStoreBinding;
import lib.common.shared.support.core.internal.ItemMapStoreListBottomsheetBinding;
import lib.common.shared.support.core.internal.LayoutKfcThreeLinesBinding;
import lib.common.shared.support.core.internal.LayoutLocPermissionOnDropDownBinding;
import app.shared.core.common.lib.classes.LayoutLocPermissionOnDropDownBindingBase;
import lib.common.shared.support.core.internal.LoyaltyCartInfoPopupWindowBinding;
import lib.common.shared.support.core.internal.LoyaltyTermsItemBinding;
import lib.common.shared.support.core.internal.MapDialogGuidelineBinding;
import lib.common.shared.support.core.internal.MapDialogNoStoreHrdBinding;
import lib.common.shared.support.core.internal.MapDialogNostoreBinding;
import lib.common.shared.support.core.internal.MapDialogOrdermodeNotAvailableBinding;
import lib.common.shared.support.core.internal.OrderDetailsBinding;
import app.shared.core.common.lib.classes.OrderDetailsBindingBase;
import lib.common.shared.support.core.internal.RiderTrackingCallConfirmationBinding;
import lib.common.shared.support.core.internal.RiderTrackingFeedbackHeaderBinding;
import app.shared.core.common.lib.classes.RiderTrackingFeedbackHeaderBindingBase;
import lib.common.shared.support.core.internal.RiderTrackingOrderDeliveredBinding;
import app.shared.core.common.lib.classes.RiderTrackingOrderDeliveredBindingBase;
import lib.common.shared.support.core.internal.RiderTrackingOrderFeedbackBinding;
import app.shared.core.common.lib.classes.RiderTrackingOrderFeedbackBindingBase;
import lib.common.shared.support.core.internal.RiderTrackingOrderRatingBinding;
import app.shared.core.common.lib.classes.RiderTrackingOrderRatingBindingBase;
import lib.common.shared.support.core.internal.RiderTrackingOrderStatusBinding;
import app.shared.core.common.lib.classes.RiderTrackingOrderStatusBindingBase;
import lib.common.shared.support.core.internal.RiderTrackingStatusHeaderBinding;
import app.shared.core.common.lib.classes.RiderTrackingStatusHeaderBindingBase;
import lib.common.shared.support.core.internal.RiderTrackingToolbarBinding;
import app.shared.core.common.lib.classes.RiderTrackingToolbarBindingBase;
import lib.common.shared.support.core.internal.ThanksOrderViewBinding;
import app.shared.core.common.lib.classes.ThanksOrderViewBindingBase;
import lib.common.shared.support.core.internal.ToolbarBinding;
import lib.common.shared.support.core.internal.ToolbarMapStoreSelectionBinding;

/**
 * Maps layout resource ids to binding objects for the 31 layouts listed below, and delegates other
 * layouts to the mappers returned by collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key. The value 0
   * therefore means "not one of these layouts", and getDataBinder tests for a value greater than
   * 0.
   */
  private static final int LAYOUT_ADAPTERNOLOCATIONRESULTS = 1;
  private static final int LAYOUT_BOTTOMSHEETAMR = 2;
  private static final int LAYOUT_COUPONDETAILBOTTOMSHEET = 3;
  private static final int LAYOUT_DIALOGPROGRESSIVECOUPONREPLACE = 4;
  private static final int LAYOUT_FRAGMENTRIDERTRACKINGFEEDBACK = 5;
  private static final int LAYOUT_FRAGMENTRIDERTRACKINGORDERSTATUS = 6;
  private static final int LAYOUT_FRAGMENTRIDERTRACKINGWEBVIEW = 7;
  private static final int LAYOUT_ITEMMAPCHOOSEORDERMODE = 8;
  private static final int LAYOUT_ITEMMAPSELECTEDSTOREMARKET = 9;
  private static final int LAYOUT_ITEMMAPSTORE = 10;
  private static final int LAYOUT_ITEMMAPSTORELISTBOTTOMSHEET = 11;
  private static final int LAYOUT_LAYOUTKFCTHREELINES = 12;
  private static final int LAYOUT_LAYOUTLOCPERMISSIONONDROPDOWN = 13;
  private static final int LAYOUT_LOYALTYCARTINFOPOPUPWINDOW = 14;
  private static final int LAYOUT_LOYALTYTERMSITEM = 15;
  private static final int LAYOUT_MAPDIALOGGUIDELINE = 16;
  private static final int LAYOUT_MAPDIALOGNOSTOREHRD = 17;
  private static final int LAYOUT_MAPDIALOGNOSTORE = 18;
  private static final int LAYOUT_MAPDIALOGORDERMODENOTAVAILABLE = 19;
  private static final int LAYOUT_RIDERTRACKINGCALLCONFIRMATION = 20;
  private static final int LAYOUT_RIDERTRACKINGFEEDBACKHEADER = 21;
  private static final int LAYOUT_RIDERTRACKINGFEEDBACKOPTION = 22;
  private static final int LAYOUT_RIDERTRACKINGORDERDELIVERED = 23;
  private static final int LAYOUT_RIDERTRACKINGORDERFEEDBACK = 24;
  private static final int LAYOUT_RIDERTRACKINGORDERINFO = 25;
  private static final int LAYOUT_RIDERTRACKINGORDERRATING = 26;
  private static final int LAYOUT_RIDERTRACKINGORDERSTATUS = 27;
  private static final int LAYOUT_RIDERTRACKINGSTATUSHEADER = 28;
  private static final int LAYOUT_RIDERTRACKINGTOOLBAR = 29;
  private static final int LAYOUT_TOOLBAR = 30;
  private static final int LAYOUT_TOOLBARMAPSTORESELECTION = 31;
  /**
   * Keyed by R.layout id, with the local constant as the value. Each switch case below must have
   * an entry here, or its branch can never be reached.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(31);
  static {
    // Each local constant must map from exactly one layout. If two layouts shared a constant, both
    // would land in the same case and only one tag could ever match.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_no_location_results, LAYOUT_ADAPTERNOLOCATIONRESULTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottomsheet_amr, LAYOUT_BOTTOMSHEETAMR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.coupon_detail_bottomsheet, LAYOUT_COUPONDETAILBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_progressive_coupon_replace, LAYOUT_DIALOGPROGRESSIVECOUPONREPLACE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_rider_tracking_feedback, LAYOUT_FRAGMENTRIDERTRACKINGFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_rider_tracking_order_status, LAYOUT_FRAGMENTRIDERTRACKINGORDERSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_rider_tracking_web_view, LAYOUT_FRAGMENTRIDERTRACKINGWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_map_choose_order_mode, LAYOUT_ITEMMAPCHOOSEORDERMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_map_selected_store_market, LAYOUT_ITEMMAPSELECTEDSTOREMARKET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_map_store, LAYOUT_ITEMMAPSTORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_map_store_list_bottomsheet, LAYOUT_ITEMMAPSTORELISTBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_kfc_three_lines, LAYOUT_LAYOUTKFCTHREELINES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_loc_permission_on_drop_down, LAYOUT_LAYOUTLOCPERMISSIONONDROPDOWN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loyalty_cart_info_popup_window, LAYOUT_LOYALTYCARTINFOPOPUPWINDOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loyalty_terms_item, LAYOUT_LOYALTYTERMSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.map_dialog_guideline, LAYOUT_MAPDIALOGGUIDELINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.map_dialog_no_store_hrd, LAYOUT_MAPDIALOGNOSTOREHRD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.map_dialog_nostore, LAYOUT_MAPDIALOGNOSTORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.map_dialog_ordermode_not_available, LAYOUT_MAPDIALOGORDERMODENOTAVAILABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rider_tracking_call_confirmation, LAYOUT_RIDERTRACKINGCALLCONFIRMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rider_tracking_feedback_header, LAYOUT_RIDERTRACKINGFEEDBACKHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rider_tracking_feedback_option, LAYOUT_RIDERTRACKINGFEEDBACKOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rider_tracking_order_delivered, LAYOUT_RIDERTRACKINGORDERDELIVERED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rider_tracking_order_feedback, LAYOUT_RIDERTRACKINGORDERFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rider_tracking_order_info, LAYOUT_RIDERTRACKINGORDERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rider_tracking_order_rating, LAYOUT_RIDERTRACKINGORDERRATING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rider_tracking_order_status, LAYOUT_RIDERTRACKINGORDERSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rider_tracking_status_header, LAYOUT_RIDERTRACKINGSTATUSHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rider_tracking_toolbar, LAYOUT_RIDERTRACKINGTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar, LAYOUT_TOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar_map_store_selection, LAYOUT_TOOLBARMAPSTORESELECTION);
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // The lookup returns 0 for a layout this module does not know. That skips the switch and
    // returns null, so the caller can go on to a dependency mapper.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag names the layout variant, in the form "layout/<name>_0". A view built
      // without the data binding tag has nothing to match against, so a missing tag fails loudly
      // instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case follows the same steps. It checks the tag, maps the view tree into an indexed
      // array, builds the binding from chosen entries, sets all dirty flags, clears the root's
      // tag, attaches the binding to the root view, and schedules a full rebind.
      switch(localizedLayoutId) {
        case  LAYOUT_ADAPTERNOLOCATIONRESULTS: {
          // Only variant "_0" is accepted. Any other tag on a known layout is treated as an error
          // rather than as an unknown layout.
          if("layout/adapter_no_location_results_0".equals(tag)) {
            // The 7 is the number of slots in the array, indexes 0 to 6. It must match the highest
            // index read below plus one, or a read past the end will throw.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 7, null, AdapterNoLocationResultsBinding.sViewsWithIds);
            // Index 0 is always the root view in these layouts. Its cast type must match the root
            // element of the layout, or a ClassCastException is thrown here.
            RelativeLayout rootLayout = (RelativeLayout) bindings[0];
            AppCompatImageView imageView3 = (AppCompatImageView) bindings[3];
            LinearLayout linearLayout2 = (LinearLayout) bindings[2];
            AppCompatTextView textView4 = (AppCompatTextView) bindings[4];
            AppCompatTextView textView1 = (AppCompatTextView) bindings[1];
            AppCompatButton button5 = (AppCompatButton) bindings[5];
            AppCompatButton button6 = (AppCompatButton) bindings[6];
            AdapterNoLocationResultsBinding binding = new AdapterNoLocationResultsBinding(component, view, rootLayout, textView4, textView1, button5, button6);
            // -1L sets every bit, so all bound fields count as changed and the first
            // executeBindings pass writes every one of them.
            binding.mDirtyFlags = -1L;
            // Clearing the root's tag after mapping means the "layout/..." marker is not read
            // again as a variant tag. setRootTag on the next line then links the view to this
            // binding instead.
            binding.rootLayout.setTag(null);
            binding.setRootTag(view);
            // Schedules a full pass. The values themselves are written later by the binding, not
            // in this method.
            binding.invalidateAll();
            return binding;
          }
          // Reached when the layout id is known but the tag names a different layout or variant.
          // For example, a view inflated from another layout file and passed in with this id would
          // end up here.
          throw new IllegalArgumentException("The tag for adapter_no_location_results is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETAMR: {
          if("layout/bottomsheet_amr_0".equals(tag)) {
            // 19 slots, indexes 0 to 18. Most of the views cast here are not passed to the
            // constructor. The casts still confirm the type at each index, and a type that does
            // not match throws here.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 19, null, BottomsheetAmrBinding.sViewsWithIds);
            AppCompatCheckBox checkBox15 = (AppCompatCheckBox) bindings[15];
            ConstraintLayout constraintLayout2 = (ConstraintLayout) bindings[2];
            ConstraintLayout constraintLayout14 = (ConstraintLayout) bindings[14];
            ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
            ConstraintLayout constraintLayout4 = (ConstraintLayout) bindings[4];
            ConstraintLayout constraintLayout8 = (ConstraintLayout) bindings[8];
            AppCompatImageView imageView1 = (AppCompatImageView) bindings[1];
            AppCompatImageView imageView5 = (AppCompatImageView) bindings[5];
            PlayerView playerView3 = (PlayerView) bindings[3];
            RecyclerView recyclerView10 = (RecyclerView) bindings[10];
            ScrollView scrollView9 = (ScrollView) bindings[9];
            ShimmerFrameLayout shimmerLayout17 = (ShimmerFrameLayout) bindings[17];
            AppCompatTextView textView18 = (AppCompatTextView) bindings[18];
            AppCompatTextView textView6 = (AppCompatTextView) bindings[6];
            AppCompatTextView textView11 = (AppCompatTextView) bindings[11];
            AppCompatTextView textView7 = (AppCompatTextView) bindings[7];
            AppCompatTextView textView16 = (AppCompatTextView) bindings[16];
            AppCompatImageView imageView12 = (AppCompatImageView) bindings[12];
            AppCompatImageView imageView13 = (AppCompatImageView) bindings[13];
            // Only the root layout goes to this constructor. The other views are looked up by the
            // binding class itself, if at all.
            BottomsheetAmrBinding binding = new BottomsheetAmrBinding(component, view, rootLayout);
            binding.mDirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for bottomsheet_amr is invalid. Received: " + tag);
        }
        case  LAYOUT_COUPONDETAILBOTTOMSHEET: {
          if("layout/coupon_detail_bottomsheet_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 7, null, CouponDetailBottomsheetBinding.sViewsWithIds);
            AppCompatImageView imageView1 = (AppCompatImageView) bindings[1];
            LinearLayout linearLayout6 = (LinearLayout) bindings[6];
            NestedScrollView scrollView5 = (NestedScrollView) bindings[5];
            AppCompatTextView textView2 = (AppCompatTextView) bindings[2];
            AppCompatTextView textView3 = (AppCompatTextView) bindings[3];
            WebView webView4 = (WebView) bindings[4];
            // This layout has no rootLayout field, so the root is cleared straight from
            // bindings[0] rather than through the binding.
            CouponDetailBottomsheetBinding binding = new CouponDetailBottomsheetBinding(component, view, imageView1, linearLayout6, scrollView5, textView2, textView3, webView4);
            binding.mDirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for coupon_detail_bottomsheet is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPROGRESSIVECOUPONREPLACE: {
          if("layout/dialog_progressive_coupon_replace_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 11, null, DialogProgressiveCouponReplaceBinding.sViewsWithIds);
            ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
            LinearLayout linearLayout7 = (LinearLayout) bindings[7];
            AppCompatImageView imageView1 = (AppCompatImageView) bindings[1];
            AppCompatImageView imageView3 = (AppCompatImageView) bindings[3];
            AppCompatImageView imageView6 = (AppCompatImageView) bindings[6];
            AppCompatImageView imageView2 = (AppCompatImageView) bindings[2];
            AppCompatTextView textView10 = (AppCompatTextView) bindings[10];
            AppCompatTextView textView8 = (AppCompatTextView) bindings[8];
            AppCompatTextView textView4 = (AppCompatTextView) bindings[4];
            AppCompatTextView textView9 = (AppCompatTextView) bindings[9];
            AppCompatTextView textView5 = (AppCompatTextView) bindings[5];
            DialogProgressiveCouponReplaceBinding binding = new DialogProgressiveCouponReplaceBinding(component, view, rootLayout, imageView1, imageView6, textView10, textView8, textView4, textView9, textView5);
            binding.mDirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for dialog_progressive_coupon_replace is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRIDERTRACKINGFEEDBACK: {
          if("layout/fragment_rider_tracking_feedback_0".equals(tag)) {
            // Included layouts are described by sIncludes, and sViewsWithIds is null here. Slots 2
            // to 9 hold child bindings for the included layouts, not plain Views, so they are cast
            // to the binding base types.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 10, FragmentRiderTrackingFeedbackBinding.sIncludes, null);
            // The index of each include must follow the order that sIncludes gives. Swapping two
            // of them would cast one binding to the other's type and throw.
            RiderTrackingFeedbackHeaderBindingBase feedbackHeader = (RiderTrackingFeedbackHeaderBindingBase) bindings[3];
            ThanksOrderViewBindingBase feedbackOption = (ThanksOrderViewBindingBase) bindings[4];
            RiderTrackingOrderDeliveredBindingBase orderDelivered = (RiderTrackingOrderDeliveredBindingBase) bindings[6];
            RiderTrackingOrderFeedbackBindingBase orderFeedback = (RiderTrackingOrderFeedbackBindingBase) bindings[8];
            OrderDetailsBindingBase orderInfo = (OrderDetailsBindingBase) bindings[5];
            RiderTrackingOrderRatingBindingBase orderRating = (RiderTrackingOrderRatingBindingBase) bindings[9];
            RiderTrackingOrderStatusBindingBase orderStatus = (RiderTrackingOrderStatusBindingBase) bindings[7];
            RiderTrackingToolbarBindingBase toolbar = (RiderTrackingToolbarBindingBase) bindings[2];
            FragmentRiderTrackingFeedbackBinding binding = new FragmentRiderTrackingFeedbackBinding(component, view, feedbackHeader, feedbackOption, orderDelivered, orderFeedback, orderInfo, orderRating, orderStatus, toolbar);
            binding.mDirtyFlags = -1L;
            // setContainedBinding ties each included binding to this one, so that lifecycle owner
            // and rebinds reach down into it. Every include passed to the constructor gets one
            // call.
            binding.setContainedBinding(binding.feedbackHeader);
            binding.setContainedBinding(binding.feedbackOption);
            ((LinearLayout) bindings[0]).setTag(null);
            ((LinearLayout) bindings[1]).setTag(null);
            binding.setContainedBinding(binding.orderDelivered);
            binding.setContainedBinding(binding.orderFeedback);
            binding.setContainedBinding(binding.orderInfo);
            binding.setContainedBinding(binding.orderRating);
            binding.setContainedBinding(binding.orderStatus);
            binding.setContainedBinding(binding.toolbar);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_rider_tracking_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRIDERTRACKINGORDERSTATUS: {
          if("layout/fragment_rider_tracking_order_status_0".equals(tag)) {
            // 6 slots. Slots 0 and 1 are the container layouts, and slots 2 to 5 hold the four
            // included bindings.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 6, FragmentRiderTrackingOrderStatusBinding.sIncludes, null);
            OrderDetailsBindingBase orderInfo = (OrderDetailsBindingBase) bindings[4];
            RiderTrackingOrderStatusBindingBase orderStatus = (RiderTrackingOrderStatusBindingBase) bindings[5];
            RiderTrackingStatusHeaderBindingBase statusHeader = (RiderTrackingStatusHeaderBindingBase) bindings[3];
            RiderTrackingToolbarBindingBase toolbar = (RiderTrackingToolbarBindingBase) bindings[2];
            FragmentRiderTrackingOrderStatusBinding binding = new FragmentRiderTrackingOrderStatusBinding(component, view, orderInfo, orderStatus, statusHeader, toolbar);
            binding.mDirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            ((LinearLayout) bindings[1]).setTag(null);
            binding.setContainedBinding(binding.orderInfo);
            binding.setContainedBinding(binding.orderStatus);
            binding.setContainedBinding(binding.statusHeader);
            binding.setContainedBinding(binding.toolbar);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_rider_tracking_order_status is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRIDERTRACKINGWEBVIEW: {
          if("layout/fragment_rider_tracking_web_view_0".equals(tag)) {
            // This layout uses both an include, the toolbar in slot 1, and a view with an id, the
            // WebView in slot 2. So both sIncludes and sViewsWithIds are passed.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, FragmentRiderTrackingWebViewBinding.sIncludes, FragmentRiderTrackingWebViewBinding.sViewsWithIds);
            RiderTrackingToolbarBindingBase toolbar = (RiderTrackingToolbarBindingBase) bindings[1];
            WebView webView2 = (WebView) bindings[2];
            FragmentRiderTrackingWebViewBinding binding = new FragmentRiderTrackingWebViewBinding(component, view, toolbar, webView2);
            binding.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            // A contained binding is registered only after the constructor has stored it in
            // binding.toolbar. Calling this earlier would read an unset field.
            binding.setContainedBinding(binding.toolbar);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_rider_tracking_web_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMAPCHOOSEORDERMODE: {
          if("layout/item_map_choose_order_mode_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, null, ItemMapChooseOrderModeBinding.sViewsWithIds);
            ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
            AppCompatImageView imageView1 = (AppCompatImageView) bindings[1];
            AppCompatTextView textView2 = (AppCompatTextView) bindings[2];
            ItemMapChooseOrderModeBinding binding = new ItemMapChooseOrderModeBinding(component, view, rootLayout, imageView1, textView2);
            binding.mDirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for item_map_choose_order_mode is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMAPSELECTEDSTOREMARKET: {
          if("layout/item_map_selected_store_market_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 5, null, ItemMapSelectedStoreMarketBinding.sViewsWithIds);
            AppCompatImageView imageView1 = (AppCompatImageView) bindings[1];
            ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
            AppCompatImageView imageView2 = (AppCompatImageView) bindings[2];
            AppCompatTextView textView3 = (AppCompatTextView) bindings[3];
            AppCompatTextView textView4 = (AppCompatTextView) bindings[4];
            ItemMapSelectedStoreMarketBinding binding = new ItemMapSelectedStoreMarketBinding(component, view, rootLayout, imageView2, textView3, textView4);
            binding.mDirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for item_map_selected_store_market is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMAPSTORE: {
          if("layout/item_map_store_0".equals(tag)) {
            // 12 slots, indexes 0 to 11. Space and plain View slots are cast only to check their
            // types. They are not handed to the binding.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 12, null, ItemMapStoreBinding.sViewsWithIds);
            Space space11 = (Space) bindings[11];
            ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
            CheckBox checkBox10 = (CheckBox) bindings[10];
            AppCompatImageView imageView1 = (AppCompatImageView) bindings[1];
            Space space9 = (Space) bindings[9];
            AppCompatTextView textView8 = (AppCompatTextView) bindings[8];
            AppCompatTextView textView3 = (AppCompatTextView) bindings[3];
            AppCompatTextView textView7 = (AppCompatTextView) bindings[7];
            AppCompatTextView textView2 = (AppCompatTextView) bindings[2];
            AppCompatTextView textView4 = (AppCompatTextView) bindings[4];
            AppCompatTextView textView6 = (AppCompatTextView) bindings[6];
            // A plain View cast only fails when the slot is null, since any widget is a View, and
            // a null passes through the cast anyway. This line therefore cannot fail on type.
            View childView5 = (View) bindings[5];
            ItemMapStoreBinding binding = new ItemMapStoreBinding(component, view, rootLayout, checkBox10, textView8, textView3, textView7, textView2, textView4);
            binding.mDirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for item_map_store is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMAPSTORELISTBOTTOMSHEET: {
          if("layout/item_map_store_list_bottomsheet_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 6, null, ItemMapStoreListBottomsheetBinding.sViewsWithIds);
            View childView5 = (View) bindings[5];
            AppCompatCheckBox checkBox4 = (AppCompatCheckBox) bindings[4];
            ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
            AppCompatTextView textView1 = (AppCompatTextView) bindings[1];
            AppCompatTextView textView3 = (AppCompatTextView) bindings[3];
            View childView2 = (View) bindings[2];
            // The order of the constructor arguments is fixed by the
            // ItemMapStoreListBottomsheetBinding constructor, not by slot index. childView2 comes
            // last even though its slot is lower.
            ItemMapStoreListBottomsheetBinding binding = new ItemMapStoreListBottomsheetBinding(component, view, checkBox4, rootLayout, textView1, textView3, childView2);
            binding.mDirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for item_map_store_list_bottomsheet is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTKFCTHREELINES: {
          if("layout/layout_kfc_three_lines_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, null, LayoutKfcThreeLinesBinding.sViewsWithIds);
            View childView1 = (View) bindings[1];
            View childView2 = (View) bindings[2];
            // This binding takes 0 where other bindings take view fields. It gets no view
            // references from the array, and slots 1 and 2 are read only as type checks.
            LayoutKfcThreeLinesBinding binding = new LayoutKfcThreeLinesBinding(component, view, 0);
            binding.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for layout_kfc_three_lines is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTLOCPERMISSIONONDROPDOWN: {
          if("layout/layout_loc_permission_on_drop_down_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 2, null, LayoutLocPermissionOnDropDownBinding.sViewsWithIds);
            ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
            AppCompatTextView textView1 = (AppCompatTextView) bindings[1];
            // The constructor receives only the root, even though slot 1 is a text view. The same
            // layout is also included as a base type in toolbar_map_store_selection.
            LayoutLocPermissionOnDropDownBinding binding = new LayoutLocPermissionOnDropDownBinding(component, view, rootLayout);
            binding.mDirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for layout_loc_permission_on_drop_down is invalid. Received: " + tag);
        }
        case  LAYOUT_LOYALTYCARTINFOPOPUPWINDOW: {
          if("layout/loyalty_cart_info_popup_window_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 5, null, LoyaltyCartInfoPopupWindowBinding.sViewsWithIds);
            AppCompatImageView imageView3 = (AppCompatImageView) bindings[3];
            RelativeLayout relativeLayout1 = (RelativeLayout) bindings[1];
            RelativeLayout rootLayout = (RelativeLayout) bindings[0];
            AppCompatTextView textView4 = (AppCompatTextView) bindings[4];
            AppCompatTextView textView2 = (AppCompatTextView) bindings[2];
            // Slots 1 to 4 are only type-checked. Just the RelativeLayout root is passed on.
            LoyaltyCartInfoPopupWindowBinding binding = new LoyaltyCartInfoPopupWindowBinding(component, view, rootLayout);
            binding.mDirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for loyalty_cart_info_popup_window is invalid. Received: " + tag);
        }
        case  LAYOUT_LOYALTYTERMSITEM: {
          if("layout/loyalty_terms_item_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 2, null, LoyaltyTermsItemBinding.sViewsWithIds);
            AppCompatTextView textView1 = (AppCompatTextView) bindings[1];
            // 2 slots: the root RelativeLayout at 0 and the one text view at 1.
            LoyaltyTermsItemBinding binding = new LoyaltyTermsItemBinding(component, view, textView1);
            binding.mDirtyFlags = -1L;
            ((RelativeLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for loyalty_terms_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MAPDIALOGGUIDELINE: {
          if("layout/map_dialog_guideline_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, null, MapDialogGuidelineBinding.sViewsWithIds);
            AppCompatImageView imageView2 = (AppCompatImageView) bindings[2];
            AppCompatImageView imageView1 = (AppCompatImageView) bindings[1];
            // The literal 0 is passed as in layout_kfc_three_lines, and no views are given to the
            // binding.
            MapDialogGuidelineBinding binding = new MapDialogGuidelineBinding(component, view, 0);
            binding.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for map_dialog_guideline is invalid. Received: " + tag);
        }
        case  LAYOUT_MAPDIALOGNOSTOREHRD: {
          if("layout/map_dialog_no_store_hrd_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 7, null, MapDialogNoStoreHrdBinding.sViewsWithIds);
            AppCompatTextView textView6 = (AppCompatTextView) bindings[6];
            AppCompatTextView textView3 = (AppCompatTextView) bindings[3];
            TextView textView1 = (TextView) bindings[1];
            AppCompatImageView imageView2 = (AppCompatImageView) bindings[2];
            RecyclerView recyclerView5 = (RecyclerView) bindings[5];
            AppCompatTextView textView4 = (AppCompatTextView) bindings[4];
            // Slot 1 is a plain TextView, not AppCompatTextView. The cast must match the widget
            // class actually inflated at that index.
            MapDialogNoStoreHrdBinding binding = new MapDialogNoStoreHrdBinding(component, view, 0);
            binding.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for map_dialog_no_store_hrd is invalid. Received: " + tag);
        }
        case  LAYOUT_MAPDIALOGNOSTORE: {
          if("layout/map_dialog_nostore_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 5, null, MapDialogNostoreBinding.sViewsWithIds);
            AppCompatTextView textView4 = (AppCompatTextView) bindings[4];
            AppCompatTextView textView3 = (AppCompatTextView) bindings[3];
            AppCompatImageView imageView1 = (AppCompatImageView) bindings[1];
            AppCompatTextView textView2 = (AppCompatTextView) bindings[2];
            MapDialogNostoreBinding binding = new MapDialogNostoreBinding(component, view, 0);
            binding.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for map_dialog_nostore is invalid. Received: " + tag);
        }
        case  LAYOUT_MAPDIALOGORDERMODENOTAVAILABLE: {
          if("layout/map_dialog_ordermode_not_available_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 9, null, MapDialogOrdermodeNotAvailableBinding.sViewsWithIds);
            AppCompatTextView textView7 = (AppCompatTextView) bindings[7];
            ConstraintLayout constraintLayout1 = (ConstraintLayout) bindings[1];
            // A Guideline is a View in the hierarchy, so it takes a slot in the array like any
            // other widget.
            Guideline guideline8 = (Guideline) bindings[8];
            AppCompatImageView imageView3 = (AppCompatImageView) bindings[3];
            AppCompatTextView textView5 = (AppCompatTextView) bindings[5];
            AppCompatTextView textView6 = (AppCompatTextView) bindings[6];
            AppCompatTextView textView2 = (AppCompatTextView) bindings[2];
            View childView4 = (View) bindings[4];
            MapDialogOrdermodeNotAvailableBinding binding = new MapDialogOrdermodeNotAvailableBinding(component, view, 0);
            binding.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for map_dialog_ordermode_not_available is invalid. Received: " + tag);
        }
        case  LAYOUT_RIDERTRACKINGCALLCONFIRMATION: {
          if("layout/rider_tracking_call_confirmation_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 6, null, RiderTrackingCallConfirmationBinding.sViewsWithIds);
            AppCompatImageView imageView1 = (AppCompatImageView) bindings[1];
            AppCompatTextView textView4 = (AppCompatTextView) bindings[4];
            AppCompatTextView textView5 = (AppCompatTextView) bindings[5];
            AppCompatTextView textView3 = (AppCompatTextView) bindings[3];
            AppCompatTextView textView2 = (AppCompatTextView) bindings[2];
            // Only some of the views are passed. textView3 at index 3 is checked but not handed
            // over.
            RiderTrackingCallConfirmationBinding binding = new RiderTrackingCallConfirmationBinding(component, view, imageView1, textView4, textView5, textView2);
            binding.mDirtyFlags = -1L;
            ((RelativeLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for rider_tracking_call_confirmation is invalid. Received: " + tag);
        }
        case  LAYOUT_RIDERTRACKINGFEEDBACKHEADER: {
          if("layout/rider_tracking_feedback_header_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 4, null, RiderTrackingFeedbackHeaderBinding.sViewsWithIds);
            ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
            AppCompatImageView imageView1 = (AppCompatImageView) bindings[1];
            LottieAnimationView animationView2 = (LottieAnimationView) bindings[2];
            AppCompatTextView textView3 = (AppCompatTextView) bindings[3];
            RiderTrackingFeedbackHeaderBinding binding = new RiderTrackingFeedbackHeaderBinding(component, view, rootLayout, imageView1, animationView2, textView3);
            binding.mDirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for rider_tracking_feedback_header is invalid. Received: " + tag);
        }
        case  LAYOUT_RIDERTRACKINGFEEDBACKOPTION: {
          if("layout/rider_tracking_feedback_option_0".equals(tag)) {
            // The layout rider_tracking_feedback_option is bound to ThanksOrderViewBinding, not to
            // a class named after the layout. The included slot in
            // fragment_rider_tracking_feedback is cast to ThanksOrderViewBindingBase to match.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 7, null, ThanksOrderViewBinding.sViewsWithIds);
            AppCompatImageView imageView1 = (AppCompatImageView) bindings[1];
            LinearLayout rootLayout = (LinearLayout) bindings[0];
            AppCompatTextView textView5 = (AppCompatTextView) bindings[5];
            AppCompatTextView textView4 = (AppCompatTextView) bindings[4];
            AppCompatTextView textView6 = (AppCompatTextView) bindings[6];
            AppCompatTextView textView3 = (AppCompatTextView) bindings[3];
            AppCompatTextView textView2 = (AppCompatTextView) bindings[2];
            ThanksOrderViewBinding binding = new ThanksOrderViewBinding(component, view, rootLayout, textView5, textView4, textView6, textView3, textView2);
            binding.mDirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for rider_tracking_feedback_option is invalid. Received: " + tag);
        }
        case  LAYOUT_RIDERTRACKINGORDERDELIVERED: {
          if("layout/rider_tracking_order_delivered_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 6, null, RiderTrackingOrderDeliveredBinding.sViewsWithIds);
            ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
            AppCompatImageView imageView3 = (AppCompatImageView) bindings[3];
            AppCompatImageView imageView2 = (AppCompatImageView) bindings[2];
            AppCompatTextView textView5 = (AppCompatTextView) bindings[5];
            AppCompatTextView textView4 = (AppCompatTextView) bindings[4];
            View childView1 = (View) bindings[1];
            RiderTrackingOrderDeliveredBinding binding = new RiderTrackingOrderDeliveredBinding(component, view, rootLayout, textView5, textView4);
            binding.mDirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for rider_tracking_order_delivered is invalid. Received: " + tag);
        }
        case  LAYOUT_RIDERTRACKINGORDERFEEDBACK: {
          if("layout/rider_tracking_order_feedback_0".equals(tag)) {
            // 17 slots, indexes 0 to 16. Several of them, such as 2, 7, 8, 10 and 11, are only
            // type-checked and left out of the constructor.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 17, null, RiderTrackingOrderFeedbackBinding.sViewsWithIds);
            AppCompatButton button16 = (AppCompatButton) bindings[16];
            ConstraintLayout constraintLayout1 = (ConstraintLayout) bindings[1];
            ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
            // The spinner slot must hold the app's CustomSpinner, not a stock Spinner, or this
            // cast throws.
            CustomSpinner spinner12 = (CustomSpinner) bindings[12];
            AppCompatEditText editText14 = (AppCompatEditText) bindings[14];
            ConstraintLayout constraintLayout6 = (ConstraintLayout) bindings[6];
            AppCompatImageView imageView10 = (AppCompatImageView) bindings[10];
            AppCompatImageView imageView4 = (AppCompatImageView) bindings[4];
            AppCompatImageView imageView2 = (AppCompatImageView) bindings[2];
            AppCompatTextView textView13 = (AppCompatTextView) bindings[13];
            AppCompatTextView textView15 = (AppCompatTextView) bindings[15];
            AppCompatTextView textView3 = (AppCompatTextView) bindings[3];
            AppCompatTextView textView7 = (AppCompatTextView) bindings[7];
            AppCompatTextView textView8 = (AppCompatTextView) bindings[8];
            AppCompatTextView textView9 = (AppCompatTextView) bindings[9];
            AppCompatTextView textView5 = (AppCompatTextView) bindings[5];
            View childView11 = (View) bindings[11];
            // The arguments follow the constructor's parameter order, which is not the same as the
            // order of the indexes.
            RiderTrackingOrderFeedbackBinding binding = new RiderTrackingOrderFeedbackBinding(component, view, button16, constraintLayout1, rootLayout, spinner12, editText14, constraintLayout6, imageView4, textView13, textView15,
                textView3, textView9, textView5);
            binding.mDirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for rider_tracking_order_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_RIDERTRACKINGORDERINFO: {
          if("layout/rider_tracking_order_info_0".equals(tag)) {
            // The layout rider_tracking_order_info is bound to OrderDetailsBinding. Included slots
            // for this layout elsewhere are cast to OrderDetailsBindingBase.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 8, null, OrderDetailsBinding.sViewsWithIds);
            AppCompatImageView imageView2 = (AppCompatImageView) bindings[2];
            LinearLayout rootLayout = (LinearLayout) bindings[0];
            AppCompatTextView textView7 = (AppCompatTextView) bindings[7];
            AppCompatTextView textView4 = (AppCompatTextView) bindings[4];
            AppCompatTextView textView3 = (AppCompatTextView) bindings[3];
            AppCompatTextView textView6 = (AppCompatTextView) bindings[6];
            AppCompatTextView textView5 = (AppCompatTextView) bindings[5];
            View childView1 = (View) bindings[1];
            OrderDetailsBinding binding = new OrderDetailsBinding(component, view, rootLayout, textView7, textView4, textView3, textView6, textView5, childView1);
            binding.mDirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for rider_tracking_order_info is invalid. Received: " + tag);
        }
        case  LAYOUT_RIDERTRACKINGORDERRATING: {
          if("layout/rider_tracking_order_rating_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 4, null, RiderTrackingOrderRatingBinding.sViewsWithIds);
            ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
            AppCompatImageView imageView1 = (AppCompatImageView) bindings[1];
            RatingBar ratingBar3 = (RatingBar) bindings[3];
            AppCompatTextView textView2 = (AppCompatTextView) bindings[2];
            // Only the root and the RatingBar are stored. The image and text at 1 and 2 are only
            // type-checked.
            RiderTrackingOrderRatingBinding binding = new RiderTrackingOrderRatingBinding(component, view, rootLayout, ratingBar3);
            binding.mDirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for rider_tracking_order_rating is invalid. Received: " + tag);
        }
        case  LAYOUT_RIDERTRACKINGORDERSTATUS: {
          if("layout/rider_tracking_order_status_0".equals(tag)) {
            // 23 slots, indexes 0 to 22. This is the largest array in this mapper.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 23, null, RiderTrackingOrderStatusBinding.sViewsWithIds);
            CardView cardView4 = (CardView) bindings[4];
            View childView11 = (View) bindings[11];
            View childView21 = (View) bindings[21];
            View childView16 = (View) bindings[16];
            AppCompatImageView imageView22 = (AppCompatImageView) bindings[22];
            AppCompatImageView imageView7 = (AppCompatImageView) bindings[7];
            AppCompatImageView imageView17 = (AppCompatImageView) bindings[17];
            AppCompatImageView imageView12 = (AppCompatImageView) bindings[12];
            LinearLayout linearLayout1 = (LinearLayout) bindings[1];
            ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
            LinearLayout linearLayout2 = (LinearLayout) bindings[2];
            AppCompatTextView textView3 = (AppCompatTextView) bindings[3];
            AppCompatTextView textView6 = (AppCompatTextView) bindings[6];
            AppCompatTextView textView10 = (AppCompatTextView) bindings[10];
            AppCompatTextView textView9 = (AppCompatTextView) bindings[9];
            AppCompatTextView textView8 = (AppCompatTextView) bindings[8];
            AppCompatTextView textView20 = (AppCompatTextView) bindings[20];
            AppCompatTextView textView19 = (AppCompatTextView) bindings[19];
            AppCompatTextView textView18 = (AppCompatTextView) bindings[18];
            AppCompatTextView textView15 = (AppCompatTextView) bindings[15];
            AppCompatTextView textView14 = (AppCompatTextView) bindings[14];
            AppCompatTextView textView13 = (AppCompatTextView) bindings[13];
            AppCompatTextView textView5 = (AppCompatTextView) bindings[5];
            RiderTrackingOrderStatusBinding binding = new RiderTrackingOrderStatusBinding(component, view, cardView4, imageView22, imageView17, imageView12, rootLayout, linearLayout2, textView3, textView6, textView10,
                textView9, textView8, textView20, textView19, textView18, textView15, textView14, textView13);
            binding.mDirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for rider_tracking_order_status is invalid. Received: " + tag);
        }
        case  LAYOUT_RIDERTRACKINGSTATUSHEADER: {
          if("layout/rider_tracking_status_header_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 4, null, RiderTrackingStatusHeaderBinding.sViewsWithIds);
            FrameLayout frameLayout1 = (FrameLayout) bindings[1];
            AppCompatImageView imageView2 = (AppCompatImageView) bindings[2];
            LottieAnimationView animationView3 = (LottieAnimationView) bindings[3];
            // The root is a ConstraintLayout with no field of its own, so it is cleared through
            // bindings[0].
            RiderTrackingStatusHeaderBinding binding = new RiderTrackingStatusHeaderBinding(component, view, frameLayout1, imageView2, animationView3);
            binding.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for rider_tracking_status_header is invalid. Received: " + tag);
        }
        case  LAYOUT_RIDERTRACKINGTOOLBAR: {
          if("layout/rider_tracking_toolbar_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 4, null, RiderTrackingToolbarBinding.sViewsWithIds);
            AppCompatImageView imageView1 = (AppCompatImageView) bindings[1];
            AppCompatTextView textView3 = (AppCompatTextView) bindings[3];
            AppCompatTextView textView2 = (AppCompatTextView) bindings[2];
            RiderTrackingToolbarBinding binding = new RiderTrackingToolbarBinding(component, view, imageView1, textView3, textView2);
            binding.mDirtyFlags = -1L;
            ((Toolbar) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for rider_tracking_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBAR: {
          if("layout/toolbar_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, null, ToolbarBinding.sViewsWithIds);
            AppCompatImageView imageView1 = (AppCompatImageView) bindings[1];
            // Here the root is also a constructor field named toolbar, so it is cleared through
            // binding.toolbar below.
            Toolbar toolbar = (Toolbar) bindings[0];
            AppCompatTextView textView2 = (AppCompatTextView) bindings[2];
            ToolbarBinding binding = new ToolbarBinding(component, view, imageView1, toolbar, textView2);
            binding.mDirtyFlags = -1L;
            binding.toolbar.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBARMAPSTORESELECTION: {
          if("layout/toolbar_map_store_selection_0".equals(tag)) {
            // 16 slots. Slot 1 holds the included layout_loc_permission_on_drop_down binding, and
            // the other slots hold views with ids.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 16, ToolbarMapStoreSelectionBinding.sIncludes, ToolbarMapStoreSelectionBinding.sViewsWithIds);
            // Cast to the base type. The concrete LayoutLocPermissionOnDropDownBinding is created
            // when that include's own layout is mapped.
            LayoutLocPermissionOnDropDownBindingBase locationPermissionDropDown = (LayoutLocPermissionOnDropDownBindingBase) bindings[1];
            ConstraintLayout constraintLayout7 = (ConstraintLayout) bindings[7];
            ConstraintLayout constraintLayout2 = (ConstraintLayout) bindings[2];
            ConstraintLayout constraintLayout9 = (ConstraintLayout) bindings[9];
            CardView cardView3 = (CardView) bindings[3];
            ConstraintLayout constraintLayout4 = (ConstraintLayout) bindings[4];
            CardView cardView13 = (CardView) bindings[13];
            AppCompatImageView imageView15 = (AppCompatImageView) bindings[15];
            AppCompatImageView imageView11 = (AppCompatImageView) bindings[11];
            AppCompatImageView imageView5 = (AppCompatImageView) bindings[5];
            AppCompatImageView imageView6 = (AppCompatImageView) bindings[6];
            AppCompatAutoCompleteTextView autoCompleteTextView14 = (AppCompatAutoCompleteTextView) bindings[14];
            AppCompatTextView textView10 = (AppCompatTextView) bindings[10];
            CardView cardView8 = (CardView) bindings[8];
            CardView cardView12 = (CardView) bindings[12];
            ToolbarMapStoreSelectionBinding binding = new ToolbarMapStoreSelectionBinding(component, view, locationPermissionDropDown, constraintLayout7, constraintLayout9, constraintLayout4, cardView13, imageView15, imageView11, imageView5, imageView6,
                autoCompleteTextView14, textView10, cardView12);
            binding.mDirtyFlags = -1L;
            // Registered before the root tag is cleared and setRootTag is called, in the same
            // order as the other layouts with includes.
            binding.setContainedBinding(binding.locationPermissionDropDown);
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for toolbar_map_store_selection is invalid. Received: " + tag);
        }
      }
    }
    // Reached for any layout id that is not in INTERNAL_LAYOUT_ID_LOOKUP. Null tells the caller
    // that this mapper does not handle the layout.
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // An empty or null array yields null, so views[0] below is never read out of bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // None of these layouts has a multi-root (merge) form. So a known id only checks that the
    // first view carries a tag, and then still returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public final int getLayoutId(String tag) {
    // A null tag maps to 0, the same value as an unknown tag, so callers see one "not found"
    // result for both.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing is done only after the null check, since auto-unboxing a null Integer would throw.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public final String convertBrIdToString(int localId) {
    // Returns null for any id other than 0, because only the "_all" entry exists.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.pelrolia.sdk.DataBinderMapperImpl());
    result.add(new com.torlevex.countrymanager.DataBinderMapperImpl());
    return result;
  }

  public static final class InnerBrLookup {
    /**
     * BR id 0 is the "_all" slot, meaning every bindable property. No other BR names are
     * registered by this module.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  public static final class InnerLayoutIdLookup {
    /**
     * Tag to layout-id map, the reverse direction of what getDataBinder checks. Each key must
     * equal exactly the tag string tested in the matching switch case.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(31);

    static {
      // Only "_0" variants are listed, in line with the single variant accepted per layout in
      // getDataBinder.
      sKeys.put("layout/adapter_no_location_results_0", R.layout.adapter_no_location_results);
      sKeys.put("layout/bottomsheet_amr_0", R.layout.bottomsheet_amr);
      sKeys.put("layout/coupon_detail_bottomsheet_0", R.layout.coupon_detail_bottomsheet);
      sKeys.put("layout/dialog_progressive_coupon_replace_0", R.layout.dialog_progressive_coupon_replace);
      sKeys.put("layout/fragment_rider_tracking_feedback_0", R.layout.fragment_rider_tracking_feedback);
      sKeys.put("layout/fragment_rider_tracking_order_status_0", R.layout.fragment_rider_tracking_order_status);
      sKeys.put("layout/fragment_rider_tracking_web_view_0", R.layout.fragment_rider_tracking_web_view);
      sKeys.put("layout/item_map_choose_order_mode_0", R.layout.item_map_choose_order_mode);
      sKeys.put("layout/item_map_selected_store_market_0", R.layout.item_map_selected_store_market);
      sKeys.put("layout/item_map_store_0", R.layout.item_map_store);
      sKeys.put("layout/item_map_store_list_bottomsheet_0", R.layout.item_map_store_list_bottomsheet);
      sKeys.put("layout/layout_kfc_three_lines_0", R.layout.layout_kfc_three_lines);
      sKeys.put("layout/layout_loc_permission_on_drop_down_0", R.layout.layout_loc_permission_on_drop_down);
      sKeys.put("layout/loyalty_cart_info_popup_window_0", R.layout.loyalty_cart_info_popup_window);
      sKeys.put("layout/loyalty_terms_item_0", R.layout.loyalty_terms_item);
      sKeys.put("layout/map_dialog_guideline_0", R.layout.map_dialog_guideline);
      sKeys.put("layout/map_dialog_no_store_hrd_0", R.layout.map_dialog_no_store_hrd);
      sKeys.put("layout/map_dialog_nostore_0", R.layout.map_dialog_nostore);
      sKeys.put("layout/map_dialog_ordermode_not_available_0", R.layout.map_dialog_ordermode_not_available);
      sKeys.put("layout/rider_tracking_call_confirmation_0", R.layout.rider_tracking_call_confirmation);
      sKeys.put("layout/rider_tracking_feedback_header_0", R.layout.rider_tracking_feedback_header);
      sKeys.put("layout/rider_tracking_feedback_option_0", R.layout.rider_tracking_feedback_option);
      sKeys.put("layout/rider_tracking_order_delivered_0", R.layout.rider_tracking_order_delivered);
      sKeys.put("layout/rider_tracking_order_feedback_0", R.layout.rider_tracking_order_feedback);
      sKeys.put("layout/rider_tracking_order_info_0", R.layout.rider_tracking_order_info);
      sKeys.put("layout/rider_tracking_order_rating_0", R.layout.rider_tracking_order_rating);
      sKeys.put("layout/rider_tracking_order_status_0", R.layout.rider_tracking_order_status);
      sKeys.put("layout/rider_tracking_status_header_0", R.layout.rider_tracking_status_header);
      sKeys.put("layout/rider_tracking_toolbar_0", R.layout.rider_tracking_toolbar);
      sKeys.put("layout/toolbar_0", R.layout.toolbar);
      sKeys.put("layout/toolbar_map_store_selection_0", R.layout.toolbar_map_store_selection);
    }
  }
}
