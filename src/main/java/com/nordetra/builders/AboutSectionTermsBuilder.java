/*
 * Builds the About screen entry that opens TerminosActivity, taking label, icon and tint from app
 * resources; it needs no injected dependencies because the intent is created directly here.
 */
package com.nordetra.builders;

import android.content.Intent;

import com.nordetra.DiariosApplication;
import com.nordetra.R;
import com.nordetra.domain.AboutSection;
import com.nordetra.ui.activities.TerminosActivity;

public class AboutSectionTermsBuilder extends AboutSectionBuilder {
    public AboutSectionTermsBuilder() {
        super();
    }

    @Override
    public AboutSection build() {
        Intent intent = new Intent(DiariosApplication.get().getAppContext(), TerminosActivity.class);
        // Extras are read back by key, so this string must match the key the receiving activity
        // uses for the flag.
        intent.putExtra("INTENT_SHOULD_ACCEPT_TERMS", false);

        aboutSection = new AboutSection();
        aboutSection.setNombre(DiariosApplication.get().getAppContext().getResources().getString(R.string.about_terms));
        aboutSection.setIconDrawable(R.drawable.ic_pan_tool);
        aboutSection.setIconColor(DiariosApplication.get().getAppContext().getResources().getColor(R.color.settings_color));

        aboutSection.setIntent(intent);
        return aboutSection;
    }
}
