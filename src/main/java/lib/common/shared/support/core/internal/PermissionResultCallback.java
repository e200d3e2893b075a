/*
 * Dialog listener for the dine-in screen. Confirming does nothing. Cancelling applies the stored
 * menu config, shows progress, selects the fragment's chosen store with its selection source, and
 * marks the fragment as needing a refresh.
 */
package lib.common.shared.support.core.internal;

import com.sydevan.me.ui.home.location.dinein.DineInFragment;
import com.sydevan.me.util.DialogUtils;
import com.torlevex.api.model.dpod.MenuConfigModel;

public final class PermissionResultCallback implements DialogUtils.DialogActionListener {

    public final DineInFragment fragment;
    public final MenuConfigModel menuConfig;

    public PermissionResultCallback(DineInFragment fragment, MenuConfigModel menuConfig) {
        this.fragment = fragment;
        this.menuConfig = menuConfig;
    }

    @Override
    public final void onConfirm() {
        //no op
    }

    @Override
    public final void onCancel() {

        fragment.viewModel.setMenuConfig(menuConfig);
        fragment.showProgressDialog();
        // The store, its selection source and the mode argument are all read from the fragment at
        // the moment of cancelling.
        fragment.viewModel.selectStore(fragment.selectedStore, 4, fragment.selectionSource);
        fragment.refreshNeeded = true;
    }


}
