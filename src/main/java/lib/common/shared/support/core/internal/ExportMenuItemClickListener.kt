/*
 * Handles a menu click by passing a chucker-export name stamped with the current epoch millis to
 * fragment.e.a, then returns true to mark the click consumed.
 */
package lib.common.shared.support.core.internal

import android.view.MenuItem
import com.chuckerteam.chucker.internal.ui.transaction.TransactionPayloadFragment

class ExportMenuItemClickListener internal constructor(
  private val fragment: TransactionPayloadFragment
) : MenuItem.OnMenuItemClickListener {
  override fun onMenuItemClick(item: MenuItem): Boolean {
    val fileName = "chucker-export-" + System.currentTimeMillis()
    fragment.e.a(fileName)
    return true
  }
}
