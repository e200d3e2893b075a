/*
 * Keeps a go-green option in step with its checkbox. Toggling marks the item layout selected and
 * adjusts the fragment's selected counter and label. It then updates the matching option in the
 * list, saves it through the presenter, refreshes the description and posts a change flag on the
 * address view model.
 */
package com.sydevan.me.ui.home.menu.checkout;

import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.sydevan.me.App;
import com.kfc.qatar.R;
import com.torlevex.api.model.config.GoGreenOptions;

import java.util.List;

import lib.common.shared.support.core.internal.AppResources;

    public final class GoGreenCheckedListener implements CompoundButton.OnCheckedChangeListener {
        public final CheckOutFragment fragment;
        public final RelativeLayout itemLayout;
        public final List goGreenOptions;
        public final AppCompatCheckBox checkBox;

        public GoGreenCheckedListener(CheckOutFragment checkOutFragment, RelativeLayout relativeLayout, List list, AppCompatCheckBox appCompatCheckBox) {
            this.fragment = checkOutFragment;
            this.itemLayout = relativeLayout;
            this.goGreenOptions = list;
            this.checkBox = appCompatCheckBox;
        }

        @Override // android.widget.CompoundButton.OnCheckedChangeListener
        public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
            this.itemLayout.setSelected(z);
            CheckOutFragment checkOutFragment = this.fragment;
            int i = checkOutFragment.retryCount;
            if (z) {
                // retryCount serves here as the number of selected options, going up by one on
                // check and down by one on uncheck. For example, two checks then one uncheck give
                // 1, shown as "1 " followed by the item_selected string.
                checkOutFragment.retryCount = i + 1;
            } else {
                checkOutFragment.retryCount = i - 1;
            }
            checkOutFragment.tvCount.setText(checkOutFragment.retryCount + " " + AppResources.provider.get(App.appContext).getString(R.string.item_selected));
            // The option is found by the layout's position in flGoGreen, so the container's
            // children must be in the same order as goGreenOptions. A layout missing from the
            // container gives -1, and list.get then throws.
            int indexOfChild = checkOutFragment.flGoGreen.indexOfChild(this.itemLayout);
            List list = this.goGreenOptions;
            GoGreenOptions goGreenOption = (GoGreenOptions) list.get(indexOfChild);
            // 1 marks the option as enabled, 2 as disabled
            goGreenOption.setENABLE(z ? 1 : 2);
            checkOutFragment.presenter.saveGoGreenOption(goGreenOption);
            checkOutFragment.setGoGreenDescription(list);
            // postValue lets the change flag reach observers from any thread.
            checkOutFragment.saveAddressViewModel.getGoGreenChanged().postValue(Boolean.TRUE);
            CheckOutFragment.setCheckBoxDrawable(true, this.checkBox, z);
        }
    }
