/*
 * Builds the About screen entry that opens the current language's rating link via the injected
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

public class AboutSectionRateBuilder extends AboutSectionBuilder {

    /**
     * Obtained from the application singleton at construction, so the application must be
     * initialized before this builder is created.
     */
    private IdiomaService idiomaService = DiariosApplication.get().getIdiomaService();
    private CustomIntent customIntent;

    @Inject
    public AboutSectionRateBuilder(CustomIntent customIntent) {
        this.customIntent = customIntent;
    }

    @Override
    public AboutSection build() {
        // Only the rating link is read from this Idioma; a null lookup result makes that read
        // throw.
        Idioma currentLanguage = idiomaService.getByIdioma(LanguageUtils.getLanguage());
        aboutSection = new AboutSection();
        aboutSection.setNombre(DiariosApplication.get().getAppContext().getResources().getString(R.string.about_rate));
        aboutSection.setIconDrawable(R.drawable.ic_favorite);
        aboutSection.setIconColor(DiariosApplication.get().getAppContext().getResources().getColor(R.color.settings_color));

        aboutSection.setIntent(customIntent.getSiteIntent(currentLanguage.getAcercaDeCalificarLink()));
        return aboutSection;
    }
}
