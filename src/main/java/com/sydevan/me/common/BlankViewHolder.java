package com.sydevan.me.common;

import android.view.View;

import lib.common.shared.support.core.internal.BaseViewHolder;

/** An empty row, for a list item of a type the list does not know; it draws nothing. */
public class BlankViewHolder extends BaseViewHolder {

    public BlankViewHolder(View itemView) {
        super(itemView);
    }
}
