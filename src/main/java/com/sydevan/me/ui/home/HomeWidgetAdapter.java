/*
 * Drives the home screen's widget list. Each HomeWidgets item's type string is mapped to a numeric
 * view type, which picks the layout and holder created for it, and binding is handed to the
 * holder's bind with optional payloads. The adapter is also the callback target for most holders
 * it creates, routing clicks and analytics to the home fragment kept in listener, which it casts
 * to HomeFragment. New data enters through attachWidgetData, which swaps in per-widget copies
 * carrying order history or login data and then posts the list; reloadImages and
 * refreshLargeBanner later ask for targeted rebinds.
 */
package com.sydevan.me.ui.home;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import lib.common.shared.support.core.internal.AnalyticsTracker;
import lib.common.shared.support.core.internal.AnalyticsTracker3;
import lib.common.shared.support.core.internal.BaseViewHolder;
import com.sydevan.me.common.BlankViewHolder;
import lib.common.shared.support.core.internal.ClickListenerWrapper;
import lib.common.shared.support.core.internal.HomeViewModel;
import lib.common.shared.support.core.internal.MultiClickListener;
import lib.common.shared.support.core.internal.MultiTaskRunnable;
import lib.common.shared.support.core.internal.TextFormatUtils;
import lib.common.shared.support.core.internal.ViewInflater;
import com.sydevan.me.data.model.ImageReload;
import com.sydevan.me.ui.home.viewholders.BannerViewHolder;
import com.sydevan.me.ui.home.viewholders.BestSellerViewHolder;
import com.sydevan.me.ui.home.viewholders.ContactLessViewHolder;
import com.sydevan.me.ui.home.viewholders.ExploreMenuUIViewHolder;
import com.sydevan.me.ui.home.viewholders.HomeExclusiveOfferAdapter;
import com.sydevan.me.ui.home.viewholders.LoyaltyRewardOfferViewHolder;
import com.sydevan.me.ui.home.viewholders.PelroliaHomeViewHolder;
import com.sydevan.me.ui.home.viewholders.ReOrderViewHolder;
import com.sydevan.me.ui.home.viewholders.SmallBannerViewHolder;
import com.sydevan.me.ui.home.viewholders.TrackOrderViewHolder;
import com.sydevan.me.ui.home.viewholders.VideoViewHolder;
import com.sydevan.me.ui.home.viewholders.WhatsNewViewHolder;
import com.sydevan.me.util.GlideWrapper;
import com.kfc.qatar.R;
import com.pelrolia.sdk.common.preference.LoyaltyPrefManager;
import com.pelrolia.sdk.domain.model.onboarding.AuthResponseModel;
import com.torlevex.api.db.entity.home.HomeWidgets;
import com.torlevex.api.model.homeresponse.CtaAction;
import com.torlevex.api.model.homeresponse.HomeJsonData;
import com.torlevex.api.model.homeresponse.LoyaltyExtraRewardData;
import com.torlevex.api.model.homeresponse.Medium;
import com.torlevex.api.model.order.OrderHistoryList;

import java.util.List;
import java.util.Map;

