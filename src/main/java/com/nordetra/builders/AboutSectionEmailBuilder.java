/*
 * Builds the About screen entry that emails the current language's account with its subject,
 * taking label, icon and tint from app resources and the intent from the injected CustomIntent.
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

public class AboutSectionEmailBuilder extends AboutSectionBuilder {

    /**
     * Taken from the application singleton when the builder is constructed, so the application
     * must already exist by then.
     */
    private IdiomaService idiomaService = DiariosApplication.get().getIdiomaService();
    private CustomIntent customIntent;

    @Inject
    public AboutSectionEmailBuilder(CustomIntent customIntent) {
        this.customIntent = customIntent;
    }

    @Override
    public AboutSection build() {
        // The Idioma matching the current language supplies both email fields used below; a null
        // lookup result would make those reads throw.
        Idioma currentLanguage = idiomaService.getByIdioma(LanguageUtils.getLanguage());
        aboutSection = new AboutSection();
        aboutSection.setNombre(DiariosApplication.get().getAppContext().getResources().getString(R.string.about_email));
        aboutSection.setIconDrawable(R.drawable.ic_alternate_email);
        aboutSection.setIconColor(DiariosApplication.get().getAppContext().getResources().getColor(R.color.settings_color));
        aboutSection.setIntent(customIntent.getSpecificEmailIntent(currentLanguage.getAcercaDeEmailCuenta(), currentLanguage.getAcercaDeEmailAsunto()));
        return aboutSection;
    }
}
