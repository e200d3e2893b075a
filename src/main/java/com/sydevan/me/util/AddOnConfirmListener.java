package com.sydevan.me.util;

import android.view.View;

import com.sydevan.me.ui.adapter.AddOnItemsAdapter;
import com.torlevex.api.model.menu.ProductLinks;

import java.util.HashMap;
import java.util.List;

/**
 * Fired when the user confirms the add-on selection. If a listener is set, passes it the
 * adapter's items keyed by id when {@link DialogUtils#addOnSheetDismissed} is set, otherwise
 * null. Then cancels the dialog.
 */
public final class AddOnConfirmListener implements View.OnClickListener {
    public final DialogUtils.AddOnSheetListener listener;
    public final AddOnItemsAdapter adapter;
    public final com.google.android.material.bottomsheet.BottomSheetDialog dialog;

    public AddOnConfirmListener(DialogUtils.AddOnSheetListener listener, AddOnItemsAdapter adapter,
                                com.google.android.material.bottomsheet.BottomSheetDialog dialog) {
        this.listener = listener;
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            HashMap selectedItems;
            // When the flag is not set the listener receives null rather than an empty map, so it
            // must handle both.
            if (DialogUtils.addOnSheetDismissed) {
                selectedItems = new HashMap<>();
                List<ProductLinks> items = adapter.items;
                // An empty item list yields an empty map, not null.
                if (items.size() > 0) {
                    // First item per id wins
                    for (int i = 0; i < items.size(); i++) {
                        if (!selectedItems.containsKey(items.get(i).getId())) {
                            selectedItems.put(items.get(i).getId(), items.get(i));
                        }
                    }
                }
            } else {
                selectedItems = null;
            }
            listener.onOptionsChanged(selectedItems);
        }
        // Cancel runs even with no listener, so the sheet always closes on confirm.
        dialog.cancel();
    }
}
