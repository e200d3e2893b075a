/*
 * Shows each AddressSubType of the given list as one RecyclerView row with a title and a
 * Glide-loaded image, and styles the row as selected or unselected from the item's own flag. Rows
 * are read from the list by position, so its size is the item count, and any change to the list
 * must be followed by a notify call for the rows to match. A click on a row's container goes to an
 * ItemClickListener built with code 1, this adapter and the item.
 */
package lib.common.shared.support.core.internal

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sydevan.me.data.preference.PrefManager
import com.bumptech.glide.Glide
import com.kfc.qatar.R
import com.torlevex.api.model.config.AddressSubType

class AddressTypeAdapter(val addressSubTypeList: ArrayList<AddressSubType>, val listener: AddressTypeListener) :
    RecyclerView.Adapter<AddressTypeAdapter.ViewHolder>() {
    public override fun onBindViewHolder(holder: ViewHolder, i: Int) {
        val binding = holder.binding
        val addressSubType = this.addressSubTypeList.get(i)
        // The Arabic name is shown only while PreferenceCheckProvider.isFeatureEnabled() returns
        // true.
        binding.title.setText(
            if (PreferenceCheckProvider.isFeatureEnabled()) addressSubType.getNameAr() else addressSubType.getName()
        )
        Glide.with(binding.getRoot().getContext()).load(PrefManager.getInstance().getImageBaseUrl() + addressSubType.getImage()).into(binding.image)
        binding.container.setOnClickListener(ItemClickListener(1, this, addressSubType))
        if (addressSubType.isSelected()) {
            binding.title.setTextColor(binding.getRoot().getContext().getColor(R.color.c_edit_cursor))
            binding.image.setBackgroundResource(R.drawable.tab_selected_stroke_map_red)
            binding.title.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_tick, 0, 0, 0)
            binding.title.setAlpha(1.0f)
            return
        }
        // Rows are recycled, so this branch resets every property the selected branch sets;
        // otherwise a reused row could keep an old selection's tick, red stroke and full opacity.
        binding.image.setBackgroundResource(R.drawable.tab_unselected_stroke_map_grey)
        binding.title.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        binding.title.setTextColor(binding.getRoot().getContext().getColor(R.color.tab_text_color_selected))
        binding.title.setAlpha(0.5f)
    }

    public override fun getItemCount(): Int {
        return this.addressSubTypeList.size
    }

    public override fun onCreateViewHolder(
        parent: ViewGroup,
        i: Int
    ): ViewHolder {
        return ViewHolder(
            ItemModeBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false
            )
        )
    }

    inner class ViewHolder(val binding: ItemModeBinding) :
        RecyclerView.ViewHolder(binding.getRoot())
}
