/*
 * Casts the shown dialog to BottomSheetDialog, so it must be attached only to such dialogs.
 */
package lib.common.shared.support.core.internal;

import android.content.DialogInterface;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.kfc.qatar.R;

public final class BottomSheetExpander implements DialogInterface.OnShowListener {
    /* Opens the sheet fully once the dialog is shown. */
    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        View view = ((com.google.android.material.bottomsheet.BottomSheetDialog) dialogInterface).findViewById(R.id.design_bottom_sheet);
        if (view != null) {
            // The state value 3 is BottomSheetBehavior.STATE_EXPANDED; when the layout has no
            // design_bottom_sheet view, the sheet keeps its default state.
            BottomSheetBehavior.from(view).setState(3);
        }
    }
}
