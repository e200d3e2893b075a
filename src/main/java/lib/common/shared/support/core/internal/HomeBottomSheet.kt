package lib.common.shared.support.core.internal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.kfc.qatar.R

/**
 * The notification prompt shown over the home activity's screens (the order status page shows it
 * while the prompt count is under 2). "OK" asks for the permission, or opens the app's notification
 * settings once it can no longer be asked; "Not now" only counts the prompt. Both close the sheet.
 */
class HomeBottomSheet : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.bottomsheet_notification_permission, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.btn_allow).setOnClickListener(DialogActionClickListener(this, 2))
        view.findViewById<View>(R.id.btn_not_now).setOnClickListener(DialogClickListener(this, 2))
    }
}
