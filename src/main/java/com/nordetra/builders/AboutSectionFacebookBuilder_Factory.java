/*
 * Dagger factory for AboutSectionFacebookBuilder: get builds a new builder on every call with
 * whatever CustomIntent the provider yields, create wraps a provider, and newInstance takes the
 * CustomIntent directly.
 */
package com.nordetra.builders;

import com.nordetra.utils.CustomIntent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AboutSectionFacebookBuilder_Factory implements Factory<AboutSectionFacebookBuilder> {
    private final Provider<CustomIntent> customIntentProvider;

    public AboutSectionFacebookBuilder_Factory(Provider<CustomIntent> customIntentProvider) {
        this.customIntentProvider = customIntentProvider;
    }

    @Override
    public AboutSectionFacebookBuilder get() {
        // The provider is queried on each call, so builders share one CustomIntent only if its
        // binding is scoped.
        return new AboutSectionFacebookBuilder(customIntentProvider.get());
    }

    public static AboutSectionFacebookBuilder_Factory create(Provider<CustomIntent> customIntentProvider) {
        return new AboutSectionFacebookBuilder_Factory(customIntentProvider);
    }

    public static AboutSectionFacebookBuilder newInstance(CustomIntent customIntent) {
        return new AboutSectionFacebookBuilder(customIntent);
    }
}
