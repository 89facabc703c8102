/*
 * Makes NewspaperModule.provideDiarioAssembler available as a Dagger Factory. create binds a
 * factory to a module instance and get calls through it, while the static provideDiarioAssembler
 * calls the same method on a module handed in. Both paths reject null with
 * Preconditions.checkNotNull.
 */
package com.nordetra.di.modules;

import com.nordetra.assemblers.DiarioAssembler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NewspaperModule_ProvideDiarioAssemblerFactory
        implements Factory<DiarioAssembler> {
    private final NewspaperModule module;

    public NewspaperModule_ProvideDiarioAssemblerFactory(NewspaperModule module) {
        this.module = module;
    }

    /**
     * Each call produces a separate DiarioAssembler, because the module constructs one per
     * invocation.
     */
    @Override
    public DiarioAssembler get() {
        return
                Preconditions.checkNotNull(
                        module.provideDiarioAssembler(),
                        "Cannot return null from a non-@Nullable @Provides method");
    }

    public static NewspaperModule_ProvideDiarioAssemblerFactory create(NewspaperModule module) {
        return new NewspaperModule_ProvideDiarioAssemblerFactory(module);
    }

    /** Proxies {@link NewspaperModule#provideDiarioAssembler()}. */
    public static DiarioAssembler provideDiarioAssembler(NewspaperModule instance) {
        return Preconditions.checkNotNull(
                instance.provideDiarioAssembler(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

}
