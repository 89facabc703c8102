/*
 * Fills WelcomeActivity's estanteService and preference fields from their providers, always in
 * that order, each time injectMembers runs. The static inject methods write the package-visible
 * fields directly, which is why those fields are not private. The activity reads estanteService
 * right after injection, so both fields must be set before setShelves runs.
 */
package com.nordetra.welcome;

import com.nordetra.services.domainService.EstanteService;
import com.nordetra.utils.Preference;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WelcomeActivity_MembersInjector implements MembersInjector<WelcomeActivity> {
  private final Provider<EstanteService> estanteServiceProvider;

  private final Provider<Preference> preferenceProvider;

  public WelcomeActivity_MembersInjector(Provider<EstanteService> estanteServiceProvider,
      Provider<Preference> preferenceProvider) {
    this.estanteServiceProvider = estanteServiceProvider;
    this.preferenceProvider = preferenceProvider;
  }

  public static MembersInjector<WelcomeActivity> create(
      Provider<EstanteService> estanteServiceProvider, Provider<Preference> preferenceProvider) {
    return new WelcomeActivity_MembersInjector(estanteServiceProvider, preferenceProvider);
  }

  @Override
  public void injectMembers(WelcomeActivity instance) {
    // Each call to get() may hand back a new instance, depending on how the provider is scoped.
    injectEstanteService(instance, estanteServiceProvider.get());
    injectPreference(instance, preferenceProvider.get());
  }

  public static void injectEstanteService(
      WelcomeActivity instance, EstanteService estanteService) {
    instance.estanteService = estanteService;
  }

  public static void injectPreference(WelcomeActivity instance,
      Preference preference) {
    instance.preference = preference;
  }
}
