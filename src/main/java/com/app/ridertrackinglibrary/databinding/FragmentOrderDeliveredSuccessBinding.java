/*
 * Holds typed references to the views of the fragment_order_delivered_success layout, so callers
 * do not have to look them up again. inflate builds the view tree from the layout resource and
 * passes its root to bind. bind resolves eleven required children under a NestedScrollView root:
 * ten are included layouts, each wrapped in its own binding class, and llChild is a plain
 * LinearLayoutCompat. Instances come only from bind, so every public field is set once and is
 * non-null. If any required child is absent, binding stops with a NullPointerException that names
 * that child's resource.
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

public final class FragmentOrderDeliveredSuccessBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which declares NestedScrollView as its return
   * type instead of a bare View.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LayoutOrderFeedbackBinding feedbackInfo;

  @NonNull
  public final LayoutOrderHelpAndSupportBinding helpSupportInfo;

  @NonNull
  public final LayoutOrderRiderInfoAffiliatedPartnerBinding layoutOrderDODRiderInfo;

  @NonNull
  public final LayoutOrderNotDeliveredYetBinding layoutOrderNotDeliveredStatus;

  @NonNull
  public final LayoutOrderRiderInfoBinding layoutOrderRiderInfo;

  @NonNull
  public final LayoutOrderRatingBinding layoutRateYourOrderExperience;

  @NonNull
  public final LayoutOrderRestaurantInfoCardRiderLibraryBinding layoutRestaurantInfo;

  @NonNull
  public final LayoutOrderDeliveredSuccessBinding layoutTopHeaderOrderDelivered;

  /**
   * The only direct view among the public fields; each other field is a nested binding whose own
   * fields reach into an included layout.
   */
  @NonNull
  public final LinearLayoutCompat llChild;

  @NonNull
  public final LayoutOrderDeliveryAddressCardBinding orderDelivery;

  @NonNull
  public final LayoutOrderInfoCardBinding orderInfo;

  /**
   * Private so that bind is the only way to build an instance, and bind checks every argument for
   * null before calling here. Arguments are positional, so the call in bind must follow this
   * parameter order exactly.
   */
  private FragmentOrderDeliveredSuccessBinding(@NonNull NestedScrollView rootView,
      @NonNull LayoutOrderFeedbackBinding feedbackInfo,
      @NonNull LayoutOrderHelpAndSupportBinding helpSupportInfo,
      @NonNull LayoutOrderRiderInfoAffiliatedPartnerBinding layoutOrderDODRiderInfo,
      @NonNull LayoutOrderNotDeliveredYetBinding layoutOrderNotDeliveredStatus,
      @NonNull LayoutOrderRiderInfoBinding layoutOrderRiderInfo,
      @NonNull LayoutOrderRatingBinding layoutRateYourOrderExperience,
      @NonNull LayoutOrderRestaurantInfoCardRiderLibraryBinding layoutRestaurantInfo,
      @NonNull LayoutOrderDeliveredSuccessBinding layoutTopHeaderOrderDelivered,
      @NonNull LinearLayoutCompat llChild, @NonNull LayoutOrderDeliveryAddressCardBinding orderDelivery,
      @NonNull LayoutOrderInfoCardBinding orderInfo) {
    this.rootView = rootView;
    this.feedbackInfo = feedbackInfo;
    this.helpSupportInfo = helpSupportInfo;
    this.layoutOrderDODRiderInfo = layoutOrderDODRiderInfo;
    this.layoutOrderNotDeliveredStatus = layoutOrderNotDeliveredStatus;
    this.layoutOrderRiderInfo = layoutOrderRiderInfo;
    this.layoutRateYourOrderExperience = layoutRateYourOrderExperience;
    this.layoutRestaurantInfo = layoutRestaurantInfo;
    this.layoutTopHeaderOrderDelivered = layoutTopHeaderOrderDelivered;
    this.llChild = llChild;
    this.orderDelivery = orderDelivery;
    this.orderInfo = orderInfo;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build layout params from, and the returned
   * root is left detached for the caller to place.
   */
  @NonNull
  public static FragmentOrderDeliveredSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderDeliveredSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view by hand keeps root pointing at the inflated layout itself,
    // because inflating with attach true would return the parent instead. When a parent is given
    // it still supplies layout params. attachToParent true needs a non-null parent, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.fragment_order_delivered_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves children strictly in the order below. Before each lookup the child's id is stored in
   * id, so on failure id still names the child that was not found.
   */
  @NonNull
  public static FragmentOrderDeliveredSuccessBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    // Control reaches the exception after this labeled block only when some lookup returned null;
    // the return inside is the single success path.
    missingId: {
      id = R.id.feedbackInfo;
      // findChildViewById looks for id among the views under rootView, and a null result skips
      // every later lookup.
      View feedbackInfo = ViewBindings.findChildViewById(rootView, id);
      if (feedbackInfo != null) {
        // The found view goes to the nested binding's bind, so the included layout's fields are
        // resolved here, before the next child is looked up.
        LayoutOrderFeedbackBinding binding_feedbackInfo = LayoutOrderFeedbackBinding.bind(feedbackInfo);
        id = R.id.helpSupportInfo;
        View helpSupportInfo = ViewBindings.findChildViewById(rootView, id);
        if (helpSupportInfo != null) {
          LayoutOrderHelpAndSupportBinding binding_helpSupportInfo = LayoutOrderHelpAndSupportBinding.bind(helpSupportInfo);
          id = R.id.layoutOrderDODRiderInfo;
          View layoutOrderDODRiderInfo = ViewBindings.findChildViewById(rootView, id);
          if (layoutOrderDODRiderInfo != null) {
            LayoutOrderRiderInfoAffiliatedPartnerBinding binding_layoutOrderDODRiderInfo = LayoutOrderRiderInfoAffiliatedPartnerBinding.bind(layoutOrderDODRiderInfo);
            id = R.id.layoutOrderNotDeliveredStatus;
            View layoutOrderNotDeliveredStatus = ViewBindings.findChildViewById(rootView, id);
            if (layoutOrderNotDeliveredStatus != null) {
              LayoutOrderNotDeliveredYetBinding binding_layoutOrderNotDeliveredStatus = LayoutOrderNotDeliveredYetBinding.bind(layoutOrderNotDeliveredStatus);
              id = R.id.layoutOrderRiderInfo;
              View layoutOrderRiderInfo = ViewBindings.findChildViewById(rootView, id);
              if (layoutOrderRiderInfo != null) {
                LayoutOrderRiderInfoBinding binding_layoutOrderRiderInfo = LayoutOrderRiderInfoBinding.bind(layoutOrderRiderInfo);
                id = R.id.layoutRateYourOrderExperience;
                View layoutRateYourOrderExperience = ViewBindings.findChildViewById(rootView, id);
                if (layoutRateYourOrderExperience != null) {
                  LayoutOrderRatingBinding binding_layoutRateYourOrderExperience = LayoutOrderRatingBinding.bind(layoutRateYourOrderExperience);
                  id = R.id.layoutRestaurantInfo;
                  View layoutRestaurantInfo = ViewBindings.findChildViewById(rootView, id);
                  if (layoutRestaurantInfo != null) {
                    LayoutOrderRestaurantInfoCardRiderLibraryBinding binding_layoutRestaurantInfo = LayoutOrderRestaurantInfoCardRiderLibraryBinding.bind(layoutRestaurantInfo);
                    id = R.id.layoutTopHeaderOrderDelivered;
                    View layoutTopHeaderOrderDelivered = ViewBindings.findChildViewById(rootView, id);
                    if (layoutTopHeaderOrderDelivered != null) {
                      LayoutOrderDeliveredSuccessBinding binding_layoutTopHeaderOrderDelivered = LayoutOrderDeliveredSuccessBinding.bind(layoutTopHeaderOrderDelivered);
                      id = R.id.llChild;
                      // The cast runs before the null check, so a view with this id that is not a
                      // LinearLayoutCompat raises ClassCastException instead of the missing-view
                      // error.
                      LinearLayoutCompat llChild = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
                      if (llChild != null) {
                        id = R.id.orderDelivery;
                        View orderDelivery = ViewBindings.findChildViewById(rootView, id);
                        if (orderDelivery != null) {
                          LayoutOrderDeliveryAddressCardBinding binding_orderDelivery = LayoutOrderDeliveryAddressCardBinding.bind(orderDelivery);
                          id = R.id.orderInfo;
                          View orderInfo = ViewBindings.findChildViewById(rootView, id);
                          if (orderInfo != null) {
                            LayoutOrderInfoCardBinding binding_orderInfo = LayoutOrderInfoCardBinding.bind(orderInfo);
                            // The layout's top view must be a NestedScrollView for this cast to
                            // succeed. The eleven resolved objects are passed in the constructor's
                            // parameter order.
                            return new FragmentOrderDeliveredSuccessBinding((NestedScrollView) rootView,
                                binding_feedbackInfo, binding_helpSupportInfo,
                                binding_layoutOrderDODRiderInfo, binding_layoutOrderNotDeliveredStatus,
                                binding_layoutOrderRiderInfo, binding_layoutRateYourOrderExperience,
                                binding_layoutRestaurantInfo, binding_layoutTopHeaderOrderDelivered,
                                llChild, binding_orderDelivery, binding_orderInfo);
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
    // Example: feedbackInfo and helpSupportInfo are found but layoutOrderDODRiderInfo is not. id
    // still holds R.id.layoutOrderDODRiderInfo, and getResourceName expands it into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
