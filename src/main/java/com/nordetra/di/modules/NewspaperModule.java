/*
 * Supplies DiarioService and DiarioAssembler to Dagger. Each provider returns a fresh object from
 * a no-argument constructor, and @Singleton lets the component keep one of each for its lifetime.
 */
package com.nordetra.di.modules;

import com.nordetra.DiariosApplication;
import com.nordetra.assemblers.DiarioAssembler;
import com.nordetra.services.domainService.DiarioService;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class NewspaperModule {
    private final DiariosApplication application;

    public NewspaperModule(DiariosApplication application) {
        this.application = application;
    }

    @Provides @Singleton
    DiarioService provideDiarioService(){
        return new DiarioService();
    }

    @Provides @Singleton
    public DiarioAssembler provideDiarioAssembler(){
        return new DiarioAssembler();
    }
}
