/*
 * Shows a quantity stepper with a title, a count and add/remove buttons, and animates its layout
 * between a collapsed and an expanded constraint set. Every quantity update reuses one Event
 * object and pushes it into a BehaviorSubject. The subscription made in initView turns each
 * emission into the minus-button icon and the count text, and getQuantity reads that text back.
 * setInitialQuantity also picks the layout, while setQuantity only emits. initView must have run
 * before any method that touches the child views or constraint sets.
 */
package com.sydevan.me.ui.custonviews;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.transition.ChangeBounds;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.sydevan.me.App;
import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.ui.home.menu.menu.MenuViewHolder;
import com.kfc.qatar.R;
import com.torlevex.api.model.base.Event;

import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;

import io.reactivex.disposables.CompositeDisposable;
import lib.common.shared.support.core.internal.FlyToCartInterpolator;
import io.reactivex.internal.operators.observable.ObservableMap;
import lib.common.shared.support.core.internal.PreferenceCheckProvider;
import lib.common.shared.support.core.internal.AppResources;
import lib.common.shared.support.core.internal.ErrorConsumer;
import lib.common.shared.support.core.internal.StepperAddClickListener;
import lib.common.shared.support.core.internal.StepperRemoveClickListener;
import lib.common.shared.support.core.internal.StepperTitleClickListener;
import androidx.core.content.ContextCompat;
import io.reactivex.disposables.Disposable;
import lib.common.shared.support.core.internal.TextFormatUtils;
import io.reactivex.subjects.BehaviorSubject;
import lib.common.shared.support.core.internal.ViewUtils;

public class AddOnsStepperView extends ConstraintLayout {
	/**
	 * One Event instance serves every emission: the setters replace its data and push the same
	 * object again.
	 */
	public final Event<QuantityChange> quantityEvent;
	/**
	 * Starts with the quantity-0 event. Being a BehaviorSubject, it replays that event to the
	 * subscriber made in initView, so the count reads 0 right after inflation.
	 */
	public final BehaviorSubject<Event<QuantityChange>> quantitySubject;
	public static final int DEFAULT_VALUE = 0;
	public AppCompatTextView titleView;
	public TextView quantityView;
	public AppCompatImageView addButton;
	public AppCompatImageView removeButton;
	public ConstraintLayout container;
	public androidx.constraintlayout.widget.ConstraintSet collapsedConstraints;

	public androidx.constraintlayout.widget.ConstraintSet expandedConstraints;
	public boolean showPopupOnRemoval=false;

	public int minValue;

	/**
	 * Defaults to 1000, while minValue defaults to 0.
	 */
	public int maxValue=1000;

	/**
	 * An add-on is marked by the value 1. An add-on expands at zero and shows a bin when its
	 * quantity is one.
	 */
	public int isAddOn;
	public final CompositeDisposable disposables;
	public MenuViewHolder.MenuActionListener listener;
	public String productTypeId;
	public int groupMax;
	public int groupCurrentTotal;

	/**
	 * Unlike the other two constructors, this one does not call initView. The child views and
	 * constraint sets stay null until initView(context) is called.
	 */
	public AddOnsStepperView(Context context) {
		super(context);
		disposables = new CompositeDisposable();
		quantityEvent = new Event<QuantityChange>(new QuantityChange(0, true));
		quantitySubject = BehaviorSubject.createDefault(quantityEvent);
	}


