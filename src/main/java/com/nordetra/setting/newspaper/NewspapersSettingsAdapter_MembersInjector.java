/*
 * Dagger members injector for NewspapersSettingsAdapter with a single dependency: it holds a
 * DiarioService provider and writes its value into the adapter's non-private diarioService field.
 */
package com.nordetra.setting.newspaper;

import com.nordetra.services.domainService.DiarioService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector that sets diarioService on a NewspapersSettingsAdapter.
 */
public final class NewspapersSettingsAdapter_MembersInjector implements MembersInjector<NewspapersSettingsAdapter> {
  private final Provider<DiarioService> diarioServiceProvider;

  public NewspapersSettingsAdapter_MembersInjector(Provider<DiarioService> diarioServiceProvider) {
    this.diarioServiceProvider = diarioServiceProvider;
  }

  public static MembersInjector<NewspapersSettingsAdapter> create(
      Provider<DiarioService> diarioServiceProvider) {
    return new NewspapersSettingsAdapter_MembersInjector(diarioServiceProvider);
  }

  @Override
  public void injectMembers(NewspapersSettingsAdapter instance) {
    // The provider is read on every call, so each injected adapter gets whatever the provider
    // hands out at that moment.
    injectDiarioService(instance, diarioServiceProvider.get());
  }

  public static void injectDiarioService(
      NewspapersSettingsAdapter instance, DiarioService diarioService) {
    instance.diarioService = diarioService;
  }
}
