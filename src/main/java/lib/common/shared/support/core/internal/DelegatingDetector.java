/*
 * Detector that forwards operational checks, detection and focus changes unchanged to whatever
 * Detector is stored in delegate.
 */
package lib.common.shared.support.core.internal;

import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

public final class DelegatingDetector extends Detector {
    /**
     * Must be assigned before any overridden method runs; while null, each of them throws
     * NullPointerException.
     */
    public Detector delegate;

    @Override // com.google.android.gms.vision.Detector
    public final boolean isOperational() {
        return this.delegate.isOperational();
    }

    @Override // com.google.android.gms.vision.Detector
    public final SparseArray detect(Frame frame) {
        return this.delegate.detect(frame);
    }

    @Override // com.google.android.gms.vision.Detector
    public final boolean setFocus(int i) {
        return this.delegate.setFocus(i);
    }
}
