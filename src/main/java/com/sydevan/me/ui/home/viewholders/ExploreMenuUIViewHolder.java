/*
 * Binds a home-screen widget into a header title, an optional call-to-action label and a grid of
 * media tiles. The constructor binds the views, wires both text views to one call-to-action
 * handler and attaches a single ExploreMenuAdapter for the holder's lifetime. bind fills the text,
 * rebuilds the grid layout only when the column count changes, and submits a trimmed media list
 * while keeping the full list on the adapter. A tap on the title or on the end label goes through
 * onCtaClicked to the first call-to-action action, so bind must have set widget before a tap.
 */
package com.sydevan.me.ui.home.viewholders;

import android.text.Html;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.ui.home.HomeWidgetAdapter;
import com.sydevan.me.ui.home.adapters.ExploreMenuAdapter;
import com.kfc.qatar.R;
import com.torlevex.api.db.entity.home.HomeWidgets;
import com.torlevex.api.model.homeresponse.Medium;

import java.util.ArrayList;
import java.util.List;

import lib.common.shared.support.core.internal.BaseViewHolder;
import lib.common.shared.support.core.internal.ClickListenerWrapper;
import lib.common.shared.support.core.internal.GridSpacingItemDecoration;
import lib.common.shared.support.core.internal.TextFormatUtils;
import lib.common.shared.support.core.internal.ViewUtils;

/**
 * The holder passes itself to ExploreMenuAdapter as that adapter's listener in the constructor.
 */
public class ExploreMenuUIViewHolder extends BaseViewHolder implements ExploreMenuAdapter.ExploreMenuListener {
    public interface ExploreMenuCallback {
    }

    public static final int INITIAL_VALUE = 0;
    public final ExploreMenuAdapter adapter;
    public final ExploreMenuCallback callback;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.tv_end)
    AppCompatTextView tvEnd;
    @BindView(R.id.rv)
    RecyclerView rv;
    public GridSpacingItemDecoration itemDecoration;
    public HomeWidgets widget;
    /**
     * This starts at 0, so the first bind always differs from the computed 2 or 3 and builds the
     * layout manager and the decoration.
     */
    public int spanCount;

    public ExploreMenuUIViewHolder(View itemView, final ExploreMenuCallback callback) {
        super(itemView);
        this.callback = callback;

        // This call must come before the listener and adapter setup, because tvTitle, tvEnd and rv
        // stay null until ButterKnife fills them.
        ButterKnife.bind(this, itemView);

        // Both views share the same handler, so tapping either one opens the same first
        // call-to-action action.
        tvTitle.setOnClickListener(new ClickListenerWrapper(view -> onCtaClicked()));
        tvEnd.setOnClickListener(new ClickListenerWrapper(view -> onCtaClicked()));

        adapter = new ExploreMenuAdapter(this);
        rv.setAdapter(adapter);

    }

    @Override
    public final void bind(HomeWidgets _widget, List<Object> payLoads) {

        widget = _widget;
        if (_widget != null && _widget.getHomeWidget() != null) {
            tvTitle.setText(_widget.getHomeWidget().getTitle());
            // When both the title and the unicode value are non-empty, the plain title is replaced
            // by HTML built from the title followed by the unicode value turned into an HTML
            // entity.
            if (!TextFormatUtils.isEmpty(_widget.getHomeWidget().getTitle()) && !TextFormatUtils.isEmpty(_widget.getHomeWidget().getUnicode()))
                tvTitle.setText(Html.fromHtml(_widget.getHomeWidget().getTitle() + TextFormatUtils.toHtmlEntity(_widget.getHomeWidget().getUnicode())));

            // The end label shows only when at least one call-to-action action exists and the
            // first one has a non-empty title; otherwise GONE removes it from the layout.
            if (_widget.getHomeWidget().getCtaAction() != null && _widget.getHomeWidget().getCtaAction().size() > 0 && !TextFormatUtils.isEmpty(_widget.getHomeWidget().getCtaAction().get(0).getTitle())) {
                tvEnd.setVisibility(View.VISIBLE);
                tvEnd.setText(_widget.getHomeWidget().getCtaAction().get(0).getTitle());
            } else {
                tvEnd.setVisibility(View.GONE);
            }

            // Exactly four media give a two-column grid (2x2); any other count, including a
            // missing list, uses three columns. For example, six media give 3 columns.
            final int spanCount = widget != null && widget.getHomeWidget().getMedia() != null && widget.getHomeWidget().getMedia().size() == 4 ? 2 : 3;

            // The layout and decoration are rebuilt only when the column count changes, so a
            // recycled holder bound to a widget with the same column count keeps its current grid.
            if (this.spanCount != spanCount) {
                this.spanCount = spanCount;
                final GridLayoutManager layoutManager = new GridLayoutManager(rv.getContext(), spanCount);
                rv.setLayoutManager(layoutManager);
                // The previous decoration is removed first so that two spacing decorations are
                // never stacked on the grid.
                if (itemDecoration != null) {
                    rv.removeItemDecoration(itemDecoration);
                }
                // The spacing is 4dp converted to pixels for the device density, with includeEdge
                // switched on.
                int spacingInPixels = ViewUtils.dpToPx(4, App.instance);
                final GridSpacingItemDecoration decoration = new GridSpacingItemDecoration();
                decoration.spanCount = spanCount;
                decoration.spacing = spacingInPixels;
                decoration.includeEdge = true;
                itemDecoration = decoration;
                rv.addItemDecoration(decoration);
            }

            // Up to six media are shown as they are, and above six only the first five are shown.
            // A blank Medium is added as an extra tile when there are exactly five media or more
            // than six. For example, 8 media give 5 tiles plus 1 blank, and 6 media give 6 tiles
            // with no blank.
            List<Medium> medium = widget.getHomeWidget().getMedia();
            adapter.items.clear();
            final List<Medium> items;
            if (medium != null) {

                if (medium.size() <= 6) {
                    items = medium;
                } else {
                    items = new ArrayList<>();
                    for (int i = 0; i < medium.size(); i++) {
                        if (items.size() == 5) {
                            break;
                        }
                        items.add(medium.get(i));
                    }
                }

                List<Medium> collect = new ArrayList<>(items);
                if (medium.size() == 5 ||
                        medium.size() > 6) {
                    collect.add(new Medium());
                }
                adapter.submitList(collect);
                // adapter.items, cleared above, ends up holding the full untrimmed media list,
                // kept apart from the trimmed list submitted for display.
                adapter.items.addAll(medium);
            } else {
                // With no media list, an empty list is submitted and adapter.items is replaced by
                // a new empty list.
                items = new ArrayList<>();
                adapter.submitList(items);
                adapter.items = new ArrayList<>();
            }
        }
    }

    /**
     * This does nothing unless a non-null first call-to-action action exists. widget must already
     * be set by bind, and the constructor's callback must be a HomeWidgetAdapter for the cast to
     * succeed.
     */
    public final void onCtaClicked() {
        if (widget.getHomeWidget().getCtaAction() != null && widget.getHomeWidget().getCtaAction().size() > 0 && widget.getHomeWidget().getCtaAction().get(0) != null) {
            ((HomeWidgetAdapter) callback).onViewAllClick(widget.getHomeWidget().getCtaAction().get(0), widget.getHomeWidget());
        }
    }


}
