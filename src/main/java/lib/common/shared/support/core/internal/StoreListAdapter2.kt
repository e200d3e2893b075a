/*
 * Lists stores with their name and address in Arabic or English and lets the user pick one,
 * keeping the choice in each Store's isSelected flag. Each bind restyles the row from that flag.
 * The selected row gets a bordered background, a disabled checked box and no container click.
 * Other rows get fresh check and click listeners built from the item, the adapter and the
 * position. A status block is filled from storeStatusType. When showSelectionIcon is set, tapping
 * the icon clears all flags, marks its own row, rebinds every row and reports the store.
 */
package lib.common.shared.support.core.internal

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.kfc.qatar.R
import com.torlevex.api.model.address.Store

class StoreListAdapter2(
    val isArabic: Boolean,
    val showSelectionIcon: Boolean,
    val listener: StoreSelectListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The caller fills this list, and changes made to it from outside show only after a notify
     * call on the adapter.
     */
    val items = ArrayList<Store>()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val item = items[position]
        holder as StoreViewHolder
        holder.binding.apply {
            storeName.text = if (isArabic) item.nameAr else item.nameEn
            storeAddress.text = if (isArabic) item.addressAr else item.addressEn

            // The listener is cleared before isChecked is set, so setting the state of a recycled
            // row does not fire the listener left from its previous item.
            checkBox.setOnCheckedChangeListener(null)
            checkBox.isChecked = item.isSelected
            // A selected store's box cannot be unticked from the row.
            checkBox.isClickable = !item.isSelected
            checkBox.isEnabled = !item.isSelected

            val checkBoxTxt =
                if (checkBox.isChecked) AppResources.getInstance(checkBox.context).getString(R.string.selected)
                else AppResources.getInstance(checkBox.context).getString(R.string.s_select)
            checkBox.text = checkBoxTxt

            selectedIcon.visibility = if (showSelectionIcon) View.VISIBLE else View.INVISIBLE

            if (item.isSelected) {
                storeContainer.setBackgroundResource(R.drawable.d_map_store_selected_store_border)
                storeContainer.setOnClickListener(null)
            } else {

              storeContainer.setBackgroundResource(R.drawable.map_store_selector_black_6_corner)
              checkBox.setOnCheckedChangeListener(StoreCheckedListener(item, this@StoreListAdapter2, position))
              storeContainer.setOnClickListener(StoreClickListener(item, this@StoreListAdapter2, position))

            }
            // This is set on every row, selected or not, and given the row's binding.
            storeName.setOnClickListener(StoreImageClickListener(this))

            // 1: plain message with a warning icon, 2 and 3: open/closed header with the message as timing
            when (item.storeStatusType) {
                // Types other than 1, 2 and 3 leave the status views as the last bind set them.
                1 -> {
                    tvStoreStatus.text = item.storeStatusMessage
                    tvStoreTiming.text = ""
                    val hollowIcon = ContextCompat.getDrawable(tvStoreStatus.context, R.drawable.ic_map_error_small)!!
                    tvStoreStatus.setTextColor(tvStoreStatus.context.getColor(R.color.color_orange_add_number))
                    tvStoreStatus.setCompoundDrawablesWithIntrinsicBounds(hollowIcon, null, null, null)

                }
                2 -> {
                    // Within this branch the type is 2, so the header is always the open string,
                    // shown in red.
                    val header = if (item.storeStatusType == 2) tvStoreStatus.context.getString(R.string.open) else tvStoreStatus.context.getString(
                        R.string.closed
                    )
                    tvStoreStatus.text = "$header . "
                    tvStoreTiming.text = item.storeStatusMessage
                    tvStoreStatus.setTextColor(tvStoreStatus.context.getColor(R.color.red))
                    tvStoreStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                }
                3 -> {
                    // Here the type is 3, so the header is always the closed string.
                    val header = if (item.storeStatusType == 2) tvStoreStatus.context.getString(R.string.open) else tvStoreStatus.context.getString(
                        R.string.closed
                    )
                    tvStoreStatus.text = "$header . "
                    tvStoreTiming.text = item.storeStatusMessage
                    tvStoreStatus.setTextColor(tvStoreStatus.context.getColor(R.color.c_edit_cursor))
                    tvStoreStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = StoreItemBinding.inflate(
                inflater,
                parent,
                false
            )
        return StoreViewHolder(binding = binding)

    }

    inner class StoreViewHolder(val binding: StoreItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {

            // The icon's listener is attached once per holder and reads bindingAdapterPosition at
            // click time.
            if(showSelectionIcon) {

                binding.selectedIcon.setOnClickListener {

                    // Clearing every flag before setting one leaves exactly one selected store.
                    // notifyDataSetChanged then rebinds all rows, so the previous selection gets
                    // its listeners and plain background back.
                    items.forEach { it.isSelected = false }
                    items[bindingAdapterPosition].isSelected = true
                    notifyDataSetChanged()
                    listener.onStoreSelected(
                        items[bindingAdapterPosition]
                    )

                }

            }

        }

    }
}
