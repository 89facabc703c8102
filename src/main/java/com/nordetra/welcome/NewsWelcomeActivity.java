/*
 * Shows a fixed list of three feature highlights and, when the next button is pressed, records the
 * current app version and restarts the app at the splash screen. onCreate applies the slide-in
 * animation, sets the layout and injects the preference. It then wires the button and fills the
 * list in setNews. The list built in setNews is handed to NewsWelcomeAdapter by reference. The
 * adapter draws exactly what the list holds.
 */
package com.nordetra.welcome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordetra.DiariosApplication;
import com.nordetra.R;
import com.nordetra.domain.NewsWelcome;
import com.nordetra.ui.activities.SplashActivity;
import com.nordetra.utils.Preference;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class NewsWelcomeActivity extends Activity {

    private RecyclerView rvNewsWelcome;
    private NewsWelcomeAdapter adapter;
    private List<NewsWelcome> news;

    @Inject
    Preference preference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Slides this screen in from the right; onBackPressed plays the mirrored pair when
        // leaving.
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
        setContentView(R.layout.activity_news_welcome);
        ((DiariosApplication) getApplication()).getAppComponent().inject(this);

        final Button btnNext = findViewById(R.id.btn_next);
        // Clearing the transformation method drops the button's default all-caps transform, so the
        // label shows as written in the resources.
        btnNext.setTransformationMethod(null);
        btnNext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Set app version
                preference.updateAppVersion();

                // Open splash activity
                Intent intent = new Intent(NewsWelcomeActivity.this, SplashActivity.class);
                // CLEAR_TASK together with NEW_TASK removes every activity in the current task,
                // including this one and the screens before it, so back from the splash screen
                // does not return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                // Marks the new launch with the boolean extra "firstAccess" set to true.
                intent.putExtra("firstAccess", true);
                startActivity(intent);
            }
        });

        // Must run after setContentView, otherwise findViewById in setNews cannot find the list.
        setNews();
    }

    private void setNews() {
        // The order of the add calls is the order the rows appear on screen.
        news = new ArrayList<>();
        news.add(NewsWelcome.builder()
                .title(getResources().getString(R.string.welcome_news_favorite_title))
                .message(getResources().getString(R.string.welcome_news_favorite_message))
                .iconId(R.drawable.ic_favorite)
                .iconColorId(R.color.welcome_news_favorite_icon)
                .build());
        news.add(NewsWelcome.builder()
                .title(getResources().getString(R.string.welcome_news_sorting_title))
                .message(getResources().getString(R.string.welcome_news_sorting_message))
                .iconId(R.drawable.ic_newspapers_active)
                .iconColorId(R.color.welcome_news_sorting_icon)
                .build());
        news.add(NewsWelcome.builder()
                .title(getResources().getString(R.string.welcome_news_add_newspaper_title))
                .message(getResources().getString(R.string.welcome_news_add_newspaper_message))
                .iconId(R.drawable.ic_add_newspaper)
                .iconColorId(R.color.welcome_news_add_newspaper_icon)
                .build());

        rvNewsWelcome = findViewById(R.id.rv_welcome_news);
        // Safe to fix the size here because the list always holds exactly the three items added
        // above.
        rvNewsWelcome.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvNewsWelcome.setLayoutManager(new LinearLayoutManager(this));

        adapter = new NewsWelcomeAdapter(news, this);
        rvNewsWelcome.setAdapter(adapter);
        rvNewsWelcome.setFocusable(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the same screen name, "Bienvenido", that WelcomeActivity uses.
        DiariosApplication.get().trackScreenView(this, "Bienvenido");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super so the reverse slide applies to the finishing transition.
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
    }
}
