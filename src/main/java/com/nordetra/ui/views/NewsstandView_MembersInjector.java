/*
 * Dagger member injector for NewsstandView. It keeps a provider for each injected field, and
 * injectMembers pulls a value from each provider and assigns it to the package-private fields,
 * preference first, then diarioService.
 */
package com.nordetra.ui.views;

import com.nordetra.services.domainService.DiarioService;
import com.nordetra.utils.Preference;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewsstandView_MembersInjector implements MembersInjector<NewsstandView> {
  private final Provider<Preference> preferenceProvider;

  private final Provider<DiarioService> diarioServiceProvider;

  public NewsstandView_MembersInjector(
      Provider<Preference> preferenceProvider, Provider<DiarioService> diarioServiceProvider) {
    this.preferenceProvider = preferenceProvider;
    this.diarioServiceProvider = diarioServiceProvider;
  }

  public static MembersInjector<NewsstandView> create(
      Provider<Preference> preferenceProvider, Provider<DiarioService> diarioServiceProvider) {
    return new NewsstandView_MembersInjector(preferenceProvider, diarioServiceProvider);
  }

  @Override
  public void injectMembers(NewsstandView instance) {
    injectPreference(instance, preferenceProvider.get());
    injectDiarioService(instance, diarioServiceProvider.get());
  }

  /**
   * These static helpers let a component set one field at a time without building an injector.
   */
  public static void injectPreference(NewsstandView instance, Preference preference) {
    instance.preference = preference;
  }

  public static void injectDiarioService(NewsstandView instance, DiarioService diarioService) {
    instance.diarioService = diarioService;
  }
}
