/*
 * Fills a VistaWebActivity's two injectable fields from providers. injectMembers asks each
 * provider for a value on every call and writes preference first, then customIntent, straight into
 * the activity's fields. The static inject methods set a single field, so a caller can supply a
 * value without going through a provider.
 */
package com.nordetra.ui.activities;

import com.nordetra.utils.CustomIntent;
import com.nordetra.utils.Preference;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VistaWebActivity_MembersInjector implements MembersInjector<VistaWebActivity> {
  private final Provider<Preference> preferenceProvider;

  private final Provider<CustomIntent> customIntentProvider;

  public VistaWebActivity_MembersInjector(
      Provider<Preference> preferenceProvider, Provider<CustomIntent> customIntentProvider) {
    this.preferenceProvider = preferenceProvider;
    this.customIntentProvider = customIntentProvider;
  }

  public static MembersInjector<VistaWebActivity> create(
      Provider<Preference> preferenceProvider, Provider<CustomIntent> customIntentProvider) {
    return new VistaWebActivity_MembersInjector(preferenceProvider, customIntentProvider);
  }

  @Override
  public void injectMembers(VistaWebActivity instance) {
    // A value is fetched from the provider on every call, so whether activities share one
    // Preference or CustomIntent depends on how the provider is scoped.
    injectPreference(instance, preferenceProvider.get());
    injectCustomIntent(instance, customIntentProvider.get());
  }

  public static void injectPreference(VistaWebActivity instance, Preference preference) {
    instance.preference = preference;
  }

  public static void injectCustomIntent(VistaWebActivity instance, CustomIntent customIntent) {
    instance.customIntent = customIntent;
  }
}
