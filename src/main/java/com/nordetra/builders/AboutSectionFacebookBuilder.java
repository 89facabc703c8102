/*
 * Builds the About screen entry that opens the current language's Facebook link through the
 * injected CustomIntent's site intent, with label, icon and tint from app resources.
 */
package com.nordetra.builders;

import com.nordetra.DiariosApplication;
import com.nordetra.R;
import com.nordetra.domain.AboutSection;
import com.nordetra.domain.Idioma;
import com.nordetra.services.domainService.IdiomaService;
import com.nordetra.utils.CustomIntent;
import com.nordetra.utils.LanguageUtils;

import javax.inject.Inject;

public class AboutSectionFacebookBuilder extends AboutSectionBuilder {

    /**
     * Read from the application singleton at construction time, which therefore requires the
     * application to be initialized first.
     */
    private IdiomaService idiomaService = DiariosApplication.get().getIdiomaService();
    private CustomIntent customIntent;

    @Inject
    public AboutSectionFacebookBuilder(CustomIntent customIntent) {
        this.customIntent = customIntent;
    }

    @Override
    public AboutSection build() {
        // The link comes from the Idioma for the current language; a null lookup result makes that
        // read throw.
        Idioma currentLanguage = idiomaService.getByIdioma(LanguageUtils.getLanguage());
        aboutSection = new AboutSection();
        aboutSection.setNombre(DiariosApplication.get().getAppContext().getResources().getString(R.string.about_facebook));
        aboutSection.setIconDrawable(R.drawable.ic_facebook);
        aboutSection.setIconColor(DiariosApplication.get().getAppContext().getResources().getColor(R.color.settings_color));

        aboutSection.setIntent(customIntent.getSiteIntent(currentLanguage.getAcercaDeFacebookLink()));
        return aboutSection;
    }
}
