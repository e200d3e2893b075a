/*
 * Routes credential requests to one of four appliers, chosen by an integer apply flag. The
 * constructor unpacks a params holder and registers appliers under keys 0 to 3. Flag 0 gets the
 * primary applier with the params' listener attached. Flags 1 and 3 get flagged appliers built
 * with 0 and 1, and flag 2 gets the secondary applier. applyCredential records the flag, looks up
 * its applier and passes the request on unchanged.
 */
package lib.common.shared.support.core.internal;

import android.content.Context;

import com.huawei.wisesecurity.ucs.common.exception.UcsException;
import com.huawei.wisesecurity.ucs.credential.Credential;
import com.huawei.wisesecurity.ucs.credential.CredentialClient;
import com.huawei.wisesecurity.ucs.credential.outer.NetworkCapability;

import java.util.HashMap;

public final class CredentialManager {
    public final NetworkCapability networkCapability;
    /**
     * Raw map from Integer flag to CredentialApplier. The constructor fills it, and the shown code
     * only reads it after that.
     */
    public final HashMap handlers;
    public int lastApplyFlag;

    public CredentialManager(CredentialParams credentialParams) throws UcsException {
        CredentialClient credentialClient = credentialParams.credentialClient;
        Context context = credentialParams.context;
        HashMap handlers = new HashMap();
        this.handlers = handlers;
        this.networkCapability = credentialParams.capability;
        CredentialListener listener = credentialParams.listener;
        Integer applyFlag = 0;
        PrimaryCredentialApplier handler0 = new PrimaryCredentialApplier(credentialClient, context, this.networkCapability);
        handler0.listenerEnabled = true;
        handler0.listener = listener;
        handlers.put(applyFlag, handler0);
        handlers.put(1, new FlaggedCredentialApplier(credentialClient, context, this.networkCapability, 0));
        handlers.put(2, new SecondaryCredentialApplier(credentialClient, context, this.networkCapability));
        handlers.put(3, new FlaggedCredentialApplier(credentialClient, context, this.networkCapability, 1));
    }

    public Credential applyCredential(int applyFlag, String credentialType, String token, String salt, String instance, CredentialManager credentialManager) throws UcsException {
        // The flag is recorded before the lookup, so it is updated even when the flag is unknown
        // and the call throws.
        this.lastApplyFlag = applyFlag;
        CredentialApplier handler = (CredentialApplier) this.handlers.get(applyFlag);
        // Any flag other than 0 to 3, such as 4 or -1, finds no applier and fails with code 2001.
        if (handler == null) {
            throw new UcsException(2001L, "applyCredential get inner error, apply flag not found.");
        }
        return handler.apply(credentialType, token, salt, instance, credentialManager);
    }

    /**
     * Plain holder for the constructor's inputs. The constructor reads all four fields, and the
     * listener goes only to the flag-0 applier.
     */
    public static final class CredentialParams {
        public CredentialClient credentialClient;
        public Context context;
        public NetworkCapability capability;
        public CredentialListener listener;
    }
}
