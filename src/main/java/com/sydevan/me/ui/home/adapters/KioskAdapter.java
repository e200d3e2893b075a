/*
 * Lists kiosk QR-login sub-messages as rows of text and image. The caller assigns items,
 * defaultName and customerName directly. Each bind fills the message's template placeholders with
 * those names and loads its image from the stored image base URL. View fields are bound in
 * onCreateViewHolder, not in the holder's constructor.
 */
package com.sydevan.me.ui.home.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.GlideWrapper;
import com.kfc.qatar.R;
import com.torlevex.api.model.config.KioskQrLoginMessage;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import lib.common.shared.support.core.internal.AppResources;
import lib.common.shared.support.core.internal.CheckoutUtils;
import androidx.core.content.ContextCompat;
import lib.common.shared.support.core.internal.ViewInflater;

public final class KioskAdapter extends RecyclerView.Adapter {
    /**
     * Null until assigned. getItemCount calls size() on it, so it must be set before the
     * RecyclerView asks for a count.
     */
    public List<KioskQrLoginMessage.SubMessage> items;
    /**
     * Both names are passed to the placeholder replacement on every bind. Changing them affects
     * only rows bound afterwards.
     */
    public String defaultName, customerName;

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only ever returns this ViewHolder type.
        ViewHolder viewHolder = (ViewHolder) holder;

        KioskQrLoginMessage.SubMessage msg = items.get(position);

        String text = CheckoutUtils.INSTANCE.replaceTemplatePlaceholders(msg.text, defaultName, customerName, null);
        viewHolder.tvMsg.setText(text);
        GlideWrapper.Builder builder = new GlideWrapper.Builder();
        // The base URL and image path are concatenated and used as they are, so a '%' in either
        // is kept as-is.
        builder.path = PrefManager.getInstance().getImageBaseUrl()
                + msg.image;
        builder.url = PrefManager.getInstance().getImageBaseUrl()
                + msg.image;
        builder.placeHolderDrawable = ContextCompat.getDrawable(AppResources.Companion.getInstance(App.instance).context, R.drawable.placeholder_bg);
        builder.errorDrawable = ContextCompat.getDrawable(AppResources.Companion.getInstance(App.instance).context, R.drawable.placeholder_bg);
        // Unlike the explore-menu tiles, which set cacheable to true, kiosk images are loaded with
        // cacheable set to false.
        builder.cacheable = false;
        builder.load(viewHolder.ivMsg);
    }

    @NotNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.adapter_kiosk_success_message, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // The holder's constructor does not bind, so ivMsg and tvMsg stay null until this call. A
        // ViewHolder built anywhere else would have no views.
        ButterKnife.bind(holder, holder.itemView);

        return holder;
    }

    /**
     * Plain holder for one message row. Its fields are filled by
     * KioskAdapter$ViewHolder_ViewBinding when onCreateViewHolder binds it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivMsg)
        AppCompatImageView ivMsg;
        @BindView(R.id.tvMsg)
        AppCompatTextView tvMsg;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
