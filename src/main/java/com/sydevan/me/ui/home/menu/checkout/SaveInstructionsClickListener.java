/*
 * Copies the save-instructions checkbox state into the presenter's instructions through
 * setSaveForFuture and stores the same value under INSTRUCTION_FOR_FUTURE in preferences, so the
 * two change together on every tap.
 */
package com.sydevan.me.ui.home.menu.checkout;

import android.view.View;
import com.sydevan.me.data.preference.PrefManager;

import lib.common.shared.support.core.internal.InstructionsViewModel;
import lib.common.shared.support.core.internal.PrefWriter;

public final class SaveInstructionsClickListener implements View.OnClickListener {
    public final CheckOutFragment fragment;

    public SaveInstructionsClickListener(CheckOutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        InstructionsViewModel presenter = fragment.presenter;
        // The checkbox has already toggled when its click listener runs, so this is the new state.
        boolean checked = fragment.cbSaveInstructions.isChecked();
        presenter.instructions.setSaveForFuture(checked);
        PrefWriter.putBoolean(PrefManager.getInstance().prefs, "INSTRUCTION_FOR_FUTURE", checked);
    }
}
