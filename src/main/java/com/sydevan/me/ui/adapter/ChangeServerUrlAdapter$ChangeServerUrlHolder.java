/*
 * Holds the views of one row (container, radio button, text, image and Lottie animation) in
 * package-private fields. ChangeServerUrlAdapter$ChangeServerUrlHolder_ViewBinding fills these
 * fields by id. The holder binds nothing itself and its click handler is empty.
 */
package com.sydevan.me.ui.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.kfc.qatar.R;

public class ChangeServerUrlAdapter$ChangeServerUrlHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    @BindView(R.id.rl_main)
    ConstraintLayout clMain;
    @BindView(R.id.rb_country)
    AppCompatRadioButton rbCountry;
    @BindView(R.id.tv_country)
    AppCompatTextView tvCountry;
    /**
     * Named ivFlag but bound to the iv_image id; the binding class uses the same pairing.
     */
    @BindView(R.id.iv_image)
    AppCompatImageView ivFlag;
    @BindView(R.id.lottie_view)
    LottieAnimationView lottieAnimationView;

    /**
     * Passes the row's item view to the superclass; its click handler does nothing.
     */
    protected ChangeServerUrlAdapter$ChangeServerUrlHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onClick(View v) {

    }
}
