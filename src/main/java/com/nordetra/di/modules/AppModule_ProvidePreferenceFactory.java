/*
 * Turns AppModule.providePreference into a Dagger Factory for Preference. get and the static
 * providePreference both call the module method and throw, via Preconditions.checkNotNull, if it
 * yields null.
 */
package com.nordetra.di.modules;

import com.nordetra.utils.Preference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidePreferenceFactory
        implements Factory<Preference> {
    private final AppModule module;

    public AppModule_ProvidePreferenceFactory(AppModule module) {
        this.module = module;
    }

    /**
     * Holds no cached value, and each call builds a new Preference, so single-instance behaviour
     * has to come from whatever wraps this factory.
     */
    @Override
    public Preference get() {
        return
                Preconditions.checkNotNull(
                        module.providePreference(),
                        "Cannot return null from a non-@Nullable @Provides method");
    }

    public static AppModule_ProvidePreferenceFactory create(AppModule module) {
        return new AppModule_ProvidePreferenceFactory(module);
    }

    /** Proxies {@link AppModule#providePreference()}. */
    public static Preference providePreference(AppModule instance) {
        return Preconditions.checkNotNull(
                instance.providePreference(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

}
