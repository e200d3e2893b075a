/*
 * Binds the views of the rider tracking status layout once and exposes them as typed fields
 * grouped into four nested bindings. inflate creates the layout and hands the root to bind. bind
 * looks up the toolbar and order status includes once and shares them: the summary takes its back
 * button from the toolbar, and the footer is rooted at the toolbar but also reaches into the order
 * status include. Every lookup goes through required, so a missing or wrongly typed view fails
 * during binding instead of leaving a null field.
 */
package lib.common.shared.support.core.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.kfc.qatar.R;

/**
 * Binding for the in-app rider tracking status screen (fragment_rider_tracking_order_status): a
 * LinearLayout root holding the toolbar and the status header, order info and order status
 * includes. The screen works on four groups: the header media, the order summary (with the
 * toolbar's back button), the status steps, and the actions (refresh in the toolbar, call in the
 * driver card).
 */
public final class FragmentRiderTrackingOrderStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HeaderBinding headerBinding;

  @NonNull
  public final SummaryBinding summaryBinding;

  @NonNull
  public final StatusBinding statusBinding;

  @NonNull
  public final FooterBinding footerBinding;

  /**
   * Private, so instances come only from bind, where every view has already been checked.
   */
  private FragmentRiderTrackingOrderStatusBinding(@NonNull LinearLayout rootView,
      @NonNull HeaderBinding headerBinding, @NonNull SummaryBinding summaryBinding,
      @NonNull StatusBinding statusBinding, @NonNull FooterBinding footerBinding) {
    this.rootView = rootView;
    this.headerBinding = headerBinding;
    this.summaryBinding = summaryBinding;
    this.statusBinding = statusBinding;
    this.footerBinding = footerBinding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach; the caller places the returned root.
   */
  @NonNull
  public static FragmentRiderTrackingOrderStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRiderTrackingOrderStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the root itself, so here the parent only supplies layout
    // params; attachToParent true needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.fragment_rider_tracking_order_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * An include's id replaces the id of the included root, so each section is found by its include
   * id; the toolbar's views are looked up under the toolbar include.
   */
  @NonNull
  public static FragmentRiderTrackingOrderStatusBinding bind(@NonNull View rootView) {
    // Each of these is found once and passed to two nested bindings.
    View toolbar = required(rootView, R.id.toolbar);
    View orderStatus = required(rootView, R.id.order_status);
    // Arguments are evaluated left to right, so the first missing id in that order is the one
    // reported; the root must be a LinearLayout or the cast throws.
    return new FragmentRiderTrackingOrderStatusBinding((LinearLayout) rootView,
        HeaderBinding.bind(required(rootView, R.id.status_header)),
        SummaryBinding.bind(required(rootView, R.id.order_info), toolbar),
        StatusBinding.bind(orderStatus),
        FooterBinding.bind(toolbar, orderStatus));
  }

  /** Looks up a required child; a missing one throws with the name of its id. */
  @NonNull
  static <T extends View> T required(@NonNull View rootView, int id) {
    // Searches beneath rootView; T is inferred at the call site, so a view of the wrong class
    // throws ClassCastException there rather than here.
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      // The message carries the full resource name, in package:id/name form, so the missing view
      // can be located.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return view;
  }

  /** rider_tracking_status_header: the map container and the header media (image or animation). */
  public static final class HeaderBinding implements ViewBinding {
    /**
     * Root of the status_header include.
     */
    @NonNull
    private final View rootView;

    /**
     * Bound to fl_map_container.
     */
    @NonNull
    public final FrameLayout headerContainer;

    @NonNull
    public final AppCompatImageView ivHeader;

    @NonNull
    public final LottieAnimationView lottieHeader;

    private HeaderBinding(@NonNull View rootView, @NonNull FrameLayout headerContainer,
        @NonNull AppCompatImageView ivHeader, @NonNull LottieAnimationView lottieHeader) {
      this.rootView = rootView;
      this.headerContainer = headerContainer;
      this.ivHeader = ivHeader;
      this.lottieHeader = lottieHeader;
    }

    @Override
    @NonNull
    public View getRoot() {
      return rootView;
    }

    /**
     * All three views are searched inside the status_header include.
     */
    @NonNull
    public static HeaderBinding bind(@NonNull View rootView) {
      return new HeaderBinding(rootView, required(rootView, R.id.fl_map_container),
          required(rootView, R.id.iv_header), required(rootView, R.id.lottie_header));
    }
  }

  /** rider_tracking_order_info: order number, payment and price, with the toolbar's back button. */
  public static final class SummaryBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    /**
     * Taken from the toolbar include, not from order_info like the other fields.
     */
    @NonNull
    public final AppCompatImageView ivBack;

    @NonNull
    public final View vSeparator;

    @NonNull
    public final AppCompatTextView tvOrderNo;

    @NonNull
    public final AppCompatTextView tvOrderMode;

    @NonNull
    public final AppCompatTextView tvPayModeSelected;

    @NonNull
    public final AppCompatTextView tvOrderPrice;

    private SummaryBinding(@NonNull View rootView, @NonNull AppCompatImageView ivBack,
        @NonNull View vSeparator, @NonNull AppCompatTextView tvOrderNo,
        @NonNull AppCompatTextView tvOrderMode, @NonNull AppCompatTextView tvPayModeSelected,
        @NonNull AppCompatTextView tvOrderPrice) {
      this.rootView = rootView;
      this.ivBack = ivBack;
      this.vSeparator = vSeparator;
      this.tvOrderNo = tvOrderNo;
      this.tvOrderMode = tvOrderMode;
      this.tvPayModeSelected = tvPayModeSelected;
      this.tvOrderPrice = tvOrderPrice;
    }

    @Override
    @NonNull
    public View getRoot() {
      return rootView;
    }

    /**
     * rootView is the order_info include while ivBack comes from the toolbar, so getRoot does not
     * contain ivBack.
     */
    @NonNull
    public static SummaryBinding bind(@NonNull View rootView, @NonNull View toolbar) {
      return new SummaryBinding(rootView, required(toolbar, R.id.iv_back),
          required(rootView, R.id.v_separator), required(rootView, R.id.tv_order_no),
          required(rootView, R.id.tv_order_mode), required(rootView, R.id.tv_pay_mode_selected),
          required(rootView, R.id.tv_order_price));
    }
  }

  /**
   * rider_tracking_order_status: the steps (placed/confirmed, being prepared, out for delivery), each
   * with its title, description and button, plus the driver card (container) and the loading bar.
   */
  public static final class StatusBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    /**
     * Bound to id driver_info.
     */
    @NonNull
    public final View container;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Bound to tv_order_confirmed.
     */
    @NonNull
    public final AppCompatTextView tvOrderStatusTitle;

    /**
     * Bound to tv_confirmed_time.
     */
    @NonNull
    public final AppCompatTextView tvOrderPlacedDesc;

    /**
     * Bound to tv_confirmed_done.
     */
    @NonNull
    public final AppCompatTextView btnDone;

    @NonNull
    public final AppCompatImageView ivBeingPrepared;

    /**
     * Bound to tv_food_ready.
     */
    @NonNull
    public final AppCompatTextView tvBeingPrepared;

    /**
     * Bound to tv_prepared_time.
     */
    @NonNull
    public final AppCompatTextView tvBeingPreparedDesc;

    /**
     * Bound to tv_prepared_done.
     */
    @NonNull
    public final AppCompatTextView btnPrimary;

    @NonNull
    public final AppCompatImageView ivOnTheWay;

    @NonNull
    public final AppCompatTextView tvOutForDelivery;

    /**
     * Bound to tv_on_the_way_time.
     */
    @NonNull
    public final AppCompatTextView tvDeliveryDesc;

    /**
     * Bound to tv_status_message.
     */
    @NonNull
    public final AppCompatTextView btnSecondary;

    /**
     * Most parameters share a type, so bind must pass the views in exactly this order; a swap
     * still compiles and binds the wrong view.
     */
    private StatusBinding(@NonNull View rootView, @NonNull View container,
        @NonNull ProgressBar progressBar, @NonNull AppCompatTextView tvOrderStatusTitle,
        @NonNull AppCompatTextView tvOrderPlacedDesc, @NonNull AppCompatTextView btnDone,
        @NonNull AppCompatImageView ivBeingPrepared, @NonNull AppCompatTextView tvBeingPrepared,
        @NonNull AppCompatTextView tvBeingPreparedDesc, @NonNull AppCompatTextView btnPrimary,
        @NonNull AppCompatImageView ivOnTheWay, @NonNull AppCompatTextView tvOutForDelivery,
        @NonNull AppCompatTextView tvDeliveryDesc, @NonNull AppCompatTextView btnSecondary) {
      this.rootView = rootView;
      this.container = container;
      this.progressBar = progressBar;
      this.tvOrderStatusTitle = tvOrderStatusTitle;
      this.tvOrderPlacedDesc = tvOrderPlacedDesc;
      this.btnDone = btnDone;
      this.ivBeingPrepared = ivBeingPrepared;
      this.tvBeingPrepared = tvBeingPrepared;
      this.tvBeingPreparedDesc = tvBeingPreparedDesc;
      this.btnPrimary = btnPrimary;
      this.ivOnTheWay = ivOnTheWay;
      this.tvOutForDelivery = tvOutForDelivery;
      this.tvDeliveryDesc = tvDeliveryDesc;
      this.btnSecondary = btnSecondary;
    }

    @Override
    @NonNull
    public View getRoot() {
      return rootView;
    }

    /**
     * Every status view is searched within the order_status include only.
     */
    @NonNull
    public static StatusBinding bind(@NonNull View rootView) {
      return new StatusBinding(rootView, required(rootView, R.id.driver_info),
          required(rootView, R.id.progress_bar),
          required(rootView, R.id.tv_order_confirmed),
          required(rootView, R.id.tv_confirmed_time),
          required(rootView, R.id.tv_confirmed_done),
          required(rootView, R.id.iv_being_prepared),
          required(rootView, R.id.tv_food_ready),
          required(rootView, R.id.tv_prepared_time),
          required(rootView, R.id.tv_prepared_done),
          required(rootView, R.id.iv_on_the_way),
          required(rootView, R.id.tv_out_for_delivery),
          required(rootView, R.id.tv_on_the_way_time),
          required(rootView, R.id.tv_status_message));
    }
  }

  /** The screen's actions: refresh (the toolbar's action) and call the driver (in the driver card). */
  public static final class FooterBinding implements ViewBinding {
    /**
     * The toolbar include, not a separate footer layout.
     */
    @NonNull
    private final View rootView;

    /**
     * Bound to iv_toolbar_action; that view must be an AppCompatTextView or binding throws.
     */
    @NonNull
    public final AppCompatTextView tvRefresh;

    /**
     * Bound to iv_call_drive in the order_status include, typed as plain View so any view class
     * fits.
     */
    @NonNull
    public final View ivCallDrive;

    private FooterBinding(@NonNull View rootView, @NonNull AppCompatTextView tvRefresh,
        @NonNull View ivCallDrive) {
      this.rootView = rootView;
      this.tvRefresh = tvRefresh;
      this.ivCallDrive = ivCallDrive;
    }

    @Override
    @NonNull
    public View getRoot() {
      return rootView;
    }

    /**
     * getRoot returns the toolbar, which does not contain ivCallDrive.
     */
    @NonNull
    public static FooterBinding bind(@NonNull View toolbar, @NonNull View orderStatus) {
      return new FooterBinding(toolbar, required(toolbar, R.id.iv_toolbar_action),
          required(orderStatus, R.id.iv_call_drive));
    }
  }
}
