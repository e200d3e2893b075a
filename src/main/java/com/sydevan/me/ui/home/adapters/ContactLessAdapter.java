package com.sydevan.me.ui.home.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.kfc.qatar.R;
import com.sydevan.me.ui.home.viewholders.ContactLessClickListener;
import com.sydevan.me.ui.home.viewholders.ContactLessItemViewHolder;
import com.sydevan.me.ui.home.viewholders.ContactLessViewHolder;
import com.torlevex.api.db.entity.home.HomeWidgets;
import com.torlevex.api.model.homeresponse.Medium;

import java.util.ArrayList;


/**
 * The tiles of the home's contactless strip; a tap on a tile runs its action
 * ({@link ContactLessClickListener}).
 */
public class ContactLessAdapter extends RecyclerView.Adapter<ContactLessItemViewHolder>
        implements ContactLessItemViewHolder.ContactLessItemClickListener {
    /** The media shown, sorted by sequence; the same list under both names. */
    public final ArrayList<Medium> items = new ArrayList<>();
    public final ArrayList<Medium> mediaList = items;
    /** The widget of the strip, for the analytics (its sequence). */
    public HomeWidgets homeWidgets;
    /** The home's widget adapter, which knows the home screen. */
    public final ContactLessViewHolder.ContactLessClickListener widgetListener;

    public ContactLessAdapter(ContactLessViewHolder.ContactLessClickListener widgetListener) {
        this.widgetListener = widgetListener;
    }

    /** The widget of the strip (the name the click handler uses). */
    public HomeWidgets getWidgetItem() {
        return homeWidgets;
    }

    @NonNull
    @Override
    public ContactLessItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_less, parent, false);
        ContactLessItemViewHolder holder = new ContactLessItemViewHolder(view);
        view.setOnClickListener(new ContactLessClickListener(holder, this));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ContactLessItemViewHolder holder, int position) {
        holder.bindMedium(items.get(position), items.size());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
