/*
 * Binds the address details sheet's thirty-five fields and seven click targets in the constructor
 * and releases them in unbind. It implements Unbinder directly, with no base binding, so every
 * view the sheet needs is found here. The sheet reference and the array of clicked views are the
 * only state shared between the two calls. Any missing or mistyped view makes construction throw,
 * so the layout and the field types must be kept together.
 */
package com.sydevan.me.ui.home.location.addlocation;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.google.android.material.textfield.TextInputLayout;
import com.kfc.qatar.R;

/**
 * Copies the address details sheet's bound views into its fields and sends the clicks of its
 * buttons and tag rows to onViewClicked; each view must exist in the layout.
 */
public class LocationAddressBottomSheet_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the binding as released.
     */
    private LocationAddressBottomSheet target;
    /**
     * Holds the seven views wired for clicks, so unbind can detach those listeners and drop the
     * references.
     */
    private final View[] clickViews;

    public LocationAddressBottomSheet_ViewBinding(final LocationAddressBottomSheet target, View source) {
        this.target = target;

        // Each lookup casts to the named class and throws, naming the field, if the view is
        // missing or of another class.
        target.ivCross = Utils.findRequiredViewAsType(source, R.id.iv_cross, "field 'ivCross'", AppCompatImageView.class);
        target.tvChangeLocation = Utils.findRequiredViewAsType(source, R.id.tv_change_location, "field 'tvChangeLocation'", AppCompatButton.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", AppCompatEditText.class);
        target.etBuildingName = Utils.findRequiredViewAsType(source, R.id.et_building_name, "field 'etBuildingName'", AppCompatEditText.class);
        // The field etDeliveryInstructions is bound to the et_reach id, not to an id of its own
        // name, so changes must follow the id.
        target.etDeliveryInstructions = Utils.findRequiredViewAsType(source, R.id.et_reach, "field 'etDeliveryInstructions'", AppCompatEditText.class);
        target.etFlatNo = Utils.findRequiredViewAsType(source, R.id.et_flat_no, "field 'etFlatNo'", AppCompatEditText.class);
        target.tilReach = Utils.findRequiredViewAsType(source, R.id.til_reach, "field 'tilReach'", TextInputLayout.class);
        target.tilBuildingName = Utils.findRequiredViewAsType(source, R.id.til_building_name, "field 'tilBuildingName'", TextInputLayout.class);
        target.tilFlatLabel = Utils.findRequiredViewAsType(source, R.id.til_flat_label, "field 'tilFlatLabel'", TextInputLayout.class);
        target.tilAddress = Utils.findRequiredViewAsType(source, R.id.til_address, "field 'tilAddress'", TextInputLayout.class);
        target.llHome = Utils.findRequiredViewAsType(source, R.id.ll_home, "field 'llHome'", LinearLayout.class);
        target.llOffice = Utils.findRequiredViewAsType(source, R.id.ll_office, "field 'llOffice'", LinearLayout.class);
        target.llHotel = Utils.findRequiredViewAsType(source, R.id.ll_hotel, "field 'llHotel'", LinearLayout.class);
        target.llOther = Utils.findRequiredViewAsType(source, R.id.ll_other, "field 'llOther'", LinearLayout.class);
        target.ivTickHome = Utils.findRequiredViewAsType(source, R.id.iv_tick_home, "field 'ivTickHome'", ImageView.class);
        target.ivTickOffice = Utils.findRequiredViewAsType(source, R.id.iv_tick_office, "field 'ivTickOffice'", ImageView.class);
        target.ivTickHotel = Utils.findRequiredViewAsType(source, R.id.iv_tick_hotel, "field 'ivTickHotel'", ImageView.class);
        target.ivTickOther = Utils.findRequiredViewAsType(source, R.id.iv_tick_other, "field 'ivTickOther'", ImageView.class);
        target.btnContinue = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'btnContinue'", AppCompatButton.class);
        target.tagScrollView = Utils.findRequiredViewAsType(source, R.id.tag_scroll_view, "field 'tagScrollView'", HorizontalScrollView.class);
        target.nestedScroll = Utils.findRequiredViewAsType(source, R.id.nested_scroll, "field 'nestedScroll'", NestedScrollView.class);
        target.tvTagLabel = Utils.findRequiredViewAsType(source, R.id.tv_tag_label, "field 'tvTagLabel'", AppCompatTextView.class);
        target.tvCompleteAddrssLabel = Utils.findRequiredViewAsType(source, R.id.tv_complete_addrss_label, "field 'tvCompleteAddrssLabel'", AppCompatTextView.class);
        target.tvHome = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tvHome'", AppCompatTextView.class);
        target.tvOffice = Utils.findRequiredViewAsType(source, R.id.tv_office, "field 'tvOffice'", AppCompatTextView.class);
        target.tvHotel = Utils.findRequiredViewAsType(source, R.id.tv_hotel, "field 'tvHotel'", AppCompatTextView.class);
        target.tvOther = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'tvOther'", AppCompatTextView.class);
        target.tilCompoundName = Utils.findRequiredViewAsType(source, R.id.til_compound_name, "field 'tilCompoundName'", TextInputLayout.class);
        target.tilVillaName = Utils.findRequiredViewAsType(source, R.id.til_villa_name, "field 'tilVillaName'", TextInputLayout.class);
        target.villaRadio = Utils.findRequiredViewAsType(source, R.id.villaRadio, "field 'villaRadio'", RadioButton.class);
        target.buildingRadio = Utils.findRequiredViewAsType(source, R.id.buildingRadio, "field 'buildingRadio'", RadioButton.class);
        target.compoundRadio = Utils.findRequiredViewAsType(source, R.id.compoundRadio, "field 'compoundRadio'", RadioButton.class);
        target.etCompoundName = Utils.findRequiredViewAsType(source, R.id.et_compound_name, "field 'etCompoundName'", AppCompatEditText.class);
        target.etVillaName = Utils.findRequiredViewAsType(source, R.id.et_villa_name, "field 'etVillaName'", AppCompatEditText.class);
        target.buildingAndVillaRadioGroup = Utils.findRequiredViewAsType(source, R.id.buildingAndVillaRadioGroup, "field 'buildingAndVillaRadioGroup'", RadioGroup.class);
        // All seven click targets also have fields above; the tag rows ll_home, ll_office,
        // ll_hotel and ll_other take clicks as whole rows, not through their tick or text views.
        int[] clickIds = {R.id.btn_continue, R.id.ll_other, R.id.ll_home, R.id.ll_hotel, R.id.ll_office, R.id.iv_cross, R.id.tv_change_location};
        clickViews = new View[clickIds.length];
        for (int i = 0; i < clickIds.length; i++) {
            // Looks up the same view again by id, throwing with the handler's name if it is
            // absent.
            clickViews[i] = Utils.findRequiredView(source, clickIds[i], "method 'onViewClicked'");
            // Debouncing drops further clicks until the posted reset runs, so a double tap calls
            // onViewClicked once.
            clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    // The tapped view is passed on so onViewClicked can branch on its id; the
                    // captured parameter keeps the sheet reachable while the listener is attached.
                    target.onViewClicked(p0);
                }
            });
        }
    }

    @Override
    public void unbind() {
        // A local copy lets the fields be cleared after the target field is released.
        LocationAddressBottomSheet target = this.target;
        // Throws on a repeated unbind instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field lets the views be collected while the sheet object lives on; use
        // after unbind sees null.
        target.ivCross = null;
        target.tvChangeLocation = null;
        target.tvAddress = null;
        target.etBuildingName = null;
        target.etDeliveryInstructions = null;
        target.etFlatNo = null;
        target.tilReach = null;
        target.tilBuildingName = null;
        target.tilFlatLabel = null;
        target.tilAddress = null;
        target.llHome = null;
        target.llOffice = null;
        target.llHotel = null;
        target.llOther = null;
        target.ivTickHome = null;
        target.ivTickOffice = null;
        target.ivTickHotel = null;
        target.ivTickOther = null;
        target.btnContinue = null;
        target.tagScrollView = null;
        target.nestedScroll = null;
        target.tvTagLabel = null;
        target.tvCompleteAddrssLabel = null;
        target.tvHome = null;
        target.tvOffice = null;
        target.tvHotel = null;
        target.tvOther = null;
        target.tilCompoundName = null;
        target.tilVillaName = null;
        target.villaRadio = null;
        target.buildingRadio = null;
        target.compoundRadio = null;
        target.etCompoundName = null;
        target.etVillaName = null;
        target.buildingAndVillaRadioGroup = null;

        // Detaches each listener and clears its array slot, so neither the views nor the sheet
        // stay reachable through this binding.
        for (int i = 0; i < clickViews.length; i++) {
            clickViews[i].setOnClickListener(null);
            clickViews[i] = null;
        }
    }
}
