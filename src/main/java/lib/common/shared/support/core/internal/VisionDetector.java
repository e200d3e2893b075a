package lib.common.shared.support.core.internal;

import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.mlkit.vision.common.internal.VisionImageMetadataParcel;

/**
 * Remote interface of a vision detector.
 */
public interface VisionDetector extends IInterface {
  /**
   * Runs detection on the wrapped image described by the metadata parcel.
   */
  @RecentlyNonNull
  IObjectWrapper detect(
      @RecentlyNonNull IObjectWrapper imageWrapper,
      @RecentlyNonNull VisionImageMetadataParcel metadataParcel)
      throws RemoteException;

  void start() throws RemoteException;

  void stop() throws RemoteException;
}
