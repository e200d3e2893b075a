/*
 * Abstract base for screens that choose an order mode from a tab strip, with subclasses supplying
 * an extra layout, the current mode and what to do once a mode is chosen. onCreateView inflates
 * the shared layout, optionally swaps in the subclass layout, then binds views; onViewCreated
 * fetches activity-scoped view models, registers OrderModeTabListener and builds the tabs.
 * populateTabs turns the stored address configs into one tab per visible subtype, dims disabled
 * ones and preselects the tab matching getOrderMode(). The ignoreNextTabSelection flag is shared
 * with OrderModeTabListener so a selection made from code is styled without animation and does not
 * call onModeSelected, while a user tap goes through setTabSelected with animation and then
 * onModeSelected.
 */
package com.sydevan.me.ui.home.location;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.mapstoreselection.ui.MapStoreSelectionFragment;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;
import com.kfc.qatar.R;
import com.pelrolia.sdk.common.preference.LoyaltyPrefManager;
import com.pelrolia.sdk.domain.model.config.ActiveCampaignsData;
import com.pelrolia.sdk.domain.model.config.Modes;
import com.torlevex.api.model.config.AddressSubType;
import com.torlevex.api.model.config.AddressTypeConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lib.common.shared.support.core.internal.AppResources;
import lib.common.shared.support.core.internal.CheckoutUtils;
import lib.common.shared.support.core.internal.ConfigSyncManager;
import lib.common.shared.support.core.internal.ConsumeTouchListener;
import lib.common.shared.support.core.internal.AddressRepository;
import lib.common.shared.support.core.internal.EventViewModel;
import lib.common.shared.support.core.internal.ViewModelFactory;
import lib.common.shared.support.core.internal.HomeAddressPresenter;
import lib.common.shared.support.core.internal.HomeViewModel;
import lib.common.shared.support.core.internal.LocationEventObserver;
import androidx.lifecycle.MutableLiveData;
import lib.common.shared.support.core.internal.BaseFragment2;
import androidx.core.content.ContextCompat;
import lib.common.shared.support.core.internal.StaticPageRepository;
import lib.common.shared.support.core.internal.TextFormatUtils;

public abstract class LocationBaseFragment extends BaseFragment2 {
    /**
     * Obtained from the activity's ViewModelProvider, so it is shared with other fragments of the
     * same activity; OrderModeTabListener reports mode changes through it.
     */
    public HomeViewModel locationViewModel;
    /**
     * Activity-scoped as well; setTabSelected posts the chosen tab's localized name to its
     * selectedModeName, and its progressVisible is observed from onViewCreated.
     */
    public EventViewModel orderModeViewModel;
    /**
     * Visible subtypes in sorted order, rebuilt by populateTabs; tabs are appended in this order,
     * so the listeners use a tab's position as an index into this list and the two must be rebuilt
     * together.
     */
    public ArrayList<AddressSubType> addressSubTypes;
    // set while a tab is selected from code, so the next selection callback is skipped
    public boolean ignoreNextTabSelection;
    /**
     * One instance is attached to the custom view of every disabled tab.
     */
    public final LocationTouchListener unavailableTouchListener = new LocationTouchListener(this);
    /**
     * These bound views are assigned by the ButterKnife binding in onCreateView and set back to
     * null by its unbind, so they are only usable while the view exists.
     */
    @BindView(R.id.ll_location_container)
    LinearLayout llLocationContainer;
    @BindView(R.id.tb_delivery_type)
    TabLayout tbDeliveryType;
    @BindView(R.id.rl_order_mode_not_available_header)
    LinearLayout rlOrderModeNotAvailableHeader;
    @BindView(R.id.rl_order_mode_not_available_footer)
    LinearLayout rlOrderModeNotAvailable;
    @BindView(R.id.iv_order_mode_not_available)
    AppCompatImageView ivOrderModeNotAvailable;
    @BindView(R.id.tv_order_mode_not_available)
    AppCompatTextView tvOrderModeNotAvailable;

    /**
     * Builds the map store fragment with city, store and order mode in its arguments; being static
     * it needs no instance, and the result is meant for showStoreMap.
     */
    public static MapStoreSelectionFragment newInstance(int orderMode, int cityId, int storeId) {
        MapStoreSelectionFragment frag = new MapStoreSelectionFragment();
        Bundle args = new Bundle();
        args.putInt("CITY_ID", cityId);
        args.putInt("STORE_ID", storeId);
        args.putInt("selectedOrderMode", orderMode);
        args.putString("CARHOP_DESCRIPTION", "");
        frag.setArguments(args);
        return frag;
    }

