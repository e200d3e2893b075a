/*
 * Binds ChooseCountryAndLanguageFragment's views: the constructor finds the continue button and
 * both radio buttons by id in the inflated view and assigns them to the fragment's fields. unbind
 * nulls those fields again.
 */
package com.sydevan.me.ui.onboarding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.qatar.R;

public class ChooseCountryAndLanguageFragment_ViewBinding implements Unbinder {
    public ChooseCountryAndLanguageFragment target;

    public ChooseCountryAndLanguageFragment_ViewBinding(ChooseCountryAndLanguageFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, and it
        // names the field in the message.
        target.btSelectContinue = Utils.findRequiredViewAsType(source, R.id.bt_select_continue, "field 'btSelectContinue'", AppCompatButton.class);
        target.rbArabic = Utils.findRequiredViewAsType(source, R.id.rb_arabic, "field 'rbArabic'", AppCompatRadioButton.class);
        target.rbEnglish = Utils.findRequiredViewAsType(source, R.id.rb_english, "field 'rbEnglish'", AppCompatRadioButton.class);
    }

    @Override
    public void unbind() {
        ChooseCountryAndLanguageFragment target = this.target;
        // A second call to unbind throws, because the target was already nulled below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btSelectContinue = null;
        target.rbArabic = null;
        target.rbEnglish = null;
    }
}
