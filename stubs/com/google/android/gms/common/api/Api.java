// Stand-in for Play services' API descriptor.
package com.google.android.gms.common.api;

public final class Api<O> {

    /**
     * The arguments are ignored here, unlike Play services, whose Api keeps them.
     */
    public Api(String name, AbstractClientBuilder<?, O> clientBuilder, ClientKey<?> clientKey) {
    }

    public interface ApiOptions {
        final class NoOptions implements ApiOptions {
        }
    }

    public static final class ClientKey<C> {
    }

    public abstract static class AbstractClientBuilder<T, O> {
    }
}
