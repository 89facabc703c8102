/*
 * Startup screen that loads local data on a background thread and then routes to the next screen.
 * It fills the configuration, shelf, diario and language tables from bundled JSON raw resources
 * when they are empty, or asks the matching callbacks to refresh them when they already hold rows.
 * Injection in onCreate has to run before the callbacks are built, because DiarioCallback and
 * ConfiguracionCallBack take the injected DiarioService and DiarioAssembler. The finally block
 * checks onboarding first, then terms acceptance, then the stored app version, and otherwise opens
 * the main menu. onPause finishes the activity, so it leaves the back stack as soon as another
 * screen covers it.
 */
package com.nordetra.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.nordetra.DiariosApplication;
import com.nordetra.R;
import com.nordetra.assemblers.ConfiguracionAssembler;
import com.nordetra.assemblers.DiarioAssembler;
import com.nordetra.assemblers.EstanteAssembler;
import com.nordetra.assemblers.IdiomaAssembler;
import com.nordetra.assemblers.NombreEstanteAssembler;
import com.nordetra.domain.Configuracion;
import com.nordetra.dtos.ConfiguracionResponseDto;
import com.nordetra.dtos.DiarioResponseDto;
import com.nordetra.dtos.EstanteDto;
import com.nordetra.dtos.EstanteResponseDto;
import com.nordetra.dtos.IdiomaResponseDto;
import com.nordetra.services.domainService.ConfiguracionService;
import com.nordetra.services.domainService.DiarioService;
import com.nordetra.services.domainService.EstanteService;
import com.nordetra.services.domainService.IdiomaService;
import com.nordetra.services.domainService.NombreEstanteService;
import com.nordetra.services.restWebService.CategoriesSyncer;
import com.nordetra.services.restWebService.ConfiguracionCallBack;
import com.nordetra.services.restWebService.DiarioCallback;
import com.nordetra.services.restWebService.EstanteCallback;
import com.nordetra.services.restWebService.IdiomaCallBack;
import com.nordetra.utils.Preference;
import com.nordetra.welcome.NewsWelcomeActivity;
import com.nordetra.welcome.WelcomeActivity;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import javax.inject.Inject;

public class SplashActivity extends Activity {

    /**
     * Filled by SplashActivity_MembersInjector during onCreate, so this is null while the fields
     * below are being initialised.
     */
    @Inject
    DiarioService diarioService;

    @Inject
    DiarioAssembler diarioAssembler;

    @Inject
    Preference preference;

    /**
     * Created with the activity. diarioCallback and configuracionCallBack are built later, in
     * onCreate, because they need injected fields.
     */
    private EstanteCallback estanteCallback = new EstanteCallback();

    private DiarioCallback diarioCallback;

    private IdiomaCallBack idiomaCallBack = new IdiomaCallBack();

    private CategoriesSyncer categoriesSyncer = new CategoriesSyncer();

    private ConfiguracionCallBack configuracionCallBack;

    /**
     * These are read from the application singleton when the activity is constructed, so
     * DiariosApplication.get() must already be usable before this activity is created.
     */
    private EstanteService estanteService = DiariosApplication.get().getEstanteService();

    private NombreEstanteService nombreEstanteService = DiariosApplication.get().getNombreEstanteService();

    private ConfiguracionService configuracionService = DiariosApplication.get().getConfiguracionService();

    private IdiomaService idiomaService = DiariosApplication.get().getIdiomaService();

    private EstanteAssembler estanteAssembler = DiariosApplication.get().getEstanteAssembler();

    private NombreEstanteAssembler nombreEstanteAssembler = DiariosApplication.get().getNombreEstanteAssembler();

    private ConfiguracionAssembler configuracionAssembler = DiariosApplication.get().getConfiguracionAssembler();

    private IdiomaAssembler idiomaAssembler = DiariosApplication.get().getIdiomaAssembler();

    /**
     * The application context is used only to open raw resources in getReaderFromJsonRaw.
     */
    private Context context = DiariosApplication.get().getAppContext();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra may be absent and come back as null. The null check below avoids a
        // NullPointerException when it is unboxed.
        Boolean firstAccess = (Boolean) getIntent().getSerializableExtra("firstAccess");

        if (firstAccess != null && firstAccess) {
            overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
        }
        setContentView(R.layout.activity_splash);

        DiariosApplication application = (DiariosApplication) getApplication();
        application.getAppComponent().inject(this);

        diarioCallback = new DiarioCallback(diarioService, diarioAssembler);

        configuracionCallBack = new ConfiguracionCallBack(diarioService);

        // Database reads and JSON parsing run off the main thread. The startActivity calls in
        // finally are also made from this worker thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    Gson gson = new Gson();

                    ConfiguracionResponseDto configuracionResponse;
                    // The refresh runs in both branches. When the table is empty, the bundled
                    // default configuration is inserted first, so one row exists locally before
                    // the refresh.
                    if (configuracionService.getAll().size() > 0) {
                        configuracionCallBack.updateAsync();
                    } else {
                        configuracionResponse = gson.fromJson(getReaderFromJsonRaw(R.raw.configuracion),
                                ConfiguracionResponseDto.class);
                        configuracionService.insert(configuracionAssembler.fromBean(configuracionResponse.getConfiguracionDto()));
                        configuracionCallBack.updateAsync();
                    }

