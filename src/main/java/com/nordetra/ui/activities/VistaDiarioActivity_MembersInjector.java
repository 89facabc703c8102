/*
 * Dagger MembersInjector for VistaDiarioActivity that writes four package-private @Inject fields,
 * Preference, CustomIntent, DiarioService and DiarioAssembler, from their providers. The
 * constructor and the static create factory take the four providers in the same order and store
 * them unchanged. The static inject methods each set one field, so callers can assign a single
 * dependency without building the injector.
 */
package com.nordetra.ui.activities;

import com.nordetra.assemblers.DiarioAssembler;
import com.nordetra.services.domainService.DiarioService;
import com.nordetra.utils.CustomIntent;
import com.nordetra.utils.Preference;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VistaDiarioActivity_MembersInjector implements MembersInjector<VistaDiarioActivity> {
  private final Provider<Preference> preferenceProvider;

  private final Provider<CustomIntent> customIntentProvider;

  private final Provider<DiarioService> diarioServiceProvider;

  private final Provider<DiarioAssembler> diarioAssemblerProvider;

  public VistaDiarioActivity_MembersInjector(
      Provider<Preference> preferenceProvider,
      Provider<CustomIntent> customIntentProvider,
      Provider<DiarioService> diarioServiceProvider,
      Provider<DiarioAssembler> diarioAssemblerProvider) {
    this.preferenceProvider = preferenceProvider;
    this.customIntentProvider = customIntentProvider;
    this.diarioServiceProvider = diarioServiceProvider;
    this.diarioAssemblerProvider = diarioAssemblerProvider;
  }

  public static MembersInjector<VistaDiarioActivity> create(
      Provider<Preference> preferenceProvider,
      Provider<CustomIntent> customIntentProvider,
      Provider<DiarioService> diarioServiceProvider,
      Provider<DiarioAssembler> diarioAssemblerProvider) {
    return new VistaDiarioActivity_MembersInjector(
        preferenceProvider, customIntentProvider, diarioServiceProvider, diarioAssemblerProvider);
  }

  /**
   * Fields are set in the order preference, custom intent, service, assembler. Each provider's
   * get() is called once per injection.
   */
  @Override
  public void injectMembers(VistaDiarioActivity instance) {
    injectPreference(instance, preferenceProvider.get());
    injectCustomIntent(instance, customIntentProvider.get());
    injectDiarioService(instance, diarioServiceProvider.get());
    injectDiarioAssembler(instance, diarioAssemblerProvider.get());
  }

  /**
   * Assigns the field directly, which needs it to be non-private and in the same package as this
   * class.
   */
  public static void injectPreference(
      VistaDiarioActivity instance, Preference preference) {
    instance.preference = preference;
  }

  public static void injectCustomIntent(
      VistaDiarioActivity instance, CustomIntent customIntent) {
    instance.customIntent = customIntent;
  }

  public static void injectDiarioService(
      VistaDiarioActivity instance, DiarioService diarioService) {
    instance.diarioService = diarioService;
  }

  public static void injectDiarioAssembler(
      VistaDiarioActivity instance, DiarioAssembler diarioAssembler) {
    instance.diarioAssembler = diarioAssembler;
  }
}
