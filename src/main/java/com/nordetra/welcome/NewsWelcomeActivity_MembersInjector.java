/*
 * Fills NewsWelcomeActivity's package-visible preference field from a Provider. injectMembers asks
 * the provider for a value on every call. injectPreference assigns an already obtained instance
 * directly.
 */
package com.nordetra.welcome;

import com.nordetra.utils.Preference;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewsWelcomeActivity_MembersInjector implements MembersInjector<NewsWelcomeActivity> {
  private final Provider<Preference> preferenceProvider;

  public NewsWelcomeActivity_MembersInjector(Provider<Preference> preferenceProvider) {
    this.preferenceProvider = preferenceProvider;
  }

  public static MembersInjector<NewsWelcomeActivity> create(Provider<Preference> preferenceProvider) {
    return new NewsWelcomeActivity_MembersInjector(preferenceProvider);
  }

  @Override
  public void injectMembers(NewsWelcomeActivity instance) {
    injectPreference(instance, preferenceProvider.get());
  }

  public static void injectPreference(NewsWelcomeActivity instance, Preference preference) {
    // Writes the field directly, which is why the activity's field is not private.
    instance.preference = preference;
  }
}
