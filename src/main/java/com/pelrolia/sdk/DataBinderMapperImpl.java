/*
 * Maps layout resource ids and view tags to the binding classes of this package's data-bound
 * layouts. A layout id is first turned into a small local code through INTERNAL_LAYOUT_ID_LOOKUP.
 * getDataBinder then switches on that code, checks the root view's tag against the expected tag
 * string, and builds the matching binding, or throws when the tag is missing or different.
 * getLayoutId works the other way, from a tag string back to a layout id, using
 * InnerLayoutIdLookup, and convertBrIdToString reads InnerBrLookup. collectDependencies hands back
 * two further mappers, so layouts from other packages can be resolved as well. All tables are
 * static and filled once in static initialisers; after that the methods only read them.
 */
package com.pelrolia.sdk;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.pelrolia.sdk.databinding.LoyaltyBannerPagerBindingImpl;
import com.pelrolia.sdk.databinding.LoyaltyCartPotentialPointsViewBindingImpl;
import com.pelrolia.sdk.databinding.LoyaltyEmptyBindingImpl;
import com.pelrolia.sdk.databinding.LoyaltyFailureDialogBindingImpl;
import com.pelrolia.sdk.databinding.LoyaltyFaqItemBindingImpl;
import com.pelrolia.sdk.databinding.LoyaltyHistoryShimmerBindingImpl;
import com.pelrolia.sdk.databinding.LoyaltyHomeOfferBindingImpl;
import com.pelrolia.sdk.databinding.LoyaltyHomeOfferEmptyViewBindingImpl;
import com.pelrolia.sdk.databinding.LoyaltyHomeRewardsHistoryBindingImpl;
import com.pelrolia.sdk.databinding.LoyaltyHomeVoucherBindingImpl;
import com.pelrolia.sdk.databinding.LoyaltyHomeWidgetPointViewBindingImpl;
import com.pelrolia.sdk.databinding.LoyaltyHowItWorkBindingImpl;
import com.pelrolia.sdk.databinding.LoyaltyHowItWorkItemBindingImpl;
import com.pelrolia.sdk.databinding.LoyaltyHowItWorkItemStepsBindingImpl;
import com.pelrolia.sdk.databinding.LoyaltyKfcThreeLinesBindingImpl;
import com.pelrolia.sdk.databinding.LoyaltyLoaderBindingImpl;
import com.pelrolia.sdk.databinding.LoyaltyMorePointsBindingImpl;
import com.pelrolia.sdk.databinding.LoyaltyOfferDetailBindingImpl;
import com.pelrolia.sdk.databinding.LoyaltyOfferDetailsItemBindingImpl;
import com.pelrolia.sdk.databinding.LoyaltyOfferItemViewBindingImpl;
import com.pelrolia.sdk.databinding.LoyaltyOfferPopupBindingImpl;
import com.pelrolia.sdk.databinding.LoyaltyPagerItemBindingImpl;
import com.pelrolia.sdk.databinding.LoyaltyPointViewBindingImpl;
import com.pelrolia.sdk.databinding.LoyaltyPopUpWindowBindingImpl;
import com.pelrolia.sdk.databinding.LoyaltyRedeemSuccessDialogBindingImpl;
import com.pelrolia.sdk.databinding.LoyaltyRedeemSuccessDialogBindingSw600dpImpl;
import com.pelrolia.sdk.databinding.LoyaltyRewardPointViewBindingImpl;
import com.pelrolia.sdk.databinding.LoyaltyRewardsHistoryDetailsFragmentBindingImpl;
import com.pelrolia.sdk.databinding.LoyaltyRewardsHistoryItemViewBindingImpl;
import com.pelrolia.sdk.databinding.LoyaltyRewardsHomeBindingImpl;
import com.pelrolia.sdk.databinding.LoyaltyRewardsPointsHeaderBindingImpl;
import com.pelrolia.sdk.databinding.LoyaltyRewardsRefreshViewBindingImpl;
import com.pelrolia.sdk.databinding.LoyaltyRewardsShimmerBindingImpl;
import com.pelrolia.sdk.databinding.LoyaltyStoreIsNotAvailableDialogBindingImpl;
import com.pelrolia.sdk.databinding.LoyaltyTourDialogBindingImpl;
import com.pelrolia.sdk.databinding.LoyaltyTourItemBindingImpl;
import com.pelrolia.sdk.databinding.LoyaltyVoucherDetailPopupBindingImpl;
import com.pelrolia.sdk.databinding.LoyaltyVoucherEmptyItemBindingImpl;
import com.pelrolia.sdk.databinding.LoyaltyVoucherItemBindingImpl;
import com.pelrolia.sdk.databinding.LoyaltyWelcomeNoPointsReceivedBindingImpl;
import com.pelrolia.sdk.databinding.LoyaltyWelcomeRewardPopupBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lib.common.shared.support.core.internal.BindingMessageHelper;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

