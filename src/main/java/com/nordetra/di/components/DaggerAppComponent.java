/*
 * Builds the object graph that hands six shared services to the app's activities, fragments, views
 * and adapters. Callers first go through builder(), supply an AppModule and a NewspaperModule,
 * then call build(). The constructor then runs initialize, which wraps each module factory in a
 * caching provider. After that, each public inject overload passes its target to a private helper.
 * That helper writes fields through the target's MembersInjector, taking each value from those
 * cached providers, so every target injected by one component instance receives the same service
 * objects.
 */
package com.nordetra.di.components;

import com.nordetra.about.AboutActivity;
import com.nordetra.about.AboutActivity_MembersInjector;
import com.nordetra.assemblers.DiarioAssembler;
import com.nordetra.builders.AboutSectionBuilder;
import com.nordetra.di.modules.AppModule;
import com.nordetra.di.modules.AppModule_ProvideCustomIntentFactory;
import com.nordetra.di.modules.AppModule_ProvideEstanteServiceFactory;
import com.nordetra.di.modules.AppModule_ProvideNombreEstanteServiceFactory;
import com.nordetra.di.modules.AppModule_ProvidePreferenceFactory;
import com.nordetra.di.modules.NewspaperModule;
import com.nordetra.di.modules.NewspaperModule_ProvideDiarioAssemblerFactory;
import com.nordetra.di.modules.NewspaperModule_ProvideDiarioServiceFactory;
import com.nordetra.services.domainService.DiarioService;
import com.nordetra.services.domainService.EstanteService;
import com.nordetra.services.domainService.NombreEstanteService;
import com.nordetra.setting.SettingsActivity;
import com.nordetra.setting.SettingsActivity_MembersInjector;
import com.nordetra.setting.newspaper.AddNewspaperActivity;
import com.nordetra.setting.newspaper.AddNewspaperActivity_MembersInjector;
import com.nordetra.setting.newspaper.NewspapersSettingsActivity;
import com.nordetra.setting.newspaper.NewspapersSettingsActivity_MembersInjector;
import com.nordetra.setting.newspaper.NewspapersSettingsAdapter;
import com.nordetra.setting.newspaper.NewspapersSettingsAdapter_MembersInjector;
import com.nordetra.setting.shelf.ShelvesSettingsActivity;
import com.nordetra.setting.shelf.ShelvesSettingsActivity_MembersInjector;
import com.nordetra.ui.activities.MenuPrincipalActivity;
import com.nordetra.ui.activities.MenuPrincipalActivity_MembersInjector;
import com.nordetra.ui.activities.SplashActivity;
import com.nordetra.ui.activities.SplashActivity_MembersInjector;
import com.nordetra.ui.activities.TerminosActivity;
import com.nordetra.ui.activities.TerminosActivity_MembersInjector;
import com.nordetra.ui.activities.VistaDiarioActivity;
import com.nordetra.ui.activities.VistaDiarioActivity_MembersInjector;
import com.nordetra.ui.activities.VistaWebActivity;
import com.nordetra.ui.activities.VistaWebActivity_MembersInjector;
import com.nordetra.ui.adapters.BreakingNewsAdapter;
import com.nordetra.ui.adapters.BreakingNewsAdapter_MembersInjector;
import com.nordetra.ui.adapters.NewspapersBarAdapter;
import com.nordetra.ui.adapters.NewspapersBarAdapter_MembersInjector;
import com.nordetra.ui.fragments.BreakingNewsFragment;
import com.nordetra.ui.fragments.BreakingNewsFragment_MembersInjector;
import com.nordetra.ui.fragments.EstanteriaFragment;
import com.nordetra.ui.fragments.EstanteriaFragment_MembersInjector;
import com.nordetra.ui.views.EstanteView;
import com.nordetra.ui.views.EstanteView_MembersInjector;
import com.nordetra.ui.views.EstanteriaView;
import com.nordetra.ui.views.EstanteriaView_MembersInjector;
import com.nordetra.ui.views.NewsstandView;
import com.nordetra.ui.views.NewsstandView_MembersInjector;
import com.nordetra.utils.CustomIntent;
import com.nordetra.utils.Preference;
import com.nordetra.welcome.NewsWelcomeActivity;
import com.nordetra.welcome.NewsWelcomeActivity_MembersInjector;
import com.nordetra.welcome.WelcomeActivity;
import com.nordetra.welcome.WelcomeActivity_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * One instance owns one set of cached providers, so sharing holds only among targets injected
 * through the same instance; two components built separately hold separate service objects even
 * when given the same modules.
 */
