/*
 * Gives typed access to the fragment_order_info_bottom_sheet layout. inflate builds the view tree,
 * and bind resolves fifteen required children under a NestedScrollView root. Eleven are included
 * layouts wrapped in their own binding classes; llChild, llParent and llSuperParent are
 * LinearLayoutCompat containers, and viewTopLine is a plain View. FragmentRiderTrackingMapBinding
 * reuses this class by calling its bind on the included layoutBottomView, so the same lookup order
 * and failure rules apply there. A missing child stops binding with a NullPointerException that
 * names the first child not found.
 */
package com.app.ridertrackinglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;

import com.app.ridertrackinglibrary.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class FragmentOrderInfoBottomSheetBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns it typed as NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Checked first in bind, so if several children are missing, a missing adsBanner is the one
   * reported.
   */
  @NonNull
  public final LayoutCustomAdsBannerBinding adsBanner;

  @NonNull
  public final LayoutOrderFeedbackBinding feedbackInfo;

  @NonNull
  public final LayoutOrderHelpAndSupportBinding helpSupportInfo;

  @NonNull
  public final LayoutOrderRiderInfoAffiliatedPartnerBinding layoutOrderDODRiderInfo;

  @NonNull
  public final LayoutOrderRiderInfoBinding layoutOrderRiderInfo;

  @NonNull
  public final LayoutOrderRatingBinding layoutRateYourOrderExperience;

  @NonNull
  public final LayoutOrderRestaurantInfoCardRiderLibraryBinding layoutRestaurantInfoRiderLibrary;

  @NonNull
  public final LayoutTrackingErrorInfoBinding layoutTrackingErrorInfo;

  /**
   * llChild, llParent and llSuperParent share one type, so the compiler cannot catch them being
   * swapped in the constructor call. Their order there has to match the parameter order.
   */
  @NonNull
  public final LinearLayoutCompat llChild;

  @NonNull
  public final LinearLayoutCompat llParent;

  @NonNull
  public final LinearLayoutCompat llSuperParent;

  @NonNull
  public final LayoutOrderDeliveryAddressCardBinding orderDelivery;

  @NonNull
  public final LayoutOrderInfoCardBinding orderInfo;

  @NonNull
  public final LayoutOrderStatusMainRiderLibraryBinding orderTrackingInfo;

  /**
   * Bound from the id view_top_line, whose spelling differs from this field name. It is kept as a
   * bare View, so no cast can fail for it.
   */
  @NonNull
  public final View viewTopLine;

  /**
   * Private so instances come only from bind, after every argument has passed its null check. All
   * sixteen parameters are positional and must line up with the call in bind.
   */
  private FragmentOrderInfoBottomSheetBinding(@NonNull NestedScrollView rootView,
      @NonNull LayoutCustomAdsBannerBinding adsBanner,
      @NonNull LayoutOrderFeedbackBinding feedbackInfo,
      @NonNull LayoutOrderHelpAndSupportBinding helpSupportInfo,
      @NonNull LayoutOrderRiderInfoAffiliatedPartnerBinding layoutOrderDODRiderInfo,
      @NonNull LayoutOrderRiderInfoBinding layoutOrderRiderInfo,
      @NonNull LayoutOrderRatingBinding layoutRateYourOrderExperience,
      @NonNull LayoutOrderRestaurantInfoCardRiderLibraryBinding layoutRestaurantInfoRiderLibrary,
      @NonNull LayoutTrackingErrorInfoBinding layoutTrackingErrorInfo,
      @NonNull LinearLayoutCompat llChild, @NonNull LinearLayoutCompat llParent,
      @NonNull LinearLayoutCompat llSuperParent,
      @NonNull LayoutOrderDeliveryAddressCardBinding orderDelivery,
      @NonNull LayoutOrderInfoCardBinding orderInfo,
      @NonNull LayoutOrderStatusMainRiderLibraryBinding orderTrackingInfo,
      @NonNull View viewTopLine) {
    this.rootView = rootView;
    this.adsBanner = adsBanner;
    this.feedbackInfo = feedbackInfo;
    this.helpSupportInfo = helpSupportInfo;
    this.layoutOrderDODRiderInfo = layoutOrderDODRiderInfo;
    this.layoutOrderRiderInfo = layoutOrderRiderInfo;
    this.layoutRateYourOrderExperience = layoutRateYourOrderExperience;
    this.layoutRestaurantInfoRiderLibrary = layoutRestaurantInfoRiderLibrary;
    this.layoutTrackingErrorInfo = layoutTrackingErrorInfo;
    this.llChild = llChild;
    this.llParent = llParent;
    this.llSuperParent = llSuperParent;
    this.orderDelivery = orderDelivery;
    this.orderInfo = orderInfo;
    this.orderTrackingInfo = orderTrackingInfo;
    this.viewTopLine = viewTopLine;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderInfoBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from a container and stays detached until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderInfoBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root and not the parent, while a given
    // parent still shapes the layout params. addView is then done by hand, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_order_info_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Walks the children in declaration order. id is updated before each lookup so that, on failure,
   * it identifies the child whose lookup returned null.
   */
  @NonNull
  public static FragmentOrderInfoBottomSheetBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.adsBanner;
      // findChildViewById searches the views under rootView; a null here leaves the labeled block
      // with id set to adsBanner.
      View adsBanner = ViewBindings.findChildViewById(rootView, id);
      if (adsBanner != null) {
        // Binding the included view right away resolves the ad banner's own fields before the
        // lookup moves on to feedbackInfo.
        LayoutCustomAdsBannerBinding binding_adsBanner = LayoutCustomAdsBannerBinding.bind(adsBanner);
        id = R.id.feedbackInfo;
        View feedbackInfo = ViewBindings.findChildViewById(rootView, id);
        if (feedbackInfo != null) {
          LayoutOrderFeedbackBinding binding_feedbackInfo = LayoutOrderFeedbackBinding.bind(feedbackInfo);
          id = R.id.helpSupportInfo;
          View helpSupportInfo = ViewBindings.findChildViewById(rootView, id);
          if (helpSupportInfo != null) {
            LayoutOrderHelpAndSupportBinding binding_helpSupportInfo = LayoutOrderHelpAndSupportBinding.bind(helpSupportInfo);
            id = R.id.layoutOrderDODRiderInfo;
            View layoutOrderDODRiderInfo = ViewBindings.findChildViewById(rootView, id);
            if (layoutOrderDODRiderInfo != null) {
              LayoutOrderRiderInfoAffiliatedPartnerBinding binding_layoutOrderDODRiderInfo = LayoutOrderRiderInfoAffiliatedPartnerBinding.bind(layoutOrderDODRiderInfo);
              id = R.id.layoutOrderRiderInfo;
              View layoutOrderRiderInfo = ViewBindings.findChildViewById(rootView, id);
              if (layoutOrderRiderInfo != null) {
                LayoutOrderRiderInfoBinding binding_layoutOrderRiderInfo = LayoutOrderRiderInfoBinding.bind(layoutOrderRiderInfo);
                id = R.id.layoutRateYourOrderExperience;
                View layoutRateYourOrderExperience = ViewBindings.findChildViewById(rootView, id);
                if (layoutRateYourOrderExperience != null) {
                  LayoutOrderRatingBinding binding_layoutRateYourOrderExperience = LayoutOrderRatingBinding.bind(layoutRateYourOrderExperience);
                  id = R.id.layoutRestaurantInfoRiderLibrary;
                  View layoutRestaurantInfoRiderLibrary = ViewBindings.findChildViewById(rootView, id);
                  if (layoutRestaurantInfoRiderLibrary != null) {
                    LayoutOrderRestaurantInfoCardRiderLibraryBinding binding_layoutRestaurantInfoRiderLibrary = LayoutOrderRestaurantInfoCardRiderLibraryBinding.bind(layoutRestaurantInfoRiderLibrary);
                    id = R.id.layoutTrackingErrorInfo;
                    View layoutTrackingErrorInfo = ViewBindings.findChildViewById(rootView, id);
                    if (layoutTrackingErrorInfo != null) {
                      LayoutTrackingErrorInfoBinding binding_layoutTrackingErrorInfo = LayoutTrackingErrorInfoBinding.bind(layoutTrackingErrorInfo);
                      id = R.id.llChild;
                      // The cast comes before the null check, so a view with this id of another
                      // type raises ClassCastException instead of the missing-view error. The same
                      // holds for llParent and llSuperParent below.
                      LinearLayoutCompat llChild = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
                      if (llChild != null) {
                        id = R.id.llParent;
                        LinearLayoutCompat llParent = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
                        if (llParent != null) {
                          id = R.id.llSuperParent;
                          LinearLayoutCompat llSuperParent = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
                          if (llSuperParent != null) {
                            id = R.id.orderDelivery;
                            View orderDelivery = ViewBindings.findChildViewById(rootView, id);
                            if (orderDelivery != null) {
                              LayoutOrderDeliveryAddressCardBinding binding_orderDelivery = LayoutOrderDeliveryAddressCardBinding.bind(orderDelivery);
                              id = R.id.orderInfo;
                              View orderInfo = ViewBindings.findChildViewById(rootView, id);
                              if (orderInfo != null) {
                                LayoutOrderInfoCardBinding binding_orderInfo = LayoutOrderInfoCardBinding.bind(orderInfo);
                                id = R.id.orderTrackingInfo;
                                View orderTrackingInfo = ViewBindings.findChildViewById(rootView, id);
                                if (orderTrackingInfo != null) {
                                  LayoutOrderStatusMainRiderLibraryBinding binding_orderTrackingInfo = LayoutOrderStatusMainRiderLibraryBinding.bind(orderTrackingInfo);
                                  // The lookup uses the resource id view_top_line as it stands,
                                  // even though the field is named viewTopLine.
                                  id = R.id.view_top_line;
                                  View viewTopLine = ViewBindings.findChildViewById(rootView, id);
                                  if (viewTopLine != null) {
                                    // The root must be a NestedScrollView for this cast to
                                    // succeed. When the rider tracking map binds its
                                    // layoutBottomView through this method, that included view
                                    // must be a NestedScrollView as well.
                                    return new FragmentOrderInfoBottomSheetBinding((NestedScrollView) rootView,
                                        binding_adsBanner, binding_feedbackInfo, binding_helpSupportInfo,
                                        binding_layoutOrderDODRiderInfo, binding_layoutOrderRiderInfo,
                                        binding_layoutRateYourOrderExperience,
                                        binding_layoutRestaurantInfoRiderLibrary,
                                        binding_layoutTrackingErrorInfo, llChild, llParent,
                                        llSuperParent, binding_orderDelivery, binding_orderInfo,
                                        binding_orderTrackingInfo, viewTopLine);
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Example: every child up to layoutTrackingErrorInfo is found but llChild is absent. id holds
    // R.id.llChild, and the message carries its full resource name from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
