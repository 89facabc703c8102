/*
 * Bridges AppModule.provideNombreEstanteService to Dagger's Factory contract. The factory keeps a
 * reference to one module and get delegates to it, while the static proxy delegates to whatever
 * module the caller supplies.
 */
package com.nordetra.di.modules;

import com.nordetra.services.domainService.NombreEstanteService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideNombreEstanteServiceFactory
        implements Factory<NombreEstanteService> {
    private final AppModule module;

    public AppModule_ProvideNombreEstanteServiceFactory(AppModule module) {
        this.module = module;
    }

    /**
     * The module method is invoked on every call, so each get creates another
     * NombreEstanteService. checkNotNull rejects a null result.
     */
    @Override
    public NombreEstanteService get() {
        return
                Preconditions.checkNotNull(
                        module.provideNombreEstanteService(),
                        "Cannot return null from a non-@Nullable @Provides method");
    }

    public static AppModule_ProvideNombreEstanteServiceFactory create(AppModule module) {
        return new AppModule_ProvideNombreEstanteServiceFactory(module);
    }

    /** Proxies {@link AppModule#provideNombreEstanteService()}. */
    public static NombreEstanteService provideNombreEstanteService(AppModule instance) {
        return Preconditions.checkNotNull(
                instance.provideNombreEstanteService(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
