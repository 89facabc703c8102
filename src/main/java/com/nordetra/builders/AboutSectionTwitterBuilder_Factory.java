/*
 * Dagger factory for AboutSectionTwitterBuilder: get builds a new builder on every call with
 * whatever CustomIntent the provider yields, create wraps a provider, and newInstance takes the
 * CustomIntent directly.
 */
package com.nordetra.builders;

import com.nordetra.utils.CustomIntent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AboutSectionTwitterBuilder_Factory implements Factory<AboutSectionTwitterBuilder> {
    private final Provider<CustomIntent> customIntentProvider;

    public AboutSectionTwitterBuilder_Factory(Provider<CustomIntent> customIntentProvider) {
        this.customIntentProvider = customIntentProvider;
    }

    @Override
    public AboutSectionTwitterBuilder get() {
        return new AboutSectionTwitterBuilder(customIntentProvider.get());
    }

    public static AboutSectionTwitterBuilder_Factory create(Provider<CustomIntent> customIntentProvider) {
        return new AboutSectionTwitterBuilder_Factory(customIntentProvider);
    }

    /**
     * Builds a builder straight from the given CustomIntent, with no provider involved.
     */
    public static AboutSectionTwitterBuilder newInstance(CustomIntent customIntent) {
        return new AboutSectionTwitterBuilder(customIntent);
    }
}
