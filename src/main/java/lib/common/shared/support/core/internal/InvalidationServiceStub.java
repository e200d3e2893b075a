/*
 * Binder stub that decodes calls to the Room multi-instance invalidation service and hands them to
 * the subclass, which must be MultiInstanceInvalidationService$a since every call is cast to it.
 * Code 1 registers a callback under a name and replies with the int it gets back. Code 2
 * unregisters a callback by client id. Code 3 passes a client id and table names to
 * broadcastInvalidation without writing a reply. Codes 1 and 2 first rebuild the callback from the
 * received binder.
 */
package lib.common.shared.support.core.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.room.MultiInstanceInvalidationService$a;

public abstract class InvalidationServiceStub extends Binder implements IInterface {

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // The range 1 to 16777215 spans the user transaction codes, so those calls must carry the
        // service's interface token; system codes such as INTERFACE_TRANSACTION skip the check.
        if (code >= 1 && code <= 16777215) {
            data.enforceInterface("androidx.room.IMultiInstanceInvalidationService");
        }
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString("androidx.room.IMultiInstanceInvalidationService");
            return true;
        } else if (code != 1) {
            if (code != 2) {
                if (code != 3) {
                    return super.onTransact(code, data, reply, flags);
                }
                int clientId = data.readInt();
                String[] tables = data.createStringArray();
                ((MultiInstanceInvalidationService$a) this).broadcastInvalidation(clientId, tables);
                return true;
            }
            InvalidationCallback callback = null;
            IBinder binder = data.readStrongBinder();
            // A callback living in this process is used as is; a remote binder is wrapped in a
            // proxy that keeps it, and a null binder leaves the callback null.
            if (binder != null) {
                IInterface local = binder.queryLocalInterface("androidx.room.IMultiInstanceInvalidationCallback");
                if (local != null && local instanceof InvalidationCallback) {
                    callback = (InvalidationCallback) local;
                } else {
                    InvalidationCallbackProxy proxy = new InvalidationCallbackProxy();
                    callback = proxy;
                    proxy.remote = binder;
                }
            }
            int clientId = data.readInt();
            ((MultiInstanceInvalidationService$a) this).unregisterCallback(callback, clientId);
            reply.writeNoException();
            return true;
        } else {
            InvalidationCallback callback = null;
            IBinder binder = data.readStrongBinder();
            if (binder != null) {
                IInterface local = binder.queryLocalInterface("androidx.room.IMultiInstanceInvalidationCallback");
                if (local != null && local instanceof InvalidationCallback) {
                    callback = (InvalidationCallback) local;
                } else {
                    InvalidationCallbackProxy proxy = new InvalidationCallbackProxy();
                    callback = proxy;
                    proxy.remote = binder;
                }
            }
            String name = data.readString();
            int l = ((MultiInstanceInvalidationService$a) this).registerCallback(callback, name);
            reply.writeNoException();
            reply.writeInt(l);
            return true;
        }
    }

    @Override
    public final IBinder asBinder() {
                return this;
            }

}
