/*
 * A ConstraintLayout that switches between an add-to-cart title and a plus/minus quantity layout,
 * keeping the current count in a BehaviorSubject of Event<QuantityChange> seeded with zero.
 * initViews inflates the layout, clones one ConstraintSet per layout, subscribes to the subject
 * and attaches the click listeners. setInitialQuantity expands or collapses the layout and pushes
 * a count directly. incrementQuantity and updateQuantity send each requested change through
 * ltoAddToCartListener, and the new count is emitted only from the callback's onSuccess. For that
 * reason the listener and productDbDto setters must run before any change is requested.
 */
package com.sydevan.me.ui.custonviews;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.ChangeBounds;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.menu.menu.MenuAdapter;
import com.sydevan.me.ui.home.menu.menu.MenuViewHolder;
import com.sydevan.me.util.DialogUtils;
import com.kfc.qatar.R;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.db.entity.menu.CustomizationTable;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.db.entity.menu.ProductUiDto;
import com.torlevex.api.model.base.Event;

import io.reactivex.internal.functions.Functions;

import java.util.List;

import lib.common.shared.support.core.internal.AddToCartAddClickListener;
import lib.common.shared.support.core.internal.AddToCartTitleClickListener;
import lib.common.shared.support.core.internal.AddonDialogPresenter;
import lib.common.shared.support.core.internal.CallbackAdapter;
import lib.common.shared.support.core.internal.CartRefreshTask;
import lib.common.shared.support.core.internal.ErrorConsumer;
import io.reactivex.disposables.CompositeDisposable;
import lib.common.shared.support.core.internal.FlyToCartInterpolator;
import io.reactivex.internal.operators.observable.ObservableMap;
import lib.common.shared.support.core.internal.TextFormatUtils;
import io.reactivex.subjects.BehaviorSubject;
import lib.common.shared.support.core.internal.ViewClickListener;

public class AddToCartView extends ConstraintLayout {

    public AppCompatTextView titleView;
    public TextView quantityView;
    public AppCompatImageView addQuantityButton;
    public AppCompatImageView removeQuantityButton;
    public ConstraintLayout container;

    /**
     * Lowest count; setInitialQuantity collapses to the add-to-cart layout at or below it and
     * expands above it.
     */
    public static final int MIN_QUANTITY = 0;

    /**
     * Holds the quantity subscription made in initViews.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Constraints cloned from the add-to-cart layout; collapseLayout applies them to container.
     */
    public ConstraintSet addToCartConstraints;
    /**
     * Constraints cloned from the quantity layout; setInitialQuantity applies them when given a
     * positive count.
     */
    public ConstraintSet quantityConstraints;

    /**
     * Shared event: setInitialQuantity overwrites its data and re-emits this same instance,
     * whereas updateQuantity always emits a new Event.
     */
    public final Event<QuantityChange> quantityEvent = new Event<>(
            new QuantityChange(MIN_QUANTITY, true));
    /**
     * Seeded with quantityEvent, so getValue() has a value before the first change, which
     * incrementQuantity relies on.
     */
    public final BehaviorSubject<Event<QuantityChange>> quantitySubject = BehaviorSubject.createDefault(quantityEvent);
    public AddonDialogListener addonDialogListener;
    public MenuViewHolder.MenuActionListener listener;
    public MenuAdapter.QuantityListener ltoAddToCartListener;
    public ProductDbDto productDbDto;
    /**
     * Together with a false DO_NOT_ASK preference, makes incrementQuantity take the add-on path of
     * updateQuantity.
     */
    public boolean showAddonPrompt = false;
    public CustomizeNavigationListener customizeNavigationListener;
    public boolean showPopupOnRemoval;
    public boolean beverages = false;
    public long lastUpdateTime;

    /**
     * Used when the view is created in code. It runs initViews like the other constructors, so the
     * view fields and both ConstraintSets are ready before any quantity call.
     */
    public AddToCartView(Context context) {
        super(context);
        initViews(context);
    }

    public AddToCartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public AddToCartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Returns the subject itself, so callers can both observe it and push into it.
     */
    public BehaviorSubject<Event<QuantityChange>> getQuantityObservable() {
        return quantitySubject;
    }

