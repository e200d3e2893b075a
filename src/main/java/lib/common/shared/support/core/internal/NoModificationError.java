/*
 * Credential error fixed to the no-modification-allowed type string; its constructor takes no
 * arguments.
 */
package lib.common.shared.support.core.internal;

public final class NoModificationError extends CredentialError {
    public NoModificationError() {
        super("androidx.credentials.TYPE_NO_MODIFICATION_ALLOWED_ERROR");
    }
}
