/*
 * Dagger factory for AboutSectionRateBuilder: get builds a new builder on every call with whatever
 * CustomIntent the provider yields, create wraps a provider, and newInstance takes the
 * CustomIntent directly.
 */
package com.nordetra.builders;

import com.nordetra.utils.CustomIntent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AboutSectionRateBuilder_Factory implements Factory<AboutSectionRateBuilder> {
    private final Provider<CustomIntent> customIntentProvider;

    public AboutSectionRateBuilder_Factory(Provider<CustomIntent> customIntentProvider) {
        this.customIntentProvider = customIntentProvider;
    }

    @Override
    public AboutSectionRateBuilder get() {
        return new AboutSectionRateBuilder(customIntentProvider.get());
    }

    public static AboutSectionRateBuilder_Factory create(Provider<CustomIntent> customIntentProvider) {
        return new AboutSectionRateBuilder_Factory(customIntentProvider);
    }

    /**
     * Builds a builder straight from the given CustomIntent, with no provider involved.
     */
    public static AboutSectionRateBuilder newInstance(CustomIntent customIntent) {
        return new AboutSectionRateBuilder(customIntent);
    }
}
