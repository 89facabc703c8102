/*
 * Adapts NewspaperModule.provideDiarioService to the Factory interface so Dagger can obtain a
 * DiarioService from it. The bound-module get and the static proxy share the same not-null check
 * and message.
 */
package com.nordetra.di.modules;

import com.nordetra.services.domainService.DiarioService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NewspaperModule_ProvideDiarioServiceFactory
        implements Factory<DiarioService> {
    private final NewspaperModule module;

    public NewspaperModule_ProvideDiarioServiceFactory(NewspaperModule module) {
        this.module = module;
    }

    /**
     * Nothing is stored between calls: every get reaches the module, which constructs a new
     * DiarioService, so one shared instance depends on the caller caching it.
     */
    @Override
    public DiarioService get() {
        return
                Preconditions.checkNotNull(
                        module.provideDiarioService(),
                        "Cannot return null from a non-@Nullable @Provides method");
    }

    public static NewspaperModule_ProvideDiarioServiceFactory create(NewspaperModule module) {
        return new NewspaperModule_ProvideDiarioServiceFactory(module);
    }

    /** Proxies {@link NewspaperModule#provideDiarioService()}. */
    public static DiarioService provideDiarioService(NewspaperModule instance) {
        return Preconditions.checkNotNull(
                instance.provideDiarioService(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

}
