/*
 * Defines a binder interface with one call, sendBundle, which passes a Bundle across a binder and
 * gets an int back. Stub.asInterface turns an IBinder into this interface, returning the local
 * object when it lives in the same process and otherwise a Proxy2 that marshals the call into a
 * binder transaction.
 */
package lib.common.shared.support.core.internal;

public interface ReceiverService extends android.os.IInterface
{
    public int sendBundle(android.os.Bundle bundle) throws android.os.RemoteException;

    /** Binder-side base class for the receiver service. */
    public static abstract class Stub extends android.os.Binder implements ReceiverService
    {
        /**
         * The same descriptor is looked up locally and written as the interface token, so both
         * ends must use it.
         */
        private static final String DESCRIPTOR = "com.facebook.ppml.receiver.IReceiverService";

        /**
         * Cast an IBinder object into an com.facebook.ppml.receiver.IReceiverService interface,
         * generating a proxy if needed.
         */
        public static ReceiverService asInterface(android.os.IBinder obj)
        {
            if ((obj==null)) {
                return null;
            }
            // A binder from the same process yields the implementing object itself, with no parcel
            // work.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin!=null)&&(iin instanceof ReceiverService))) {
                return ((ReceiverService)iin);
            }
            Proxy2 proxy = new Proxy2();
            proxy.remote = obj;
            return proxy;
        }

        /** Forwards calls to a remote binder. */
        public static final class Proxy2 implements ReceiverService
        {
            public android.os.IBinder remote;

            @Override
            public android.os.IBinder asBinder()
            {
                return this.remote;
            }

            @Override
            public int sendBundle(android.os.Bundle bundle) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The 1 marks a non-null parcelable ahead of the bundle's contents; bundle
                    // itself must be non-null since writeToParcel is called on it.
                    _data.writeInt(1);
                    bundle.writeToParcel(_data, 0);
                    // Transaction code 1 with flags 0 makes a blocking call that waits for the
                    // reply.
                    remote.transact(1, _data, _reply, 0);
                    // Rethrows an exception written by the remote side before the int result is
                    // read.
                    _reply.readException();
                    _result = (_reply.readInt());
                }
                finally {
                    // Both parcels go back to the pool in finally, even when transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }
}
