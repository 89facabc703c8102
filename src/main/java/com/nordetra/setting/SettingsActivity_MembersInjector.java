/*
 * Assigns the Preference field of a SettingsActivity from a provider. injectMembers asks the
 * provider for a value on each call. injectPreference writes the field directly, so the field must
 * stay non-private.
 */
package com.nordetra.setting;

import com.nordetra.utils.Preference;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
  private final Provider<Preference> preferenceProvider;

  public SettingsActivity_MembersInjector(Provider<Preference> preferenceProvider) {
    this.preferenceProvider = preferenceProvider;
  }

  public static MembersInjector<SettingsActivity> create(Provider<Preference> preferenceProvider) {
    return new SettingsActivity_MembersInjector(preferenceProvider);
  }

  @Override
  public void injectMembers(SettingsActivity instance) {
    injectPreference(instance, preferenceProvider.get());
  }

  public static void injectPreference(SettingsActivity instance, Preference preference) {
    instance.preference = preference;
  }
}
