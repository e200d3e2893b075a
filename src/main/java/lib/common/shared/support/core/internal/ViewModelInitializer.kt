/*
 * Pairs a ViewModel class with a factory that builds the ViewModel from a RecordRegistry.
 */
package lib.common.shared.support.core.internal

import androidx.lifecycle.ViewModel

internal class ViewModelInitializer<T: ViewModel>(
    val viewModelClass: Class<T>,
    val initializer: (RecordRegistry) -> T
) {
}