public final class DaggerAppComponent implements AppComponent {

  /**
   * All six provider fields are assigned once, inside initialize during construction, and never
   * reassigned, so no inject call can see them null. DiarioService goes to nine targets, more than
   * any other service; NewspapersBarAdapter receives it under the name newspapersService.
   */
  private Provider<DiarioService> provideDiarioServiceProvider;

  /**
   * Read by NewspapersSettingsActivity, VistaDiarioActivity and SplashActivity, which therefore
   * share one assembler.
   */
  private Provider<DiarioAssembler> provideDiarioAssemblerProvider;

  /**
   * Read by NewspapersSettingsActivity, ShelvesSettingsActivity and WelcomeActivity.
   */
  private Provider<EstanteService> provideEstanteServiceProvider;

  /**
   * NewspapersSettingsActivity is the only target that receives this service.
   */
  private Provider<NombreEstanteService> provideNombreEstanteServiceProvider;

  /**
   * Preference is the dependency most often injected: eleven targets read it, from
   * SettingsActivity through NewsstandView.
   */
  private Provider<Preference> providePreferenceProvider;

  /**
   * Handed to AboutActivity, VistaDiarioActivity, VistaWebActivity, MenuPrincipalActivity and
   * BreakingNewsAdapter.
   */
  private Provider<CustomIntent> provideCustomIntentProvider;

  /**
   * Private, so Builder.build is the only path here, and both modules have passed their null
   * checks before initialize reads them.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Each call returns a fresh Builder with no modules set.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * DoubleCheck.provider memoizes: the first get() asks the wrapped factory for an object, and
   * every later get() returns that stored object, with locking so concurrent first calls still
   * yield one instance. Without the wrapper, each injection would receive whatever the factory
   * returned on that call, which could be a new object every time.
   */
  private void initialize(final Builder builder) {
    // The two newspaper-related providers read builder.newspaperModule. The other four read
    // builder.appModule.
    this.provideDiarioServiceProvider =
        DoubleCheck.provider(
            NewspaperModule_ProvideDiarioServiceFactory.create(builder.newspaperModule));
    this.provideDiarioAssemblerProvider =
        DoubleCheck.provider(
            NewspaperModule_ProvideDiarioAssemblerFactory.create(builder.newspaperModule));
    this.provideEstanteServiceProvider =
        DoubleCheck.provider(
            AppModule_ProvideEstanteServiceFactory.create(builder.appModule));
    this.provideNombreEstanteServiceProvider =
        DoubleCheck.provider(
            AppModule_ProvideNombreEstanteServiceFactory.create(builder.appModule));
    this.providePreferenceProvider =
        DoubleCheck.provider(
            AppModule_ProvidePreferenceFactory.create(builder.appModule));
    this.provideCustomIntentProvider =
        DoubleCheck.provider(
            AppModule_ProvideCustomIntentFactory.create(builder.appModule));
  }

  /**
   * No members are set for AboutSectionBuilder, so this call leaves the target exactly as it was.
   */
  @Override
  public void inject(AboutSectionBuilder target) {
  }

  /**
   * Java picks the overload from the argument's static type. A subclass instance passed as one of
   * these declared types gets only the fields that type's helper sets.
   */
  @Override
  public void inject(AddNewspaperActivity target) {
    injectAddNewspaperActivity(target);
  }

  @Override
  public void inject(NewspapersSettingsActivity target) {
    injectNewspapersSettingsActivity(target);
  }

  @Override
  public void inject(ShelvesSettingsActivity target) {
    injectShelvesSettingsActivity(target);
  }

  @Override
  public void inject(SettingsActivity target) {
    injectSettingsActivity(target);
  }

  @Override
  public void inject(AboutActivity target) {
    injectAboutActivity(target);
  }

  @Override
  public void inject(VistaDiarioActivity target) {
    injectVistaDiarioActivity(target);
  }

  @Override
  public void inject(VistaWebActivity target) {
    injectVistaWebActivity(target);
  }

  @Override
  public void inject(TerminosActivity target) {
    injectTerminosActivity(target);
  }

  @Override
  public void inject(NewsWelcomeActivity target) {
    injectNewsWelcomeActivity(target);
  }

  @Override
  public void inject(WelcomeActivity target) {
    injectWelcomeActivity(target);
  }

  @Override
  public void inject(SplashActivity target) {
    injectSplashActivity(target);
  }

