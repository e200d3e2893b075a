/*
 * Binds the carhop screen's views to the fields of a CarhopFragment and wires its clickable views
 * to onViewClicked. The constructor lets the base binding run first, then looks up each field's
 * view by id, then attaches one debounced listener per click id and records those views. unbind
 * undoes this: it nulls every field, detaches every listener, then releases the base bindings.
 * unbind may run only once per instance, because a second call throws. Every id used must be
 * present in the layout, or construction fails.
 */
package com.sydevan.me.ui.home.location.addlocation;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.google.android.material.textfield.TextInputLayout;
import com.kfc.qatar.R;
import com.sydevan.me.ui.custonviews.autocomplete.KFCAutoCompleteView;
import com.sydevan.me.ui.home.location.LocationBaseFragment_ViewBinding;
import com.torlevex.qr.ui.QRCodeReaderView;

/**
 * Copies the carhop screen's bound views into the fragment's fields (after the base screen's) and
 * sends the clicks of its buttons to onViewClicked; each view must exist in the layout.
 */
public class CarhopFragment_ViewBinding extends LocationBaseFragment_ViewBinding {
    /**
     * Non-null from construction until unbind. Nulling it is how unbind tells that it has already
     * run.
     */
    private CarhopFragment target;
    /**
     * Kept only so unbind can remove the listeners. Index i holds the view for clickIds[i].
     */
    private final View[] clickViews;

