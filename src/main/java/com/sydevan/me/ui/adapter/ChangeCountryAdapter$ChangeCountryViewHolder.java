package com.sydevan.me.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder with an empty click handler; it is built with the row's item view.
 */
public class ChangeCountryAdapter$ChangeCountryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    protected ChangeCountryAdapter$ChangeCountryViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onClick(View v) {

    }
}
