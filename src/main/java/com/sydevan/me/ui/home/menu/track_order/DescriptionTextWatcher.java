/*
 * Hides the empty-description warning and restores the normal field background as soon as the user
 * edits the rating description in TrackOrderStatusFragment, then has the fragment re-decide
 * whether the send button is enabled.
 */
package com.sydevan.me.ui.home.menu.track_order;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.kfc.qatar.R;

import androidx.core.content.ContextCompat;

public final class DescriptionTextWatcher implements TextWatcher {

    public final TrackOrderStatusFragment fragment;

    public DescriptionTextWatcher(TrackOrderStatusFragment fragment2) {
        this.fragment = fragment2;
    }


    /**
     * Only this callback does anything; the other two are required by TextWatcher and left empty,
     * so the reset runs once per completed edit.
     */
    @Override
    public final void afterTextChanged(Editable editable) {
        this.fragment.tvEmptyDes.setVisibility(View.GONE);
        this.fragment.etDescription.setBackground(ContextCompat.getDrawable(this.fragment.getContext(), R.drawable.rating_desc_bg));
        TrackOrderStatusFragment.updateSendButton(this.fragment);
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
