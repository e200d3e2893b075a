/*
 * Shows instruction rows in a RecyclerView in two layouts and keeps each row's selection state
 * inside its ListItem object. A checkbox click writes the new state straight into the item,
 * reports through onItemClicked whether any row is now checked, and rebinds that row with
 * notifyItemChanged so its styling follows the state. Typing in a custom row copies the text into
 * the item's userInput. Callers read the selection back through getCustomInstruction,
 * getSelectedItemsTextArray and getPredefinedInstructionsList. Each of these filters the same item
 * list.
 */
package com.app.ridertrackinglibrary.views.adapters

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.ridertrackinglibrary.R
import com.app.ridertrackinglibrary.databinding.ItemAddCustomInstructionBinding
import com.app.ridertrackinglibrary.databinding.ItemAddInstructionBinding
import com.app.ridertrackinglibrary.utils.extensions.loadImage
import com.app.ridertrackinglibrary.utils.extensions.setVisibility

/**
 * items is a read-only List, but its elements are changed in place; onItemClicked receives true
 * when at least one row of either kind is checked after a click.
 */
class RiderInstructionsAdapter(
    private val items: List<ListItem>,
    private val onItemClicked: (isSelected: Boolean) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Position of the most recently checked row, -1 until a row is checked; unchecking does not
     * reset it, and resetAllCheckedState is what reads it.
     */
    private var previousCheckedItemPos: Int = -1

    companion object {
        /**
         * View type ids are chosen per item kind in getItemViewType and mapped back to layouts in
         * onCreateViewHolder; any other value makes onCreateViewHolder throw.
         */
        private const val VIEW_TYPE_NORMAL = 0
        private const val VIEW_TYPE_CUSTOM = 1
    }

    override fun getItemViewType(position: Int): Int {
        // The when is exhaustive over the sealed class, so it needs no else branch, and a new
        // ListItem subtype would fail to compile here.
        return when (items[position]) {
            is ListItem.NormalInstructionItem -> VIEW_TYPE_NORMAL
            is ListItem.CustomInstructionItem -> VIEW_TYPE_CUSTOM
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder cast matches because onCreateViewHolder built the holder from the view type
        // that getItemViewType derived from this same item kind.
        when (val item = items[position]) {
            is ListItem.NormalInstructionItem -> (holder as NormalInstructionViewHolder).bind(item)
            is ListItem.CustomInstructionItem -> (holder as CustomInstructionViewHolder).bind(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_NORMAL -> {
                // Inflating with attachToRoot false lets the RecyclerView attach the row itself
                // while parent still supplies the layout params.
                val binding = ItemAddInstructionBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                NormalInstructionViewHolder(binding)
            }

            VIEW_TYPE_CUSTOM -> {
                val binding = ItemAddCustomInstructionBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                CustomInstructionViewHolder(binding)
            }

            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    inner class NormalInstructionViewHolder(private val binding: ItemAddInstructionBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            // The listener is set once per holder rather than in bind, so it finds the current
            // item through adapterPosition at click time instead of keeping a bound item.
            binding.cbItem.setOnClickListener {
                val item = items[adapterPosition]
                (item as? ListItem.NormalInstructionItem)?.isChecked = binding.cbItem.isChecked
                // Only checking records the position; an uncheck leaves previousCheckedItemPos
                // pointing at this row.
                if (binding.cbItem.isChecked)
                    previousCheckedItemPos = adapterPosition
                // A checked row counts even if its string is empty, because
                // getSelectedItemsTextArray keeps one entry per checked item; for example, one
                // checked custom row with no input gives [""] and therefore true.
                val isAnyInstructionListed =
                    getSelectedItemsTextArray().isNotEmpty()
                onItemClicked(isAnyInstructionListed)
                // The rebind runs bind again, so resetLayoutAppearance switches the style and
                // background to the new checked state.
                notifyItemChanged(adapterPosition)
            }
        }

        /**
         * Every view is set from the item, since a recycled holder may still show an earlier row's
         * state.
         */
        fun bind(item: ListItem.NormalInstructionItem) {
            binding.tvInstruction.text = item.text
            // resourceId is passed as the image url, and the same drawable serves as both
            // placeholder and error fallback.
            binding.ivIcon.loadImage(
                url = item.resourceId,
                placeholderRes = R.drawable.ic_icon_kfc_logo,
                error = R.drawable.ic_icon_kfc_logo
            )
            binding.cbItem.isChecked = item.isChecked
            resetLayoutAppearance(binding, item.isChecked)
        }
    }

    /**
     * Unchecks only the item at previousCheckedItemPos and rebinds that row; other checked rows
     * stay checked, and nothing happens while the position is -1.
     */
    private fun resetAllCheckedState(){
        if (previousCheckedItemPos >= 0) {
            val previousItem = items[previousCheckedItemPos]
            if (previousItem is ListItem.NormalInstructionItem)
                previousItem.isChecked = false
            if (previousItem is ListItem.CustomInstructionItem)
                previousItem.isChecked = false
            notifyItemChanged(previousCheckedItemPos)
        }
    }

    inner class CustomInstructionViewHolder(private val binding: ItemAddCustomInstructionBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            // Same click flow as the normal row; here the rebind also updates the edit text and
            // divider.
            binding.cbItem.setOnClickListener {
                val item = items[adapterPosition]
                (item as? ListItem.CustomInstructionItem)?.isChecked = binding.cbItem.isChecked
                if (binding.cbItem.isChecked)
                    previousCheckedItemPos = adapterPosition
                val isAnyInstructionListed =
                    getSelectedItemsTextArray().isNotEmpty()
                onItemClicked(isAnyInstructionListed)
                notifyItemChanged(adapterPosition)
            }

            // The watcher is attached once per holder; each text change copies the whole current
            // text into userInput of the item at the holder's current position.
            binding.instructionEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val item = items[adapterPosition]
                    (item as? ListItem.CustomInstructionItem)?.userInput = s.toString()
                }

                override fun afterTextChanged(s: Editable?) {}
            })
        }

        fun bind(item: ListItem.CustomInstructionItem) {
            binding.tvInstruction.text = item.text
            binding.ivIcon.loadImage(
                url = item.resourceId,
                placeholderRes = R.drawable.ic_launcher,
                error = R.drawable.ic_launcher
            )
            binding.cbItem.isChecked = item.isChecked
            // setText also triggers the TextWatcher attached in init.
            binding.instructionEditText.setText(item.userInput)
            // The input field and divider both receive the checked flag through setVisibility.
            binding.instructionEditText.setVisibility(item.isChecked)
            binding.viewDivider.setVisibility(item.isChecked)
            resetLayoutAppearance(binding, item.isChecked)
        }
    }

    /**
     * Two overloads with the same body are needed because each generated binding class has its own
     * tvInstruction and llParent fields. Unchecked gives the regular style and gray background;
     * checked gives the medium style and green-corner background.
     */
    private fun resetLayoutAppearance(binding: ItemAddCustomInstructionBinding, isChecked: Boolean) {
        if (!isChecked) {
            binding.tvInstruction.setTextAppearance(R.style.TextView_Regular)
            binding.llParent.setBackgroundResource(
                R.drawable.background_rounded_gray_button
            )
        } else {
            binding.tvInstruction.setTextAppearance(R.style.TextView_Medium)
            binding.llParent.setBackgroundResource(
                R.drawable.background_rounded_green_corner
            )
        }
    }

    /**
     * Same styling rule, applied to the normal row layout.
     */
    private fun resetLayoutAppearance(binding: ItemAddInstructionBinding, isChecked: Boolean) {
        if (!isChecked) {
            binding.tvInstruction.setTextAppearance(R.style.TextView_Regular)
            binding.llParent.setBackgroundResource(
                R.drawable.background_rounded_gray_button
            )
        } else {
            binding.tvInstruction.setTextAppearance(R.style.TextView_Medium)
            binding.llParent.setBackgroundResource(
                R.drawable.background_rounded_green_corner
            )
        }
    }

    /**
     * Joins the userInput of checked custom rows with commas and skips unchecked ones. For
     * example, checked inputs "a" and "b" give "a,b", no checked rows give an empty string, and a
     * checked row left blank adds an empty segment.
     */
    fun getCustomInstruction(): String {
        return items.filterIsInstance<ListItem.CustomInstructionItem>()
            .filter { it.isChecked }
            .map { it.userInput }
            .joinToString(",")
    }

    /**
     * Returns one string per checked row, in list order: the label text for normal rows and the
     * typed input, not the label, for custom rows.
     */
    fun getSelectedItemsTextArray(): List<String> {
        return items.filter {
            (it is ListItem.NormalInstructionItem && it.isChecked) ||
                (it is ListItem.CustomInstructionItem && it.isChecked)
        }
            .map {
                when (it) {
                    is ListItem.NormalInstructionItem -> it.text
                    is ListItem.CustomInstructionItem -> it.userInput
                    else -> ""
                }
            }
    }

    /**
     * Comma-joined labels of checked normal rows only; for example, with "A" and "C" checked out
     * of three rows, the result is "A,C".
     */
    fun getPredefinedInstructionsList(): String{
        return items.filter { it is ListItem.NormalInstructionItem && it.isChecked }
            .map {
                when (it) {
                    is ListItem.NormalInstructionItem -> it.text
                    else -> ""
                }
            }.joinToString(",")
    }
}
