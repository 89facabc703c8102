/*
 * Fills AboutActivity's customIntent field from a Provider. Each injectMembers call asks the
 * provider for an instance and passes it to the static injectCustomIntent, which writes the
 * package-visible field directly, so the field is set only once injection has run.
 */
package com.nordetra.about;

import com.nordetra.utils.CustomIntent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AboutActivity_MembersInjector implements MembersInjector<AboutActivity> {
  private final Provider<CustomIntent> customIntentProvider;

  public AboutActivity_MembersInjector(Provider<CustomIntent> customIntentProvider) {
    this.customIntentProvider = customIntentProvider;
  }

  public static MembersInjector<AboutActivity> create(Provider<CustomIntent> customIntentProvider) {
    return new AboutActivity_MembersInjector(customIntentProvider);
  }

  @Override
  public void injectMembers(AboutActivity instance) {
    injectCustomIntent(instance, customIntentProvider.get());
  }

  public static void injectCustomIntent(AboutActivity instance, CustomIntent customIntent) {
    instance.customIntent = customIntent;
  }
}
