/*
 * Sets BreakingNewsFragment's injected Preference field: create wraps a Provider, and
 * injectMembers gets a Preference from it on each call and assigns it directly to the
 * package-visible field.
 */
package com.nordetra.ui.fragments;

import com.nordetra.utils.Preference;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BreakingNewsFragment_MembersInjector
    implements MembersInjector<BreakingNewsFragment> {
  private final Provider<Preference> preferenceProvider;

  public BreakingNewsFragment_MembersInjector(Provider<Preference> preferenceProvider) {
    this.preferenceProvider = preferenceProvider;
  }

  public static MembersInjector<BreakingNewsFragment> create(
      Provider<Preference> preferenceProvider) {
    return new BreakingNewsFragment_MembersInjector(preferenceProvider);
  }

  @Override
  public void injectMembers(BreakingNewsFragment instance) {
    injectPreference(instance, preferenceProvider.get());
  }

  /**
   * Static, so a Preference can be set without an injector instance; the value is assigned as
   * given, with no null check.
   */
  public static void injectPreference(BreakingNewsFragment instance, Preference preference) {
    instance.preference = preference;
  }
}
