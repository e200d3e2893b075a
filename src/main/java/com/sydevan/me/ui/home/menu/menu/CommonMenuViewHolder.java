/*
 * Menu row holder that adds a customize text view and an add-on text view to the base
 * MenuViewHolder. Both fields are filled by ButterKnife from their layout ids.
 */
package com.sydevan.me.ui.home.menu.menu;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.kfc.qatar.R;

public class CommonMenuViewHolder extends MenuViewHolder {

    public static final int TYPE_COMMON = 0;

    @BindView(R.id.tv_customize)
    AppCompatTextView tvCustomize;

    @BindView(R.id.tv_add_on)
    AppCompatTextView tvAddOn;

    public CommonMenuViewHolder(View itemView, MenuActionListener listener) {
        super(itemView, listener);
    }
}
