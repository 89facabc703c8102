/*
 * Drives the first-run flow under Robolectric. Each test starts from runSplash, so the screen it
 * reaches depends on the terms and app versions saved in Preference beforehand. The test then
 * clicks through the welcome, what's-new or terms screen and checks the stored preferences and the
 * next activity the screen started. assertTermsOpenedReadOnly and findTextWithLink serve the
 * welcome test, and request builds the fake WebView requests that the terms test feeds to the
 * page's client.
 */
package com.nordetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.nordetra.domain.Estante;
import com.nordetra.ui.activities.MenuPrincipalActivity;
import com.nordetra.ui.activities.SplashActivity;
import com.nordetra.ui.activities.TerminosActivity;
import com.nordetra.utils.Preference;
import com.nordetra.welcome.NewsWelcomeActivity;
import com.nordetra.welcome.WelcomeActivity;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The first-run screens: welcome, what's new and terms. */
public class FirstRunAndMainTest extends AppTest {

    /**
     * The exact address TerminosActivity is expected to load, compared both in accept mode and in
     * read-only mode.
     */
    private static final String TERMS_URL = "https://terms.newsapp.example/VEN/en?darkMode=0";

    // J4
    @Test
    public void welcomeTogglesShelvesAndOnlyAgreeStoresTermsAndMovesOn() throws Exception {
        // With no preferences set yet, the splash screen's next intent targets the welcome screen.
        Intent next = runSplash();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        WelcomeActivity welcome = start(next);

        RecyclerView shelves = welcome.findViewById(R.id.rv_welcome_shelves);
        // Four shelf rows are laid out, and the first must be the shelf stored with id 1, because
        // unchecking it is read back by that id.
        assertEquals(4, shelves.getChildCount());
        View first = shelves.getChildAt(0);
        assertEquals("National", ((TextView) first.findViewById(R.id.tv_welcome_shelf_name)).getText().toString());
        CheckBox check = first.findViewById(R.id.cb_welcome_shelf_active);
        assertTrue(check.isChecked());
        // The checkbox click is saved at once, without the continue button, so the stored shelf is
        // already inactive on the next line.
        check.performClick();
        Estante stored = DiariosApplication.get().getEstanteService().getById(1L);
        assertFalse(stored.getActive());

        welcome.findViewById(R.id.tv_terms_and_conditions).performClick();
        assertTermsOpenedReadOnly(welcome);

        // This Preference is read after each dialog answer, so -1 after declining shows that no
        // accepted terms version was stored.
        Preference preference = new Preference();
        welcome.findViewById(R.id.btn_continue).performClick();
        final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The link inside the dialog's message opens the same read-only terms
        TextView message = findTextWithLink(dialog.getWindow().getDecorView());
        Spanned text = (Spanned) message.getText();
        // The first clickable span in the dialog message is invoked directly rather than through a
        // touch on the text.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(message);
        assertTermsOpenedReadOnly(welcome);

        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Dismissal is not immediate, so the test waits for the dialog to close before checking
        // that declining saved nothing and started no activity.
        waitFor(() -> !dialog.isShowing());
        assertEquals(-1, preference.getTermsVersion());
        assertNull(shadowOf(welcome).getNextStartedActivity());

        welcome.findViewById(R.id.btn_continue).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The main looper is drained so the work queued by the positive button finishes before the
        // saved version and the next screen are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, preference.getTermsVersion());
        Intent news = shadowOf(welcome).getNextStartedActivity();
        assertEquals(NewsWelcomeActivity.class.getName(), news.getComponent().getClassName());
    }

    /**
     * Pops the next started activity from the shadow, so each call consumes one intent. The extra
     * defaults to true here, so a missing extra fails the check.
     */
    private static void assertTermsOpenedReadOnly(Activity from) {
        Intent terms = shadowOf(from).getNextStartedActivity();
        assertEquals(TerminosActivity.class.getName(), terms.getComponent().getClassName());
        assertFalse(terms.getBooleanExtra("INTENT_SHOULD_ACCEPT_TERMS", true));
    }