                    EstanteResponseDto estanteResponse;
                    // Unlike configuration, an empty shelf table is only seeded from the bundle;
                    // no refresh is requested in this pass. The diario and language blocks below
                    // follow the same pattern.
                    if (estanteService.getAll().size() > 0) {
                        estanteCallback.updateAsync(null);
                    } else {
                        estanteResponse = gson.fromJson(getReaderFromJsonRaw(R.raw.estanteria), EstanteResponseDto.class);
                        estanteService.insertAll(estanteAssembler.fromBeans(estanteResponse.getEstantesDto()));
                        // Name rows are inserted once per shelf. For example, 3 shelves with 2
                        // names each give three insertAll calls and 6 name rows.
                        for (EstanteDto estanteDto :estanteResponse.getEstantesDto()) {
                            nombreEstanteService.insertAll(nombreEstanteAssembler
                                    .fromBeans(estanteDto.getNombresDTO()));
                        }
                    }

                    DiarioResponseDto diariosResponseDto;
                    if (diarioService.getAll().size() > 0) {
                        diarioCallback.updateAsync(null);
                    } else {
                        diariosResponseDto = gson.fromJson(getReaderFromJsonRaw(R.raw.diarios), DiarioResponseDto.class);
                        diarioService.insertAll(diarioAssembler.fromBeans(diariosResponseDto.getDiariosDto()));
                    }

                    IdiomaResponseDto idiomasResponseDto;
                    if (idiomaService.getAll().size() > 0) {
                        idiomaCallBack.updateAsync(null);
                    } else {
                        idiomasResponseDto = gson.fromJson(getReaderFromJsonRaw(R.raw.social), IdiomaResponseDto.class);
                        idiomaService.insertAll(idiomaAssembler.fromBeans(idiomasResponseDto.getIdiomasDto()));
                    }

                    // The category sync depends on the first configuration row's breaking-news
                    // flag. The size guard avoids calling get(0) on an empty list.
                    if (configuracionService.getAll().size() > 0 ) {
                        boolean enabledOneSignal = configuracionService.getAll().get(0).getBreakingnewsEnabled();
                        if (enabledOneSignal) {
                            categoriesSyncer.updateAsync(null);
                        }
                    }
                    // Holds the splash for one extra second after the work above, before routing
                    // in finally.
                    sleep(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The order of checks matters, and each branch returns, so only one activity
                    // starts. Onboarding wins over terms, and terms win over the update screen.
                    if (shouldShowOnboardingAndTerms()) {
                        Intent intent = new Intent(DiariosApplication.get().getAppContext(), WelcomeActivity.class);
                        startActivity(intent);
                        return;
                    }
                    if (shouldAcceptTerms()) {
                        Intent intent = new Intent(DiariosApplication.get().getAppContext(), TerminosActivity.class);
                        // This flag makes TerminosActivity show its accept bar and close icon.
                        intent.putExtra("INTENT_SHOULD_ACCEPT_TERMS", true);
                        startActivity(intent);
                        return;
                    }
                    if (isAnUpdate()) {
                        Intent intent = new Intent(DiariosApplication.get().getAppContext(), NewsWelcomeActivity.class);
                        // NO_HISTORY keeps this welcome screen out of the back stack once the user
                        // leaves it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        startActivity(intent);
                        return;
                    }
                    Intent intent = new Intent(SplashActivity.this, MenuPrincipalActivity.class);
                    startActivity(intent);
                }
            }
        }.start();
    }

    /**
     * The raw resource stream is wrapped in a reader for Gson. InputStreamReader without a charset
     * decodes with the platform default.
     */
    private Reader getReaderFromJsonRaw(int id) {
        InputStream inputStream = context.getResources().openRawResource(id);
        return new InputStreamReader(inputStream);
    }

    /**
     * Terms must be accepted when the stored version differs from the first configuration row, for
     * example local 2 against backend 3. Any exception, such as get(0) on an empty table, also
     * counts as needing acceptance.
     */
    private boolean shouldAcceptTerms() {
        try {
            Configuracion configuracion = DiariosApplication.get().getConfiguracionService().getAll().get(0);
            int localTerms = preference.getTermsVersion();
            int backendTerms = configuracion.getTermsVersion();
            if (localTerms == backendTerms) {
                return false;
            } else {
                return true;
            }
        } catch(Exception e) {
            return true;
        }
    }

    /**
     * A stored terms version of -1, or a failure reading it, sends the user through onboarding.
     */
    private boolean shouldShowOnboardingAndTerms() {
        try {
            int localVersion = preference.getTermsVersion();
            if (localVersion == -1) {
                return true;
            } else {
                return false;
            }
        } catch(Exception e) {
            return true;
        }
    }

    /**
     * A stored last app version below 1, for example 0, is treated as an update, and the news
     * welcome screen is shown.
     */
    private boolean isAnUpdate() {
        int localVersion = preference.getLastAppVersion();
        if (localVersion < 1) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Finishing on pause removes the splash once the next activity comes to front, so pressing
        // Back there does not return here.
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        DiariosApplication.get().trackScreenView(this, "Splash");
    }
}
