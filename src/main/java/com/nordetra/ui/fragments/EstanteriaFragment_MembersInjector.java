/*
 * Fills EstanteriaFragment's injected Preference field from a Provider. Each injectMembers call
 * takes a fresh value from the provider and assigns it directly to the fragment's package-visible
 * field.
 */
package com.nordetra.ui.fragments;

import com.nordetra.utils.Preference;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EstanteriaFragment_MembersInjector implements MembersInjector<EstanteriaFragment> {
  private final Provider<Preference> preferenceProvider;

  public EstanteriaFragment_MembersInjector(Provider<Preference> preferenceProvider) {
    this.preferenceProvider = preferenceProvider;
  }

  public static MembersInjector<EstanteriaFragment> create(
      Provider<Preference> preferenceProvider) {
    return new EstanteriaFragment_MembersInjector(preferenceProvider);
  }

  @Override
  public void injectMembers(EstanteriaFragment instance) {
    injectPreference(instance, preferenceProvider.get());
  }

  public static void injectPreference(
      EstanteriaFragment instance, Preference preference) {
    instance.preference = preference;
  }
}
