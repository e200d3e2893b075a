/*
 * Binds the add-number layout to its fragment. The constructor looks up each required view by id,
 * stores it in the matching fragment field and attaches debounced click listeners. The select,
 * WhatsApp, back and country views all route to the fragment's onViewClicked with the clicked
 * view. The clickable views are also kept here so unbind can detach their listeners. unbind may
 * run only once; afterwards the fragment's view fields are null.
 */
package com.sydevan.me.ui.home.profile.addnumber;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.kfc.qatar.R;

public class AddNumberFragment_ViewBinding implements Unbinder {

    /**
     * Cleared by unbind; a null target marks the bindings as already released.
     */
    public  AddNumberFragment target;

    public  View btSelectView;

    public  View btOtpWhatsappView;

    /**
     * The back and country views have no fragment field. These references are the only handle
     * unbind has for detaching their listeners.
     */
    public  View backIconView;

    public  View countryLayoutView;


    /**
     * Each lookup throws an IllegalStateException naming the quoted field when the id is missing
     * from the view or the view has another type. A layout change therefore fails here, not later
     * as a null field.
     */
    public AddNumberFragment_ViewBinding(AddNumberFragment addNumberFragment, View view) {
        this.target = addNumberFragment;
        addNumberFragment.tvToolbarTitle = (AppCompatTextView) Utils.findRequiredViewAsType(view, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", AppCompatTextView.class);
        addNumberFragment.tvCountryCode = (AppCompatTextView) Utils.findRequiredViewAsType(view, R.id.tv_country_code, "field 'tvCountryCode'", AppCompatTextView.class);
        addNumberFragment.tvDescription = (AppCompatTextView) Utils.findRequiredViewAsType(view, R.id.tv_description, "field 'tvDescription'", AppCompatTextView.class);
        addNumberFragment.etMobileNumber = (TextInputEditText) Utils.findRequiredViewAsType(view, R.id.et_mobile_number, "field 'etMobileNumber'", TextInputEditText.class);
        addNumberFragment.ivFlag = (AppCompatImageView) Utils.findRequiredViewAsType(view, R.id.iv_flag, "field 'ivFlag'", AppCompatImageView.class);
        addNumberFragment.tlMobileNumber = (TextInputLayout) Utils.findRequiredViewAsType(view, R.id.tl_mobile_number, "field 'tlMobileNumber'", TextInputLayout.class);
        
        // Found once as a plain View, so the same object can be cast into the field, stored for
        // unbind and given its listener.
        View findRequiredView = Utils.findRequiredView(view, R.id.bt_select, "field 'btSelect' and method 'onViewClicked'");
        addNumberFragment.btSelect = (AppCompatButton) Utils.castView(findRequiredView, R.id.bt_select, "field 'btSelect'", AppCompatButton.class);
        this.btSelectView = findRequiredView;
        // The listener is debounced: taps that arrive before it re-enables are dropped, so a quick
        // double tap calls onViewClicked once.
        findRequiredView.setOnClickListener(new SelectClickListener(addNumberFragment));
        
        View findRequiredView2 = Utils.findRequiredView(view, R.id.bt_otp_whatsapp, "field 'btOtpWhatsapp' and method 'onViewClicked'");
        addNumberFragment.btOtpWhatsapp = (AppCompatButton) Utils.castView(findRequiredView2, R.id.bt_otp_whatsapp, "field 'btOtpWhatsapp'", AppCompatButton.class);
        this.btOtpWhatsappView = findRequiredView2;
        findRequiredView2.setOnClickListener(new WhatsappClickListener(addNumberFragment));
        addNumberFragment.tvCheckboxTmc = (AppCompatTextView) Utils.findRequiredViewAsType(view, R.id.tv_checkbox_tmc, "field 'tvCheckboxTmc'", AppCompatTextView.class);
        addNumberFragment.checkboxTmc = (AppCompatCheckBox) Utils.findRequiredViewAsType(view, R.id.checkbox_tmc, "field 'checkboxTmc'", AppCompatCheckBox.class);
        addNumberFragment.checkboxMarketing = (AppCompatCheckBox) Utils.findRequiredViewAsType(view, R.id.checkbox_marketing, "field 'checkboxMarketing'", AppCompatCheckBox.class);
        
        // No fragment field is set here; only the click routing is needed.
        View findRequiredView3 = Utils.findRequiredView(view, R.id.iv_back, "method 'onViewClicked'");
        this.backIconView = findRequiredView3;
        findRequiredView3.setOnClickListener(new BackClickListener(addNumberFragment));
        
        View findRequiredView4 = Utils.findRequiredView(view, R.id.ll_country, "method 'onViewClicked'");
        this.countryLayoutView = findRequiredView4;
        findRequiredView4.setOnClickListener(new CountryClickListener(addNumberFragment));
    }

    @Override
    public final  void unbind() {
        AddNumberFragment  target = this.target;
        // A non-null target means the bindings are still live. Clearing it first makes a second
        // call fall through to the exception.
        if ( target != null) {
             this.target =  null;
             target.tvToolbarTitle =  null;
             target.tvCountryCode =  null;
             target.tvDescription =  null;
             target.etMobileNumber =  null;
             target.ivFlag =  null;
             target.tlMobileNumber =  null;
             target.btSelect =  null;
             target.btOtpWhatsapp =  null;
             target.tvCheckboxTmc =  null;
             target.checkboxTmc =  null;
             target.checkboxMarketing =  null;
            // Listeners are removed, not just the references dropped, so the views stop holding
            // listeners that point back at the fragment.
            this.btSelectView.setOnClickListener(null);
            this.btSelectView =  null;
            this.btOtpWhatsappView.setOnClickListener(null);
            this.btOtpWhatsappView =  null;
            this.backIconView.setOnClickListener(null);
            this.backIconView =  null;
            this.countryLayoutView.setOnClickListener(null);
            this.countryLayoutView =  null;
            return;
        }
        // Reached only when unbind has already run once.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
