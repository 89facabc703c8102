/*
 * Builds the About screen entry that opens the current language's Twitter link via the injected
 * CustomIntent's site intent, with label, icon and tint from app resources.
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

public class AboutSectionTwitterBuilder extends AboutSectionBuilder {

    /**
     * Obtained from the application singleton at construction, so the application must be
     * initialized before this builder is created.
     */
    private IdiomaService idiomaService = DiariosApplication.get().getIdiomaService();
    private CustomIntent customIntent;

    @Inject
    public AboutSectionTwitterBuilder(CustomIntent customIntent) {
        this.customIntent = customIntent;
    }

    @Override
    public AboutSection build() {
        // Only the Twitter link is read from this Idioma; a null lookup result makes that read
        // throw.
        Idioma currentLanguage = idiomaService.getByIdioma(LanguageUtils.getLanguage());
        aboutSection = new AboutSection();
        aboutSection.setNombre(DiariosApplication.get().getAppContext().getResources().getString(R.string.about_twitter));
        aboutSection.setIconDrawable(R.drawable.ic_twitter);
        aboutSection.setIconColor(DiariosApplication.get().getAppContext().getResources().getColor(R.color.settings_color));

        aboutSection.setIntent(customIntent.getSiteIntent(currentLanguage.getAcercaDeTwitterLink()));
        return aboutSection;
    }
}
