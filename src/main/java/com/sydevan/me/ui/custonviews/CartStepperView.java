/*
 * A plus/minus stepper for a cart row that also receives dialog results as a
 * DialogUtils.DialogActionListener. The count lives in a BehaviorSubject seeded with zero.
 * initViews maps each emission through StepperQuantityMapper, drops consecutive equal results with
 * distinctUntilChanged and hands the rest to CartStepperQuantityConsumer. setQuantity pushes a
 * count from outside, and a cancelled dialog pushes one less than the last count.
 */
package com.sydevan.me.ui.custonviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.ui.home.menu.menu.MenuAdapter;
import com.sydevan.me.util.DialogUtils;
import com.kfc.qatar.R;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.model.base.Event;

import io.reactivex.internal.functions.Functions;

import lib.common.shared.support.core.internal.CartStepperAddClickListener;
import lib.common.shared.support.core.internal.CartStepperQuantityConsumer;
import lib.common.shared.support.core.internal.CartStepperRemoveClickListener;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.operators.observable.ObservableDistinctUntilChanged;
import lib.common.shared.support.core.internal.ErrorConsumer;
import io.reactivex.internal.operators.observable.ObservableMap;
import lib.common.shared.support.core.internal.StepperQuantityMapper;
import io.reactivex.subjects.BehaviorSubject;

public class CartStepperView extends ConstraintLayout implements
        DialogUtils.DialogActionListener {

    /**
     * Starting count of the seeded event.
     */
    public static final int DEFAULT_VALUE = 0;

    public final CompositeDisposable disposables = new CompositeDisposable();
    public AppCompatTextView titleView;
    public TextView quantityView;
    public AppCompatImageView removeButton;
    public AppCompatImageView addButton;
    public CartTable cartTable;
    public boolean emptyDialogEnabled = false;
    /**
     * Upper bound, 1000 unless setMaxValue changes it.
     */
    public int maxValue = 1000;

    /**
     * Shared event that setQuantity overwrites and re-emits as the same instance.
     */
    public final Event<QuantityChange> quantityEvent = new Event<>(
            new QuantityChange(DEFAULT_VALUE, true));

    public final BehaviorSubject<Event<QuantityChange>> quantitySubject = BehaviorSubject.createDefault(quantityEvent);
    public MenuAdapter.QuantityListener ltoMinMaxListener;
    public String productImage;

    /**
     * Unlike the other two constructors, this one does not call initViews, so the views, listeners
     * and subscription exist only when the view is built from XML.
     */
    public CartStepperView(Context context) {
        super(context);
    }

    public CartStepperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CartStepperView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Confirming the dialog leaves the count unchanged.
     */
    @Override
    public final void onConfirm() {
    }

    /**
     * Cancelling steps the last emitted count down by one with allowAction false, e.g. 3 becomes
     * QuantityChange(2, false).
     */
    @Override
    public final void onCancel() {
        int newQuantity = quantitySubject.getValue().peekContent().getQuantity() - 1;
        QuantityChange result = new QuantityChange(newQuantity, false);
        quantitySubject.onNext(new Event<>(result));
    }

    /**
     * Reads the displayed text rather than the subject; Integer.parseInt throws
     * NumberFormatException if the text is not a whole number.
     */
    public int getQuantity() {
        return Integer.parseInt(quantityView.getText().toString().trim());
    }

    public BehaviorSubject<Event<QuantityChange>> getQuantityObservable() {
        return quantitySubject;
    }

    public final void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_stepper_quantity_view, this);
        titleView = findViewById(R.id.tv_title);
        quantityView = findViewById(R.id.tv_quantity);
        addButton = findViewById(R.id.iv_add_quantity);
        removeButton = findViewById(R.id.iv_remove_quantity);
        ConstraintLayout container = findViewById(R.id.container);

        // Since the subject is seeded, the consumer receives the mapped zero as soon as this
        // subscribes. After that, consecutive emissions that map to equal values reach it only
        // once.
        disposables.add(quantitySubject
                .map(new StepperQuantityMapper(this, 0))
                .distinctUntilChanged()
                .subscribe(new CartStepperQuantityConsumer(this),
                        new ErrorConsumer(0),
                        Functions.EMPTY_ACTION));

        // The title takes no taps of its own.
        titleView.setOnClickListener(view -> { });

        addButton.setOnClickListener(new CartStepperAddClickListener(this, 0));

        CartStepperRemoveClickListener removeClickListener =
                new CartStepperRemoveClickListener(
                        1, this, context);

        removeButton.setOnClickListener(removeClickListener);

        quantityEvent.getData();
    }

    public void setEmptyDialogEnabled(boolean emptyDialogEnabled) {
        this.emptyDialogEnabled = emptyDialogEnabled;
    }

    public void setLtoMinMaxHandlerListener(MenuAdapter.QuantityListener ltoMinMaxListener) {
        this.ltoMinMaxListener = ltoMinMaxListener;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    /**
     * Accepts a minimum but stores nothing.
     */
    public void setMinValue(int minValue) {
    }

    public void setProductDbDto(CartTable cartTable) {
        this.cartTable = cartTable;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    /**
     * Overwrites the shared event and re-emits it; if the mapped value equals the previous one,
     * distinctUntilChanged keeps it from the consumer.
     */
    public void setQuantity(int quantity) {
        QuantityChange quantityChange = new QuantityChange(quantity, true);
        quantityEvent.setData(quantityChange);
        quantitySubject.onNext(quantityEvent);
    }
}
