/*
 * Injects an EstanteService into ShelvesSettingsActivity's package-visible field. create wraps a
 * provider in an injector. injectMembers asks that provider for an instance on each call and hands
 * it to injectEstanteService, which assigns the field directly.
 */
package com.nordetra.setting.shelf;

import com.nordetra.services.domainService.EstanteService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShelvesSettingsActivity_MembersInjector implements MembersInjector<ShelvesSettingsActivity> {
  private final Provider<EstanteService> estanteServiceProvider;

  public ShelvesSettingsActivity_MembersInjector(Provider<EstanteService> estanteServiceProvider) {
    this.estanteServiceProvider = estanteServiceProvider;
  }

  public static MembersInjector<ShelvesSettingsActivity> create(
      Provider<EstanteService> estanteServiceProvider) {
    return new ShelvesSettingsActivity_MembersInjector(estanteServiceProvider);
  }

  @Override
  public void injectMembers(ShelvesSettingsActivity instance) {
    // The provider is asked afresh on every injection, so whether instances are shared depends on
    // how it is bound.
    injectEstanteService(instance, estanteServiceProvider.get());
  }

  public static void injectEstanteService(ShelvesSettingsActivity instance,
      EstanteService estanteService) {
    instance.estanteService = estanteService;
  }
}
