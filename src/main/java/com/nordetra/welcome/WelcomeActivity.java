/*
 * Runs the first-run screen: it lists every shelf with an on/off checkbox and offers the terms
 * screen from a label. Continue opens a non-cancelable dialog whose message contains a tappable
 * link to the same terms screen. Agreeing stores the terms version from the first Configuracion
 * record in Preference and moves on to NewsWelcomeActivity. Disagreeing only closes the dialog.
 * Injection in onCreate has to happen before setShelves, because setShelves reads estanteService.
 */
package com.nordetra.welcome;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordetra.DiariosApplication;
import com.nordetra.R;
import com.nordetra.domain.Configuracion;
import com.nordetra.domain.Estante;
import com.nordetra.services.domainService.EstanteService;
import com.nordetra.ui.activities.TerminosActivity;
import com.nordetra.utils.Preference;

import java.util.List;

import javax.inject.Inject;

/**
 * Activity shown to welcome new users.
 */
public class WelcomeActivity extends Activity {
    private RecyclerView rvShelves;
    private WelcomeShelvesAdapter adapter;
    /**
     * The same list instance is given to WelcomeShelvesAdapter, which flips each item's active
     * flag when a checkbox changes.
     */
    private List<Estante> shelves;

    @Inject
    EstanteService estanteService;
    @Inject
    Preference preference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ((DiariosApplication) getApplication()).getAppComponent().inject(this);

        // Depends on estanteService already being injected on the line above.
        setShelves();

        // The label opens the terms without asking the user to accept them; acceptance happens
        // only through the dialog.
        TextView tvTermsAndConditions = findViewById(R.id.tv_terms_and_conditions);
        tvTermsAndConditions.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openTermsAndConditions();
            }
        });

        final Button btnNext = findViewById(R.id.btn_continue);
        btnNext.setTransformationMethod(null);
        btnNext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(WelcomeActivity.this);
                // Inflated with no parent because setView on the dialog attaches it.
                TextView alertTextView =(TextView) getLayoutInflater().inflate(R.layout.welcome_dialog_textview,null);
                alertTextView.setTextColor(getResources().getColor(R.color.text_color));
                alertTextView.setText(getClickeableText());
                // Without LinkMovementMethod, taps never reach the ClickableSpan and the link text
                // does nothing.
                alertTextView.setMovementMethod(LinkMovementMethod.getInstance());
                builder.setTitle(getResources().getString(R.string.welcome_dialog_title))
                        .setView(alertTextView)
                        .setPositiveButton(R.string.welcome_dialog_agree, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Requires getAll() to return at least one record; on an empty
                                // result, get(0) throws IndexOutOfBoundsException.
                                Configuracion configuracion = DiariosApplication.get().getConfiguracionService().getAll().get(0);
                                preference.setTermsVersion(configuracion.getTermsVersion());
                                openNewsWelcome();
                            }
                        })
                        .setNegativeButton(R.string.welcome_dialog_disagree, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Cancelling leaves the user on this screen, and pressing continue
                                // builds a fresh dialog.
                                dialog.cancel();
                            }
                        });
                // With cancel disabled, back and outside taps cannot dismiss the dialog; only the
                // two buttons close it.
                builder.setCancelable(false);
                AlertDialog dialog = builder.create();
                dialog.show();
                // getButton only returns the buttons after show() has created them, so the
                // centering must come after show().
                centerButton(dialog, AlertDialog.BUTTON_POSITIVE);
                centerButton(dialog, AlertDialog.BUTTON_NEGATIVE);
            }

            private void centerButton(AlertDialog dialog, int button) {
                Button btn = dialog.getButton(button);
                // The cast requires the button's parent to be a LinearLayout; any other layout
                // params would throw ClassCastException.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) btn.getLayoutParams();
                params.gravity = Gravity.CENTER;
                btn.setLayoutParams(params);
            }
        });
    }

    /**
     * Formats welcome_dialog_message with the app name and the link text, then makes the first
     * occurrence of the link text clickable. For example, if the formatted text is "Accept the
     * Terms" and the link text is "Terms", indexOf gives 11 and the span covers 11 to 16. If the
     * link text is missing, indexOf gives -1 and setSpan throws.
     */
    private Spannable getClickeableText() {
        String link_text = getResources().getString(R.string.welcome_dialog_message_link);
        SpannableString full_text = new SpannableString(
                getResources().getString(R.string.welcome_dialog_message,
                getResources().getString(R.string.application_name),
                getResources().getString(R.string.welcome_dialog_message_link)));
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The dialog stays open underneath the terms screen, so returning from it lands
                // back on the dialog.
                openTermsAndConditions();
            }
        };
        int startSpan = full_text.toString().indexOf(link_text);
        full_text.setSpan(span, startSpan, startSpan + link_text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return full_text;
    }

    private void openTermsAndConditions() {
        Intent intent = new Intent(WelcomeActivity.this, TerminosActivity.class);
        intent.putExtra("INTENT_SHOULD_ACCEPT_TERMS", false);
        WelcomeActivity.this.startActivity(intent);
    }

    private void setShelves() {
        // Rows appear in the order getAll() returns them.
        shelves = estanteService.getAll();
        rvShelves = findViewById(R.id.rv_welcome_shelves);
        rvShelves.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvShelves.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WelcomeShelvesAdapter(shelves, this);
        rvShelves.setAdapter(adapter);
        rvShelves.setFocusable(false);
    }

    private void openNewsWelcome() {
        Intent intent = new Intent(this, NewsWelcomeActivity.class);
        // NO_HISTORY keeps NewsWelcomeActivity out of the back stack once it is left. This
        // activity stays below it, so back from it returns here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the same screen name, "Bienvenido", as NewsWelcomeActivity, so both screens are
        // counted together.
        DiariosApplication.get().trackScreenView(this, "Bienvenido");
    }
}
