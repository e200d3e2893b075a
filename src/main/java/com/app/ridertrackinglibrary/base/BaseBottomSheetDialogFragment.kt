/*
 * Provides a base for bottom-sheet dialog fragments that receives its binding inflater as a
 * constructor function, inflates in onCreateView and clears the binding in onDestroyView. In
 * onViewCreated it fully expands the sheet, makes it non-cancelable, starts observing the view
 * model's UI events and then calls the subclass's initUserInterface. Loader requests are forwarded
 * to the hosting BaseActivity, while toasts are shown with the fragment's own context.
 */
package com.app.ridertrackinglibrary.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.app.ridertrackinglibrary.R
import com.app.ridertrackinglibrary.model.UIEvent
import com.app.ridertrackinglibrary.utils.extensions.showLongToast
import com.app.ridertrackinglibrary.utils.extensions.showToast
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import androidx.viewbinding.ViewBinding

/**
 * The inflate function is called once per view creation with the fragment's LayoutInflater and
 * must return a new binding.
 */
abstract class BaseBottomSheetDialogFragment<VB : ViewBinding, VM : BaseViewModel>(
    private val inflate: (LayoutInflater) -> VB
) : BottomSheetDialogFragment() {

    private var _binding: VB? = null
    /**
     * Throws when read before onCreateView or after onDestroyView.
     */
    val binding: VB
        get() = _binding ?: throw IllegalStateException("Binding accessed when bottom sheet views are destroyed")

    abstract val viewModel: VM

    fun showProgressDialog() {
        (activity as BaseActivity<*, *>?)?.showProgressDialog()
    }

    open fun hideProgressDialog() {
        (activity as BaseActivity<*, *>?)?.hideProgressDialog()
    }

    private fun showToastLong(message: String) {
        requireContext().showLongToast(message)
    }

    private fun showToastShort(message: String) {
        requireContext().showToast(message)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Apply the bottom sheet dialog theme
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = inflate(inflater)
        return requireNotNull(_binding).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Expand the sheet and block dismissal
        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        (dialog as? BottomSheetDialog)?.setCancelable(false)
        initialiseLiveData()
        initUserInterface(view)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this the binding getter throws, even though the fragment instance may live on.
        _binding = null
    }

    private fun initialiseLiveData() {
        // Observing with viewLifecycleOwner ends delivery when the view is destroyed, matching the
        // point where the binding is cleared.
        viewModel.uiModalState.observeSingleEvent(viewLifecycleOwner) { handleUiEvent(this, it) }
    }

    abstract fun initUserInterface(view: View)

    companion object {
        // Maps events the same way as the activity handler, except that toasts come from
        // requireContext(), so the fragment must be attached when an error event arrives.
        private fun handleUiEvent(fragment: BaseBottomSheetDialogFragment<*, *>, event: UIEvent) {
            when (event) {
                is UIEvent.ShowLoading -> fragment.showProgressDialog()
                is UIEvent.HideLoading -> fragment.hideProgressDialog()
                is UIEvent.NoInternet -> {
                    fragment.hideProgressDialog()
                    fragment.showToastLong(fragment.getString(R.string.no_internet_connection))
                }
                is UIEvent.ShowGenericError -> {
                    fragment.hideProgressDialog()
                    fragment.showToastLong(fragment.getString(R.string.something_went_wrong))
                }
                is UIEvent.ApiError -> {
                    fragment.hideProgressDialog()
                    // Use the error message from the ApiErrorResponse if available, otherwise fallback to a generic message.
                    val errorMessage = event.apiErrorResponse?.message ?: fragment.getString(R.string.api_error)
                    fragment.showToastLong(errorMessage)
                }
                else -> {
                    // Other events need no handling here.
                }
            }
        }
    }
}
