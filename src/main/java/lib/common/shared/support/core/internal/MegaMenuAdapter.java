package lib.common.shared.support.core.internal;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torlevex.api.model.menu.CategoryModel;

import java.util.List;

/**
 * The menu's categories in the category sheet, one name per row; a tap picks the category by its
 * position, which is its tab's position in the menu.
 */
public final class MegaMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<CategoryModel> categories;
    public CategorySelectionListener listener;
    /** How many table ids the order holds; the sheet passes it on for the rows. */
    public int selectedCount;

    @Override
    public int getItemCount() {
        return categories == null ? 0 : categories.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, android.R.layout.simple_list_item_1, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(categories.get(position).getName());
        holder.itemView.setOnClickListener(v -> {
            int adapterPosition = holder.getAdapterPosition();
            if (listener != null && adapterPosition != RecyclerView.NO_POSITION) {
                listener.onCategorySelected(adapterPosition);
            }
        });
    }
}
