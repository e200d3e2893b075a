/*
 * Client-side Binder proxy that asks a remote service for a barcode scanner. newBarcodeScanner
 * writes the options into the parcel from zza(), sends transaction 1 through zzg, and turns the
 * binder in the reply into a RemoteBarcodeScanner.
 */
package lib.common.shared.support.core.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.mlkit_vision_barcode.zza;
import com.google.android.gms.internal.mlkit_vision_barcode.zzc;
import com.google.mlkit.vision.barcode.internal.BarcodeScannerOptionsParcel;

public final class BarcodeScannerStub extends zza implements BarcodeScannerCreator {
    public BarcodeScannerStub(IBinder iBinder, String str) {
        super(iBinder, str);
    }

    @Override
    public final RemoteBarcodeScanner newBarcodeScanner(BarcodeScannerOptionsParcel barcodeScannerOptionsParcel) throws RemoteException {
        RemoteBarcodeScanner scanner;
        Parcel request = zza();
        zzc.zzb(request, barcodeScannerOptionsParcel);
        Parcel reply = zzg(1, request);
        IBinder readStrongBinder = reply.readStrongBinder();
        // A null binder in the reply gives a null scanner, not an exception.
        if (readStrongBinder == null) {
            scanner = null;
        } else {
            // queryLocalInterface returns the object itself when the service lives in this
            // process, so no proxy is needed; otherwise calls go through a new
            // RemoteBarcodeScannerProxy over the binder.
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.mlkit.vision.barcode.internal.IBarcodeScanner");
            if (queryLocalInterface instanceof RemoteBarcodeScanner) {
                scanner = (RemoteBarcodeScanner) queryLocalInterface;
            } else {
                scanner = new RemoteBarcodeScannerProxy(readStrongBinder, "com.google.mlkit.vision.barcode.internal.IBarcodeScanner");
            }
        }
        reply.recycle();
        return scanner;
    }
}
