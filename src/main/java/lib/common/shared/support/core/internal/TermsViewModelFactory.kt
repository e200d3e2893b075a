/*
 * Builds the static-page view model over one TermsRepository for ViewModelProvider; any other
 * requested class is rejected with IllegalArgumentException.
 */
package lib.common.shared.support.core.internal

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class TermsViewModelFactory(private val termsRepository: TermsRepository) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a supertype of StaticPageViewModel, such as ViewModel
        // itself.
        if (modelClass.isAssignableFrom(StaticPageViewModel::class.java)) {
            return StaticPageViewModel(termsRepository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: " + modelClass.name)
    }
}
