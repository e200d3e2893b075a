/*
 * Gives typed access to the views of the rider tracking feedback screen. inflate always inflates
 * without attaching, adds the root to the parent only when asked, then passes the root to bind.
 * bind finds the toolbar and the seven section includes by id through required, and each nested
 * binding's own bind finds that section's children the same way. required either returns the view
 * or throws naming the missing id, so either the whole binding is built or an exception is thrown.
 * Every field is final and set once in a constructor reached only through bind.
 */
package app.shared.common.core.support.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.kfc.qatar.R;
import com.sydevan.me.util.CustomSpinner;

/**
 * Binding for the rider tracking feedback screen (fragment_rider_tracking_feedback): a LinearLayout
 * root holding the toolbar and seven included sections, each bound as a nested binding whose
 * container is the root of its include.
 */
public final class RiderTrackingFeedbackBinding implements ViewBinding {
  /**
   * Private, so callers reach it through getRoot; bind casts it to LinearLayout, so the layout's
   * top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Sections are public and final, so callers read a section's views as
   * feedbackForm.etDescription, and no section can be replaced after bind.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final FeedbackHeaderBinding feedbackHeader;

  /**
   * Bound from the include with id feedback_option, not delivery_question; the later sections also
   * differ from their ids (order_info, order_delivered, order_status, order_feedback,
   * order_rating), so search by those ids.
   */
  @NonNull
  public final DeliveryQuestionBinding deliveryQuestion;

  @NonNull
  public final OrderSummaryBinding orderSummary;

  @NonNull
  public final DeliveredStatusBinding deliveredStatus;

  @NonNull
  public final OrderProgressBinding orderProgress;

  /**
   * ExpandFeedbackRunnable takes this section and checks its feedbackContent before focusing the
   * description.
   */
  @NonNull
  public final FeedbackFormBinding feedbackForm;

  @NonNull
  public final RatingViewBinding ratingView;

  private RiderTrackingFeedbackBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarBinding toolbar, @NonNull FeedbackHeaderBinding feedbackHeader,
      @NonNull DeliveryQuestionBinding deliveryQuestion, @NonNull OrderSummaryBinding orderSummary,
      @NonNull DeliveredStatusBinding deliveredStatus, @NonNull OrderProgressBinding orderProgress,
      @NonNull FeedbackFormBinding feedbackForm, @NonNull RatingViewBinding ratingView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.feedbackHeader = feedbackHeader;
    this.deliveryQuestion = deliveryQuestion;
    this.orderSummary = orderSummary;
    this.deliveredStatus = deliveredStatus;
    this.orderProgress = orderProgress;
    this.feedbackForm = feedbackForm;
    this.ratingView = ratingView;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to build layout params for the root, so the
   * root's layout_ attributes are not applied until it is added somewhere.
   */
  @NonNull
  public static RiderTrackingFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent lets the root's layout_ attributes be turned into layout params even when it
   * is not attached.
   */
  @NonNull
  public static RiderTrackingFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params unless attachToParent is set.
    View root = inflater.inflate(R.layout.fragment_rider_tracking_feedback, parent, false);
    // attachToParent true with a null parent throws NullPointerException here, so a parent is
    // required when attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a view is missing the exception comes after the root has
    // already been added to the parent.
    return bind(root);
  }

  /**
   * An include's id replaces the id of the included root, so each section is found by its include
   * id and then bound on its own.
   */
  @NonNull
  public static RiderTrackingFeedbackBinding bind(@NonNull View rootView) {
    // Java evaluates arguments left to right: the LinearLayout cast comes first and throws
    // ClassCastException before any lookup, then the sections are found in this order, so with two
    // missing the toolbar is reported before the rating, for example.
    return new RiderTrackingFeedbackBinding((LinearLayout) rootView,
        ToolbarBinding.bind(required(rootView, R.id.toolbar)),
        FeedbackHeaderBinding.bind(required(rootView, R.id.feedback_header)),
        DeliveryQuestionBinding.bind(required(rootView, R.id.feedback_option)),
        OrderSummaryBinding.bind(required(rootView, R.id.order_info)),
        DeliveredStatusBinding.bind(required(rootView, R.id.order_delivered)),
        OrderProgressBinding.bind(required(rootView, R.id.order_status)),
        FeedbackFormBinding.bind(required(rootView, R.id.order_feedback)),
        RatingViewBinding.bind(required(rootView, R.id.order_rating)));
  }

  /**
   * Looks up a required child; a missing one throws with the name of its id.
   */
  @NonNull
  static <T extends View> T required(@NonNull View rootView, int id) {
    // T is inferred from what the caller expects, such as AppCompatImageView for ivBack; the
    // lookup does not check the class, so a view of another type fails with ClassCastException at
    // the caller, not here. The search runs over the children of rootView.
    T view = ViewBindings.findChildViewById(rootView, id);
    // Null means no child of rootView carries this id, usually because the layout changed.
    if (view == null) {
      // The resource name has the form package:id/name, for example ending in id/iv_back; an id
      // that is not a resource at all throws Resources.NotFoundException here instead.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Non-null from here on, which is what keeps every @NonNull field in these bindings true.
    return view;
  }

  /** rider_tracking_toolbar: back button and the action on the right. */
  public static final class ToolbarBinding implements ViewBinding {
    /**
     * Kept as a plain View and bind does not cast it, so the toolbar include's root may be any
     * view class, unlike the other sections.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final AppCompatImageView ivBack;

    /**
     * Typed as AppCompatTextView, so its action is shown through its text.
     */
    @NonNull
    public final AppCompatTextView ivToolbarAction;

    /**
     * Only the toolbar's bind calls this, after both children were found.
     */
    private ToolbarBinding(@NonNull View rootView, @NonNull AppCompatImageView ivBack,
        @NonNull AppCompatTextView ivToolbarAction) {
      this.rootView = rootView;
      this.ivBack = ivBack;
      this.ivToolbarAction = ivToolbarAction;
    }

    @Override
    @NonNull
    public View getRoot() {
      return rootView;
    }

    /**
     * Looks up iv_back first, so if both ids are missing the back button is the one reported.
     */
    @NonNull
    public static ToolbarBinding bind(@NonNull View rootView) {
      return new ToolbarBinding(rootView, required(rootView, R.id.iv_back),
          required(rootView, R.id.iv_toolbar_action));
    }
  }

  /** rider_tracking_feedback_header: the header media (animation or image) and its message. */
  public static final class FeedbackHeaderBinding implements ViewBinding {
    /**
     * bind casts the include root to ConstraintLayout, so changing that root's class in the layout
     * breaks binding.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ivFeedbackHeader;

    /**
     * Both the animation and the static image are required, so a layout that drops either one
     * fails to bind even if only one is shown at a time.
     */
    @NonNull
    public final LottieAnimationView lottieFeedbackHeader;

    @NonNull
    public final AppCompatTextView tvFeedbackHeaderMessage;

    private FeedbackHeaderBinding(@NonNull ConstraintLayout rootView,
        @NonNull AppCompatImageView ivFeedbackHeader,
        @NonNull LottieAnimationView lottieFeedbackHeader,
        @NonNull AppCompatTextView tvFeedbackHeaderMessage) {
      this.rootView = rootView;
      this.ivFeedbackHeader = ivFeedbackHeader;
      this.lottieFeedbackHeader = lottieFeedbackHeader;
      this.tvFeedbackHeaderMessage = tvFeedbackHeaderMessage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static FeedbackHeaderBinding bind(@NonNull View rootView) {
      // The root cast runs before the three lookups, so a wrong root class is reported before a
      // missing child.
      return new FeedbackHeaderBinding((ConstraintLayout) rootView,
          required(rootView, R.id.iv_feedback_header),
          required(rootView, R.id.lottie_feedback_header),
          required(rootView, R.id.tv_feedback_header_message));
    }
  }

  /** rider_tracking_feedback_option: the thank-you text and the three delivery answers. */
  public static final class DeliveryQuestionBinding implements ViewBinding {
    /**
     * Public, and the same view getRoot returns, so callers may use either to show or hide the
     * section.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final AppCompatTextView tvThankYouTitle;

    @NonNull
    public final AppCompatTextView tvThankYouMessage;

    /**
     * The three answer views are bound separately, so each can get its own click handler.
     */
    @NonNull
    public final AppCompatTextView tvDeliveredOnTime;

    @NonNull
    public final AppCompatTextView tvDeliveredDelayed;

    @NonNull
    public final AppCompatTextView tvNotDelivered;

    private DeliveryQuestionBinding(@NonNull LinearLayout container,
        @NonNull AppCompatTextView tvThankYouTitle, @NonNull AppCompatTextView tvThankYouMessage,
        @NonNull AppCompatTextView tvDeliveredOnTime, @NonNull AppCompatTextView tvDeliveredDelayed,
        @NonNull AppCompatTextView tvNotDelivered) {
      this.container = container;
      this.tvThankYouTitle = tvThankYouTitle;
      this.tvThankYouMessage = tvThankYouMessage;
      this.tvDeliveredOnTime = tvDeliveredOnTime;
      this.tvDeliveredDelayed = tvDeliveredDelayed;
      this.tvNotDelivered = tvNotDelivered;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
      return container;
    }

    @NonNull
    public static DeliveryQuestionBinding bind(@NonNull View rootView) {
      // Ids here come from the thank-you layout (tv_thanks_for_order_title,
      // tv_thanks_for_order_msg) rather than the field names.
      return new DeliveryQuestionBinding((LinearLayout) rootView,
          required(rootView, R.id.tv_thanks_for_order_title),
          required(rootView, R.id.tv_thanks_for_order_msg),
          required(rootView, R.id.tv_delivered_on_time),
          required(rootView, R.id.tv_delivered_delayed),
          required(rootView, R.id.tv_not_delivered));
    }
  }

  /** rider_tracking_order_info: order number, payment and price, and the details link. */
  public static final class OrderSummaryBinding implements ViewBinding {
    /**
     * Same view getRoot returns; the root must be a LinearLayout because bind casts it.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final AppCompatTextView tvOrderNo;

    @NonNull
    public final AppCompatTextView tvOrderMode;

    @NonNull
    public final AppCompatTextView tvPayModeSelected;

    /**
     * Text view only: the price arrives already formatted as text.
     */
    @NonNull
    public final AppCompatTextView tvOrderPrice;

    @NonNull
    public final AppCompatTextView tvOrderDetail;

    private OrderSummaryBinding(@NonNull LinearLayout container,
        @NonNull AppCompatTextView tvOrderNo, @NonNull AppCompatTextView tvOrderMode,
        @NonNull AppCompatTextView tvPayModeSelected, @NonNull AppCompatTextView tvOrderPrice,
        @NonNull AppCompatTextView tvOrderDetail) {
      this.container = container;
      this.tvOrderNo = tvOrderNo;
      this.tvOrderMode = tvOrderMode;
      this.tvPayModeSelected = tvPayModeSelected;
      this.tvOrderPrice = tvOrderPrice;
      this.tvOrderDetail = tvOrderDetail;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
      return container;
    }

    @NonNull
    public static OrderSummaryBinding bind(@NonNull View rootView) {
      // Lookups follow constructor order; two arguments of the same type swapped here would
      // compile and bind the wrong views.
      return new OrderSummaryBinding((LinearLayout) rootView,
          required(rootView, R.id.tv_order_no),
          required(rootView, R.id.tv_order_mode),
          required(rootView, R.id.tv_pay_mode_selected),
          required(rootView, R.id.tv_order_price),
          required(rootView, R.id.tv_order_detail));
    }
  }

  /** rider_tracking_order_delivered: the delivered title and the date (and name) line. */
  public static final class DeliveredStatusBinding implements ViewBinding {
    /**
     * Same view getRoot returns; bind casts the include root to ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final AppCompatTextView tvOrderDelivered;

    /**
     * One text view holds the whole delivered-on line, date and any name together.
     */
    @NonNull
    public final AppCompatTextView tvDeliveredOn;

    private DeliveredStatusBinding(@NonNull ConstraintLayout container,
        @NonNull AppCompatTextView tvOrderDelivered, @NonNull AppCompatTextView tvDeliveredOn) {
      this.container = container;
      this.tvOrderDelivered = tvOrderDelivered;
      this.tvDeliveredOn = tvDeliveredOn;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      return container;
    }

    @NonNull
    public static DeliveredStatusBinding bind(@NonNull View rootView) {
      // Only two children are required, so other views in this layout are not reachable from the
      // binding.
      return new DeliveredStatusBinding((ConstraintLayout) rootView,
          required(rootView, R.id.tv_order_delivered),
          required(rootView, R.id.tv_delivered_on));
    }
  }

  /**
   * rider_tracking_order_status: the progress steps (confirmed, prepared, on the way, arrived,
   * delivered) with the driver card above them.
   */
  public static final class OrderProgressBinding implements ViewBinding {
    /**
     * Private, unlike the container of the sibling sections; callers reach it only through
     * getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed LinearLayout: bind's unchecked lookup fails with ClassCastException if the layout uses
     * another class here.
     */
    @NonNull
    public final LinearLayout progressContainer;

    /**
     * The driver card; typed CardView, so its whole card can be shown or hidden as one view.
     */
    @NonNull
    public final CardView driverInfo;

    @NonNull
    public final AppCompatTextView tvOrderConfirmed;

    @NonNull
    public final AppCompatTextView tvConfirmedTime;

    @NonNull
    public final AppCompatTextView tvConfirmedDone;

    @NonNull
    public final AppCompatImageView ivBeingPrepared;

    @NonNull
    public final AppCompatTextView tvFoodReady;

    @NonNull
    public final AppCompatTextView tvPreparedTime;

    @NonNull
    public final AppCompatTextView tvPreparedDone;

    /**
     * Plain View type, so any view class in the layout fits; the same holds for arrivedLine.
     */
    @NonNull
    public final View deliveredLine;

    @NonNull
    public final AppCompatImageView ivOnTheWay;

    @NonNull
    public final AppCompatTextView tvOutForDelivery;

    @NonNull
    public final AppCompatTextView tvOnTheWayTime;

    @NonNull
    public final AppCompatTextView tvStatusMessage;

    @NonNull
    public final View arrivedLine;

    /**
     * The arrived and delivered indicators are image views, so their state is shown by changing
     * their drawable or visibility.
     */
    @NonNull
    public final AppCompatImageView arrivedIndicator;

    @NonNull
    public final AppCompatImageView deliveredIndicator;

    /**
     * Eighteen parameters, the root and seventeen children, in the order bind passes them; a new
     * view needs a field, a parameter, an assignment and a lookup kept in the same position.
     */
    private OrderProgressBinding(@NonNull ConstraintLayout rootView,
        @NonNull LinearLayout progressContainer, @NonNull CardView driverInfo,
        @NonNull AppCompatTextView tvOrderConfirmed, @NonNull AppCompatTextView tvConfirmedTime,
        @NonNull AppCompatTextView tvConfirmedDone, @NonNull AppCompatImageView ivBeingPrepared,
        @NonNull AppCompatTextView tvFoodReady, @NonNull AppCompatTextView tvPreparedTime,
        @NonNull AppCompatTextView tvPreparedDone, @NonNull View deliveredLine,
        @NonNull AppCompatImageView ivOnTheWay, @NonNull AppCompatTextView tvOutForDelivery,
        @NonNull AppCompatTextView tvOnTheWayTime, @NonNull AppCompatTextView tvStatusMessage,
        @NonNull View arrivedLine, @NonNull AppCompatImageView arrivedIndicator,
        @NonNull AppCompatImageView deliveredIndicator) {
      this.rootView = rootView;
      this.progressContainer = progressContainer;
      this.driverInfo = driverInfo;
      this.tvOrderConfirmed = tvOrderConfirmed;
      this.tvConfirmedTime = tvConfirmedTime;
      this.tvConfirmedDone = tvConfirmedDone;
      this.ivBeingPrepared = ivBeingPrepared;
      this.tvFoodReady = tvFoodReady;
      this.tvPreparedTime = tvPreparedTime;
      this.tvPreparedDone = tvPreparedDone;
      this.deliveredLine = deliveredLine;
      this.ivOnTheWay = ivOnTheWay;
      this.tvOutForDelivery = tvOutForDelivery;
      this.tvOnTheWayTime = tvOnTheWayTime;
      this.tvStatusMessage = tvStatusMessage;
      this.arrivedLine = arrivedLine;
      this.arrivedIndicator = arrivedIndicator;
      this.deliveredIndicator = deliveredIndicator;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static OrderProgressBinding bind(@NonNull View rootView) {
      // Seventeen lookups in constructor order, which is not the order of the steps on screen
      // (deliveredLine sits among the prepared and on-the-way views); many share a type, so a
      // swapped pair compiles and binds wrongly.
      return new OrderProgressBinding((ConstraintLayout) rootView,
          required(rootView, R.id.progress_container),
          required(rootView, R.id.driver_info),
          required(rootView, R.id.tv_order_confirmed),
          required(rootView, R.id.tv_confirmed_time),
          required(rootView, R.id.tv_confirmed_done),
          required(rootView, R.id.iv_being_prepared),
          required(rootView, R.id.tv_food_ready),
          required(rootView, R.id.tv_prepared_time),
          required(rootView, R.id.tv_prepared_done),
          required(rootView, R.id.delivered_line),
          required(rootView, R.id.iv_on_the_way),
          required(rootView, R.id.tv_out_for_delivery),
          required(rootView, R.id.tv_on_the_way_time),
          required(rootView, R.id.tv_status_message),
          required(rootView, R.id.arrived_line),
          required(rootView, R.id.arrived_indicator),
          required(rootView, R.id.delivered_indicator));
    }
  }

  /**
   * rider_tracking_order_feedback: the collapsible header (title, contact, arrow) and the content
   * with the reason spinner, the description and the send button.
   */
  public static final class FeedbackFormBinding implements ViewBinding {
    /**
     * Same view getRoot returns; bind casts it to ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout container;

    /**
     * The collapsible header row, kept apart from feedbackContent so the two can change visibility
     * on their own.
     */
    @NonNull
    public final ConstraintLayout clFeedbackHeaderView;

    @NonNull
    public final AppCompatTextView tvFeedbackTitle;

    @NonNull
    public final AppCompatImageView ivArrow;

    /**
     * ExpandFeedbackRunnable focuses etDescription only while this content's visibility is
     * VISIBLE.
     */
    @NonNull
    public final ConstraintLayout feedbackContent;

    @NonNull
    public final AppCompatTextView tvSelectReason;

    /**
     * A CustomSpinner, so bind's lookup expects that exact class or a subclass at sp_reason.
     */
    @NonNull
    public final CustomSpinner spReason;

    @NonNull
    public final AppCompatTextView tvContact;

    /**
     * ExpandFeedbackRunnable requests focus here and shows its cursor.
     */
    @NonNull
    public final AppCompatEditText etDescription;

    /**
     * A separate text view for the description's error, so the edit text has no error state of its
     * own.
     */
    @NonNull
    public final AppCompatTextView tvDescriptionError;

    @NonNull
    public final AppCompatButton btnSend;

    private FeedbackFormBinding(@NonNull ConstraintLayout container,
        @NonNull ConstraintLayout clFeedbackHeaderView, @NonNull AppCompatTextView tvFeedbackTitle,
        @NonNull AppCompatImageView ivArrow, @NonNull ConstraintLayout feedbackContent,
        @NonNull AppCompatTextView tvSelectReason, @NonNull CustomSpinner spReason,
        @NonNull AppCompatTextView tvContact, @NonNull AppCompatEditText etDescription,
        @NonNull AppCompatTextView tvDescriptionError, @NonNull AppCompatButton btnSend) {
      this.container = container;
      this.clFeedbackHeaderView = clFeedbackHeaderView;
      this.tvFeedbackTitle = tvFeedbackTitle;
      this.ivArrow = ivArrow;
      this.feedbackContent = feedbackContent;
      this.tvSelectReason = tvSelectReason;
      this.spReason = spReason;
      this.tvContact = tvContact;
      this.etDescription = etDescription;
      this.tvDescriptionError = tvDescriptionError;
      this.btnSend = btnSend;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      return container;
    }

    @NonNull
    public static FeedbackFormBinding bind(@NonNull View rootView) {
      // Eleven arguments, root first; the ten lookups must match the constructor's order.
      return new FeedbackFormBinding((ConstraintLayout) rootView,
          required(rootView, R.id.cl_feedback_header_view),
          required(rootView, R.id.tv_feedback_title),
          required(rootView, R.id.iv_arrow),
          required(rootView, R.id.feedback_content),
          required(rootView, R.id.tv_select_reason),
          required(rootView, R.id.sp_reason),
          required(rootView, R.id.tv_contact),
          required(rootView, R.id.et_description),
          required(rootView, R.id.tv_description_error),
          required(rootView, R.id.btn_send));
    }
  }

  /** rider_tracking_order_rating: the rating prompt with its bar. */
  public static final class RatingViewBinding implements ViewBinding {
    /**
     * Same view getRoot returns; bind casts it to ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout container;

    /**
     * The bar that gives the rating value for the sheet's events.
     */
    @NonNull
    public final RatingBar ratingBar;

    private RatingViewBinding(@NonNull ConstraintLayout container, @NonNull RatingBar ratingBar) {
      this.container = container;
      this.ratingBar = ratingBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      return container;
    }

    @NonNull
    public static RatingViewBinding bind(@NonNull View rootView) {
      // The only required child; any other view in the rating layout is not reachable through this
      // binding.
      return new RatingViewBinding((ConstraintLayout) rootView,
          required(rootView, R.id.rating_bar));
    }
  }
}
