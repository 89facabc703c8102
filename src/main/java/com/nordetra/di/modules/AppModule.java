/*
 * Supplies four application-wide objects to Dagger: Preference, CustomIntent, EstanteService and
 * NombreEstanteService. Each provider takes no arguments and builds a fresh instance with a
 * no-argument constructor, so none depends on other bindings. The @Singleton mark lets the
 * component reuse one instance of each for its lifetime.
 */
package com.nordetra.di.modules;

import com.nordetra.DiariosApplication;
import com.nordetra.services.domainService.EstanteService;
import com.nordetra.services.domainService.NombreEstanteService;
import com.nordetra.utils.CustomIntent;
import com.nordetra.utils.Preference;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class AppModule {
    private final DiariosApplication application;

    public AppModule(DiariosApplication application) {
        this.application = application;
    }

    @Provides @Singleton
    Preference providePreference(){
        return new Preference();
    }

    @Provides @Singleton
    CustomIntent provideCustomIntent(){
        return new CustomIntent();
    }

    @Provides @Singleton
    EstanteService provideEstanteService() {
        return new EstanteService();
    }

    @Provides @Singleton
    NombreEstanteService provideNombreEstanteService(){
        return new NombreEstanteService();
    }
}
