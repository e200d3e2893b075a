/*
 * Shows a list of Address rows in a RecyclerView, where each row's kind comes from the address
 * itself and not from its position. getItemViewType reads the address's saved-address type,
 * onCreateViewHolder turns that type into one of four holder classes, and onBindViewHolder picks a
 * fill method by the holder's class. Every holder gets the adapter itself as its click listener,
 * and the listener and isEditable flag set at construction stay fixed for the adapter's life.
 */
package lib.common.shared.support.core.internal;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.ui.home.location.viewholders.MoreRecentItemsViewHolder;
import com.sydevan.me.ui.home.location.viewholders.MoreSavedItemsViewHolder;
import com.sydevan.me.ui.home.location.viewholders.RecentAddressViewHolder;
import com.sydevan.me.ui.home.location.viewholders.SavedAddressViewHolder;
import com.kfc.qatar.R;
import com.torlevex.api.db.entity.address.Address;

import java.util.List;

public final class AddressListAdapter extends ListAdapter<Address, RecyclerView.ViewHolder> implements SavedAddressViewHolder.ItemClickListener, RecentAddressViewHolder.ItemClickListener, MoreRecentItemsViewHolder.ItemClickListener, MoreSavedItemsViewHolder.ItemClickListener {
    public interface AddressClickListener {
        void onAddressDelete(Address address);

        void onAddressEdit(Address address);

        void onAddAddress();

        void onLabelSelected(String label);

        void onAddressSelected(Address address);

        void onLoadMore();

        void onRetry();
    }

    public final AddressClickListener listener;
    /**
     * Only saved-address rows read this flag; recent rows and the two count rows bind without it.
     */
    public final boolean isEditable;

    /**
     * The diff callback goes to ListAdapter, which uses it to work out row changes whenever a new
     * list is submitted.
     */
    public AddressListAdapter(AddressDiffCallback diffCallback, AddressClickListener listener, boolean isEditable) {
        super(diffCallback);
        this.listener = listener;
        this.isEditable = isEditable;
    }

    @Override
    public final int getItemCount() {
        // Counts every address in the submitted list, including the rows that only show a "more"
        // count, since those are Address items too.
        return this.getCurrentList().size();
    }

    @Override
    public final int getItemViewType(int position) {
        // The saved-address type doubles as the view type, e.g. an address whose type is 3 gets a
        // MoreRecentItemsViewHolder; onCreateViewHolder holds the full mapping.
        return ((Address)this.getCurrentList().get(position)).getSavedAddressType();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each branch returns after binding, so a holder is filled by the first class test it
        // passes, in this order.
        if(holder instanceof SavedAddressViewHolder) {
            ((SavedAddressViewHolder)holder).bind(((Address)this.getCurrentList().get(position)), !this.isEditable);
            return;
        }
        if(holder instanceof MoreRecentItemsViewHolder) {
            ((MoreRecentItemsViewHolder)holder).updateCount(((Address)this.getCurrentList().get(position)).getMoreListSize());
            return;
        }
        if(holder instanceof RecentAddressViewHolder) {
            ((RecentAddressViewHolder)holder).bind(((Address)this.getCurrentList().get(position)));
            return;
        }
        if(holder instanceof MoreSavedItemsViewHolder) {
            ((MoreSavedItemsViewHolder)holder).updateCount(((Address)this.getCurrentList().get(position)).getMoreListSize());
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // The base call runs the two-argument bind first; the branches below then bind the same
        // holder again with this method's own arguments.
        super.onBindViewHolder(holder, position, payloads);
        if(holder instanceof SavedAddressViewHolder) {
            ((SavedAddressViewHolder)holder).bind(((Address)this.getCurrentList().get(position)), this.isEditable);
            return;
        }
        if(holder instanceof MoreRecentItemsViewHolder) {
            ((MoreRecentItemsViewHolder)holder).updateCount(((Address)this.getCurrentList().get(position)).getMoreListSize());
            return;
        }
        if(holder instanceof RecentAddressViewHolder) {
            ((RecentAddressViewHolder)holder).bind(((Address)this.getCurrentList().get(position)));
            return;
        }
        if(holder instanceof MoreSavedItemsViewHolder) {
            ((MoreSavedItemsViewHolder)holder).updateCount(((Address)this.getCurrentList().get(position)).getMoreListSize());
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // Only 2, 3 and 4 choose their holders explicitly; any other value falls to
        // SavedAddressViewHolder.
        switch(viewType) {
            case 2: {
                // Recent and saved rows share the item_saved_addresses layout and both count rows
                // share item_more_items, so those pairs differ only in holder class.
                itemView = ViewInflater.inflate(parent, R.layout.item_saved_addresses, parent, false);
                return new RecentAddressViewHolder(itemView, this);
            }
            case 3: {
                itemView = ViewInflater.inflate(parent, R.layout.item_more_items, parent, false);
                return new MoreRecentItemsViewHolder(itemView, this);
            }
            case 4: {
                itemView = ViewInflater.inflate(parent, R.layout.item_more_items, parent, false);
                return new MoreSavedItemsViewHolder(itemView, this);
            }
            default: {
                itemView = ViewInflater.inflate(parent, R.layout.item_saved_addresses, parent, false);
                return new SavedAddressViewHolder(itemView, this);
            }
        }
    }
}
