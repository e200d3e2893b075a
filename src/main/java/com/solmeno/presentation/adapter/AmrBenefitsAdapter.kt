/*
 * Shows a fixed list of benefit entries, any of which may be null, as rows with the English
 * benefit text and an image from a URL built by AppUtil.getImageUrl. RecyclerView calls
 * onCreateViewHolder to inflate a row binding, then onBindViewHolder to fill it for each position.
 * The adapter only reads the list.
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

class AmrBenefitsAdapter(
    private val itemList: List<ConfigResponse.Benefit?>
) : RecyclerView.Adapter<AmrBenefitsAdapter.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val type = itemList[position]
        // A null entry or missing English text writes an empty string, so a recycled row never
        // keeps the previous item's text.
        holder.binding.textView.text = type?.benefitText?.en ?: ""

        // A missing image name reaches getImageUrl as an empty string, together with the
        // placeholder logo resource.
        AMRImageLoader.loadImages(
            holder.binding.imageView,
            AppUtil.getImageUrl(type?.benefitImage ?: ""),
            R.drawable.ic_placeholder_logo
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val binding = ItemAmrBenefitsBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }
    inner class ViewHolder(val binding: ItemAmrBenefitsBinding) : RecyclerView.ViewHolder(binding.root)
}
