/*
 * Dagger factory for AboutSectionShareBuilder: get builds a new builder on every call with
 * whatever CustomIntent the provider yields, create wraps a provider, and newInstance takes the
 * CustomIntent directly.
 */
package com.nordetra.builders;

import com.nordetra.utils.CustomIntent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AboutSectionShareBuilder_Factory implements Factory<AboutSectionShareBuilder> {
    private final Provider<CustomIntent> customIntentProvider;

    public AboutSectionShareBuilder_Factory(Provider<CustomIntent> customIntentProvider) {
        this.customIntentProvider = customIntentProvider;
    }

    @Override
    public AboutSectionShareBuilder get() {
        // A new builder is constructed on every get, with no caching.
        return new AboutSectionShareBuilder(customIntentProvider.get());
    }

    public static AboutSectionShareBuilder_Factory create(Provider<CustomIntent> customIntentProvider) {
        return new AboutSectionShareBuilder_Factory(customIntentProvider);
    }

    public static AboutSectionShareBuilder newInstance(CustomIntent customIntent) {
        return new AboutSectionShareBuilder(customIntent);
    }
}
