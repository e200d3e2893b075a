/*
 * Builds QrScanViewModel around the repository field. The field must be assigned before create
 * runs, or lateinit access throws, and any other view model class is rejected.
 */
package lib.common.shared.support.core.internal

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Makes the QR scanner's view model (QrScanViewModel); see ServiceFactory.createQrScanViewModelFactory. */
class KioskRepository : ViewModelProvider.Factory {
    lateinit var repository: KioskRepositoryImpl

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(QrScanViewModel::class.java)) {
            return QrScanViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown view model: " + modelClass.name)
    }
}