public final class HomeWidgetAdapter extends ListAdapter<HomeWidgets, RecyclerView.ViewHolder> implements TrackOrderViewHolder.TrackOrderCallback,
        VideoViewHolder.VideoFragmentHost, BestSellerViewHolder.BestSellerClickListener,
        BannerViewHolder.BannerClickListener, ExploreMenuUIViewHolder.ExploreMenuCallback,
        WhatsNewViewHolder.WhatsNewClickListener, ContactLessViewHolder.ContactLessClickListener, ReOrderViewHolder.ReOrderCallback,
        HomeExclusiveOfferAdapter.HomeOfferCallback, PelroliaHomeViewHolder.ActionListener {

    /**
     * Cast to HomeFragment by the click and tracking methods below, so it must be set to the home
     * fragment before any of them run.
     */
    public Listener listener;
    /** The home screen, the same object as listener. */
    public Object fragment;
    /**
     * Passed to the large-banner holder when view type 11 is created.
     */
    public androidx.fragment.app.FragmentActivity host;
    /**
     * Column count handed to the best-seller and what's-new holders when they are created;
     * changing it affects only holders created afterwards.
     */
    public int spanCount;
    public LinearLayoutManager layoutManager;

    /**
     * The diff callback decides which items ListAdapter treats as the same or changed when a new
     * list is submitted.
     */
    public HomeWidgetAdapter(DiffUtil.ItemCallback<HomeWidgets> diffCallback) {
        super(diffCallback);
    }

    /**
     * Every holder made in onCreateViewHolder is a BaseViewHolder, so this cast holds; the path
     * without payloads passes null to bind.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BaseViewHolder) holder).bind(getCurrentList().get(position), null);
    }

    /**
     * Payloads such as the ImageReload objects sent by reloadImages arrive here and go to the
     * holder unchanged.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        ((BaseViewHolder) holder).bind(getCurrentList().get(position), payloads);
    }

    /**
     * Removes pending-order data from each track-order widget in the given list, matching the type
     * ignoring case, and leaves other widgets alone; every item must be a HomeWidgets or the cast
     * throws.
     */
    public static void clearPendingOrders(List items) {
        for (int i = 0; i < items.size(); i++) {
            if (((HomeWidgets) items.get(i)).getHomeWidget().getWidgetType().equalsIgnoreCase("HOME_TRACKORDER_BASIC")) {
                ((HomeWidgets) items.get(i)).setPendingOrderUIDTO(null);
            }
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // The switch compares the exact string, case-sensitively: "BANNER_SMALL" gives 7, while
        // "banner_small" or any unlisted type falls to 8, which has no case in onCreateViewHolder
        // and so becomes a blank row.
        switch (getCurrentList().get(position).getHomeWidget().getWidgetType()) {
            case "EXPLORE_MENU":
                return 1;
            case "BEST_SELLERS":
                return 2;
            case "BANNER_MEDIUM":
                return 3;
            case "WHATS_NEW":
                return 4;
            case "HOME_TRACKORDER_BASIC":
                return 5;
            case "BANNER_VIDEO":
                return 6;
            case "BANNER_SMALL":
                return 7;
            case "CONTACTLESS_DELIVERY":
                return 9;
            case "REORDER_BASIC":
                return 10;
            case "BANNER_LARGE_305x158":
                return 11;
            case "BEST_SELLERS_WITHOUT_PRICE":
                return 12;
            case "WHATS_NEW_WITHOUT_PRICE":
                return 13;
            case "LOYALTY_HOME":
                return 14;
            case "LOYALTY_EARN_MORE_POINTS":
                return 15;
            default:
                return 8;
        }
    }

    // creates the holder for a widget view type; unknown types get a blank holder
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        BaseViewHolder viewHolder = null;
        switch (viewType) {
            case 1:
                view = ViewInflater.inflate(parent, R.layout.layout_home_explore_menu_ui, parent, false);
                viewHolder = new ExploreMenuUIViewHolder(view, this);
                break;
            case 2:
                view = ViewInflater.inflate(parent, R.layout.row_infalte_home_best_seller, parent, false);
                // Types 2 and 12 build this same holder class and differ only in this last flag,
                // false here and true for the without-price type.
                viewHolder = new BestSellerViewHolder(view, spanCount, this, false);
                break;
            case 3:
                view = ViewInflater.inflate(parent, R.layout.layout_home_banner, parent, false);
                viewHolder = new BannerViewHolder(view, this);
                break;
            case 4:
                view = ViewInflater.inflate(parent, R.layout.layout_recyclerview, parent, false);
                // What's-new reuses the generic list layout; types 4 and 13 differ only in the
                // last flag.
                viewHolder = new WhatsNewViewHolder(view, spanCount, this, false);
                break;
            case 5:
                view = ViewInflater.inflate(parent, R.layout.layout_home_track_order, parent, false);
                // This holder takes no callback in its constructor; its views are bound with
                // ButterKnife and the whole row's click goes through a MultiClickListener tagged 1
                // that carries both the holder and this adapter.
                viewHolder = new TrackOrderViewHolder(view);
                ButterKnife.bind(viewHolder, view);
                viewHolder.itemView.setOnClickListener(new ClickListenerWrapper(new MultiClickListener(1, viewHolder, this)));
                break;
            case 6:
                view = ViewInflater.inflate(parent, R.layout.layout_video_view, parent, false);
                viewHolder = new VideoViewHolder(view, this);
                break;
            case 7:
                view = ViewInflater.inflate(parent, R.layout.layout_home_banner_small, parent, false);
                // The small banner holder is also bound with ButterKnife rather than given a
                // callback.
                viewHolder = new SmallBannerViewHolder(view);
                ButterKnife.bind(viewHolder, view);
                com.bumptech.glide.Glide.with(view.getContext().getApplicationContext());
                break;
            case 9:
                view = ViewInflater.inflate(parent, R.layout.layout_recyclerview, parent, false);
                viewHolder = new ContactLessViewHolder(view, this);
                break;
            case 10:
                view = ViewInflater.inflate(parent, R.layout.layout_home_track_order, parent, false);
                // Reorder rows reuse the track-order layout but get their own holder, which takes
                // this adapter as its callback.
                viewHolder = new ReOrderViewHolder(view, this);
                break;
            case 11:
                view = ViewInflater.inflate(parent, R.layout.layout_exclusive_offers, parent, false);
                // This holder also needs the host activity, so host must be set before a type 11
                // row is first created.
                viewHolder = new HomeExclusiveOfferAdapter(view, this, host);
                break;
            case 12:
                view = ViewInflater.inflate(parent, R.layout.layout_recyclerview, parent, false);
                viewHolder = new BestSellerViewHolder(view, spanCount, this, true);
                break;
            case 13:
                view = ViewInflater.inflate(parent, R.layout.layout_recyclerview, parent, false);
                viewHolder = new WhatsNewViewHolder(view, spanCount, this, true);
                break;
            case 14:
                view = ViewInflater.inflate(parent, R.layout.loyalty_home_widget, parent, false);
                viewHolder = new PelroliaHomeViewHolder(view, this);
                break;
            case 15:
                view = ViewInflater.inflate(parent, R.layout.loyalty_rewards_offer_item, parent, false);
                viewHolder = new LoyaltyRewardOfferViewHolder(view);
                // The loyalty-offer holder is wired by field assignment after binding: the adapter
                // as its home listener and the active campaigns read from the loyalty preference
                // singleton at creation time.
                ButterKnife.bind(viewHolder, view);
                ((LoyaltyRewardOfferViewHolder) viewHolder).homeListener = this;
                ((LoyaltyRewardOfferViewHolder) viewHolder).items = LoyaltyPrefManager.Instance.INSTANCE.getLoyaltyPrefManager().getActiveCampaignsData();
                break;

        }
        // Reached for view type 8 and for any other number without a case above.
        if (viewHolder == null) {
            view = ViewInflater.inflate(parent, R.layout.layout_default_blank, parent, false);
            viewHolder = new BlankViewHolder(view);
        }
        return viewHolder;
    }

    /**
     * Forwards the window attach to the holder's onAttached hook, relying on the same
     * BaseViewHolder cast as the bind methods.
     */
    @Override
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        ((BaseViewHolder) holder).onAttached();
    }

    /**
     * Counterpart of onViewAttachedToWindow, calling the holder's onDetached.
     */
    @Override
    public final void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        ((BaseViewHolder) holder).onDetached();
    }

    /**
     * Replaces, inside the caller's list, each track-order, loyalty-home or reorder widget with a
     * fresh HomeWidgets that copies its widget, sequence, language, home id and id and adds the
     * matching extra data. A widget is replaced only when that extra data is non-null; with
     * recentOrder null, for example, a HOME_TRACKORDER_BASIC entry stays as it came. The list must
     * be mutable, since remove and add are called on it. Being synchronized, calls on the same
     * adapter run one after another.
     */
    public final synchronized void attachWidgetData(List<HomeWidgets> widgetData, OrderHistoryList recentOrder, OrderHistoryList pendingOrderHistory, AuthResponseModel authResponseModel) {
        for (int i = 0; i < widgetData.size(); i++) {
            if (widgetData.get(i).getHomeWidget().getWidgetType().equalsIgnoreCase("HOME_TRACKORDER_BASIC") && recentOrder != null) {
                HomeWidgets dtoHistory = new HomeWidgets();
                dtoHistory.setHomeWidget(widgetData.get(i).getHomeWidget());
                dtoHistory.setSequence(widgetData.get(i).getSequence());
                dtoHistory.setLanguage(widgetData.get(i).getLanguage());
                dtoHistory.setHomeId(widgetData.get(i).getHomeId());
                dtoHistory.setId(widgetData.get(i).getId());
                OrderHistoryList historyList;
                // The order history is cloned so the widget holds its own copy; if cloning is
                // unsupported or yields null, the shared instance is used instead.
                try {
                    historyList = (OrderHistoryList) recentOrder.clone();
                } catch (CloneNotSupportedException e) {
                    historyList = recentOrder;
                }
                if (historyList == null) {
                    historyList = recentOrder;
                }
                dtoHistory.setOrderHistoryList(historyList);
                // Removing and re-adding at the same index keeps the size and the loop index
                // aligned, so the next pass reads the following widget.
                widgetData.remove(i);
                widgetData.add(i, dtoHistory);
            } else if (widgetData.get(i).getHomeWidget().getWidgetType().equalsIgnoreCase("LOYALTY_HOME") && authResponseModel != null) {
                HomeWidgets dtoHistory = new HomeWidgets();
                dtoHistory.setHomeWidget(widgetData.get(i).getHomeWidget());
                dtoHistory.setSequence(widgetData.get(i).getSequence());
                dtoHistory.setLanguage(widgetData.get(i).getLanguage());
                dtoHistory.setHomeId(widgetData.get(i).getHomeId());
                dtoHistory.setId(widgetData.get(i).getId());
                // Loyalty rows carry the login response instead of an order history.
                dtoHistory.setAuthResponseModel(authResponseModel);
                widgetData.remove(i);
                widgetData.add(i, dtoHistory);
            } else if (widgetData.get(i).getHomeWidget().getWidgetType().equalsIgnoreCase("REORDER_BASIC") && pendingOrderHistory != null) {
                HomeWidgets dtoReOrder = new HomeWidgets();

                dtoReOrder.setHomeWidget(widgetData.get(i).getHomeWidget());
                dtoReOrder.setSequence(widgetData.get(i).getSequence());
                dtoReOrder.setLanguage(widgetData.get(i).getLanguage());
                dtoReOrder.setHomeId(widgetData.get(i).getHomeId());
                dtoReOrder.setId(widgetData.get(i).getId());
                // Only the reorder copy also keeps the country.
                dtoReOrder.setCountry(widgetData.get(i).getCountry());
                OrderHistoryList cloneHistoryList;
                try {
                    // Same clone-or-share fallback as above, applied to the pending order history.
                    cloneHistoryList = (OrderHistoryList) pendingOrderHistory.clone();
                } catch (CloneNotSupportedException e) {
                    cloneHistoryList = pendingOrderHistory;
                }
                if (cloneHistoryList == null) {
                    cloneHistoryList = pendingOrderHistory;
                }

                dtoReOrder.setOrderHistoryList(cloneHistoryList);
                widgetData.remove(i);
                widgetData.add(i, dtoReOrder);
            }
        }
        // The edited list goes to a MultiTaskRunnable tagged 1, together with this adapter, run
        // 100 ms later on the calling thread's looper; new Handler() needs that thread to have a
        // Looper.
        new Handler().postDelayed(new MultiTaskRunnable(1, this, widgetData), 100);
    }

    /**
     * Logs a promotion view for a banner item against the large-banner widget the fragment keeps
     * in homeWidgets. The promotion id falls back to "0" when the item has no action, and the
     * creative name is the media URL unless that is empty, then the thumbnail. A non-empty "to"
     * value also sends a viewed-LTO event with the current time, and any exception there is
     * swallowed.
     */
    public final void trackBannerView(Medium mediumItem) {
        HomeFragment fragment = (HomeFragment) listener;
        HomeWidgets bannerWidget = fragment.homeWidgets;
        if (mediumItem != null && bannerWidget != null) {
            Bundle bundle = new Bundle();
            bundle.putString("promotion_name", bannerWidget.getHomeWidget().getTitle());
            if (mediumItem.getAction() != null) {
                bundle.putString("promotion_id", String.valueOf(mediumItem.getAction().getId()));
            } else {
                bundle.putString("promotion_id", String.valueOf(0));
            }
            bundle.putString("creative_name", !TextFormatUtils.isEmpty(mediumItem.getMediaUrl()) ? mediumItem.getMediaUrl() : mediumItem.getThumb());
            bundle.putString("location_id", bannerWidget.getHomeWidget().getWidgetType());
            AnalyticsTracker3.sendEvent(bundle, "view_promotion", "Home");
            try {
                if (!TextFormatUtils.isEmpty(mediumItem.getTo())) {
                    AnalyticsTracker3.INSTANCE.trackLtoBannerClick("ViewedLTOBanner",
                            !TextFormatUtils.isEmpty(mediumItem.getMediaUrl()) ? mediumItem.getMediaUrl() : mediumItem.getThumb(),
                            currentTime());
                }
            } catch (Exception e) {
                // analytics failures are ignored
            }
        }
        // This second tracker runs even when mediumItem is null, as long as the banner widget
        // exists.
        if (bannerWidget != null)
            AnalyticsTracker.INSTANCE.trackBannerView(mediumItem, bannerWidget.getSequence());
    }

    /**
     * Routes a loyalty widget tap by membership and address state. Members with a selected address
     * name open order detail for that address's store and log the entry point; members without one
     * see the add-number dialog. Non-members get the web page or the verify-phone dialog when
     * delivery is supported, otherwise the help screen, and always log "UnlockRewards".
     */
    public final void onLoyaltyWidgetClick() {
        HomeFragment fragment = ((HomeFragment) listener);
        AuthResponseModel model = fragment.authResponse;
        if (model != null && model.isLoyaltyMember()) {

            if (!TextFormatUtils.isEmpty(fragment.homeViewModel.getSelectedAddressName())) {
                fragment.navigationHost.openOrderDetail(fragment.homeViewModel.dataSource.getStoreIdForAddress(), (model != null ? model.isStoreEnabled() : false));
                // The label compares strictly: with a threshold of 100, 150 points gives
                // "ViewRewards" and exactly 100 points gives "RedeemNow".
                fragment.loyaltyOnBoardingViewModel.fireKFcEntryPointClicked("AppHomePage", fragment.loyaltyOnBoardingViewModel.redemptionThreshold() < fragment.loyaltyOnBoardingViewModel.getPelroliaRewardsPoints() ? "ViewRewards" : "RedeemNow", fragment.loyaltyOnBoardingViewModel.getPelroliaRewardsPoints());
            } else
                fragment.showDialog(fragment.getString(R.string.add_local_number_),
                        fragment.getString(R.string.please_add_your_local_number_to_access_kfc_rewards),
                        fragment.getString(R.string.add_number));
        } else {
            if (fragment.homeViewModel.dataSource.isDeliverySupported()) {
                if (!TextFormatUtils.isEmpty(fragment.homeViewModel.getSelectedAddressName()))
                    fragment.navigationHost.openWebPage("ClickedOnHomeWidget");
                else
                    fragment.showDialog(fragment.getString(R.string.non_verified_phone),
                            fragment.getString(R.string.please_verify_your_phone_number_to_enrol),
                            fragment.getString(R.string.verify_phone));
            } else {
                fragment.navigationHost.openHelpScreen();

            }
            fragment.loyaltyOnBoardingViewModel.fireKFcEntryPointClicked("AppHomePage", "UnlockRewards", fragment.loyaltyOnBoardingViewModel.getPelroliaRewardsPoints());
        }

        // After any of the branches above, a non-empty AD_UNIT_ID preference also opens that ad
        // unit.
        String adUnitId = com.sydevan.me.data.preference.PrefManager.getInstance().preferences.getString("AD_UNIT_ID", "");
        if (!TextFormatUtils.isEmpty(adUnitId)) {
            fragment.navigationHost.openAdUnit(adUnitId);
        }
    }

    /**
     * Has no methods; the adapter casts the instance to HomeFragment wherever it needs the screen.
     */
    public interface Listener {

    }


    /**
     * For each entry in GlideWrapper's widget-type-to-image-key map, finds the first widget whose
     * type matches the entry's value, ignoring case, and asks for a partial rebind with an
     * ImageReload payload built from the entry's key. Only the first match per entry is rebound,
     * so a second widget of the same type keeps its images.
     */
    public final void reloadImages() {
        for (Map.Entry<String, String> entry : GlideWrapper.widgetTypeImageKeys.entrySet()) {
            List<HomeWidgets> widgets = getCurrentList();
            for (int i = 0; i < widgets.size(); i++) {
                if (widgets.get(i).getHomeWidget().getWidgetType().equalsIgnoreCase(entry.getValue())) {
                    notifyItemChanged(i, new ImageReload(entry.getKey()));
                    break;
                }
            }
        }
    }

    /**
     * With a non-null action, logs the explore-menu click at position -1, also logs the first
     * media item when there is one, and runs the action through the view model with an empty
     * extra-reward object; a null action does nothing, and homeJsonData must be non-null whenever
     * the action is.
     */
    public final void onViewAllClick(CtaAction action, HomeJsonData homeJsonData) {
        HomeFragment fragment = ((HomeFragment) listener);
        HomeViewModel viewModel = fragment.homeViewModel;
        if (action != null) {
            AnalyticsTracker3.trackExploreMenuClick(-1, homeJsonData.getSequence(), "viewAll");
            if (homeJsonData.getMedia() != null && !homeJsonData.getMedia().isEmpty())
                AnalyticsTracker.INSTANCE.trackExploreMenuClick((Medium) homeJsonData.getMedia().get(0), homeJsonData);
            viewModel.clickAction(action, new LoyaltyExtraRewardData());
        }
    }

    /**
     * Fully rebinds only the first large-banner widget, since no payload is given; a list without
     * one is left alone.
     */
    public final void refreshLargeBanner() {
        List<HomeWidgets> widgets = getCurrentList();
        for (int i = 0; i < widgets.size(); i++) {
            if (widgets.get(i).getHomeWidget().getWidgetType().equalsIgnoreCase("BANNER_LARGE_305x158")) {
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * A banner tap runs in this order: optional LTO click event, banner metadata logged against
     * the fragment's large-banner widget, the action if present, a click tracked against the
     * widget passed in, then the ad medium opened. medium must be non-null, because getAction is
     * read outside the try.
     */
    public final void onBannerClicked(Medium medium, HomeWidgets widget) {
        HomeFragment homeFragment = (HomeFragment) listener;
        try {
            if (!TextFormatUtils.isEmpty(medium.getTo())) {
                AnalyticsTracker3.INSTANCE.trackLtoBannerClick("ClickedLTOBanner",
                        !TextFormatUtils.isEmpty(medium.getMediaUrl()) ? medium.getMediaUrl() : medium.getThumb(),
                        currentTime());
            }
        } catch (Exception e) {
            // analytics failures are ignored
        }
        homeFragment.homeViewModel.logBannerMetadata(medium, homeFragment.homeWidgets);
        HomeViewModel viewModel = homeFragment.homeViewModel;
        if (medium.getAction() != null) {
            viewModel.clickAction(medium.getAction(), medium.getLoyaltyExtraReward());
        }
        homeFragment.homeViewModel.trackBannerClick(medium, widget);
        homeFragment.openAdMedium(medium);
    }


    /** The time of an LTO banner event, as the analytics want it. */
    static String currentTime() {
        // Locale.ROOT keeps the digits and pattern fixed whatever the device language, with
        // 24-hour hours and the default time zone; SimpleDateFormat is not thread-safe, and a new
        // instance is made on each call.
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.ROOT).format(new java.util.Date());
    }
}