    /**
     * Depth-first search that returns the first TextView whose text is Spanned, or null when there
     * is none. The dialog's message must be the first such view in the tree.
     */
    private static TextView findTextWithLink(View view) {
        if (view instanceof TextView && ((TextView) view).getText() instanceof Spanned) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextWithLink(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // J5
    @Test
    public void newsWelcomeShowsThreeRowsAndNextRestartsSplashIntoMain() throws Exception {
        runSplash();
        // The terms are marked accepted at version 1 after the splash run, and the what's-new
        // screen is built directly instead of being reached through the splash.
        new Preference().setTermsVersion(1);
        NewsWelcomeActivity news = Robolectric.buildActivity(NewsWelcomeActivity.class).setup().get();

        RecyclerView rows = news.findViewById(R.id.rv_welcome_news);
        // Three rows are expected, and only the first and last titles are compared with string
        // resources.
        assertEquals(3, rows.getChildCount());
        assertEquals(news.getString(R.string.welcome_news_favorite_title),
                ((TextView) rows.getChildAt(0).findViewById(R.id.tv_news_title)).getText().toString());
        assertEquals(news.getString(R.string.welcome_news_add_newspaper_title),
                ((TextView) rows.getChildAt(2).findViewById(R.id.tv_news_title)).getText().toString());

        news.findViewById(R.id.btn_next).performClick();
        // Next stores app version 1 as the last version seen, and that is what lets the restarted
        // splash go on to the main menu.
        assertEquals(1, new Preference().getLastAppVersion());
        Intent splashIntent = shadowOf(news).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splashIntent.getComponent().getClassName());
        // The flags must equal exactly this pair, so the splash replaces the task instead of
        // stacking on top of it.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, splashIntent.getFlags());

        final Activity splash = Robolectric.buildActivity(SplashActivity.class, splashIntent).setup().get();
        final Intent[] main = new Intent[1];
        // The splash moves on later, so the test polls for the next started activity. The
        // one-element array lets the lambda hand back the intent it found.
        waitFor(() -> (main[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(MenuPrincipalActivity.class.getName(), main[0].getComponent().getClassName());
    }

    /**
     * A minimal request for WebViewClient.onReceivedError in which only the URL and the main-frame
     * flag vary, so the client can tell a failed sub-resource from a failed page.
     */
    private static WebResourceRequest request(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return mainFrame; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    // J6
    @Test
    public void termsShowPageAndAcceptOnlyInAcceptMode() throws Exception {
        runSplash();
        Preference preference = new Preference();
        // Terms version 0 together with updateAppVersion makes the next splash run ask for
        // acceptance, which the extra on the following line confirms.
        preference.setTermsVersion(0);
        preference.updateAppVersion();
        Intent next = runSplash();
        assertTrue(next.getBooleanExtra("INTENT_SHOULD_ACCEPT_TERMS", false));
        TerminosActivity terms = start(next);

        WebView page = terms.findViewById(R.id.wv_sitio);
        assertEquals(TERMS_URL, shadowOf(page).getLastLoadedUrl());
        // A picture that fails to load leaves the terms readable; a failed page is replaced.
        WebViewClient client = shadowOf(page).getWebViewClient();
        client.onReceivedError(page, request("https://terms.newsapp.example/logo.png", false), null);
        // A failed non-main-frame request leaves the loaded page in place, so nothing has been
        // loaded with a base URL.
        assertNull(shadowOf(page).getLastLoadDataWithBaseURL());
        client.onReceivedError(page, request(TERMS_URL, true), null);
        // A failure of the main-frame request replaces the page with content loaded through
        // loadDataWithBaseURL.
        assertNotNull(shadowOf(page).getLastLoadDataWithBaseURL());
        BottomNavigationView bar = terms.findViewById(R.id.bottomBar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        bar.findViewById(R.id.terms_accept).performClick();
        // Accepting stores terms version 1, starts the splash again and finishes the terms screen.
        assertEquals(1, preference.getTermsVersion());
        assertEquals(SplashActivity.class.getName(), shadowOf(terms).getNextStartedActivity().getComponent().getClassName());
        assertTrue(terms.isFinishing());

        // Opened from the welcome screen the terms are read-only
        Intent readOnly = new Intent(terms, TerminosActivity.class).putExtra("INTENT_SHOULD_ACCEPT_TERMS", false);
        TerminosActivity shown = start(readOnly);
        assertEquals(TERMS_URL, shadowOf((WebView) shown.findViewById(R.id.wv_sitio)).getLastLoadedUrl());
        // In read-only mode the same page loads, but the accept bar is gone.
        assertEquals(View.GONE, ((View) shown.findViewById(R.id.bottomBar)).getVisibility());
    }
}
