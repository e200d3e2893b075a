/*
 * Hands out and takes back PoolItem objects from one list, guarding both operations with a lock
 * that is static and thus shared by every pool instance. Items come out from the front and go back
 * at the end, and an empty pool gives null.
 */
package lib.common.shared.support.core.internal;

import java.util.ArrayList;

/**
 * Thread safe general pool
 */
public final class ObjectPool {

    public final static Object lock = new Object();

    public ArrayList<PoolItem> items;

    public final PoolItem obtain() {
        synchronized (lock) {
            try {
                if (!items.isEmpty())
                    return items.remove(0);
            } catch (Exception e) {
            }
            return null;
        }
    }

    /**
     * Return the pool item back
     *
     * @param e the item to put back
     */
    public final void release(PoolItem e) {
        synchronized (lock) {
            try {
                final int size = items.size();
                // Past 50 items, the ten oldest are dropped before adding. For example, with 51
                // items, indices 10 to 50 are kept, so the list becomes 42 long.
                if (size > 50) {
                    final ArrayList<PoolItem> newArray = new ArrayList<>();

                    for (int i = 10; i < size; i++)
                        newArray.add(items.get(i));

                    newArray.add(e);
                    items = newArray;
                } else
                    items.add(e);
            } catch (Exception ignored) {
            }
        }
    }
}
