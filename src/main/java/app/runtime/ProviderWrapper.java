/*
 * Hands out objects by kind. Kinds 0 and 1 wrap the SharedState from the inner provider in a
 * StateReader or a StateUpdater. Any other kind returns the provider's value unchanged.
 */
package app.runtime;

import inject.Provider;
import inject.SingleProvider;

public final class ProviderWrapper implements Provider {
    public final int kind;
    public SingleProvider provider;

    public ProviderWrapper(SingleProvider provider, int kind) {
        this.kind = kind;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0: {
                return new StateReader((SharedState) this.provider.get());
            }
            case 1: {
                return new StateUpdater((SharedState) this.provider.get());
            }
            default: {
                SingleProvider singleProvider = this.provider;
                // A wrapper made with the no-argument constructor has no provider until one is
                // assigned, so calling get() before then throws.
                if (singleProvider == null) {
                    throw new IllegalStateException();
                }
                return singleProvider.get();
            }
        }
    }

    /**
     * Defaults to pass-through kind 2, and the provider field must be set before get() is called.
     */
    public ProviderWrapper() {
        this.kind = 2;
    }
}
