/*
 * Shows a horizontal strip of contactless media under a title on the home background. The
 * constructor hides the end label for good, sets up a ContactLessAdapter with the caller's click
 * listener and adjusts the title margins once. bind ignores its payload: each call sets the title,
 * replaces the adapter's items with the widget's media in sorted order and refreshes the whole
 * strip.
 */
package com.sydevan.me.ui.home.viewholders;

import android.text.Html;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.kfc.qatar.R;
import com.torlevex.api.db.entity.home.HomeWidgets;
import com.torlevex.api.model.homeresponse.Medium;

import java.util.Collections;
import java.util.List;

import lib.common.shared.support.core.internal.AppResources;
import lib.common.shared.support.core.internal.BaseViewHolder;
import com.sydevan.me.ui.home.adapters.ContactLessAdapter;
import androidx.core.content.ContextCompat;
import lib.common.shared.support.core.internal.TextFormatUtils;

public class ContactLessViewHolder extends BaseViewHolder {

    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;

    @BindView(R.id.tv_end)
    AppCompatTextView tvEnd;

    @BindView(R.id.rv)
    RecyclerView rv;

    public final ContactLessAdapter adapter;

    public interface ContactLessClickListener {
    }

    public ContactLessViewHolder(View itemView, ContactLessClickListener contactLessClickListener) {
        super(itemView);

        ButterKnife.bind(this, itemView);
        tvEnd.setVisibility(View.GONE);

        AppResources.Companion resources = AppResources.Companion;
        itemView.setBackgroundColor(ContextCompat.getColor(resources.getInstance(App.instance).context, R.color.home_background));
        rv.setBackgroundColor(ContextCompat.getColor(resources.getInstance(App.instance).context, R.color.home_background));
        rv.setLayoutManager(new LinearLayoutManager(rv.getContext(), LinearLayoutManager.HORIZONTAL, false));

        adapter = new ContactLessAdapter(contactLessClickListener);
        rv.setAdapter(adapter);

        // The title's existing layout params are changed in place: the margins become 0 except top
        // and start, both 12dp from dimens. setMarginStart puts that margin on the right in
        // right-to-left layouts.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tvTitle.getLayoutParams();
        layoutParams.setMargins(0, tvTitle.getContext().getResources().getDimensionPixelOffset(R.dimen._12dp), 0, 0);
        layoutParams.setMarginStart(tvTitle.getContext().getResources().getDimensionPixelOffset(R.dimen._12dp));

    }

    @Override
    public final void bind(HomeWidgets item, List<Object> payload) {
        adapter.homeWidgets = item;
        tvTitle.setText(item.getHomeWidget().getTitle());
        if (!TextFormatUtils.isEmpty(item.getHomeWidget().getTitle())) {
            if (!TextFormatUtils.isEmpty(item.getHomeWidget().getUnicode()))
                tvTitle.setText(Html.fromHtml(item.getHomeWidget().getTitle() + TextFormatUtils.toHtmlEntity(item.getHomeWidget().getUnicode())));
        }
        List<Medium> media = item.getHomeWidget().getMedia();
        adapter.items.clear();
        if (media != null) {
            // Collections.sort orders the widget's own media list in place by Medium's natural
            // ordering, so the item itself keeps the sorted order. Null media leave the strip
            // empty.
            Collections.sort(media);
            adapter.items.addAll(media);
        }
        adapter.notifyDataSetChanged();
    }
}