    /**
     * CheckoutUtils picks the drawable from the subtype and the selected flag, and it is set as
     * the image view's background, so the same view shows either the selected or the unselected
     * artwork.
     */
    public static void setTabIcon(AppCompatImageView selectedText, AddressSubType addressSubType, boolean isSelected) {
        int drawable = CheckoutUtils.getAddressTypeIcon(addressSubType, isSelected);
        selectedText.setBackgroundDrawable(ContextCompat.getDrawable(AppResources.Companion.from(selectedText.getContext()).context, drawable));
    }

    /**
     * Sets both width and height to the selected or default size, read as an integer dp resource
     * and converted to pixels; a null view is ignored.
     */
    public static void setTabIconSize(boolean b, AppCompatImageView view) {

        if (view != null) {
            if (b) {
                view.getLayoutParams().height = CheckoutUtils.dpToPx(App.context.getResources().getInteger(R.integer.selected_tab_w_h));
                view.getLayoutParams().width = CheckoutUtils.dpToPx(App.context.getResources().getInteger(R.integer.selected_tab_w_h));
            } else {
                view.getLayoutParams().height = CheckoutUtils.dpToPx(App.context.getResources().getInteger(R.integer.default_tab_w_h));
                view.getLayoutParams().width = CheckoutUtils.dpToPx(App.context.getResources().getInteger(R.integer.default_tab_w_h));
            }

            // The layout params are changed in place, so a new layout pass has to be requested for
            // the size to take effect.
            view.requestLayout();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager adds the returned view to the
        // container.
        View view = inflater.inflate(R.layout.fragment_base_location, container, false);
        llLocationContainer = view.findViewById(R.id.ll_location_container);
        view.setOnTouchListener(new ConsumeTouchListener());
        // A value of -1 means the subclass adds no layout and the base container keeps its own
        // content; any other id replaces the container's children with that layout, sized to match
        // the parent.
        if (getCustomLayoutId() != -1) {
            if (llLocationContainer != null && llLocationContainer.getChildCount() >= 1) {
                llLocationContainer.removeAllViews();
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, // This is where you specify the width.
                    ViewGroup.LayoutParams.MATCH_PARENT);
            LayoutInflater activityInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (activityInflater != null) {
                // Inflated with no parent, so its size comes only from the params passed to
                // addView.
                View v = activityInflater.inflate(getCustomLayoutId(), null);
                llLocationContainer.addView(v, params);
            }
        }
        // Binding runs after the custom layout is inserted; the container had to be found with
        // findViewById above because the bound fields are not set yet, and binding then assigns
        // the same container again.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Passed as the screen name when OrderModeTabListener records a mode change.
     */
    public abstract String getScreenName();

    /**
     * Return -1 to keep the base layout's container content unchanged.
     */
    public abstract int getCustomLayoutId();

    /**
     * Compared case-insensitively with each subtype's type to choose the preselected tab; a value
     * of "STORE" is reported as "PICKUP" in tracking.
     */
    public abstract String getOrderMode();

    /**
     * Receives the selected subtype's type 150 ms after a user picks a tab, once the zoom
     * animation has run.
     */
    public abstract void onModeSelected(String deliveryType);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Raised before the listener is registered and the tabs are built, so the first
        // onTabSelected that follows only clears the flag instead of animating and calling
        // onModeSelected.
        ignoreNextTabSelection = true;
        // Both view models are keyed to the activity and built by factories over repositories that
        // use the ConfigSyncManager singleton.
        StaticPageRepository staticPageRepository = new StaticPageRepository(new HomeAddressPresenter(ConfigSyncManager.getInstance()));
        locationViewModel = new ViewModelProvider(getActivity(), staticPageRepository).get(HomeViewModel.class);
        orderModeViewModel = ViewModelProviders.of(getActivity(), new ViewModelFactory(new AddressRepository(ConfigSyncManager.getInstance()))).get(EventViewModel.class);
        // Observed with the view's lifecycle owner, so the observer is dropped when this
        // fragment's view is destroyed.
        orderModeViewModel.progressVisible.observe(getViewLifecycleOwner(), new LocationEventObserver(this,1));

        // The listener is added before populateTabs, so selections made while the tabs are built
        // already reach it.
        tbDeliveryType.addOnTabSelectedListener(new OrderModeTabListener(this));
        populateTabs();
        // A single listener serves both panels, so tapping either one hides both.
        FooterHideClickListener clickListener = new FooterHideClickListener( LocationBaseFragment.this);
        rlOrderModeNotAvailableHeader.setOnClickListener(clickListener);
        rlOrderModeNotAvailable.setOnClickListener(clickListener);
    }

    /**
     * True only while the view exists, the fragment is added and the activity exists and is not
     * finishing; any one failing gives false.
     */
    public final boolean isFragmentActive() {
        Activity activity = getActivity();
        return (getView() != null && isAdded()) && activity != null && !activity.isFinishing();
    }

    /**
     * tab is the tab's custom view; position indexes addressSubTypes for the icon, and both
     * callers pass the tab's own position, so it matches selectedTab.getPosition().
     */
    public final void setTabSelected(View tab, TabLayout.Tab selectedTab, int position, boolean shouldAnimate) {
        AppCompatTextView selectedText = tab.findViewById(R.id.tv_tab_text);
        AppCompatImageView selectedImage = tab.findViewById(R.id.iv_tab_image);
        selectedText.setTextColor(ContextCompat.getColor(AppResources.Companion.from(App.context).context,
                R.color.red));
        selectedText.setCompoundDrawablePadding(0);
        // postValue delivers the name to observers later on the main thread rather than during
        // this call.
        if (orderModeViewModel != null) {
            String localizedName = addressSubTypes.get(selectedTab.getPosition()).getLocalizedName();
            MutableLiveData<String> selectedModeName = orderModeViewModel.selectedModeName;
            if (selectedModeName != null) {
                selectedModeName.postValue(localizedName);
            }
        }
        // The icon switches to its selected artwork only for a visible subtype with a non-empty
        // image alt; otherwise the unselected icon stays.
        if (addressSubTypes.get(position).isVisible() && !TextFormatUtils.isEmpty(addressSubTypes.get(position).getImageAlt()))
            setTabIcon(selectedImage, addressSubTypes.get(position), true);
        if (shouldAnimate) {
            Animation zoomInAnimation = AnimationUtils.loadAnimation(com.facebook.FacebookSdk.getApplicationContext(), R.anim.zoom_in);
            selectedImage.startAnimation(zoomInAnimation);
            // After the 150 ms zoom the icon takes its selected size and the chosen mode opens;
            // without animation (a tab selected from code) the icon is resized at once.
            new Handler().postDelayed(() -> {
                setTabIconSize(true, selectedImage);
                // The position is read when the delayed task runs, not when it is posted.
                onModeSelected(addressSubTypes.get(selectedTab.getPosition()).getType());
            }, 150);

        } else setTabIconSize(true, selectedImage);
    }

    public final void showStoreMap(MapStoreSelectionFragment fragment) {
        // The child fragment manager ties the map fragment to this fragment, and it is placed in
        // the map container under the class's simple name as its tag.
        androidx.fragment.app.FragmentTransaction fragTransaction = getChildFragmentManager().beginTransaction();
        fragTransaction.replace(R.id.frame_storemap_container, fragment, MapStoreSelectionFragment.class.getSimpleName());
        fragTransaction.addToBackStack(MapStoreSelectionFragment.class.getSimpleName());
        // The transaction is committed allowing state loss and also added to the back stack, so
        // back removes the map.
        fragTransaction.commitAllowingStateLoss();
    }


    /**
     * Rebuilds every tab from the saved address configs and resets addressSubTypes, so listener
     * indexes stay aligned with the new tabs.
     */
    public final void populateTabs() {

        // Old tabs are cleared only when attached with a view; otherwise new tabs are added after
        // any that exist.
        if (getActivity() != null && getView() != null) {
            if (tbDeliveryType != null) {
                tbDeliveryType.removeAllTabs();
            }
        }
        // A null or empty config list leaves addressSubTypes empty, adds no tabs and leaves the
        // tab mode as it was.
        List<AddressTypeConfig> deliveryList = PrefManager.getInstance().getAddressTypeConfigs();
        addressSubTypes = new ArrayList<>();

        if (deliveryList != null && deliveryList.size() > 0) {
            for (int i = 0; i < deliveryList.size(); i++) {
                // The subtypes of every config are flattened into one list, skipping configs with
                // no subtypes.
                if (deliveryList.get(i).getSubType() != null && deliveryList.get(i).getSubType().size() > 0) {
                    addressSubTypes.addAll(deliveryList.get(i).getSubType());
                }
            }
            if (addressSubTypes.size() > 0) {
                // drop the hidden order modes, then sort the rest
                ArrayList<AddressSubType> hiddenTypes = new ArrayList<>();
                for (int i = 0; i < addressSubTypes.size(); i++) {
                    if (!addressSubTypes.get(i).isVisible()) {
                        hiddenTypes.add(addressSubTypes.get(i));
                    }
                }
                addressSubTypes.removeAll(hiddenTypes);
                // The order comes from AddressSubType's natural ordering; for example, configs A
                // holding x (visible) and y (hidden) and B holding z give x, y, z, then x, z, then
                // sorted.
                Collections.sort(addressSubTypes);
                for (int i = 0; i < addressSubTypes.size(); i++) {
                    // After the removal above every remaining entry is visible, so each index i
                    // here gets a tab.
                    if (addressSubTypes.get(i).isVisible()) {
                        TabLayout.Tab tab = tbDeliveryType.newTab();
                        int layoutId = R.layout.layout_custom_view;
                        tab.setCustomView(layoutId);
                        View view = tab.getCustomView();
                        if (view != null) {
                            TextView textView = view.findViewById(R.id.tv_tab_text);
                            AppCompatImageView imageTextView = view.findViewById(R.id.iv_tab_image);
                            TextView rewardText = view.findViewById(R.id.tv_reward);
                            ShimmerFrameLayout shimmerLayout = view.findViewById(R.id.shimmer_layout);
                            // Each tab starts at the default icon size; selection enlarges it.
                            setTabIconSize(false, imageTextView);
                            textView.setText(addressSubTypes.get(i).getLocalizedName());

                            // The reward badge is considered only when the Loyalty_store_enable
                            // preference is true; otherwise the shimmer badge is hidden.
                            if (PrefManager.getInstance().preferences.getBoolean("Loyalty_store_enable", false)) {

                                //FOR LOYALTY
                                ArrayList<ActiveCampaignsData> activeCampaignsData = LoyaltyPrefManager
                                        .Instance.INSTANCE.getLoyaltyPrefManager().getActiveCampaignsData();
                                if (activeCampaignsData != null) {
                                    for (ActiveCampaignsData campaign : activeCampaignsData) {
                                        // Only campaigns whose active value is 1 and whose config
                                        // holds at least one mode count; for each mode that
                                        // CheckoutUtils matches to this subtype's name with a
                                        // non-zero bonus, the shimmer badge shows the bonus and is
                                        // started and scaled up, so with several matches the last
                                        // one's text remains.
                                        if (campaign.getActive() != null && campaign.getActive() == 1) {
                                            if (campaign.getConfig() != null &&
                                                    campaign.getConfig().getModes() != null &&
                                                    !campaign.getConfig().getModes().isEmpty()) {
                                                for (Modes mode : campaign.getConfig().getModes()) {
                                                    if (CheckoutUtils.isModeActive(mode, addressSubTypes.get(i).getName())) {
                                                        if (mode.getConfig() != null && mode.getConfig().getBonus() != 0) {
                                                            shimmerLayout.setVisibility(View.VISIBLE);
                                                            rewardText.setText("" + mode.getConfig().getBonus() + "x");
                                                            shimmerLayout.startShimmer();
                                                            rewardText.setText("" + mode.getConfig().getBonus() + getString(R.string.rewards));
                                                            Animation scaleUpAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.scaleup);
                                                            shimmerLayout.startAnimation(scaleUpAnimation);

                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                shimmerLayout.setVisibility(View.GONE);
                            }

                            setTabIcon(imageTextView, addressSubTypes.get(i), false);
                            // Appended at the end without selecting it, so the tab's position
                            // equals the number of tabs added before it.
                            tbDeliveryType.addTab(tab, tbDeliveryType.getTabCount(), false);


                            // The tag lets LocationTouchListener find the subtype when a disabled
                            // tab is touched.
                            tab.getCustomView().setTag(addressSubTypes.get(i));
                            // Disabled subtypes are drawn at half opacity, and their touches go to
                            // the shared listener, which consumes every touch, so the tab view
                            // does not receive the tap and the not-available notice opens instead.
                            if (!addressSubTypes.get(i).isEnable()) {
                                tab.getCustomView().setAlpha(0.5f);
                                tab.getCustomView().setOnTouchListener(unavailableTouchListener);
                            }
                            // The current mode's tab is styled at once without animation, then
                            // selected 50 ms later by TabSelectRunnable; the flag makes the next
                            // onTabSelected skip setTabSelected and onModeSelected.
                            if (addressSubTypes.get(i).getType().equalsIgnoreCase(getOrderMode())) {
                                ignoreNextTabSelection = true;
                                setTabSelected(view, tab, i, false);
                                new Handler().postDelayed(new TabSelectRunnable(this, tab), 50);
                            }
                        }
                    }
                }
                // One tab or more than three scroll and are centred; two or three are fixed and
                // fill the width, so four tabs, for example, scroll.
                if (tbDeliveryType.getTabCount() > 3 || tbDeliveryType.getTabCount() == 1) {
                    tbDeliveryType.setTabMode(TabLayout.MODE_SCROLLABLE);
                    tbDeliveryType.setTabGravity(TabLayout.GRAVITY_CENTER);
                } else {
                    tbDeliveryType.setTabMode(TabLayout.MODE_FIXED);
                    tbDeliveryType.setTabGravity(TabLayout.GRAVITY_FILL);
                }
            }
        }
    }


}
