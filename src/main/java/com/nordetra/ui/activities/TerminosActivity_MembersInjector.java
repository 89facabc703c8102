/*
 * Dagger MembersInjector that sets TerminosActivity's package-private Preference field from its
 * provider. The accept handler needs that field to save the terms version.
 */
package com.nordetra.ui.activities;

import com.nordetra.utils.Preference;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TerminosActivity_MembersInjector implements MembersInjector<TerminosActivity> {
  private final Provider<Preference> preferenceProvider;

  public TerminosActivity_MembersInjector(Provider<Preference> preferenceProvider) {
    this.preferenceProvider = preferenceProvider;
  }

  public static MembersInjector<TerminosActivity> create(Provider<Preference> preferenceProvider) {
    return new TerminosActivity_MembersInjector(preferenceProvider);
  }

  @Override
  public void injectMembers(TerminosActivity instance) {
    // Calls the provider once for each injection.
    injectPreference(instance, preferenceProvider.get());
  }

  public static void injectPreference(
      TerminosActivity instance, Preference preference) {
    instance.preference = preference;
  }
}
