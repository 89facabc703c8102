/*
 * Fills EstanteriaView's diarioService field for Dagger, using the Provider given at construction.
 * injectMembers asks the provider for a value on each call and hands it to the static
 * injectDiarioService, which assigns the field directly; the field's package-private access, with
 * this class in the same package, is what allows that assignment.
 */
package com.nordetra.ui.views;

import com.nordetra.services.domainService.DiarioService;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class EstanteriaView_MembersInjector implements MembersInjector<EstanteriaView> {
  private final Provider<DiarioService> diarioServiceProvider;

  public EstanteriaView_MembersInjector(Provider<DiarioService> diarioServiceProvider) {
    this.diarioServiceProvider = diarioServiceProvider;
  }

  public static MembersInjector<EstanteriaView> create(
      Provider<DiarioService> diarioServiceProvider) {
    return new EstanteriaView_MembersInjector(diarioServiceProvider);
  }

  @Override
  public void injectMembers(EstanteriaView instance) {
    injectDiarioService(instance, diarioServiceProvider.get());
  }

  public static void injectDiarioService(EstanteriaView instance, DiarioService diarioService) {
    instance.diarioService = diarioService;
  }
}
