/*
 * Holds gRPC method descriptors for Firestore's listen and request calls, plus a stub type built
 * on a transport channel and call options.
 */
package lib.common.shared.support.core.internal;

import com.google.firestore.v1.ListenResponse;

import io.grpc.MethodDescriptor;

public final class FirestoreGrpcMethods {

    /**
     * Volatile, so a descriptor assigned on one thread is seen by all others.
     */
    public static volatile MethodDescriptor<com.google.firestore.v1.k, ListenResponse> listenMethod;

    public static volatile MethodDescriptor<com.google.firestore.v1.n, com.google.firestore.v1.o> requestMethod;

    public FirestoreGrpcMethods() {
    }

    public static final class FirestoreStub extends io.grpc.stub.a<FirestoreStub> {

        public FirestoreStub(GrpcTransport.TransportChannel channel, io.grpc.b callOptions) {
            super(channel, callOptions);
        }
    }
}