  @Override
  public void inject(MenuPrincipalActivity target) {
    injectMenuPrincipalActivity(target);
  }

  @Override
  public void inject(EstanteriaFragment target) {
    injectEstanteriaFragment(target);
  }

  @Override
  public void inject(BreakingNewsFragment target) {
    injectBreakingNewsFragment(target);
  }

  @Override
  public void inject(EstanteView target) {
    injectEstanteView(target);
  }

  @Override
  public void inject(EstanteriaView target) {
    injectEstanteriaView(target);
  }

  @Override
  public void inject(NewspapersSettingsAdapter target) {
    injectNewspapersSettingsAdapter(target);
  }

  @Override
  public void inject(BreakingNewsAdapter target) {
    injectBreakingNewsAdapter(target);
  }

  @Override
  public void inject(NewspapersBarAdapter target) {
    injectNewspapersBarAdapter(target);
  }

  @Override
  public void inject(NewsstandView target) {
    injectNewsstandView(target);
  }

  /**
   * Each helper returns its instance, but the public inject methods discard the result; the work
   * is the field writes.
   */
  private AddNewspaperActivity injectAddNewspaperActivity(AddNewspaperActivity instance) {
    AddNewspaperActivity_MembersInjector.injectDiarioService(instance, provideDiarioServiceProvider.get());
    return instance;
  }

  /**
   * The first inject call that touches a given provider creates that service. For example, if this
   * activity is injected first, the DiarioService, DiarioAssembler, EstanteService and
   * NombreEstanteService objects are created here, in that order. Later targets get those same
   * objects.
   */
  private NewspapersSettingsActivity injectNewspapersSettingsActivity(
      NewspapersSettingsActivity instance) {
    NewspapersSettingsActivity_MembersInjector.injectDiarioService(instance, provideDiarioServiceProvider.get());
    NewspapersSettingsActivity_MembersInjector.injectDiarioAssembler(instance, provideDiarioAssemblerProvider.get());
    NewspapersSettingsActivity_MembersInjector.injectEstanteService(instance, provideEstanteServiceProvider.get());
    NewspapersSettingsActivity_MembersInjector.injectNombreEstanteService(instance, provideNombreEstanteServiceProvider.get());
    return instance;
  }

  private ShelvesSettingsActivity injectShelvesSettingsActivity(ShelvesSettingsActivity instance) {
    ShelvesSettingsActivity_MembersInjector.injectEstanteService(instance, provideEstanteServiceProvider.get());
    return instance;
  }

  private SettingsActivity injectSettingsActivity(SettingsActivity instance) {
    SettingsActivity_MembersInjector.injectPreference(instance, providePreferenceProvider.get());
    return instance;
  }

  private AboutActivity injectAboutActivity(AboutActivity instance) {
    AboutActivity_MembersInjector.injectCustomIntent(instance, provideCustomIntentProvider.get());
    return instance;
  }

  /**
   * Receives four of the six services, every one except the two shelf services. A change to any of
   * them is seen by the other holders of the same object.
   */
  private VistaDiarioActivity injectVistaDiarioActivity(VistaDiarioActivity instance) {
    VistaDiarioActivity_MembersInjector.injectPreference(instance, providePreferenceProvider.get());
    VistaDiarioActivity_MembersInjector.injectCustomIntent(instance, provideCustomIntentProvider.get());
    VistaDiarioActivity_MembersInjector.injectDiarioService(instance, provideDiarioServiceProvider.get());
    VistaDiarioActivity_MembersInjector.injectDiarioAssembler(instance, provideDiarioAssemblerProvider.get());
    return instance;
  }

  private VistaWebActivity injectVistaWebActivity(VistaWebActivity instance) {
    VistaWebActivity_MembersInjector.injectPreference(instance, providePreferenceProvider.get());
    VistaWebActivity_MembersInjector.injectCustomIntent(instance, provideCustomIntentProvider.get());
    return instance;
  }

  private TerminosActivity injectTerminosActivity(TerminosActivity instance) {
    TerminosActivity_MembersInjector.injectPreference(instance, providePreferenceProvider.get());
    return instance;
  }

  private NewsWelcomeActivity injectNewsWelcomeActivity(NewsWelcomeActivity instance) {
    NewsWelcomeActivity_MembersInjector.injectPreference(instance, providePreferenceProvider.get());
    return instance;
  }

