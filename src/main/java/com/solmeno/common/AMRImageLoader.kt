/*
 * Loads a possibly null image URL into an image view with Glide, showing the given placeholder
 * resource both while loading and when loading fails.
 */
package com.solmeno.common

import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

public object AMRImageLoader {
    public fun loadImages(ivImage: AppCompatImageView, url: String?, placeholder: Int) {
        Glide.with(ivImage.context).load(url)
            .placeholder(placeholder)
            .error(placeholder)
            .into(ivImage)
    }

    public fun loadImages(ivImage: AppCompatImageView, url: String?, placeholder: Int,cornerRadius:Int) {
        // CenterCrop runs before RoundedCorners, so the corners are cut from the already cropped
        // bitmap; cornerRadius is in pixels.
        Glide.with(ivImage.context)
            .load(url)
            .transform(MultiTransformation(CenterCrop(), RoundedCorners(cornerRadius)))
            .placeholder(placeholder)
            .error(placeholder)
            .into(ivImage)
    }
}
