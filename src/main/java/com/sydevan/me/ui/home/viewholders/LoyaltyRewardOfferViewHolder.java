/*
 * Holder for a horizontal row of loyalty reward offers. bind shows the row only when a saved
 * preference marks the user as qualified and items is non-empty. In that case it sets the title
 * and gives the inner list a new adapter. Otherwise it collapses the row.
 */
package com.sydevan.me.ui.home.viewholders;

import android.text.Html;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.HomeWidgetAdapter;
import com.kfc.qatar.R;
import com.torlevex.api.db.entity.home.HomeWidgets;

import java.util.ArrayList;
import java.util.List;

import lib.common.shared.support.core.internal.BaseViewHolder;
import lib.common.shared.support.core.internal.TextFormatUtils;
import lib.common.shared.support.core.internal.ViewUtils;
import lib.common.shared.support.core.internal.WidgetHolder;

public class LoyaltyRewardOfferViewHolder extends BaseViewHolder {
    @BindView(R.id.rv)
    RecyclerView rv;
    public WidgetHolder adapter;
    public ArrayList items;
    public HomeWidgets homeWidgets;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    public HomeWidgetAdapter homeListener;

    public LoyaltyRewardOfferViewHolder(View itemView) {
        super(itemView);

    }



    @Override
    public void bind(HomeWidgets homeWidgets, final List<Object> extra) {
        this.homeWidgets= homeWidgets;

        if (PrefManager.getInstance().preferences.getBoolean("Loyalty_user_qualtified", false) && items.size()>0 ) {
            tvTitle.setText(homeWidgets.getHomeWidget().getTitle());

            // When the widget has a unicode value, it is turned into an HTML entity, appended to
            // the title and parsed with Html.fromHtml, replacing the plain title set above.
            if (!TextFormatUtils.isEmpty(homeWidgets.getHomeWidget().getUnicode())) {
                tvTitle.setText(Html.fromHtml(homeWidgets.getHomeWidget().getTitle() + TextFormatUtils.toHtmlEntity(homeWidgets.getHomeWidget().getUnicode())));
            }

            itemView.setVisibility(View.VISIBLE);

            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            // Sets a 10dp margin on every side, converted to pixels with ViewUtils.dpToPx.
            params.setMargins(ViewUtils.dpToPx(10, App.instance), ViewUtils.dpToPx(10, App.instance), ViewUtils.dpToPx(10, App.instance), ViewUtils.dpToPx(10, App.instance));
            itemView.setLayoutParams(params);


            // A new WidgetHolder is built on every bind from the current widget data and
            // homeListener, shown through a horizontal, non-reversed LinearLayoutManager.
            adapter = new WidgetHolder(this.homeWidgets, homeListener);

            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false);
            rv.setLayoutManager(layoutManager);
            rv.setAdapter(adapter);

        } else {
            itemView.setVisibility(View.GONE);

            // Zero-size layout params replace the margined ones, so the hidden row takes no space
            // in the list.
            itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
            itemView.setVisibility(View.GONE);
        }
    }

}