  /**
   * EstanteService is set before Preference. Each get() returns the cached object regardless of
   * order, so reordering these lines changes only which object is created first on a cold
   * component.
   */
  private WelcomeActivity injectWelcomeActivity(WelcomeActivity instance) {
    WelcomeActivity_MembersInjector.injectEstanteService(instance, provideEstanteServiceProvider.get());
    WelcomeActivity_MembersInjector.injectPreference(instance, providePreferenceProvider.get());
    return instance;
  }

  /**
   * Shares DiarioService and DiarioAssembler with the settings and newspaper-view screens. State
   * those services hold when this activity is injected stays visible to targets injected later
   * through this component.
   */
  private SplashActivity injectSplashActivity(SplashActivity instance) {
    SplashActivity_MembersInjector.injectDiarioService(instance, provideDiarioServiceProvider.get());
    SplashActivity_MembersInjector.injectDiarioAssembler(instance, provideDiarioAssemblerProvider.get());
    SplashActivity_MembersInjector.injectPreference(instance, providePreferenceProvider.get());
    return instance;
  }

  private MenuPrincipalActivity injectMenuPrincipalActivity(MenuPrincipalActivity instance) {
    MenuPrincipalActivity_MembersInjector.injectPreference(instance, providePreferenceProvider.get());
    MenuPrincipalActivity_MembersInjector.injectCustomIntent(instance, provideCustomIntentProvider.get());
    return instance;
  }

  private EstanteriaFragment injectEstanteriaFragment(EstanteriaFragment instance) {
    EstanteriaFragment_MembersInjector.injectPreference(instance, providePreferenceProvider.get());
    return instance;
  }

  private BreakingNewsFragment injectBreakingNewsFragment(BreakingNewsFragment instance) {
    BreakingNewsFragment_MembersInjector.injectPreference(instance, providePreferenceProvider.get());
    return instance;
  }

  /**
   * EstanteView and EstanteriaView each take only DiarioService, the same object the newspaper
   * screens hold.
   */
  private EstanteView injectEstanteView(EstanteView instance) {
    EstanteView_MembersInjector.injectDiarioService(instance, provideDiarioServiceProvider.get());
    return instance;
  }

  private EstanteriaView injectEstanteriaView(EstanteriaView instance) {
    EstanteriaView_MembersInjector.injectDiarioService(instance, provideDiarioServiceProvider.get());
    return instance;
  }

  private NewspapersSettingsAdapter injectNewspapersSettingsAdapter(
      NewspapersSettingsAdapter instance) {
    NewspapersSettingsAdapter_MembersInjector.injectDiarioService(instance, provideDiarioServiceProvider.get());
    return instance;
  }

  private BreakingNewsAdapter injectBreakingNewsAdapter(BreakingNewsAdapter instance) {
    BreakingNewsAdapter_MembersInjector.injectCustomIntent(instance, provideCustomIntentProvider.get());
    return instance;
  }

  private NewspapersBarAdapter injectNewspapersBarAdapter(NewspapersBarAdapter instance) {
    // The injector method's name differs from the provider's, yet the value is the same cached
    // DiarioService that the other eight holders receive.
    NewspapersBarAdapter_MembersInjector.injectNewspapersService(instance, provideDiarioServiceProvider.get());
    return instance;
  }

  /**
   * Writes Preference first, then DiarioService; both come from the shared caches.
   */
  private NewsstandView injectNewsstandView(NewsstandView instance) {
    NewsstandView_MembersInjector.injectPreference(instance, providePreferenceProvider.get());
    NewsstandView_MembersInjector.injectDiarioService(instance, provideDiarioServiceProvider.get());
    return instance;
  }

  /**
   * Collects the two modules before building. Both are required, and the order in which they are
   * supplied does not matter.
   */
  public static final class Builder {
    private AppModule appModule;

    private NewspaperModule newspaperModule;

    private Builder() {
    }

    /**
     * checkNotNull throws NullPointerException at once, so a null module fails here instead of
     * later in build. Calling the method again replaces the stored module.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Has the same null rule as appModule. The stored module backs the DiarioService and
     * DiarioAssembler factories.
     */
    public Builder newspaperModule(NewspaperModule newspaperModule) {
      this.newspaperModule = Preconditions.checkNotNull(newspaperModule);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException naming the missing module class when
     * either setter was never called. Calling build twice on one Builder yields two components
     * that share the modules but keep separate caches, so their services are different objects.
     */
    public AppComponent build() {
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      Preconditions.checkBuilderRequirement(newspaperModule, NewspaperModule.class);
      return new DaggerAppComponent(this);
    }
  }
}
