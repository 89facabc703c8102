/*
 * Builds the About screen entry that shares the generic message from StringUtils through the
 * injected CustomIntent, with label, icon and tint from app resources.
 */
package com.nordetra.builders;

import com.nordetra.DiariosApplication;
import com.nordetra.R;
import com.nordetra.domain.AboutSection;
import com.nordetra.services.domainService.IdiomaService;
import com.nordetra.utils.CustomIntent;
import com.nordetra.utils.LanguageUtils;
import com.nordetra.utils.StringUtils;

import javax.inject.Inject;

public class AboutSectionShareBuilder extends AboutSectionBuilder {

    /**
     * Obtained from the application singleton at construction, so the application must be
     * initialized before this builder exists.
     */
    private IdiomaService idiomaService = DiariosApplication.get().getIdiomaService();
    private CustomIntent customIntent;

    @Inject
    public AboutSectionShareBuilder(CustomIntent customIntent) {
        this.customIntent = customIntent;
    }

    @Override
    public AboutSection build() {
        idiomaService.getByIdioma(LanguageUtils.getLanguage());
        aboutSection = new AboutSection();
        aboutSection.setNombre(DiariosApplication.get().getAppContext().getResources().getString(R.string.about_share));
        aboutSection.setIconDrawable(R.drawable.ic_action_share);
        aboutSection.setIconColor(DiariosApplication.get().getAppContext().getResources().getColor(R.color.settings_color));

        // The share intent uses only the application context and the generic message, not any
        // per-language Idioma field.
        aboutSection.setIntent(customIntent.getShareIntent(DiariosApplication.get().getAppContext(), StringUtils.getMensajeGenerico()));
        return aboutSection;
    }
}
