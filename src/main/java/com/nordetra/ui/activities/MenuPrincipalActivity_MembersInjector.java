/*
 * Sets the two injected fields of MenuPrincipalActivity through Dagger's MembersInjector
 * interface, taking each value from its Provider when injection runs. injectMembers fetches both
 * values and writes them through the static helpers, which assign the package-visible fields
 * directly.
 */
package com.nordetra.ui.activities;

import com.nordetra.utils.CustomIntent;
import com.nordetra.utils.Preference;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class MenuPrincipalActivity_MembersInjector implements MembersInjector<MenuPrincipalActivity> {
  private final Provider<Preference> preferenceProvider;

  private final Provider<CustomIntent> customIntentProvider;

  public MenuPrincipalActivity_MembersInjector(
      Provider<Preference> preferenceProvider, Provider<CustomIntent> customIntentProvider) {
    this.preferenceProvider = preferenceProvider;
    this.customIntentProvider = customIntentProvider;
  }

  /**
   * Static factory that only wraps the constructor.
   */
  public static MembersInjector<MenuPrincipalActivity> create(
      Provider<Preference> preferenceProvider, Provider<CustomIntent> customIntentProvider) {
    return new MenuPrincipalActivity_MembersInjector(preferenceProvider, customIntentProvider);
  }

  /**
   * Each call asks the providers again, so whether the activity gets shared or new objects depends
   * on how they are bound.
   */
  @Override
  public void injectMembers(MenuPrincipalActivity instance) {
    injectPreference(instance, preferenceProvider.get());
    injectCustomIntent(instance, customIntentProvider.get());
  }

  public static void injectPreference(MenuPrincipalActivity instance, Preference preference) {
    instance.preference = preference;
  }

  public static void injectCustomIntent(MenuPrincipalActivity instance, CustomIntent customIntent) {
    instance.customIntent = customIntent;
  }
}
