package com.sydevan.me.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder with an empty click handler; it is built with a null item view.
 */
public class ChangeCountryAdapter$ChangeCountryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    protected ChangeCountryAdapter$ChangeCountryViewHolder() {
        super(null);
    }

    @Override
    public void onClick(View v) {

    }
}
