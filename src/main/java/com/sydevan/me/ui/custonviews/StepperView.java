/*
 * Quantity stepper whose state lives in quantitySubject, a BehaviorSubject that starts at 0. The
 * add button, onCancel and setQuantity each push a new Event into it. initView subscribes to the
 * subject through a distinct step into a callback, and that subscription is held in disposables.
 * initView runs only from the two constructors that take attributes.
 */
package com.sydevan.me.ui.custonviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sydevan.me.util.DialogUtils;
import com.kfc.qatar.R;
import com.torlevex.api.model.base.Event;

import lib.common.shared.support.core.internal.DelegatingCallback;
import io.reactivex.disposables.CompositeDisposable;
import lib.common.shared.support.core.internal.PrefWriter;
import io.reactivex.subjects.BehaviorSubject;
import lib.common.shared.support.core.internal.ViewClickListener3;

public class StepperView extends ConstraintLayout implements DialogUtils.DialogActionListener {

    public final CompositeDisposable disposables = new CompositeDisposable();
    public AppCompatTextView titleView;
    public TextView quantityText;
    public AppCompatImageView addButton, removeButton;
    /**
     * Only the add button checks this upper bound; the default is 1000.
     */
    public int maxValue = 1000;
    public boolean emptyDialogEnabled = false;
    public static final int DEFAULT_QUANTITY = 0;
    /**
     * The same instance quantitySubject starts with.
     */
    public final Event<Integer> quantityEvent = new Event<>(DEFAULT_QUANTITY);
    /**
     * createDefault makes each new subscriber receive the current event at once, so the
     * subscription in initView starts with quantityEvent, which holds 0.
     */
    public final BehaviorSubject<Event<Integer>> quantitySubject = BehaviorSubject.createDefault(quantityEvent);
    public String productImageUrl;

    /**
     * This constructor never calls initView, so the view fields stay null and no subscription is
     * made.
     */
    public StepperView(Context context) {
        super(context);
    }

    public StepperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public StepperView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public int getQuantity() {
        // This parses the trimmed text of quantityText, not the subject. Text that isn't an
        // integer throws NumberFormatException.
        return Integer.parseInt(quantityText.getText().toString().trim());
    }

    public BehaviorSubject<Event<Integer>> getQuantityObservable() {
        return this.quantitySubject;
    }

    public void initView(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_quantity_view, this);
        titleView = findViewById(R.id.tv_title);
        quantityText = findViewById(R.id.tv_quantity);
        addButton = findViewById(R.id.iv_add_quantity);
        removeButton = findViewById(R.id.iv_remove_quantity);
        ConstraintLayout container = findViewById(R.id.container);

        // Consecutive values judged equal by the comparer are dropped before reaching the
        // callback. The subscription is held in disposables.
        disposables.add(quantitySubject
                .distinctUntilChanged(new PrefWriter(5))
                .subscribe(new DelegatingCallback(this, 5), new PrefWriter(5)));


        // Setting an empty listener makes the title clickable, but a click does nothing.
        titleView.setOnClickListener(view -> { });
        // One more, up to maxValue.
        addButton.setOnClickListener(view -> { if (quantitySubject.getValue().peekContent() < maxValue) quantitySubject.onNext(new Event<>(quantitySubject.getValue().peekContent() + 1)); });
        removeButton.setOnClickListener(new ViewClickListener3(1, this, context));
        quantityEvent.getData();
    }

    public void setEmptyDialogEnabled(boolean enabled) {
        this.emptyDialogEnabled = enabled;
    }

    @Override
    public void onCancel() {

        // The current value is taken one step down and emitted, so 3 becomes 2. No lower bound is
        // checked here, so 0 becomes -1.
        Integer integer = quantitySubject.getValue().peekContent();
        integer--;
        quantitySubject.onNext(new Event<>(integer));
    }

    @Override
    public void onConfirm() {

    }

    public void setMinValue(int minmin) {
    }

    public void setMaxValue(int maxValue) {
        // An existing quantity above the new bound is not clamped. With a bound of 5 and a current
        // value of 5, the add button does nothing.
        this.maxValue = maxValue;
    }

    /**
     * Emits the quantity in an event of its own, like the add and remove buttons, so the distinct
     * step compares it with the last value shown.
     */
    public void setQuantity(int quantity) {
        quantitySubject.onNext(new Event<>(quantity));
    }

    public void setProductImage(String productImage) {
        this.productImageUrl = productImage;
    }
}
