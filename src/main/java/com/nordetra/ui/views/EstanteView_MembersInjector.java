/*
 * Dagger members injector for EstanteView: each injectMembers call takes a DiarioService from the
 * provider and writes it into the view's package-visible field.
 */
package com.nordetra.ui.views;

import com.nordetra.services.domainService.DiarioService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EstanteView_MembersInjector implements MembersInjector<EstanteView> {
  private final Provider<DiarioService> diarioServiceProvider;

  public EstanteView_MembersInjector(Provider<DiarioService> diarioServiceProvider) {
    this.diarioServiceProvider = diarioServiceProvider;
  }

  public static MembersInjector<EstanteView> create(
      Provider<DiarioService> diarioServiceProvider) {
    return new EstanteView_MembersInjector(diarioServiceProvider);
  }

  @Override
  public void injectMembers(EstanteView instance) {
    injectDiarioService(instance, diarioServiceProvider.get());
  }

  public static void injectDiarioService(
      EstanteView instance, DiarioService diarioService) {
    // A direct field write works because the field has package access and this class is in the
    // same package.
    instance.diarioService = diarioService;
  }
}
