/*
 * Shows a list of FAQ questions as rows that expand and collapse their answer. Each bind fills the
 * question and answer text, resets the row to collapsed, and routes taps on either the question or
 * the arrow to toggleAnswer, which flips the two views' visibility.
 */
package com.sydevan.me.ui.home.faq;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kfc.qatar.R;
import com.torlevex.api.model.Questionair;

import java.util.List;

import lib.common.shared.support.core.internal.ViewInflater;

public final class FAQAdapter extends RecyclerView.Adapter {
    /**
     * Set by FAQFragment before the adapter goes on the RecyclerView, because the count and every
     * bind read it.
     */
    public List<Questionair> questions;
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_faq_question)
        AppCompatTextView tvFaqQuestion;
        @BindView(R.id.tv_ans)
        AppCompatTextView tvAns;
        @BindView(R.id.iv_arrow)
        AppCompatImageView ivArrow;

        public ViewHolder(View itemView) {
            super(itemView);
        }
        }

    /**
     * The arrow's visibility is the expanded state: a shown arrow means collapsed, so one tap
     * hides the arrow and shows the answer, and a second tap restores both.
     */
    public static void toggleAnswer(ViewHolder viewHolder) {
        if (viewHolder.ivArrow.getVisibility() == View.VISIBLE) {
            viewHolder.ivArrow.setVisibility(View.GONE);
            viewHolder.tvAns.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivArrow.setVisibility(View.VISIBLE);
            viewHolder.tvAns.setVisibility(View.GONE);
        }
    }

    @Override
    public final int getItemCount() {
        return questions.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        holder.tvAns.setText(questions.get(position).getAns());
        holder.tvFaqQuestion.setText(questions.get(position).getQues());
        // Resetting to collapsed on every bind keeps a recycled holder from showing the previous
        // row's expanded state.
        holder.ivArrow.setVisibility(View.VISIBLE);
        holder.tvAns.setVisibility(View.GONE);
        holder.tvFaqQuestion.setOnClickListener(view -> toggleAnswer(holder));
        holder.ivArrow.setOnClickListener(view -> toggleAnswer(holder));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        FAQAdapter.ViewHolder vh = new FAQAdapter.ViewHolder(ViewInflater.inflate(viewGroup, R.layout.item_faq, viewGroup, false));
        // Fills the holder's view fields before any bind uses them.
        ButterKnife.bind(vh, vh.itemView);
        return vh;
    }

}
