/*
 * Shows one contactless entry: a caption and an image loaded through GlideWrapper. The constructor
 * finds both views by id. bindMedium then styles the caption by position, giving the adapter's
 * last row a bolder, larger, primary-colored look than the others. The font family follows the
 * current language setting.
 */
package com.sydevan.me.ui.home.viewholders;

import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.GlideWrapper;
import com.kfc.qatar.R;
import com.torlevex.api.model.homeresponse.Medium;

import lib.common.shared.support.core.internal.AppResources;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.content.ContextCompat;

public class ContactLessItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_contactless_item_image)
    AppCompatImageView ivContactlessItemImage;

    @BindView(R.id.tv_contact_less_text)
    AppCompatTextView tvContactLessText;

    public interface ContactLessItemClickListener {
    }

    public ContactLessItemViewHolder(View itemView) {
        super(itemView);
        // No generated view binding exists for this holder: the views are looked up here.
        ivContactlessItemImage = itemView.findViewById(R.id.iv_contactless_item_image);
        tvContactLessText = itemView.findViewById(R.id.tv_contact_less_text);
    }

    public final void bindMedium(Medium medium, int adapterSize) {
        tvContactLessText.setText(medium.getTitle());
        AppResources.Companion resources = AppResources.Companion;
        // adapterSize must be the adapter's item count for the last row to be found; for a size of
        // 4, position 3 gets the emphasized style and positions 0 to 2 the plain one.
        if (getAdapterPosition() == adapterSize - 1) {
            // The Rubik fonts are used when the language is "En" in any letter case, and the Cairo
            // fonts for every other language.
            if (PrefManager.getInstance().getCurrentLanguage().equalsIgnoreCase("En"))
                tvContactLessText.setTypeface(ResourcesCompat.getFont(resources.getInstance(App.instance).context, R.font.rubik_bold));
            else
                tvContactLessText.setTypeface(ResourcesCompat.getFont(resources.getInstance(App.instance).context, R.font.cairo_extrabold));
            tvContactLessText.setTextColor(ContextCompat.getColor(resources.getInstance(App.instance).context, R.color.colorPrimary));
            tvContactLessText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        } else {
            // Both branches set typeface, color and size, so a recycled holder never keeps the
            // emphasized style of an earlier last row.
            if (PrefManager.getInstance().getCurrentLanguage().equalsIgnoreCase("En"))
                tvContactLessText.setTypeface(ResourcesCompat.getFont(resources.getInstance(App.instance).context, R.font.rubik_medium));
            else
                tvContactLessText.setTypeface(ResourcesCompat.getFont(resources.getInstance(App.instance).context, R.font.cairo_semibold));
            tvContactLessText.setTextColor(ContextCompat.getColor(resources.getInstance(App.instance).context, R.color.black));
            tvContactLessText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        }
        // The media URL doubles as the fallback, and the placeholder also serves as the error
        // image, with center crop applied.
        GlideWrapper.Builder builder = new GlideWrapper.Builder();
        builder.url = medium.getMediaUrl();
        builder.fallbackUrl = medium.getMediaUrl();
        builder.placeholder = ContextCompat.getDrawable(resources.getInstance(App.instance).context, R.drawable.placeholder_bg);
        builder.errorDrawable = ContextCompat.getDrawable(resources.getInstance(App.instance).context, R.drawable.placeholder_bg);
        builder.centerCrop = true;
        builder.mediaType = "BANNER_MEDIUM";
        builder.cacheStrategy = 0;
        builder.into(ivContactlessItemImage);
    }
}
