/*
 * Groups unrelated helpers: one instance method that wraps a container dependency, mappings
 * between four digest names and their OIDs, checks on the coroutine Job held in a context, and
 * rethrowing of errors that Rx treats as fatal.
 */
package lib.common.shared.support.core.internal;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.Job;

import rx.exceptions.OnErrorFailedException;
import rx.exceptions.OnErrorNotImplementedException;

public final class DigestHelper implements ComponentProvider {
    /**
     * Shared stateless instance; the class keeps no other fields.
     */
    public static final DigestHelper INSTANCE = new DigestHelper();

    @Override
    public final Object getDigest(DependencyContainer componentContainer) {
        return new ComponentWrapper.Instance(componentContainer.get(WrappedDependency.class));
    }

    /**
     * Matching is exact and case-sensitive, so "sha-256" or "SHA256" throws
     * IllegalArgumentException, and a null name throws NullPointerException.
     */
    public static AlgorithmOid getDigestOid(String algorithmOID) {
        if (algorithmOID.equals("SHA-256")) {
            return DigestOids.ID_SHA256;
        }
        if (algorithmOID.equals("SHA-512")) {
            return DigestOids.ID_SHA512;
        }
        if (algorithmOID.equals("SHAKE128")) {
            return DigestOids.ID_SHAKE128;
        }
        if (algorithmOID.equals("SHAKE256")) {
            return DigestOids.ID_SHAKE256;
        }
        throw new IllegalArgumentException("unrecognized digest: ".concat(algorithmOID));
    }

    /**
     * Returned names drop the hyphen, so getDigestOid("SHA-256") followed by getDigestName yields
     * "SHA256", which getDigestOid would reject.
     */
    public static String getDigestName(AlgorithmOid digOid) {
        if (digOid.matches(DigestOids.ID_SHA256)) {
            return "SHA256";
        }
        if (digOid.matches(DigestOids.ID_SHA512)) {
            return "SHA512";
        }
        if (digOid.matches(DigestOids.ID_SHAKE128)) {
            return "SHAKE128";
        }
        if (digOid.matches(DigestOids.ID_SHAKE256)) {
            return "SHAKE256";
        }
        throw new IllegalArgumentException("unrecognized digest OID: " + digOid);
    }

    /**
     * A context without a Job passes silently; only a present but inactive Job causes its
     * cancellation exception to be thrown.
     */
    public static final void ensureActive(CoroutineContext coroutineContext) {
        Job job = (Job) coroutineContext.get(Job.Key);
        if (job != null && !job.isActive()) {
            throw job.getCancellationException();
        }
    }

    /**
     * Unlike ensureActive, a missing Job is an error here rather than a silent pass.
     */
    public static final Job getJob(CoroutineContext coroutineContext) {
        Job job = (Job) coroutineContext.get(Job.Key);
        if (job != null) {
            return job;
        }
        throw new IllegalStateException(("Current context doesn't contain Job in it: " + coroutineContext).toString());
    }

    /**
     * Throwables outside the listed types return normally so the caller can handle them; for an
     * OnErrorFailedException wrapping a RuntimeException, the cause is thrown instead of the
     * wrapper.
     */
    public static void rethrowFatal(Throwable throwable) {
        if (throwable instanceof OnErrorNotImplementedException) {
            throw ((OnErrorNotImplementedException) throwable);
        }
        if (throwable instanceof OnErrorFailedException) {
            Throwable cause = throwable.getCause();
            if (cause instanceof RuntimeException) {
                throw ((RuntimeException) cause);
            }
            throw ((OnErrorFailedException) throwable);
        } else if (throwable instanceof StackOverflowError) {
            throw ((StackOverflowError) throwable);
        } else if (throwable instanceof VirtualMachineError) {
            throw ((VirtualMachineError) throwable);
        } else if (throwable instanceof ThreadDeath) {
            throw ((ThreadDeath) throwable);
        } else if (throwable instanceof LinkageError) {
            throw ((LinkageError) throwable);
        }
    }
}
