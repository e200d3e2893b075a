/*
 * Binds at-login benefit entries into the same row layout the general benefits list uses. Each row
 * shows the English text and an image whose URL comes from AppUtil.getImageUrl. A null list is
 * treated as empty through getItemCount.
 */
package com.solmeno.presentation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solmeno.R
import com.solmeno.common.AMRImageLoader
import com.solmeno.databinding.ItemAmrBenefitsBinding
import com.solmeno.domain.model.response.ConfigResponse
import com.solmeno.presentation.AppUtil

class AmrQuickLoginAdapter(
    private val itemList: List<ConfigResponse.BenefitAtLogin?>?
) : RecyclerView.Adapter<AmrQuickLoginAdapter.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // This reads the at-login fields while inflating ItemAmrBenefitsBinding. Any change to
        // that layout's textView or imageView affects both benefit adapters.
        val type = itemList?.get(position)
        holder.binding.textView.text = type?.benefitTextAtLogin?.en ?: ""
        AMRImageLoader.loadImages(
            holder.binding.imageView,
            AppUtil.getImageUrl(type?.benefitImageAtLogin ?: ""),
            R.drawable.ic_placeholder_logo
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemAmrBenefitsBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // Returning 0 for a null list means onBindViewHolder is never reached with itemList
        // absent.
        return itemList?.size ?: 0
    }
    inner class ViewHolder(val binding: ItemAmrBenefitsBinding) : RecyclerView.ViewHolder(binding.root)
}
