/*
 * Sets the DiarioService field of a NewspapersBarAdapter from a provider when the adapter's
 * injection runs. The static method writes the package-private field directly, so that field must
 * stay non-private and in this package.
 */
package com.nordetra.ui.adapters;

import com.nordetra.services.domainService.DiarioService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewspapersBarAdapter_MembersInjector implements MembersInjector<NewspapersBarAdapter> {
  private final Provider<DiarioService> newspapersServiceProvider;

  public NewspapersBarAdapter_MembersInjector(Provider<DiarioService> newspapersServiceProvider) {
    this.newspapersServiceProvider = newspapersServiceProvider;
  }

  public static MembersInjector<NewspapersBarAdapter> create(
      Provider<DiarioService> newspapersServiceProvider) {
    return new NewspapersBarAdapter_MembersInjector(newspapersServiceProvider);
  }

  @Override
  public void injectMembers(NewspapersBarAdapter instance) {
    // Asks the provider on each call, so each injected adapter gets whatever the provider returns
    // at that moment.
    injectNewspapersService(instance, newspapersServiceProvider.get());
  }

  public static void injectNewspapersService(
      NewspapersBarAdapter instance, DiarioService newspapersService) {
    instance.newspapersService = newspapersService;
  }
}
