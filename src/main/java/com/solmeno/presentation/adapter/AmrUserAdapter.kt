/*
 * Lists saved Login accounts with their name and phone, and tracks one selected row. The first
 * account starts selected. Tapping a row moves the selection and redraws every row so that only
 * one shows the selected icon and brown background. Callers read the choice back through
 * getSelectedItem, which returns null when nothing valid is selected.
 */
package com.solmeno.presentation.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solmeno.R
import com.solmeno.databinding.ItemAmrAccountsBinding
import com.solmeno.domain.model.response.Login
import androidx.core.content.ContextCompat

class AmrUserAdapter(
    private val userList: List<Login>
) : RecyclerView.Adapter<AmrUserAdapter.ViewHolder>() {

    /**
     * An empty list starts at NO_POSITION (-1), so getSelectedItem returns null until an account
     * exists.
     */
    private var selectedPosition = if (userList.isNotEmpty()) 0 else  RecyclerView.NO_POSITION

    inner class ViewHolder(val binding: ItemAmrAccountsBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val user = userList[position]

        val context: Context = holder.binding.root.context
        holder.binding.tvUserName.text = user.name
        holder.binding.tvPhone.text = user.fullPhnNo


        val activeDrawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.bg_rounded_brown)
        val inActiveDrawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.bg_card_rounded_white)
        /**
         * Both states are set on every bind because rows are recycled. For example, with
         * selectedPosition 2, row 2 gets the selected icon and brown background, and every other
         * row is reset to the profile icon and white card.
         */
        val isSelected = selectedPosition == position
        // Set icon based on selection
        holder.binding.ivProfile.setImageResource(
            if (isSelected) R.drawable.ic_selected_user else R.drawable.ic_profile
        )
        // Set background
        holder.binding.root.background = if (isSelected) activeDrawable else inActiveDrawable

        /**
         * The listener captures the position from this bind. notifyDataSetChanged rebinds all
         * rows, which clears the highlight from the previously selected row.
         */
        holder.binding.root.setOnClickListener {
            selectedPosition = position
            notifyDataSetChanged()
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemAmrAccountsBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = userList.size

    fun getSelectedItem(): Login? {
        // The range check covers both NO_POSITION and an index beyond the list. For example, -1 or
        // 5 with three users returns null.
        return if (selectedPosition in 0 until userList.size) {
            userList[selectedPosition]
        } else {
            null
        }
    }
}