    /**
     * super runs first so the base screen's views are bound before these. Each
     * findRequiredViewAsType throws IllegalStateException when the id is missing or the view has a
     * different type. The quoted string only names the field in that message.
     */
    public CarhopFragment_ViewBinding(final CarhopFragment target, View source) {
        super(target, source);
        this.target = target;

        target.btnPickupProceed = Utils.findRequiredViewAsType(source, R.id.btn_pickup_proceed, "field 'btnPickupProceed'", AppCompatButton.class);
        target.btnUseMyCurrentLocation = Utils.findRequiredViewAsType(source, R.id.btn_use_my_current_location, "field 'btnUseMyCurrentLocation'", AppCompatTextView.class);
        target.clManualContainer = Utils.findRequiredViewAsType(source, R.id.cl_manual_container, "field 'clManualContainer'", ConstraintLayout.class);
        target.clPickupContainer = Utils.findRequiredViewAsType(source, R.id.cl_pickup_container, "field 'clPickupContainer'", ConstraintLayout.class);
        target.clPickupScrollContainer = Utils.findRequiredViewAsType(source, R.id.cl_pickup_scroll_container, "field 'clPickupScrollContainer'", ConstraintLayout.class);
        target.cl_pickup_delivery_container = Utils.findRequiredViewAsType(source, R.id.cl_pickup_delivery_container, "field 'cl_pickup_delivery_container'", ConstraintLayout.class);
        target.etCityAuto = Utils.findRequiredViewAsType(source, R.id.et_city_auto, "field 'etCityAuto'", KFCAutoCompleteView.class);
        target.etManualStore = Utils.findRequiredViewAsType(source, R.id.et_manual_store, "field 'etManualStore'", AppCompatEditText.class);
        target.etStoreAuto = Utils.findRequiredViewAsType(source, R.id.et_store_auto, "field 'etStoreAuto'", KFCAutoCompleteView.class);
        target.frameUseScanQr = Utils.findRequiredViewAsType(source, R.id.frame_use_scan_qr, "field 'frameUseScanQr'", FrameLayout.class);
        target.ivCarhop = Utils.findRequiredViewAsType(source, R.id.iv_carhop, "field 'ivCarhop'", AppCompatImageView.class);
        target.ivManualInputStore = Utils.findRequiredViewAsType(source, R.id.iv_manual_input_store, "field 'ivManualInputStore'", AppCompatImageView.class);
        target.ivPickup = Utils.findRequiredViewAsType(source, R.id.iv_pickup, "field 'ivPickup'", AppCompatImageView.class);
        target.llDropDown = Utils.findRequiredViewAsType(source, R.id.ll_drop_down, "field 'llDropDown'", ConstraintLayout.class);
        target.llManualInputContainer = Utils.findRequiredViewAsType(source, R.id.ll_manual_input_container, "field 'llManualInputContainer'", LinearLayout.class);
        target.llTypePickup = Utils.findRequiredViewAsType(source, R.id.ll_type_pickup, "field 'llTypePickup'", ConstraintLayout.class);
        // The field name and the id differ here. The field mapViewContainer gets the frame with id
        // frame_storemap_container, while the view whose id is mapViewContainer goes to
        // switchMapView below and is also in the click list.
        target.mapViewContainer = Utils.findRequiredViewAsType(source, R.id.frame_storemap_container, "field 'mapViewContainer'", FrameLayout.class);
        target.nestedScroll = Utils.findRequiredViewAsType(source, R.id.nested_scroll, "field 'nestedScroll'", NestedScrollView.class);
        target.qrCodeView = Utils.findRequiredViewAsType(source, R.id.qr_code_view, "field 'qrCodeView'", QRCodeReaderView.class);
        target.rbPickupPickup = Utils.findRequiredViewAsType(source, R.id.rb_pickup_pickup, "field 'rbPickupPickup'", AppCompatRadioButton.class);
        target.rvBanner = Utils.findRequiredViewAsType(source, R.id.rv_banner, "field 'rvBanner'", RecyclerView.class);
        target.rvStores = Utils.findRequiredViewAsType(source, R.id.rv_stores, "field 'rvStores'", RecyclerView.class);
        // Typed as TextView, so whatever sits at that id must be a TextView or a subclass, or
        // binding fails.
        target.switchMapView = Utils.findRequiredViewAsType(source, R.id.mapViewContainer, "field 'switchMapView'", TextView.class);
        target.tilDeliveryInstructions = Utils.findRequiredViewAsType(source, R.id.til_delivery_instructions, "field 'tilDeliveryInstructions'", TextInputLayout.class);
        target.tvDeliveryInstructionTitle = Utils.findRequiredViewAsType(source, R.id.tv_delivery_instruction_title, "field 'tvDeliveryInstructionTitle'", AppCompatTextView.class);
        target.tvDeliveryInstructions = Utils.findRequiredViewAsType(source, R.id.tv_delivery_instructions, "field 'tvDeliveryInstructions'", AppCompatEditText.class);
        target.tvManualStoreLabel = Utils.findRequiredViewAsType(source, R.id.tv_manual_store_label, "field 'tvManualStoreLabel'", TextView.class);
        target.tvManualSubmit = Utils.findRequiredViewAsType(source, R.id.tv_manual_submit, "field 'tvManualSubmit'", AppCompatTextView.class);
        target.tvPickupCarhopRadioSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_pickup_carhop_radio_subtitle, "field 'tvPickupCarhopRadioSubtitle'", AppCompatTextView.class);
        target.tvPickupCarhopRadioTitle = Utils.findRequiredViewAsType(source, R.id.tv_pickup_carhop_radio_title, "field 'tvPickupCarhopRadioTitle'", AppCompatTextView.class);
        target.tvPickupDeliveryInstructionHelper = Utils.findRequiredViewAsType(source, R.id.tv_pickup_delivery_instruction_helper, "field 'tvPickupDeliveryInstructionHelper'", AppCompatTextView.class);
        target.tvPickupDeliveryInstructionMaxCounter = Utils.findRequiredViewAsType(source, R.id.tv_pickup_delivery_instruction_max_counter, "field 'tvPickupDeliveryInstructionMaxCounter'", AppCompatTextView.class);
        target.tvPickupPickupRadioSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_pickup_pickup_radio_subtitle, "field 'tvPickupPickupRadioSubtitle'", AppCompatTextView.class);
        target.tvPickupPickupRadioTitle = Utils.findRequiredViewAsType(source, R.id.tv_pickup_pickup_radio_title, "field 'tvPickupPickupRadioTitle'", AppCompatTextView.class);
        target.tvScanQr = Utils.findRequiredViewAsType(source, R.id.tv_scan_qr, "field 'tvScanQr'", AppCompatTextView.class);
        target.tvStoreDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_store_detail_title, "field 'tvStoreDetailTitle'", AppCompatTextView.class);
        target.tvStoreManuallyLabel = Utils.findRequiredViewAsType(source, R.id.tv_store_manually_label, "field 'tvStoreManuallyLabel'", AppCompatTextView.class);
        target.tvStorePickupSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_store_pickup_subtitle, "field 'tvStorePickupSubtitle'", AppCompatTextView.class);
        target.tvStorePickupTitle = Utils.findRequiredViewAsType(source, R.id.tv_store_pickup_title, "field 'tvStorePickupTitle'", AppCompatTextView.class);
        target.vCityAnchor = Utils.findRequiredViewAsType(source, R.id.v_city_anchor, "field 'vCityAnchor'", View.class);
        target.vPickupDeliveryInstructionAnchor = Utils.findRequiredViewAsType(source, R.id.v_pickup_delivery_instruction_anchor, "field 'vPickupDeliveryInstructionAnchor'", View.class);
        target.vStateAnchor = Utils.findRequiredViewAsType(source, R.id.v_state_anchor, "field 'vStateAnchor'", View.class);
        // There are 14 ids. Eight of them (for example btn_pickup_proceed and et_manual_store)
        // also back fields bound above, so those views get both a field and a listener. The other
        // six (iv_gps, ll_scan_qr, iv_qr, ll_use_my_location, frame_use_my_location, iv_back) only
        // get a listener.
        int[] clickIds = {R.id.btn_use_my_current_location, R.id.iv_gps, R.id.et_manual_store, R.id.tv_scan_qr, R.id.ll_scan_qr, R.id.iv_qr, R.id.mapViewContainer, R.id.frame_use_scan_qr, R.id.ll_use_my_location, R.id.frame_use_my_location, R.id.tv_manual_submit, R.id.btn_pickup_proceed, R.id.iv_back, R.id.ll_manual_input_container};
        // Sized from clickIds so the loop index lines up with both arrays.
        clickViews = new View[clickIds.length];
        for (int i = 0; i < clickIds.length; i++) {
            // findRequiredView throws if an id is absent. If that happens at, say, i = 5, views 0
            // to 4 already carry listeners and the exception leaves the constructor, so no binding
            // exists to unbind them.
            clickViews[i] = Utils.findRequiredView(source, clickIds[i], "method 'onViewClicked'");
            // A new listener for each view, all calling the same handler. onViewClicked must
            // therefore tell views apart by the View it receives.
            clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    // Uses the constructor's final parameter, not the field, so this call does not
                    // see the null that unbind writes. unbind stops these calls by removing the
                    // listeners instead.
                    target.onViewClicked(p0);
                }
            });
        }
    }

    /**
     * Order matters: fields are nulled first, then listeners are removed, then the base is
     * released last, the reverse of the constructor, where super ran first.
     */
    @Override
    public void unbind() {
        CarhopFragment target = this.target;
        // A second unbind, or one after a failed clear, stops here with IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any other work, so a nested or repeated call fails at the check above
        // rather than clearing twice.
        this.target = null;

        // Every field set in the constructor is reset here. A field added to the binding needs a
        // matching line in this list, or the fragment keeps a reference to a view from the old
        // hierarchy.
        target.btnPickupProceed = null;
        target.btnUseMyCurrentLocation = null;
        target.clManualContainer = null;
        target.clPickupContainer = null;
        target.clPickupScrollContainer = null;
        target.cl_pickup_delivery_container = null;
        target.etCityAuto = null;
        target.etManualStore = null;
        target.etStoreAuto = null;
        target.frameUseScanQr = null;
        target.ivCarhop = null;
        target.ivManualInputStore = null;
        target.ivPickup = null;
        target.llDropDown = null;
        target.llManualInputContainer = null;
        target.llTypePickup = null;
        target.mapViewContainer = null;
        target.nestedScroll = null;
        target.qrCodeView = null;
        target.rbPickupPickup = null;
        target.rvBanner = null;
        target.rvStores = null;
        target.switchMapView = null;
        target.tilDeliveryInstructions = null;
        target.tvDeliveryInstructionTitle = null;
        target.tvDeliveryInstructions = null;
        target.tvManualStoreLabel = null;
        target.tvManualSubmit = null;
        target.tvPickupCarhopRadioSubtitle = null;
        target.tvPickupCarhopRadioTitle = null;
        target.tvPickupDeliveryInstructionHelper = null;
        target.tvPickupDeliveryInstructionMaxCounter = null;
        target.tvPickupPickupRadioSubtitle = null;
        target.tvPickupPickupRadioTitle = null;
        target.tvScanQr = null;
        target.tvStoreDetailTitle = null;
        target.tvStoreManuallyLabel = null;
        target.tvStorePickupSubtitle = null;
        target.tvStorePickupTitle = null;
        target.vCityAnchor = null;
        target.vPickupDeliveryInstructionAnchor = null;
        target.vStateAnchor = null;
        // clickViews is filled for every id once construction succeeds, so no entry is null here.
        // Removing the listeners stops the old views from calling the fragment after unbind.
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        // Base fields and listeners are released after this class's own, mirroring the
        // constructor, where super bound first.
        super.unbind();
    }
}
