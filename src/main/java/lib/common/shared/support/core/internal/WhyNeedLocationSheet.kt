/*
 * Shows a bottom sheet about location use that opens fully expanded, cannot be dragged, and is
 * closed through its proceed or cross button.
 */
package lib.common.shared.support.core.internal

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.kfc.qatar.R

class WhyNeedLocationSheet : BottomSheetDialogFragment(), View.OnClickListener {
    var binding: WhyNeedLocationBinding? = null

    override fun getTheme(): Int {
        return R.style.CustomDialog
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_proceed -> {
                dismiss()
            }
            R.id.iv_cross -> {
                dismiss()
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NO_TITLE,
            R.style.CustomDialog
        )

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog =
            BottomSheetDialog(requireContext(), R.style.CustomDialog)
        // The sheet is expanded here at creation and again in onStart, where the sheet view exists
        // and dragging is switched off.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // Touches outside the sheet do not close it; only the two buttons dismiss it, and key
        // events go to BackKeyListener2.
        dialog.setCanceledOnTouchOutside(false)

        dialog.setOnKeyListener(BackKeyListener2())
        val window = dialog.window
        // The resize mode shrinks the window when the soft keyboard opens, instead of letting the
        // keyboard cover the sheet.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is set here and cleared in onDestroy, so it is non-null only between these two
        // calls. The !! relies on the assignment just above.
        binding = WhyNeedLocationBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // design_bottom_sheet is the Material frame that holds the content; if it is not found,
        // the sheet keeps its default behaviour.
        val bottomSheet = dialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        bottomSheet?.let {
            val behavior = BottomSheetBehavior.from(it)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // With dragging off, a swipe down cannot collapse or hide the sheet.
            behavior.isDraggable = false
        }

    }

    /**
     * Both buttons send their clicks to onClick above, where either id dismisses the sheet and any
     * other id is ignored.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.btnProceed?.setOnClickListener(this)
        binding?.ivCross?.setOnClickListener(this)
    }


}
