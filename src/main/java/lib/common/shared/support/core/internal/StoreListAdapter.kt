/*
 * Shows stores in a RecyclerView, one row per entry of the mutable stores list, each named in
 * Arabic or English according to the constructor flag. A row can show a distance only when its
 * store is selected, useLocation is on, both coordinates are nonzero and a distance value exists;
 * every other row hides the distance views. Each bind also rewires the row's checkbox and click
 * listeners, handing them the store, this adapter and the bound position.
 */
package lib.common.shared.support.core.internal

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sydevan.me.App
import com.sydevan.me.ui.adapter.PickupStoreAdapter
import com.kfc.qatar.R
import com.torlevex.api.model.address.Store

class StoreListAdapter (val arabic: Boolean, val listener: PickupStoreAdapter.OnStoreActionListener): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class StoreViewHolder( val binding: ItemMapStoreListBottomsheetBinding) : RecyclerView.ViewHolder(binding.root)
    /**
     * Backing list for getItemCount and onBindViewHolder. Callers fill it, and nothing in this
     * class calls a notify method, so changes appear only once the caller notifies the adapter.
     */
    val stores: ArrayList<Store> = ArrayList()
    /**
     * Read at bind time, so changing it affects rows only when they are bound again.
     */
    var useLocation: Boolean=false

    override fun getItemCount(): Int {
        return stores.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates StoreViewHolder instances.
        holder as StoreViewHolder
        val store = stores[position]
        holder.binding.apply {
            val storeName =if(arabic) store.nameAr else store.nameEn
            storeName.also { holder.binding.storeName.text = it }
            if(store.isSelected){
                // Selected rows start with both distance views hidden and show them only when
                // every check below passes, so a recycled row never keeps a distance from its
                // previous store.
                val mDistContainer = distanceContainer; val mDistance = distanceText
                mDistance.visibility = View.GONE;  mDistContainer.visibility = View.GONE
                if (useLocation) {
                    // A coordinate of exactly 0.0 counts as missing, so a store with either
                    // coordinate at zero shows no distance.
                    if (store.location.latitude != 0.0 && store.location.longitude != 0.0 ) { // LatLng is present hence show distance
                        store.distance?.let { storeDistance ->
                            val distanceInInt = storeDistance.toLong()
                            val kmSuffix = AppResources.getInstance(App.getAppContext()).getString(R.string.s_km)
                            mDistance.text = StoreMapManager.DistanceFormatter.formatDistance(store.isApproxDistanceShowing, distanceInInt, kmSuffix, AppResources.getInstance(App.getAppContext()).getString(R.string.s_meter))
                            mDistContainer.visibility = View.VISIBLE
                            mDistance.visibility = View.VISIBLE
                        }
                    }
                }
            } else {
                // Unselected rows always hide the distance views, which clears state left by a
                // recycled row that was selected.
                distanceContainer.visibility = View.GONE;  distanceText.visibility = View.GONE
            }

            setupListeners(holder, store, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The layout is inflated with attachToParent false because RecyclerView attaches the row
        // itself.
        val binding: ItemMapStoreListBottomsheetBinding =
            ItemMapStoreListBottomsheetBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        return StoreViewHolder(binding)    }

    private fun setupListeners(holder:StoreViewHolder,store: Store, position:Int) {
        val checkboxListener = StoreCheckedListener(store, this, position)
        val storeClickListener = StoreClickListener(store, this, position)
        holder.binding.apply {
            // Detaching the listener before setting isChecked keeps this programmatic change from
            // firing the listener of the store this recycled row showed before.
            selectCheckBox.setOnCheckedChangeListener(null)
            selectCheckBox.isChecked = store.isSelected
            selectCheckBox.setOnCheckedChangeListener(checkboxListener)
            storeItem.setOnClickListener(storeClickListener)
        }
    }

}
