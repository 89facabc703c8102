/*
 * Wraps AppModule.provideCustomIntent as a Dagger Factory of CustomIntent. The instance method
 * get() and the static provideCustomIntent both call the module method and pass the result through
 * Preconditions.checkNotNull, which throws with the given message if it is null.
 */
package com.nordetra.di.modules;

import com.nordetra.utils.CustomIntent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideCustomIntentFactory
        implements Factory<CustomIntent> {
    private final AppModule module;

    public AppModule_ProvideCustomIntentFactory(AppModule module) {
        this.module = module;
    }

    /**
     * No caching happens here: every call runs the module method, which builds a new CustomIntent.
     */
    @Override
    public CustomIntent get() {
        return
                Preconditions.checkNotNull(
                        module.provideCustomIntent(),
                        "Cannot return null from a non-@Nullable @Provides method");
    }

    public static AppModule_ProvideCustomIntentFactory create(AppModule module) {
        return new AppModule_ProvideCustomIntentFactory(module);
    }

    /** Proxies {@link AppModule#provideCustomIntent()}. */
    public static CustomIntent provideCustomIntent(AppModule instance) {
        return Preconditions.checkNotNull(
                instance.provideCustomIntent(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

}