    /**
     * Adds one to the last emitted count, e.g. 2 becomes a request for 3. The add-on flag is true
     * only when showAddonPrompt is set and DO_NOT_ASK is false or absent.
     */
    public final void incrementQuantity() {
        int results = quantitySubject.getValue().peekContent().getQuantity() + 1;

        if (!PrefManager.getInstance().preferences.getBoolean("DO_NOT_ASK", false)
                && showAddonPrompt) {
            updateQuantity(results, true, true);
        } else {
            updateQuantity(results, true, false);
        }
    }

    public void setAddonDialogListener(AddonDialogListener listener) {
        this.addonDialogListener = listener;
    }

    public void setBeverages(boolean beverages) {
        this.beverages = beverages;
    }

    public void setCustomizeNavigationListener(CustomizeNavigationListener listener) {
        customizeNavigationListener = listener;
    }

    /**
     * A positive count animates to the quantity constraints over 250 ms with 1px padding, and zero
     * or less collapses. Either way the count is then stored on the shared event and re-emitted,
     * so setInitialQuantity(0) collapses and emits QuantityChange(0, true).
     */
    public void setInitialQuantity(int quantity) {
        if (quantity > MIN_QUANTITY) {
            Transition transition = new ChangeBounds();
            transition.setDuration(250L);
            transition.setInterpolator(new FlyToCartInterpolator());
            TransitionManager.beginDelayedTransition(this, transition);
            container.setPadding(1, 1, 1, 1);
            quantityConstraints.applyTo(container);
        } else {
            collapseLayout();
        }

        QuantityChange quantityChange = new QuantityChange(quantity, true);
        quantityEvent.setData(quantityChange);
        quantitySubject.onNext(quantityEvent);
    }

    public void setListener(MenuViewHolder.MenuActionListener listener) {
        this.listener = listener;
    }

    public void setLtoMinMaxHandlerListener(MenuAdapter.QuantityListener ltoAddToCartListener) {
        this.ltoAddToCartListener = ltoAddToCartListener;
    }

    public void setProductDbDto(ProductDbDto productDbDto) {
        this.productDbDto = productDbDto;
    }

    public void setShowPopupOnRemoval(boolean showPopupOnRemoval) {
        this.showPopupOnRemoval = showPopupOnRemoval;
    }

    /**
     * Leaves the subject untouched until ltoAddToCartListener, which must already be set, answers
     * through the callback: showQuantityMessage shows an alert, and onSuccess either opens the
     * add-on flow or emits the count.
     */
    public final void updateQuantity(int newValue, boolean allowAction, boolean showDefaultConfirm) {
        ltoAddToCartListener.onQuantityAdjusted(
                new QuantityChange(newValue, allowAction),
                new AddToCartCallback() {

                    @Override
                    public final void showQuantityMessage(
                            final int quantity,
                            final String message,
                            final String key) {

                        // Replaces every occurrence of key with the count, e.g. message "Max {n}",
                        // key "{n}" and quantity 5 give "Max 5".
                        final String formattedMsg = message.replace(key, String.format("%d", quantity));
                        DialogUtils.showProductAlertDialog(getContext(),
                                formattedMsg,
                                productDbDto,
                                "MenuScreen");
                    }

                    @Override
                    public final void onSuccess() {

                        // On the add-on path the new count is not emitted here, so the subject
                        // keeps its previous value.
                        if (showDefaultConfirm) {
                            if (addonDialogListener != null) {
                                // Opens the add-on dialog for the item at the holder's adapter position.
                                AddonDialogPresenter presenter = (AddonDialogPresenter) addonDialogListener;
                                RecyclerView.ViewHolder viewHolder = presenter.viewHolder;
                                // -1 is RecyclerView.NO_POSITION, meaning the holder is not bound
                                // to an item; skipping it avoids indexing the list with -1.
                                if (viewHolder.getAdapterPosition() != -1) {
                                    MenuViewHolder.MenuActionListener actionListener = presenter.actionListener;
                                    if (actionListener != null) {
                                        int adapterPosition = viewHolder.getAdapterPosition();
                                        // The casts require the action listener to be a
                                        // MenuAdapter and the dialog listener an
                                        // AddonDialogPresenter; any other implementation throws
                                        // ClassCastException.
                                        MenuAdapter adapter = (MenuAdapter) actionListener;
                                        if (adapter.listener != null && adapterPosition > -1) {
                                            // Takes the item at the holder's position from the
                                            // adapter's current list and passes its product,
                                            // customization and cart rows to the adapter's
                                            // listener.
                                            ProductUiDto productUiDto =
                                                    (ProductUiDto) adapter.getCurrentList().get(adapterPosition);
                                            ProductDbDto itemDbDto = productUiDto.getProductDbDto();
                                            CustomizationTable customizationTable = productUiDto.getCustomizationTable();
                                            List<CartTable> cartTables = productUiDto.getCartTables();
                                            adapter.listener.onCartUpdated(presenter.target, adapterPosition,
                                                    itemDbDto, customizationTable, cartTables);
                                        }
                                    }
                                }
                            }
                        } else {
                            // A new Event carries the accepted count into the subject, and the
                            // initViews subscription reacts to it.
                            quantitySubject.onNext(
                                    new Event<>(new QuantityChange(newValue, allowAction)));
                        }
                    }
                });
    }

