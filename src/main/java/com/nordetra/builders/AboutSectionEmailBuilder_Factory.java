/*
 * Dagger factory for AboutSectionEmailBuilder: get builds a new builder on every call from
 * whatever CustomIntent the provider yields, create wraps a provider, and newInstance skips the
 * provider entirely.
 */
package com.nordetra.builders;

import com.nordetra.utils.CustomIntent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AboutSectionEmailBuilder_Factory implements Factory<AboutSectionEmailBuilder> {
    private final Provider<CustomIntent> customIntentProvider;

    public AboutSectionEmailBuilder_Factory(Provider<CustomIntent> customIntentProvider) {
        this.customIntentProvider = customIntentProvider;
    }

    @Override
    public AboutSectionEmailBuilder get() {
        // Nothing is cached here, so each get returns a distinct builder.
        return new AboutSectionEmailBuilder(customIntentProvider.get());
    }

    public static AboutSectionEmailBuilder_Factory create(Provider<CustomIntent> customIntentProvider) {
        return new AboutSectionEmailBuilder_Factory(customIntentProvider);
    }

    public static AboutSectionEmailBuilder newInstance(CustomIntent customIntent) {
        return new AboutSectionEmailBuilder(customIntent);
    }
}
