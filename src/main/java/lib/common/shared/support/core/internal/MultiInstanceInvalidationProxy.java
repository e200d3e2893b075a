/*
 * Sends Room's multi-instance invalidation callback across a binder. The table names are written
 * after the interface token and sent as transaction 1, and binder must be set before use.
 */
package lib.common.shared.support.core.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class MultiInstanceInvalidationProxy implements InvalidationCallback {
    public IBinder binder;

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    @Override
    public final void onTablesInvalidated(String[] tables) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("androidx.room.IMultiInstanceInvalidationCallback");
            parcel.writeStringArray(tables);
            // One-way transaction, so no reply parcel is used.
            this.binder.transact(1, parcel, null, 1);
        } finally {
            // Recycling in finally returns the parcel to the pool even when transact throws.
            parcel.recycle();
        }
    }
}
