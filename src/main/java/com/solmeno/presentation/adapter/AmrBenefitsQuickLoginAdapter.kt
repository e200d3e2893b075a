/*
 * Shows the at-login benefit entries as rows of English text plus an image, using the
 * quick-benefits row layout. The whole list may be null. getItemCount then reports zero, so
 * RecyclerView never asks for a row to bind.
 */
package com.solmeno.presentation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solmeno.R
import com.solmeno.common.AMRImageLoader
import com.solmeno.databinding.ItemQuickBenefitsBinding
import com.solmeno.domain.model.response.ConfigResponse
import com.solmeno.presentation.AppUtil

class AmrBenefitsQuickLoginAdapter(
    private val itemList: List<ConfigResponse.BenefitAtLogin?>?
) : RecyclerView.Adapter<AmrBenefitsQuickLoginAdapter.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The safe call only guards the null list. An entry that is itself null still binds, with
        // empty text and an empty image name.
        val type = itemList?.get(position)
        holder.binding.textView.text = type?.benefitTextAtLogin?.en ?: ""
        AMRImageLoader.loadImages(
            holder.binding.imageView,
            AppUtil.getImageUrl(type?.benefitImageAtLogin ?: ""),
            R.drawable.ic_placeholder_logo
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemQuickBenefitsBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // A null list counts as empty. For example, null gives 0 rows, and a list of three entries
        // gives 3.
        return itemList?.size ?: 0
    }
    inner class ViewHolder(val binding: ItemQuickBenefitsBinding) : RecyclerView.ViewHolder(binding.root)
}
