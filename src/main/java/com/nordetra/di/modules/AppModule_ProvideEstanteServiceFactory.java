/*
 * Exposes AppModule.provideEstanteService through Dagger's Factory interface. create builds a
 * factory bound to one module, and get asks that module for the service. The static
 * provideEstanteService does the same for a module passed in, without a factory object.
 */
package com.nordetra.di.modules;

import com.nordetra.services.domainService.EstanteService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideEstanteServiceFactory
        implements Factory<EstanteService> {
    private final AppModule module;

    public AppModule_ProvideEstanteServiceFactory(AppModule module) {
        this.module = module;
    }

    /**
     * Returns a new EstanteService on each call, because the module method constructs one every
     * time.
     */
    @Override
    public EstanteService get() {
        return
                Preconditions.checkNotNull(
                        module.provideEstanteService(),
                        "Cannot return null from a non-@Nullable @Provides method");
    }

    public static AppModule_ProvideEstanteServiceFactory create(AppModule module) {
        return new AppModule_ProvideEstanteServiceFactory(module);
    }

    /** Proxies {@link AppModule#provideEstanteService()}. */
    public static EstanteService provideEstanteService(AppModule instance) {
        return Preconditions.checkNotNull(
                instance.provideEstanteService(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
