/*
 * Builds the About screen. After injection supplies the shared CustomIntent helper, onCreate sets
 * up the toolbar, fills a version line and lists six sections (email, Facebook, Twitter, rate,
 * terms, share) in a RecyclerView whose adapter starts each section's intent when it is tapped.
 * The screen slides in from the right. Both ways of leaving, up navigation through redirect and
 * the back button, play the mirrored slide-out. onResume reports the screen view under the name
 * "AcercaDe" on every resume, not only the first.
 */
package com.nordetra.about;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.NavUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordetra.BuildConfig;
import com.nordetra.DiariosApplication;
import com.nordetra.R;
import com.nordetra.builders.AboutSectionEmailBuilder;
import com.nordetra.builders.AboutSectionFacebookBuilder;
import com.nordetra.builders.AboutSectionRateBuilder;
import com.nordetra.builders.AboutSectionShareBuilder;
import com.nordetra.builders.AboutSectionTermsBuilder;
import com.nordetra.builders.AboutSectionTwitterBuilder;
import com.nordetra.domain.AboutSection;
import com.nordetra.ui.activities.DiariosActivity;
import com.nordetra.utils.CustomIntent;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AboutActivity extends DiariosActivity {

    @Inject CustomIntent customIntent;

    private TextView tvVersion;
    private List<AboutSection> aboutSections;
    private RecyclerView rvAboutSections;
    private RecyclerView.Adapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Called right after super.onCreate so the incoming slide replaces the default window
        // animation for this transition.
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);

        setContentView(R.layout.activity_about);

        ((DiariosApplication) getApplication()).getAppComponent().inject(this);
        setToolbar(findViewById(R.id.toolbar_acerca_de), R.drawable.ic_action_back);
        setVersion();
        // Runs after the injection above because five of the six builders take customIntent;
        // called earlier they would all receive null.
        setListaSecciones();
    }

    @Override
    public void onResume() {
        super.onResume();
        DiariosApplication.get().trackScreenView(this, "AcercaDe");

    }

    @Override
    protected void redirect() {
        // navigateUpFromSameTask finishes this activity and returns to its declared parent in the
        // same task. The override that follows swaps the default exit for the left-to-right slide.
        NavUtils.navigateUpFromSameTask(this);
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
    }

    /**
     * Fills the version line from versionName plus BuildConfig.VERSION_CODE; if formatting throws, the
     * line is hidden instead of crashing the screen.
     */
    private void setVersion() {
        tvVersion = findViewById(R.id.tv_version);
        try {
            tvVersion.setText(DiariosApplication.get().getAppContext().getResources().
                    getString(R.string.about_version, getString(R.string.versionName), BuildConfig.VERSION_CODE));
        } catch (Exception e) {
            tvVersion.setVisibility(View.GONE);
        }
    }

    private void setListaSecciones() {
        // The order of the adds is the on-screen order, since the adapter binds position i to
        // element i. The terms builder is the only one built without customIntent.
        aboutSections = new ArrayList<>();
        aboutSections.add(new AboutSectionEmailBuilder(customIntent).build());
        aboutSections.add(new AboutSectionFacebookBuilder(customIntent).build());
        aboutSections.add(new AboutSectionTwitterBuilder(customIntent).build());
        aboutSections.add(new AboutSectionRateBuilder(customIntent).build());
        aboutSections.add(new AboutSectionTermsBuilder().build());
        aboutSections.add(new AboutSectionShareBuilder(customIntent).build());

        rvAboutSections = findViewById(R.id.rv_about_sections);
        //Se mejora el rendimiento al no tener que calcular dimensiones en cada cambio de contenido
        rvAboutSections.setHasFixedSize(true);

        //Se establece un esquema lineal
        rvAboutSections.setLayoutManager(new LinearLayoutManager(this));

        //Se coloca el adapter
        adapter = new AboutSectionsAdapter(aboutSections, this);
        rvAboutSections.setAdapter(adapter);
        rvAboutSections.setFocusable(false);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super.onBackPressed has started finishing the activity, so it overrides the
        // closing animation with the same slide that redirect uses.
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
    }
}
