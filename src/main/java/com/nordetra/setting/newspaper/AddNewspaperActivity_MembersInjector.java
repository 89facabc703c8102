/*
 * Assigns the DiarioService field of an AddNewspaperActivity from a provider. injectMembers calls
 * the provider's get on each invocation. injectDiarioService writes the field directly, so the
 * field must stay non-private. onCreate runs the app component's inject before any use of
 * diarioService.
 */
package com.nordetra.setting.newspaper;

import com.nordetra.services.domainService.DiarioService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddNewspaperActivity_MembersInjector implements MembersInjector<AddNewspaperActivity> {
  private final Provider<DiarioService> diarioServiceProvider;

  public AddNewspaperActivity_MembersInjector(Provider<DiarioService> diarioServiceProvider) {
    this.diarioServiceProvider = diarioServiceProvider;
  }

  public static MembersInjector<AddNewspaperActivity> create(Provider<DiarioService> diarioServiceProvider) {
    return new AddNewspaperActivity_MembersInjector(diarioServiceProvider);
  }

  @Override
  public void injectMembers(AddNewspaperActivity instance) {
    injectDiarioService(instance, diarioServiceProvider.get());
  }

  public static void injectDiarioService(AddNewspaperActivity instance, DiarioService diarioService) {
    instance.diarioService = diarioService;
  }
}
