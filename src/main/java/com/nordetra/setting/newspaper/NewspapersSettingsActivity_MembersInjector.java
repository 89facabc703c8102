/*
 * Copies one value from each of four Dagger providers into the matching field of a
 * NewspapersSettingsActivity. The providers are held rather than values, so nothing is obtained
 * until injectMembers runs. That method reads every provider again on each call, so whether two
 * activities share an object depends on how each provider is scoped. The static inject methods
 * write straight into the activity's fields, which therefore cannot be private, and each can be
 * used alone with a value already in hand.
 */
package com.nordetra.setting.newspaper;

import com.nordetra.assemblers.DiarioAssembler;
import com.nordetra.services.domainService.DiarioService;
import com.nordetra.services.domainService.EstanteService;
import com.nordetra.services.domainService.NombreEstanteService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the four injected fields of NewspapersSettingsActivity: diario service, diario assembler,
 * estante service and nombre estante service.
 */
public final class NewspapersSettingsActivity_MembersInjector implements MembersInjector<NewspapersSettingsActivity> {
  private final Provider<DiarioService> diarioServiceProvider;

  private final Provider<DiarioAssembler> diarioAssemblerProvider;

  private final Provider<EstanteService> estanteServiceProvider;

  private final Provider<NombreEstanteService> nombreEstanteServiceProvider;

  public NewspapersSettingsActivity_MembersInjector(
      Provider<DiarioService> diarioServiceProvider,
      Provider<DiarioAssembler> diarioAssemblerProvider,
      Provider<EstanteService> estanteServiceProvider,
      Provider<NombreEstanteService> nombreEstanteServiceProvider) {
    this.diarioServiceProvider = diarioServiceProvider;
    this.diarioAssemblerProvider = diarioAssemblerProvider;
    this.estanteServiceProvider = estanteServiceProvider;
    this.nombreEstanteServiceProvider = nombreEstanteServiceProvider;
  }

  /**
   * Static factory with the same effect as the constructor, returning the injector typed as
   * MembersInjector.
   */
  public static MembersInjector<NewspapersSettingsActivity> create(
      Provider<DiarioService> diarioServiceProvider,
      Provider<DiarioAssembler> diarioAssemblerProvider,
      Provider<EstanteService> estanteServiceProvider,
      Provider<NombreEstanteService> nombreEstanteServiceProvider) {
    return new NewspapersSettingsActivity_MembersInjector(
        diarioServiceProvider, diarioAssemblerProvider, estanteServiceProvider, nombreEstanteServiceProvider);
  }

  @Override
  public void injectMembers(NewspapersSettingsActivity instance) {
    // The four assignments run in this fixed order and are independent of each other; if a
    // provider's get throws, the fields after it stay unset.
    injectDiarioService(instance, diarioServiceProvider.get());
    injectDiarioAssembler(instance, diarioAssemblerProvider.get());
    injectEstanteService(instance, estanteServiceProvider.get());
    injectNombreEstanteService(instance, nombreEstanteServiceProvider.get());
  }

  /**
   * Plain field assignment; a null argument is stored as null.
   */
  public static void injectDiarioService(
      NewspapersSettingsActivity instance, DiarioService diarioService) {
    instance.diarioService = diarioService;
  }

  public static void injectDiarioAssembler(
      NewspapersSettingsActivity instance, DiarioAssembler diarioAssembler) {
    instance.diarioAssembler = diarioAssembler;
  }

  public static void injectEstanteService(
      NewspapersSettingsActivity instance, EstanteService estanteService) {
    instance.estanteService = estanteService;
  }

  public static void injectNombreEstanteService(
      NewspapersSettingsActivity instance, NombreEstanteService nombreEstanteService) {
    instance.nombreEstanteService = nombreEstanteService;
  }
}
