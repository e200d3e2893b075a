/*
 * Decides for a DiffUtil-driven list whether two addresses are the same row and whether that row
 * needs redrawing. Both methods run the same checks in the same order, so a type mismatch always
 * means a new row, and they differ only in their last fallback.
 */
package lib.common.shared.support.core.internal;

import androidx.recyclerview.widget.DiffUtil;

import com.torlevex.api.db.entity.address.Address;

/**
 * DiffUtil callback for address lists. Addresses of type 3 always match each other,
 * addresses of type 4 match when their "more" list sizes are equal.
 */
public final class AddressDiffCallback extends DiffUtil.ItemCallback<Address> {

    @Override
    public boolean areItemsTheSame(Address oldItem, Address newItem) {
        int oldType = oldItem.getSavedAddressType();
        int newType = newItem.getSavedAddressType();
        if (oldType != newType) {
            return false;
        }
        if (oldItem.getSavedAddressType() == 3 && newItem.getSavedAddressType() == 3) {
            return true;
        }
        if (oldItem.getSavedAddressType() == 4 && newItem.getSavedAddressType() == 4) {
            return oldItem.getMoreListSize() == newItem.getMoreListSize();
        }
        // Other types match on a case-insensitive id, so "a1" and "A1" count as one item. A null
        // id on the old item throws here.
        return oldItem.getId().equalsIgnoreCase(newItem.getId());
    }

    @Override
    public boolean areContentsTheSame(Address oldItem, Address newItem) {
        int oldType = oldItem.getSavedAddressType();
        int newType = newItem.getSavedAddressType();
        if (oldType != newType) {
            return false;
        }
        if (oldItem.getSavedAddressType() == 3 && newItem.getSavedAddressType() == 3) {
            return true;
        }
        if (oldItem.getSavedAddressType() == 4 && newItem.getSavedAddressType() == 4) {
            return oldItem.getMoreListSize() == newItem.getMoreListSize();
        }
        // Contents of other types count as equal only when Address.equals says so.
        return oldItem.equals(newItem);
    }
}
