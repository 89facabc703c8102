/*
 * Sets a BreakingNewsAdapter's customIntent field from a provider. injectMembers takes one value
 * from the provider and assigns it, and the static injectCustomIntent method sets the field
 * directly.
 */
package com.nordetra.ui.adapters;

import com.nordetra.utils.CustomIntent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BreakingNewsAdapter_MembersInjector implements MembersInjector<BreakingNewsAdapter> {
  private final Provider<CustomIntent> customIntentProvider;

  public BreakingNewsAdapter_MembersInjector(Provider<CustomIntent> customIntentProvider) {
    this.customIntentProvider = customIntentProvider;
  }

  public static MembersInjector<BreakingNewsAdapter> create(
      Provider<CustomIntent> customIntentProvider) {
    return new BreakingNewsAdapter_MembersInjector(customIntentProvider);
  }

  @Override
  public void injectMembers(BreakingNewsAdapter instance) {
    // A value is fetched from the provider on every call, so each adapter gets whatever the
    // provider's scoping supplies.
    injectCustomIntent(instance, customIntentProvider.get());
  }

  public static void injectCustomIntent(BreakingNewsAdapter instance, CustomIntent customIntent) {
    instance.customIntent = customIntent;
  }
}
