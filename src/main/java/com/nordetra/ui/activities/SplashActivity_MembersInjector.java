/*
 * Dagger MembersInjector that fills SplashActivity's three package-private @Inject fields from
 * their providers. Each injectMembers call asks every provider for a value, so whether instances
 * are shared is decided by the providers. The static inject methods can set one field on its own.
 */
package com.nordetra.ui.activities;

import com.nordetra.assemblers.DiarioAssembler;
import com.nordetra.services.domainService.DiarioService;
import com.nordetra.utils.Preference;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<DiarioService> diarioServiceProvider;

  private final Provider<DiarioAssembler> diarioAssemblerProvider;

  private final Provider<Preference> preferenceProvider;

  public SplashActivity_MembersInjector(
      Provider<DiarioService> diarioServiceProvider,
      Provider<DiarioAssembler> diarioAssemblerProvider,
      Provider<Preference> preferenceProvider) {
    this.diarioServiceProvider = diarioServiceProvider;
    this.diarioAssemblerProvider = diarioAssemblerProvider;
    this.preferenceProvider = preferenceProvider;
  }

  /**
   * Static factory with the same effect as the constructor; it returns the injector as its
   * interface type.
   */
  public static MembersInjector<SplashActivity> create(
      Provider<DiarioService> diarioServiceProvider,
      Provider<DiarioAssembler> diarioAssemblerProvider,
      Provider<Preference> preferenceProvider) {
    return new SplashActivity_MembersInjector(
        diarioServiceProvider, diarioAssemblerProvider, preferenceProvider);
  }

  /**
   * Fields are set in the order service, assembler, preference. Each provider's get() is called
   * once per injection.
   */
  @Override
  public void injectMembers(SplashActivity instance) {
    injectDiarioService(instance, diarioServiceProvider.get());
    injectDiarioAssembler(instance, diarioAssemblerProvider.get());
    injectPreference(instance, preferenceProvider.get());
  }

  /**
   * Writes the field directly, which needs the field to be non-private and in the same package.
   */
  public static void injectDiarioService(
      SplashActivity instance, DiarioService diarioService) {
    instance.diarioService = diarioService;
  }

  public static void injectDiarioAssembler(
      SplashActivity instance, DiarioAssembler diarioAssembler) {
    instance.diarioAssembler = diarioAssembler;
  }

  public static void injectPreference(
      SplashActivity instance, Preference preference) {
    instance.preference = preference;
  }
}
