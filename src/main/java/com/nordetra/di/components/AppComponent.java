/*
 * Declares the app-wide Dagger component, which builds objects from AppModule and NewspaperModule
 * and fills the injectable members of the activities, fragments, views, adapters and builder
 * listed below. Each target has to call its inject method before it uses those members.
 * Singleton-scoped bindings are shared by every target served by the same component instance.
 */
package com.nordetra.di.components;

import com.nordetra.about.AboutActivity;
import com.nordetra.builders.AboutSectionBuilder;
import com.nordetra.di.modules.AppModule;
import com.nordetra.di.modules.NewspaperModule;
import com.nordetra.setting.SettingsActivity;
import com.nordetra.setting.newspaper.AddNewspaperActivity;
import com.nordetra.setting.newspaper.NewspapersSettingsActivity;
import com.nordetra.setting.newspaper.NewspapersSettingsAdapter;
import com.nordetra.setting.shelf.ShelvesSettingsActivity;
import com.nordetra.ui.activities.MenuPrincipalActivity;
import com.nordetra.ui.activities.SplashActivity;
import com.nordetra.ui.activities.TerminosActivity;
import com.nordetra.ui.activities.VistaDiarioActivity;
import com.nordetra.ui.activities.VistaWebActivity;
import com.nordetra.ui.adapters.BreakingNewsAdapter;
import com.nordetra.ui.adapters.NewspapersBarAdapter;
import com.nordetra.ui.fragments.BreakingNewsFragment;
import com.nordetra.ui.fragments.EstanteriaFragment;
import com.nordetra.ui.views.EstanteView;
import com.nordetra.ui.views.EstanteriaView;
import com.nordetra.ui.views.NewsstandView;
import com.nordetra.welcome.NewsWelcomeActivity;
import com.nordetra.welcome.WelcomeActivity;

import javax.inject.Singleton;

import dagger.Component;

@Singleton
@Component(modules = {AppModule.class, NewspaperModule.class})
public interface AppComponent {
    // Each overload takes one concrete class, and Dagger chooses by static type, so a subclass
    // passed as its parent type gets only the parent's members injected.
    void inject(AboutSectionBuilder target);

    void inject(AddNewspaperActivity target);

    void inject(NewspapersSettingsActivity target);

    void inject(ShelvesSettingsActivity target);

    void inject(SettingsActivity target);

    void inject(AboutActivity target);

    void inject(VistaDiarioActivity target);

    void inject(VistaWebActivity target);

    void inject(TerminosActivity target);

    void inject(NewsWelcomeActivity target);

    void inject(WelcomeActivity target);

    void inject(SplashActivity target);

    void inject(MenuPrincipalActivity target);

    void inject(EstanteriaFragment target);

    void inject(BreakingNewsFragment target);

    void inject(EstanteView target);

    void inject(EstanteriaView target);

    void inject(NewspapersSettingsAdapter target);

    void inject(BreakingNewsAdapter target);

    void inject(NewspapersBarAdapter target);

    void inject(NewsstandView target);
}
