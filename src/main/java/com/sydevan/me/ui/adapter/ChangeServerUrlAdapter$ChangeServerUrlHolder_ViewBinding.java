/*
 * Fills the five view fields of a ChangeServerUrlAdapter$ChangeServerUrlHolder from a row view.
 * Each lookup throws if the id is missing from the row or the view is of another type, so the
 * layout must contain all five. No reference to the holder is kept, the fields stay set, and
 * unbind throws IllegalStateException on every call.
 */
package com.sydevan.me.ui.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.kfc.qatar.R;

public class ChangeServerUrlAdapter$ChangeServerUrlHolder_ViewBinding implements Unbinder {
    public ChangeServerUrlAdapter$ChangeServerUrlHolder_ViewBinding(ChangeServerUrlAdapter$ChangeServerUrlHolder ChangeServerUrlHolder, View view) {
        ChangeServerUrlHolder.clMain = Utils.findRequiredViewAsType(view, R.id.rl_main, "field 'clMain'", ConstraintLayout.class);
        ChangeServerUrlHolder.rbCountry = Utils.findRequiredViewAsType(view, R.id.rb_country, "field 'rbCountry'", AppCompatRadioButton.class);
        ChangeServerUrlHolder.tvCountry = Utils.findRequiredViewAsType(view, R.id.tv_country, "field 'tvCountry'", AppCompatTextView.class);
        ChangeServerUrlHolder.ivFlag = Utils.findRequiredViewAsType(view, R.id.iv_image, "field 'ivFlag'", AppCompatImageView.class);
        // The Lottie view is looked up last, so an earlier missing view fails before this one is
        // reached.
        ChangeServerUrlHolder.lottieAnimationView = Utils.findRequiredViewAsType(view, R.id.lottie_view, "field 'lottieAnimationView'", LottieAnimationView.class);    }


    @Override
    public final void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