	public AddOnsStepperView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		disposables = new CompositeDisposable();
		quantityEvent = new Event<QuantityChange>(new QuantityChange(0, true));
		quantitySubject = BehaviorSubject.createDefault(quantityEvent);
		initView(context);
	}

	public AddOnsStepperView(Context context, AttributeSet attributeSet, int style) {
		super(context, attributeSet, style);
		disposables = new CompositeDisposable();
		quantityEvent = new Event<QuantityChange>(new QuantityChange(0, true));
		quantitySubject = BehaviorSubject.createDefault(quantityEvent);
		initView(context);
	}

	public int getIsAddOn() {
		return isAddOn;
	}

	public int getMaxValue() {
		return maxValue;
	}

	public int getMinValue() {
		return minValue;
	}

	public int getQuantity() {
		// Parses the displayed text, which the subscriber sets from the last emitted quantity.
		// Text that is not a plain integer throws NumberFormatException.
		return Integer.parseInt(quantityView.getText().toString());
	}

	public BehaviorSubject<Event<QuantityChange>> getQuantityObservable() {
		return quantitySubject;
	}

	public final void applyCollapsedLayout() {
		final Transition transition = new ChangeBounds();
		transition.setDuration(250L);
		transition.setInterpolator(new FlyToCartInterpolator());
		// Starting the delayed transition before the constraint and size changes makes both
		// animate over 250 ms.
		TransitionManager.beginDelayedTransition(this, transition);
		collapsedConstraints.applyTo(container);
		final ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
		// The collapsed size is always 120x35 dp.
		layoutParams.width = ViewUtils.dpToPx(120, App.instance);
		layoutParams.height = ViewUtils.dpToPx(35, App.instance);
		container.setLayoutParams(layoutParams);
	}

	public final void applyExpandedLayout() {
		final Transition transition = new ChangeBounds();
		transition.setDuration(250L);
		transition.setInterpolator(new FlyToCartInterpolator());
		TransitionManager.beginDelayedTransition(this, transition);
		expandedConstraints.applyTo(container);
		final ViewGroup.LayoutParams layoutParams = container.getLayoutParams();


		// The expanded size grows to 130x40 dp when the feature is on; otherwise it equals the
		// collapsed 120x35 dp.
		if(PreferenceCheckProvider.isFeatureEnabled()){
			layoutParams.width = ViewUtils.dpToPx(130, App.instance);
			layoutParams.height = ViewUtils.dpToPx(40, App.instance);
		}else {
			layoutParams.width = ViewUtils.dpToPx(120, App.instance);
			layoutParams.height = ViewUtils.dpToPx(35, App.instance);
		}
		container.setLayoutParams(layoutParams);
	}

	public void setGroupCurrentTotal(final int groupCurrentTotal) {
		this.groupCurrentTotal = groupCurrentTotal;
	}

	public void setGroupMax(final int groupMax) {
		this.groupMax = groupMax;
	}

	/**
	 * The layout is chosen before emitting. For example, n=2 collapses, n=0 on an add-on expands,
	 * and n=0 otherwise collapses. The emit then updates the text and the minus icon.
	 */
	public void setInitialQuantity(final int n) {
		if (n > 0) {
			this.applyCollapsedLayout();
		} else if (this.isAddOn == 1) {
			this.applyExpandedLayout();
		} else {
			this.applyCollapsedLayout();
		}
		this.quantityEvent.setData(new QuantityChange(n, true));
		this.quantitySubject.onNext(this.quantityEvent);
	}

	public void setIsAddOn(final int isAddOn) {
		this.isAddOn = isAddOn;
	}

	public void setListener(final MenuViewHolder.MenuActionListener listener) {
		this.listener = listener;
	}

	public void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
	}

	public void setMinValue(final int minValue) {
		this.minValue = minValue;
	}

	public void setProductTypeId(final String productTypeId) {
		this.productTypeId = productTypeId;
	}

	/**
	 * Only emits, with no check against minValue or maxValue. The layout changes only through
	 * showQuantityButtons, which expands an add-on at zero.
	 */
	public void setQuantity(final int i) {
		QuantityChange data = new QuantityChange(i, true);
		this.quantityEvent.setData(data);
		this.quantitySubject.onNext(this.quantityEvent);
	}

	public void setShowPopupOnRemoval(final boolean showPopupOnRemoval) {
		this.showPopupOnRemoval = showPopupOnRemoval;
	}

	/**
	 * No add-on taken expands the stepper to its "add" label; one add-on shows a bin as the minus,
	 * more show the minus sign.
	 */
	public final void showQuantityButtons(Event<QuantityChange> event) {
		int quantity = event.peekContent().getQuantity();
		// At zero the minus icon is left as it was.
		if (quantity == 0) {
			if (isAddOn == 1) {
				applyExpandedLayout();
			}
			return;
		}
		// For example, quantity 1 on an add-on gives the bin with 7 dp padding. Quantity 1 on a
		// non-add-on, or quantity 3 on either, gives the minus with 9 dp.
		boolean bin = quantity == 1 && isAddOn == 1;
		int padding = ViewUtils.dpToPx(bin ? 7 : 9, App.instance);
		removeButton.setPadding(padding, padding, padding, padding);
		removeButton.setImageDrawable(ContextCompat.getDrawable(AppResources.localizationHelper.get(App.instance).context,
				bin ? R.drawable.ic_delete : R.drawable.ic_negative));
	}

	public final void initView(final Context context) {
		this.setSaveEnabled(true);
		// Inflates with this view as the root, so the lookups below search the inflated children.
		LayoutInflater.from(context).inflate(R.layout.layout_add_on_stepper, this);
		this.titleView = (AppCompatTextView)this.findViewById(R.id.tv_title);
		this.titleView.setAllCaps(true);
		this.quantityView = (TextView)this.findViewById(R.id.tv_quantity);
		this.addButton = (AppCompatImageView)this.findViewById(R.id.iv_add_quantity);
		this.removeButton = (AppCompatImageView)this.findViewById(R.id.iv_remove_quantity);
		this.container = (ConstraintLayout)this.findViewById(R.id.container);
		this.collapsedConstraints = new androidx.constraintlayout.widget.ConstraintSet();
		this.expandedConstraints = new androidx.constraintlayout.widget.ConstraintSet();
		// Collapsed constraints come from a separate layout, expanded ones from the layout just
		// inflated, so the view starts in its expanded arrangement.
		this.collapsedConstraints.clone(this.getContext(), R.layout.layout_stepper_quantity_view);
		this.expandedConstraints.clone(this.getContext(), R.layout.layout_add_on_stepper);
		// Each quantity sets the minus button (a bin for a single add-on), and the text.
		final Disposable observer = this.quantitySubject.doOnNext(this::showQuantityButtons)
				.subscribe(event -> quantityView.setText(String.valueOf(event.peekContent().getQuantity())),
						new ErrorConsumer(2), Functions.EMPTY_ACTION);
		// Registered in disposables, the container holding this view's subscriptions.
		this.disposables.add(observer);
		final String trim = this.titleView.getText().toString().trim();
		if (!TextFormatUtils.isEmpty(trim) && trim.contains("+")) {
			// Enlarge the "+" sign in the title
			final SpannableString text = new SpannableString(trim);
			// For example, the title "ADD +" gets a span from index 4 to 5, so only its first '+'
			// grows to 1.4 times the text size.
			text.setSpan(new RelativeSizeSpan(1.4f), trim.indexOf("+"), trim.indexOf("+") + 1, 0);
			this.titleView.setText(text);
		}
		// Title, add and remove clicks each go to a listener built with this view and 0.
		this.titleView.setOnClickListener(new StepperTitleClickListener(this, 0));
		this.addButton.setOnClickListener(new StepperAddClickListener(this, 0));
		this.removeButton.setOnClickListener(new StepperRemoveClickListener(this, 0));
		this.quantityEvent.getData();
	}
}