/**
 * Overrides the four DataBinderMapper lookups plus collectDependencies. It keeps no instance
 * fields, only static tables, so every instance answers the same way and creating one costs
 * nothing beyond the object itself.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout codes run from 1 to 40 without gaps or repeats. They must stay above zero,
   * because SparseIntArray.get returns 0 for a key it does not hold, and getDataBinder reads 0 as
   * "not one of ours". Each code must also match exactly one case in the switch of getDataBinder.
   */
  private static final int LAYOUT_LOYALTYBANNERPAGER = 1;

  private static final int LAYOUT_LOYALTYCARTPOTENTIALPOINTSVIEW = 2;

  private static final int LAYOUT_LOYALTYEMPTY = 3;

  private static final int LAYOUT_LOYALTYFAILUREDIALOG = 4;

  private static final int LAYOUT_LOYALTYFAQITEM = 5;

  private static final int LAYOUT_LOYALTYHISTORYSHIMMER = 6;

  private static final int LAYOUT_LOYALTYHOMEOFFER = 7;

  private static final int LAYOUT_LOYALTYHOMEOFFEREMPTYVIEW = 8;

  private static final int LAYOUT_LOYALTYHOMEREWARDSHISTORY = 9;

  private static final int LAYOUT_LOYALTYHOMEVOUCHER = 10;

  private static final int LAYOUT_LOYALTYHOMEWIDGETPOINTVIEW = 11;

  private static final int LAYOUT_LOYALTYHOWITWORK = 12;

  private static final int LAYOUT_LOYALTYHOWITWORKITEM = 13;

  private static final int LAYOUT_LOYALTYHOWITWORKITEMSTEPS = 14;

  private static final int LAYOUT_LOYALTYKFCTHREELINES = 15;

  private static final int LAYOUT_LOYALTYLOADER = 16;

  private static final int LAYOUT_LOYALTYMOREPOINTS = 17;

  private static final int LAYOUT_LOYALTYOFFERDETAIL = 18;

  private static final int LAYOUT_LOYALTYOFFERDETAILSITEM = 19;

  private static final int LAYOUT_LOYALTYOFFERITEMVIEW = 20;

  private static final int LAYOUT_LOYALTYOFFERPOPUP = 21;

  private static final int LAYOUT_LOYALTYPAGERITEM = 22;

  private static final int LAYOUT_LOYALTYPOINTVIEW = 23;

  private static final int LAYOUT_LOYALTYPOPUPWINDOW = 24;

  /**
   * One code serves both the default and the sw600dp variant of this layout. The variants share
   * one resource id and differ only by tag, which getDataBinder checks.
   */
  private static final int LAYOUT_LOYALTYREDEEMSUCCESSDIALOG = 25;

  private static final int LAYOUT_LOYALTYREWARDPOINTVIEW = 26;

  private static final int LAYOUT_LOYALTYREWARDSHISTORYDETAILSFRAGMENT = 27;

  private static final int LAYOUT_LOYALTYREWARDSHISTORYITEMVIEW = 28;

  private static final int LAYOUT_LOYALTYREWARDSHOME = 29;

  private static final int LAYOUT_LOYALTYREWARDSPOINTSHEADER = 30;

  private static final int LAYOUT_LOYALTYREWARDSREFRESHVIEW = 31;

  private static final int LAYOUT_LOYALTYREWARDSSHIMMER = 32;

  private static final int LAYOUT_LOYALTYSTOREISNOTAVAILABLEDIALOG = 33;

  private static final int LAYOUT_LOYALTYTOURDIALOG = 34;

  private static final int LAYOUT_LOYALTYTOURITEM = 35;

  private static final int LAYOUT_LOYALTYVOUCHERDETAILPOPUP = 36;

  private static final int LAYOUT_LOYALTYVOUCHEREMPTYITEM = 37;

  private static final int LAYOUT_LOYALTYVOUCHERITEM = 38;

  private static final int LAYOUT_LOYALTYWELCOMENOPOINTSRECEIVED = 39;

  /**
   * The highest code equals the number of layouts, 40, which is also the initial capacity given to
   * INTERNAL_LAYOUT_ID_LOOKUP.
   */
  private static final int LAYOUT_LOYALTYWELCOMEREWARDPOPUP = 40;

  /**
   * Keyed by R.layout resource id, valued by the local codes above. Its initial capacity of 40
   * matches the 40 entries put in the static block, so no growth is needed while it is filled.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(40);

  static {
    // Each put links one resource id to its local code. A layout that is left out here gets 0 from
    // the lookup, and getDataBinder then returns null for it instead of throwing.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loyalty_banner_pager, LAYOUT_LOYALTYBANNERPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loyalty_cart_potential_points_view, LAYOUT_LOYALTYCARTPOTENTIALPOINTSVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loyalty_empty, LAYOUT_LOYALTYEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loyalty_failure_dialog, LAYOUT_LOYALTYFAILUREDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loyalty_faq_item, LAYOUT_LOYALTYFAQITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loyalty_history_shimmer, LAYOUT_LOYALTYHISTORYSHIMMER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loyalty_home_offer, LAYOUT_LOYALTYHOMEOFFER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loyalty_home_offer_empty_view, LAYOUT_LOYALTYHOMEOFFEREMPTYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loyalty_home_rewards_history, LAYOUT_LOYALTYHOMEREWARDSHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loyalty_home_voucher, LAYOUT_LOYALTYHOMEVOUCHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loyalty_home_widget_point_view, LAYOUT_LOYALTYHOMEWIDGETPOINTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loyalty_how_it_work, LAYOUT_LOYALTYHOWITWORK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loyalty_how_it_work_item, LAYOUT_LOYALTYHOWITWORKITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loyalty_how_it_work_item_steps, LAYOUT_LOYALTYHOWITWORKITEMSTEPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loyalty_kfc_three_lines, LAYOUT_LOYALTYKFCTHREELINES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loyalty_loader, LAYOUT_LOYALTYLOADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loyalty_more_points, LAYOUT_LOYALTYMOREPOINTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loyalty_offer_detail, LAYOUT_LOYALTYOFFERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loyalty_offer_details_item, LAYOUT_LOYALTYOFFERDETAILSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loyalty_offer_item_view, LAYOUT_LOYALTYOFFERITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loyalty_offer_popup, LAYOUT_LOYALTYOFFERPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loyalty_pager_item, LAYOUT_LOYALTYPAGERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loyalty_point_view, LAYOUT_LOYALTYPOINTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loyalty_pop_up_window, LAYOUT_LOYALTYPOPUPWINDOW);
    // There is a single entry, although two tag variants exist, because both variants resolve to
    // the same resource id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loyalty_redeem_success_dialog, LAYOUT_LOYALTYREDEEMSUCCESSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loyalty_reward_point_view, LAYOUT_LOYALTYREWARDPOINTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loyalty_rewards_history_details_fragment, LAYOUT_LOYALTYREWARDSHISTORYDETAILSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loyalty_rewards_history_item_view, LAYOUT_LOYALTYREWARDSHISTORYITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loyalty_rewards_home, LAYOUT_LOYALTYREWARDSHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loyalty_rewards_points_header, LAYOUT_LOYALTYREWARDSPOINTSHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loyalty_rewards_refresh_view, LAYOUT_LOYALTYREWARDSREFRESHVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loyalty_rewards_shimmer, LAYOUT_LOYALTYREWARDSSHIMMER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loyalty_store_is_not_available_dialog, LAYOUT_LOYALTYSTOREISNOTAVAILABLEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loyalty_tour_dialog, LAYOUT_LOYALTYTOURDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loyalty_tour_item, LAYOUT_LOYALTYTOURITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loyalty_voucher_detail_popup, LAYOUT_LOYALTYVOUCHERDETAILPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loyalty_voucher_empty_item, LAYOUT_LOYALTYVOUCHEREMPTYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loyalty_voucher_item, LAYOUT_LOYALTYVOUCHERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loyalty_welcome_no_points_received, LAYOUT_LOYALTYWELCOMENOPOINTSRECEIVED);
    // Adding a layout takes four matching edits: a constant, an entry here, a case in
    // getDataBinder, and its tag or tags in InnerLayoutIdLookup. If any one is missing, the
    // lookups disagree.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loyalty_welcome_reward_popup, LAYOUT_LOYALTYWELCOMEREWARDPOPUP);
  }

  /**
   * Resolves one root view to its binding. The layout id picks the case, and the view's tag picks
   * the variant within that case. It returns null for layout ids this mapper does not know, so the
   * caller can fall through to other mappers. It throws for a known id whose view has no tag or a
   * wrong tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.loyalty_empty maps to 3, so the switch reaches the LAYOUT_LOYALTYEMPTY
    // case. An id from another package is absent from the table and gives 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Zero, the value returned for a missing key, skips the tag check and the switch entirely and
    // leads straight to the final return null.
    if(localizedLayoutId > 0) {
      // The view must not be null here: getTag is called on it directly, and Java would throw a
      // NullPointerException on a null view.
      final Object tag = view.getTag();
      // A known layout whose root has no tag cannot be matched to a variant, so this throws
      // RuntimeException rather than guessing a binding.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a new binding or throws. None falls through to the next case,
      // and none reaches the return null after the switch.
      switch(localizedLayoutId) {
        // In every case the literal is on the left of equals, so a tag that is not a String, or is
        // a different String, simply fails the test and does not throw here.
        case  LAYOUT_LOYALTYBANNERPAGER: {
          // A tag matches only when it is exactly the layout folder, a slash, the layout name and
          // the suffix _0. For example, "layout/loyalty_banner_pager_0" matches, while
          // "layout-land/loyalty_banner_pager_0" does not and leads to the throw below.
          if ("layout/loyalty_banner_pager_0".equals(tag)) {
            return new LoyaltyBannerPagerBindingImpl(component, view);
          }
          // A known layout carrying a wrong tag is an error, not a miss. The message is built by
          // BindingMessageHelper.concat from the received tag and the fixed text.
          throw new IllegalArgumentException(BindingMessageHelper.concat(tag, "The tag for loyalty_banner_pager is invalid. Received: "));
        }
        // The remaining cases follow the same pattern as the first: one exact tag, one binding
        // class, otherwise IllegalArgumentException naming the layout.
        case  LAYOUT_LOYALTYCARTPOTENTIALPOINTSVIEW: {
          if ("layout/loyalty_cart_potential_points_view_0".equals(tag)) {
            return new LoyaltyCartPotentialPointsViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException(BindingMessageHelper.concat(tag, "The tag for loyalty_cart_potential_points_view is invalid. Received: "));
        }
        case  LAYOUT_LOYALTYEMPTY: {
          if ("layout/loyalty_empty_0".equals(tag)) {
            return new LoyaltyEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException(BindingMessageHelper.concat(tag, "The tag for loyalty_empty is invalid. Received: "));
        }
        case  LAYOUT_LOYALTYFAILUREDIALOG: {
          if ("layout/loyalty_failure_dialog_0".equals(tag)) {
            return new LoyaltyFailureDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException(BindingMessageHelper.concat(tag, "The tag for loyalty_failure_dialog is invalid. Received: "));
        }
        case  LAYOUT_LOYALTYFAQITEM: {
          if ("layout/loyalty_faq_item_0".equals(tag)) {
            return new LoyaltyFaqItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(BindingMessageHelper.concat(tag, "The tag for loyalty_faq_item is invalid. Received: "));
        }
        case  LAYOUT_LOYALTYHISTORYSHIMMER: {
          if ("layout/loyalty_history_shimmer_0".equals(tag)) {
            return new LoyaltyHistoryShimmerBindingImpl(component, view);
          }
          throw new IllegalArgumentException(BindingMessageHelper.concat(tag, "The tag for loyalty_history_shimmer is invalid. Received: "));
        }
        case  LAYOUT_LOYALTYHOMEOFFER: {
          if ("layout/loyalty_home_offer_0".equals(tag)) {
            return new LoyaltyHomeOfferBindingImpl(component, view);
          }
          throw new IllegalArgumentException(BindingMessageHelper.concat(tag, "The tag for loyalty_home_offer is invalid. Received: "));
        }
        case  LAYOUT_LOYALTYHOMEOFFEREMPTYVIEW: {
          if ("layout/loyalty_home_offer_empty_view_0".equals(tag)) {
            return new LoyaltyHomeOfferEmptyViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException(BindingMessageHelper.concat(tag, "The tag for loyalty_home_offer_empty_view is invalid. Received: "));
        }
        case  LAYOUT_LOYALTYHOMEREWARDSHISTORY: {
          if ("layout/loyalty_home_rewards_history_0".equals(tag)) {
            return new LoyaltyHomeRewardsHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException(BindingMessageHelper.concat(tag, "The tag for loyalty_home_rewards_history is invalid. Received: "));
        }
        case  LAYOUT_LOYALTYHOMEVOUCHER: {
          if ("layout/loyalty_home_voucher_0".equals(tag)) {
            return new LoyaltyHomeVoucherBindingImpl(component, view);
          }
          throw new IllegalArgumentException(BindingMessageHelper.concat(tag, "The tag for loyalty_home_voucher is invalid. Received: "));
        }
        case  LAYOUT_LOYALTYHOMEWIDGETPOINTVIEW: {
          if ("layout/loyalty_home_widget_point_view_0".equals(tag)) {
            return new LoyaltyHomeWidgetPointViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException(BindingMessageHelper.concat(tag, "The tag for loyalty_home_widget_point_view is invalid. Received: "));
        }
        case  LAYOUT_LOYALTYHOWITWORK: {
          if ("layout/loyalty_how_it_work_0".equals(tag)) {
            return new LoyaltyHowItWorkBindingImpl(component, view);
          }
          throw new IllegalArgumentException(BindingMessageHelper.concat(tag, "The tag for loyalty_how_it_work is invalid. Received: "));
        }
        case  LAYOUT_LOYALTYHOWITWORKITEM: {
          if ("layout/loyalty_how_it_work_item_0".equals(tag)) {
            return new LoyaltyHowItWorkItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(BindingMessageHelper.concat(tag, "The tag for loyalty_how_it_work_item is invalid. Received: "));
        }
        case  LAYOUT_LOYALTYHOWITWORKITEMSTEPS: {
          if ("layout/loyalty_how_it_work_item_steps_0".equals(tag)) {
            return new LoyaltyHowItWorkItemStepsBindingImpl(component, view);
          }
          throw new IllegalArgumentException(BindingMessageHelper.concat(tag, "The tag for loyalty_how_it_work_item_steps is invalid. Received: "));
        }
        // Like the other cases, this layout has only a default-folder tag, so a copy of it placed
        // in a qualified folder would throw here.
        case  LAYOUT_LOYALTYKFCTHREELINES: {
          if ("layout/loyalty_kfc_three_lines_0".equals(tag)) {
            return new LoyaltyKfcThreeLinesBindingImpl(component, view);
          }
          throw new IllegalArgumentException(BindingMessageHelper.concat(tag, "The tag for loyalty_kfc_three_lines is invalid. Received: "));
        }
        case  LAYOUT_LOYALTYLOADER: {
          if ("layout/loyalty_loader_0".equals(tag)) {
            return new LoyaltyLoaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException(BindingMessageHelper.concat(tag, "The tag for loyalty_loader is invalid. Received: "));
        }
        case  LAYOUT_LOYALTYMOREPOINTS: {
          if ("layout/loyalty_more_points_0".equals(tag)) {
            return new LoyaltyMorePointsBindingImpl(component, view);
          }
          throw new IllegalArgumentException(BindingMessageHelper.concat(tag, "The tag for loyalty_more_points is invalid. Received: "));
        }
        case  LAYOUT_LOYALTYOFFERDETAIL: {
          if ("layout/loyalty_offer_detail_0".equals(tag)) {
            return new LoyaltyOfferDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException(BindingMessageHelper.concat(tag, "The tag for loyalty_offer_detail is invalid. Received: "));
        }
        case  LAYOUT_LOYALTYOFFERDETAILSITEM: {
          if ("layout/loyalty_offer_details_item_0".equals(tag)) {
            return new LoyaltyOfferDetailsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(BindingMessageHelper.concat(tag, "The tag for loyalty_offer_details_item is invalid. Received: "));
        }
        case  LAYOUT_LOYALTYOFFERITEMVIEW: {
          if ("layout/loyalty_offer_item_view_0".equals(tag)) {
            return new LoyaltyOfferItemViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException(BindingMessageHelper.concat(tag, "The tag for loyalty_offer_item_view is invalid. Received: "));
        }
        case  LAYOUT_LOYALTYOFFERPOPUP: {
          if ("layout/loyalty_offer_popup_0".equals(tag)) {
            return new LoyaltyOfferPopupBindingImpl(component, view);
          }
          throw new IllegalArgumentException(BindingMessageHelper.concat(tag, "The tag for loyalty_offer_popup is invalid. Received: "));
        }
        case  LAYOUT_LOYALTYPAGERITEM: {
          if ("layout/loyalty_pager_item_0".equals(tag)) {
            return new LoyaltyPagerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(BindingMessageHelper.concat(tag, "The tag for loyalty_pager_item is invalid. Received: "));
        }
        case  LAYOUT_LOYALTYPOINTVIEW: {
          if ("layout/loyalty_point_view_0".equals(tag)) {
            return new LoyaltyPointViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException(BindingMessageHelper.concat(tag, "The tag for loyalty_point_view is invalid. Received: "));
        }
        case  LAYOUT_LOYALTYPOPUPWINDOW: {
          if ("layout/loyalty_pop_up_window_0".equals(tag)) {
            return new LoyaltyPopUpWindowBindingImpl(component, view);
          }
          throw new IllegalArgumentException(BindingMessageHelper.concat(tag, "The tag for loyalty_pop_up_window is invalid. Received: "));
        }
        // This is the one case with two accepted tags, each leading to its own binding class over
        // the same layout id.
        case  LAYOUT_LOYALTYREDEEMSUCCESSDIALOG: {
          if ("layout/loyalty_redeem_success_dialog_0".equals(tag)) {
            return new LoyaltyRedeemSuccessDialogBindingImpl(component, view);
          }
          // The sw600dp tag is tested only after the default tag has failed. A view from the
          // sw600dp folder gets LoyaltyRedeemSuccessDialogBindingSw600dpImpl instead of the
          // default binding.
          if ("layout-sw600dp/loyalty_redeem_success_dialog_0".equals(tag)) {
            return new LoyaltyRedeemSuccessDialogBindingSw600dpImpl(component, view);
          }
          // This is reached only when the tag matches neither variant, for example
          // "layout-land/loyalty_redeem_success_dialog_0".
          throw new IllegalArgumentException(BindingMessageHelper.concat(tag, "The tag for loyalty_redeem_success_dialog is invalid. Received: "));
        }
        case  LAYOUT_LOYALTYREWARDPOINTVIEW: {
          if ("layout/loyalty_reward_point_view_0".equals(tag)) {
            return new LoyaltyRewardPointViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException(BindingMessageHelper.concat(tag, "The tag for loyalty_reward_point_view is invalid. Received: "));
        }
        case  LAYOUT_LOYALTYREWARDSHISTORYDETAILSFRAGMENT: {
          if ("layout/loyalty_rewards_history_details_fragment_0".equals(tag)) {
            return new LoyaltyRewardsHistoryDetailsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException(BindingMessageHelper.concat(tag, "The tag for loyalty_rewards_history_details_fragment is invalid. Received: "));
        }
        case  LAYOUT_LOYALTYREWARDSHISTORYITEMVIEW: {
          if ("layout/loyalty_rewards_history_item_view_0".equals(tag)) {
            return new LoyaltyRewardsHistoryItemViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException(BindingMessageHelper.concat(tag, "The tag for loyalty_rewards_history_item_view is invalid. Received: "));
        }
        case  LAYOUT_LOYALTYREWARDSHOME: {
          if ("layout/loyalty_rewards_home_0".equals(tag)) {
            return new LoyaltyRewardsHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException(BindingMessageHelper.concat(tag, "The tag for loyalty_rewards_home is invalid. Received: "));
        }
        case  LAYOUT_LOYALTYREWARDSPOINTSHEADER: {
          if ("layout/loyalty_rewards_points_header_0".equals(tag)) {
            return new LoyaltyRewardsPointsHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException(BindingMessageHelper.concat(tag, "The tag for loyalty_rewards_points_header is invalid. Received: "));
        }
        case  LAYOUT_LOYALTYREWARDSREFRESHVIEW: {
          if ("layout/loyalty_rewards_refresh_view_0".equals(tag)) {
            return new LoyaltyRewardsRefreshViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException(BindingMessageHelper.concat(tag, "The tag for loyalty_rewards_refresh_view is invalid. Received: "));
        }
        case  LAYOUT_LOYALTYREWARDSSHIMMER: {
          if ("layout/loyalty_rewards_shimmer_0".equals(tag)) {
            return new LoyaltyRewardsShimmerBindingImpl(component, view);
          }
          throw new IllegalArgumentException(BindingMessageHelper.concat(tag, "The tag for loyalty_rewards_shimmer is invalid. Received: "));
        }
        case  LAYOUT_LOYALTYSTOREISNOTAVAILABLEDIALOG: {
          if ("layout/loyalty_store_is_not_available_dialog_0".equals(tag)) {
            return new LoyaltyStoreIsNotAvailableDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException(BindingMessageHelper.concat(tag, "The tag for loyalty_store_is_not_available_dialog is invalid. Received: "));
        }
        case  LAYOUT_LOYALTYTOURDIALOG: {
          if ("layout/loyalty_tour_dialog_0".equals(tag)) {
            return new LoyaltyTourDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException(BindingMessageHelper.concat(tag, "The tag for loyalty_tour_dialog is invalid. Received: "));
        }
        case  LAYOUT_LOYALTYTOURITEM: {
          if ("layout/loyalty_tour_item_0".equals(tag)) {
            return new LoyaltyTourItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(BindingMessageHelper.concat(tag, "The tag for loyalty_tour_item is invalid. Received: "));
        }
        case  LAYOUT_LOYALTYVOUCHERDETAILPOPUP: {
          if ("layout/loyalty_voucher_detail_popup_0".equals(tag)) {
            return new LoyaltyVoucherDetailPopupBindingImpl(component, view);
          }
          throw new IllegalArgumentException(BindingMessageHelper.concat(tag, "The tag for loyalty_voucher_detail_popup is invalid. Received: "));
        }
        case  LAYOUT_LOYALTYVOUCHEREMPTYITEM: {
          if ("layout/loyalty_voucher_empty_item_0".equals(tag)) {
            return new LoyaltyVoucherEmptyItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(BindingMessageHelper.concat(tag, "The tag for loyalty_voucher_empty_item is invalid. Received: "));
        }
        case  LAYOUT_LOYALTYVOUCHERITEM: {
          if ("layout/loyalty_voucher_item_0".equals(tag)) {
            return new LoyaltyVoucherItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(BindingMessageHelper.concat(tag, "The tag for loyalty_voucher_item is invalid. Received: "));
        }
        case  LAYOUT_LOYALTYWELCOMENOPOINTSRECEIVED: {
          if ("layout/loyalty_welcome_no_points_received_0".equals(tag)) {
            return new LoyaltyWelcomeNoPointsReceivedBindingImpl(component, view);
          }
          throw new IllegalArgumentException(BindingMessageHelper.concat(tag, "The tag for loyalty_welcome_no_points_received is invalid. Received: "));
        }
        // The last case holds the highest code, 40. A new layout needs its own case here with a
        // fresh code.
        case  LAYOUT_LOYALTYWELCOMEREWARDPOPUP: {
          if ("layout/loyalty_welcome_reward_popup_0".equals(tag)) {
            return new LoyaltyWelcomeRewardPopupBindingImpl(component, view);
          }
          throw new IllegalArgumentException(BindingMessageHelper.concat(tag, "The tag for loyalty_welcome_reward_popup is invalid. Received: "));
        }
      }
    }
    // This is reached only for layout ids absent from INTERNAL_LAYOUT_ID_LOOKUP, because every
    // case inside the switch returns or throws.
    return null;
  }

  /**
   * The overload for a layout given as several root views. It applies the same lookup and tag
   * check to the first view, but no layout here has an array case.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the lookup, so views[0] below is never read from
    // an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same table and the same zero rule as the single-view overload: unknown layout ids go
    // straight to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. The other elements are not read, and a null first
      // element would throw a NullPointerException.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // As in the single-view overload, a known layout whose first view has no tag throws
        // RuntimeException.
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here, so this overload returns null for each layout id,
    // known or not.
    return null;
  }

  /**
   * Turns a view tag back into a layout resource id. Both null and unknown tags give 0, the same
   * value that INTERNAL_LAYOUT_ID_LOOKUP uses to mean "not found".
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning early also avoids passing null into the HashMap lookup below, even though HashMap
    // itself accepts null keys.
    if (tag == null) {
      return 0;
    }
    // Example: "layout-sw600dp/loyalty_redeem_success_dialog_0" and
    // "layout/loyalty_redeem_success_dialog_0" both give R.layout.loyalty_redeem_success_dialog. A
    // tag without the _0 suffix finds nothing.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is checked for null before it is unboxed, because unboxing a missing entry would
    // throw a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks up the name registered for a binding property id. Only id 0 has an entry, so any other
   * id gives null, which is what SparseArray.get returns for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Example: 0 gives "_all", and 5 gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns the other mappers this one relies on, so layouts and ids from those packages can be
   * resolved too. Each call builds a new list with new mapper instances, and the capacity of 2
   * matches the two entries added.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // The base-adapters mapper from the androidx data binding library is listed first.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // The mapper of a second application package, named here by its fully qualified class name, is
    // listed second.
    result.add(new com.torlevex.countrymanager.DataBinderMapperImpl());
    return result;
  }

  /**
   * A holder for the property-id-to-name table used by convertBrIdToString. The table is filled
   * when the class is first initialised, which happens on first access.
   */
  public static class InnerBrLookup {
    /**
     * This table is package-private, so code in this package can read it directly as well as
     * through convertBrIdToString.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is the only entry, so convertBrIdToString knows this single name.
      sKeys.put(0, "_all");
    }

    /**
     * The private constructor keeps classes outside DataBinderMapperImpl from creating instances;
     * only the static table is ever used.
     */
    private InnerBrLookup() {
    }
  }

  /**
   * A holder for the tag-to-layout-id table used by getLayoutId. It is the reverse direction of
   * the check done inside getDataBinder, so each tag accepted there should also appear here.
   */
  public static class InnerLayoutIdLookup {
    /**
     * There are 41 keys for 40 layouts, because the redeem success dialog is listed once per
     * layout folder. The capacity is set to that key count.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(41);

    static {
      // Keys are full tag strings, folder and suffix included, and the values are R.layout ids.
      // Different keys may share a value, but a key may appear only once, because a second put
      // would replace the first.
      sKeys.put("layout/loyalty_banner_pager_0", R.layout.loyalty_banner_pager);
      sKeys.put("layout/loyalty_cart_potential_points_view_0", R.layout.loyalty_cart_potential_points_view);
      sKeys.put("layout/loyalty_empty_0", R.layout.loyalty_empty);
      sKeys.put("layout/loyalty_failure_dialog_0", R.layout.loyalty_failure_dialog);
      sKeys.put("layout/loyalty_faq_item_0", R.layout.loyalty_faq_item);
      sKeys.put("layout/loyalty_history_shimmer_0", R.layout.loyalty_history_shimmer);
      sKeys.put("layout/loyalty_home_offer_0", R.layout.loyalty_home_offer);
      sKeys.put("layout/loyalty_home_offer_empty_view_0", R.layout.loyalty_home_offer_empty_view);
      sKeys.put("layout/loyalty_home_rewards_history_0", R.layout.loyalty_home_rewards_history);
      sKeys.put("layout/loyalty_home_voucher_0", R.layout.loyalty_home_voucher);
      sKeys.put("layout/loyalty_home_widget_point_view_0", R.layout.loyalty_home_widget_point_view);
      sKeys.put("layout/loyalty_how_it_work_0", R.layout.loyalty_how_it_work);
      sKeys.put("layout/loyalty_how_it_work_item_0", R.layout.loyalty_how_it_work_item);
      sKeys.put("layout/loyalty_how_it_work_item_steps_0", R.layout.loyalty_how_it_work_item_steps);
      sKeys.put("layout/loyalty_kfc_three_lines_0", R.layout.loyalty_kfc_three_lines);
      sKeys.put("layout/loyalty_loader_0", R.layout.loyalty_loader);
      sKeys.put("layout/loyalty_more_points_0", R.layout.loyalty_more_points);
      sKeys.put("layout/loyalty_offer_detail_0", R.layout.loyalty_offer_detail);
      sKeys.put("layout/loyalty_offer_details_item_0", R.layout.loyalty_offer_details_item);
      sKeys.put("layout/loyalty_offer_item_view_0", R.layout.loyalty_offer_item_view);
      sKeys.put("layout/loyalty_offer_popup_0", R.layout.loyalty_offer_popup);
      sKeys.put("layout/loyalty_pager_item_0", R.layout.loyalty_pager_item);
      sKeys.put("layout/loyalty_point_view_0", R.layout.loyalty_point_view);
      sKeys.put("layout/loyalty_pop_up_window_0", R.layout.loyalty_pop_up_window);
      // The default and sw600dp tags below both map to the same layout id, matching the single
      // entry for this layout in INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/loyalty_redeem_success_dialog_0", R.layout.loyalty_redeem_success_dialog);
      // Without this key, getLayoutId would return 0 for views inflated from the sw600dp folder,
      // even though getDataBinder accepts their tag.
      sKeys.put("layout-sw600dp/loyalty_redeem_success_dialog_0", R.layout.loyalty_redeem_success_dialog);
      sKeys.put("layout/loyalty_reward_point_view_0", R.layout.loyalty_reward_point_view);
      sKeys.put("layout/loyalty_rewards_history_details_fragment_0", R.layout.loyalty_rewards_history_details_fragment);
      sKeys.put("layout/loyalty_rewards_history_item_view_0", R.layout.loyalty_rewards_history_item_view);
      sKeys.put("layout/loyalty_rewards_home_0", R.layout.loyalty_rewards_home);
      sKeys.put("layout/loyalty_rewards_points_header_0", R.layout.loyalty_rewards_points_header);
      sKeys.put("layout/loyalty_rewards_refresh_view_0", R.layout.loyalty_rewards_refresh_view);
      sKeys.put("layout/loyalty_rewards_shimmer_0", R.layout.loyalty_rewards_shimmer);
      sKeys.put("layout/loyalty_store_is_not_available_dialog_0", R.layout.loyalty_store_is_not_available_dialog);
      sKeys.put("layout/loyalty_tour_dialog_0", R.layout.loyalty_tour_dialog);
      sKeys.put("layout/loyalty_tour_item_0", R.layout.loyalty_tour_item);
      sKeys.put("layout/loyalty_voucher_detail_popup_0", R.layout.loyalty_voucher_detail_popup);
      sKeys.put("layout/loyalty_voucher_empty_item_0", R.layout.loyalty_voucher_empty_item);
      sKeys.put("layout/loyalty_voucher_item_0", R.layout.loyalty_voucher_item);
      sKeys.put("layout/loyalty_welcome_no_points_received_0", R.layout.loyalty_welcome_no_points_received);
      // The last entry. A new layout needs a tag here for each folder that getDataBinder accepts,
      // or getLayoutId will return 0 for it.
      sKeys.put("layout/loyalty_welcome_reward_popup_0", R.layout.loyalty_welcome_reward_popup);
    }

    /**
     * The private constructor works the same way as the one in InnerBrLookup: no instances are
     * needed, and only the static map is read.
     */
    private InnerLayoutIdLookup() {
    }
  }
}