    /**
     * Animates back to the add-to-cart constraints with zero padding; this is the reverse of the
     * expanding branch in setInitialQuantity.
     */
    public final void collapseLayout() {
        Transition transition = new ChangeBounds();
        transition.setDuration(250L);
        transition.setInterpolator(new FlyToCartInterpolator());
        TransitionManager.beginDelayedTransition(this, transition);
        container.setPadding(0, 0, 0, 0);
        addToCartConstraints.applyTo(container);
    }

    /**
     * Must run before any other method uses the view fields or the ConstraintSets; each
     * constructor calls it once.
     */
    public final void initViews(Context context) {
        setSaveEnabled(true);

        LayoutInflater.from(context).inflate(R.layout.layout_add_to_cart_view, this);

        titleView = findViewById(R.id.tv_title);
        titleView.setAllCaps(true);
        quantityView = findViewById(R.id.tv_quantity);
        addQuantityButton = findViewById(R.id.iv_add_quantity);
        removeQuantityButton = findViewById(R.id.iv_remove_quantity);
        container = findViewById(R.id.container);

        quantityConstraints = new ConstraintSet();
        addToCartConstraints = new ConstraintSet();
        // Only the constraints are read from each layout resource; the inflated views stay in
        // place and the sets are swapped onto container.
        quantityConstraints.clone(getContext(), R.layout.layout_quantity_view);
        addToCartConstraints.clone(getContext(), R.layout.layout_add_to_cart_view);

        CallbackAdapter callback = new CallbackAdapter(this);

        // Each emission goes to CallbackAdapter first and then to CartRefreshTask. Because the
        // subject has a default value, this fires once immediately with quantity 0.
        disposables.add(
                quantitySubject
                        .doOnNext(callback)
                        .subscribe(new CartRefreshTask(this, 0),
                                new ErrorConsumer(2),
                                Functions.EMPTY_ACTION));

        String title = this.titleView.getText().toString().trim();

        // Enlarges only the first '+' to 1.4 times the text size, e.g. "ADD +" gets a larger plus
        // sign; a title without '+' is left as it is.
        if (!TextFormatUtils.isEmpty(title) && title.contains("+")) {
            SpannableString spannableString = new SpannableString(title);
            spannableString.setSpan(
                    new RelativeSizeSpan(1.4f),
                    title.indexOf("+"),
                    title.indexOf("+") + 1,
                    0);
            this.titleView.setText(spannableString);
        }

        titleView.setOnClickListener(new AddToCartTitleClickListener(this, 0));

        addQuantityButton.setOnClickListener(new AddToCartAddClickListener(this, 0));

        removeQuantityButton.setOnClickListener(new ViewClickListener(this, 0));

        quantityEvent.getData();
    }

    /**
     * Reply from ltoAddToCartListener to updateQuantity: a message when the change is refused,
     * onSuccess when it is accepted.
     */
    public interface AddToCartCallback {

        void showQuantityMessage(int quantity, String msg, String key);

        void onSuccess();
    }

    /**
     * Has no methods; updateQuantity casts any implementation to AddonDialogPresenter.
     */
    public interface AddonDialogListener {

    }

    public interface CustomizeNavigationListener {
        void onAddToCart();
    }

}
