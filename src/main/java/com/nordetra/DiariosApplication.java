/*
 * Application-wide hub: on startup it wires crash reporting, analytics, ads, a
 * foreground/background monitor and the Dagger component, then hands out lazily created, single
 * per-process instances of domain services, assemblers, network services and the event bus through
 * getters reached via get(). Foreground and background changes become AppStateEvent posts on the
 * default EventBus. Network callers combine getOkHttpClient, getCache and getNetworkWorker, which
 * share one HTTP response Cache. The analytics helpers depend on onCreate having run first, since
 * they use the FirebaseAnalytics field it sets.
 */
package com.nordetra;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lordeto.appstate.AppStateListener;
import com.lordeto.appstate.AppStateMonitor;
import com.nordetra.assemblers.CategoryAssembler;
import com.nordetra.assemblers.CategoryNameAssembler;
import com.nordetra.assemblers.ConfiguracionAssembler;
import com.nordetra.assemblers.EstanteAssembler;
import com.nordetra.assemblers.FavoriteAssembler;
import com.nordetra.assemblers.IdiomaAssembler;
import com.nordetra.assemblers.NombreEstanteAssembler;
import com.nordetra.assemblers.PostAssembler;
import com.nordetra.di.components.AppComponent;
import com.nordetra.di.components.DaggerAppComponent;
import com.nordetra.di.modules.AppModule;
import com.nordetra.di.modules.NewspaperModule;
import com.nordetra.events.AppStateEvent;
import com.nordetra.services.domainService.CategoriesService;
import com.nordetra.services.domainService.CategoryNameService;
import com.nordetra.services.domainService.ConfiguracionService;
import com.nordetra.services.domainService.EstanteService;
import com.nordetra.services.domainService.FavoriteService;
import com.nordetra.services.domainService.IdiomaService;
import com.nordetra.services.domainService.NombreEstanteService;
import com.nordetra.services.domainService.PostsService;
import com.nordetra.services.network.BreakingNewsApiService;
import com.nordetra.services.network.DiariosApiService;
import com.nordetra.services.network.MetadataApiService;
import com.nordetra.services.network.NetworkCacheControl;
import com.nordetra.services.network.NetworkWorker;
import com.nordetra.services.network.RestServiceBuilder;

import io.fabric.sdk.android.Fabric;

import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.greenrobot.eventbus.EventBus;

public class DiariosApplication extends MultiDexApplication {

    /**
     * Kept in a field so the monitor started in onCreate stays referenced for the life of the
     * application.
     */
    private AppStateMonitor appStateMonitor;

    /**
     * Set by the constructor, so get() returns null only before Android has constructed the
     * application object; it is overwritten if another instance is ever constructed.
     */
    private static DiariosApplication INSTANCE;

    private AppComponent appComponent;

    private CategoriesService categoriesService;

    private CategoryNameService categoryNameService;

    private IdiomaService idiomaService;

    private ConfiguracionService configuracionService;

    private EstanteService estanteService;

    private NombreEstanteService nombreEstanteService;

    private PostsService postsService;

    private FavoriteService favoriteService;

    private IdiomaAssembler idiomaAssembler;

    private EstanteAssembler estanteAssembler;

    private NombreEstanteAssembler nombreEstanteAssembler;

    private ConfiguracionAssembler configuracionAssembler;

    private CategoryAssembler categoryAssembler;

    private CategoryNameAssembler categoryNameAssembler;

    private FavoriteAssembler favoriteAssembler;

    private PostAssembler postAssembler;

    private RestServiceBuilder restServiceBuilder;

    private Cache cache;

    private EventBus bus;

    private DiariosApiService diariosAppService;

    private BreakingNewsApiService breakingNewsApiService;

    private MetadataApiService favoriteScraperApiService;

    private NetworkWorker networkWorker;

    private FirebaseAnalytics firebaseAnalytics;

    public DiariosApplication() {
        INSTANCE = this;
    }

    public static DiariosApplication get() {
        return INSTANCE;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        // firebaseAnalytics is only assigned here, so trackScreenView and trackEvent would throw
        // NullPointerException if called before onCreate.
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        MobileAds.initialize(this, getString(R.string.admob_app_id));
        appStateMonitor = AppStateMonitor.create(this);
        // The listener is registered before start() so the first foreground/background transition
        // detected after starting is delivered to it.
        appStateMonitor.addListener(new DiariosAppStateListener());
        appStateMonitor.start();
        // The Dagger component is built last, so getAppComponent returns null until onCreate has
        // finished; both modules receive this application.
        this.appComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .newspaperModule(new NewspaperModule(this))
                .build();
    }

    public AppComponent getAppComponent() {
        return this.appComponent;
    }

    public Context getAppContext() {
        return getApplicationContext();
    }

    /**
     * Each service and assembler getter from here to getFavoriteAssembler creates its object on
     * the first call and returns that same object afterwards; the objects are built with no
     * arguments and live as long as the application.
     */
    public EstanteService getEstanteService() {
        if (estanteService == null) {
            estanteService = new EstanteService();
        }
        return estanteService;
    }


    public NombreEstanteService getNombreEstanteService() {
        if (nombreEstanteService == null) {
            nombreEstanteService = new NombreEstanteService();
        }
        return nombreEstanteService;
    }

    public IdiomaService getIdiomaService() {
        if (idiomaService == null) {
            idiomaService = new IdiomaService();
        }
        return idiomaService;
    }

    public ConfiguracionService getConfiguracionService() {
        if (configuracionService == null) {
            configuracionService = new ConfiguracionService();
        }
        return configuracionService;
    }

    public CategoriesService getCategoryService() {
        if (categoriesService == null) {
            categoriesService = new CategoriesService();
        }
        return categoriesService;
    }

    public CategoryNameService getCategoryNameService() {
        if (categoryNameService == null) {
            categoryNameService = new CategoryNameService();
        }
        return categoryNameService;
    }

    public PostsService getPostsService() {
        if (postsService == null) {
            postsService = new PostsService();
        }
        return postsService;
    }

    public FavoriteService getFavoriteService() {
        if (favoriteService == null) {
            favoriteService = new FavoriteService();
        }
        return favoriteService;
    }

    public EstanteAssembler getEstanteAssembler() {
        if (estanteAssembler == null) {
            estanteAssembler = new EstanteAssembler();
        }
        return estanteAssembler;
    }

    public NombreEstanteAssembler getNombreEstanteAssembler() {
        if (nombreEstanteAssembler == null) {
            nombreEstanteAssembler = new NombreEstanteAssembler();
        }
        return nombreEstanteAssembler;
    }

    public IdiomaAssembler getIdiomaAssembler() {
        if(idiomaAssembler == null) {
            idiomaAssembler = new IdiomaAssembler();
        }
        return idiomaAssembler;
    }

    public ConfiguracionAssembler getConfiguracionAssembler() {
        if(configuracionAssembler == null) {
            configuracionAssembler = new ConfiguracionAssembler();
        }
        return configuracionAssembler;
    }

    public CategoryAssembler getCategoryAssembler() {
        if(categoryAssembler == null) {
            categoryAssembler = new CategoryAssembler();
        }
        return categoryAssembler;
    }

    public CategoryNameAssembler getCategoryNameAssembler() {
        if(categoryNameAssembler == null) {
            categoryNameAssembler = new CategoryNameAssembler();
        }
        return categoryNameAssembler;
    }

    public PostAssembler getPostAssembler() {
        if(postAssembler == null) {
            postAssembler = new PostAssembler();
        }
        return postAssembler;
    }

    public FavoriteAssembler getFavoriteAssembler() {
        if(favoriteAssembler == null) {
            favoriteAssembler = new FavoriteAssembler();
        }
        return favoriteAssembler;
    }

    public void trackScreenView(Activity activity, String screenName){
        // Passing null as the third argument leaves the screen class to Firebase's default, the
        // activity's class name.
        firebaseAnalytics.setCurrentScreen(activity, screenName, null);
    }

    /**
     * The category argument is stored under the key url and action under name, the latter only
     * when non-null; for example trackEvent("open", "home", "tap") logs event open with {url:
     * home, name: tap}.
     */
    public void trackEvent(String eventName, String category, String action){
        Bundle bundle = new Bundle();
        bundle.putString("url", category);
        if(action != null){
            bundle.putString("name", action);
        }
        firebaseAnalytics.logEvent(eventName, bundle);
    }

    public void trackEvent(String eventName, String action){
        // Its single string goes into the category slot, so trackEvent("share", "x") logs share
        // with only {url: x} and no name entry.
        trackEvent(eventName, action, null);
    }

    /**
     * A new OkHttpClient is built on every call, but all of them reuse the Cache from getCache.
     * Interceptors run in the order added: customInterceptor, then the logging interceptor, then
     * loginInterceptor when supplied; OkHttp rejects a null customInterceptor.
     */
    public OkHttpClient getOkHttpClient(Interceptor customInterceptor, Interceptor loginInterceptor){
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // Level NONE makes the logging interceptor pass requests through without writing anything.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient().newBuilder();
        // Only the connect timeout is changed, to 15 seconds; read and write timeouts keep OkHttp
        // defaults.
        okHttpBuilder.connectTimeout(15, TimeUnit.SECONDS)
                .cache(getCache())
                .addInterceptor(customInterceptor)
                .addInterceptor(httpLoggingInterceptor);
        if(loginInterceptor != null){
            okHttpBuilder.addInterceptor(loginInterceptor);
        }
        return okHttpBuilder.build();
    }

    /**
     * Created once from the application context so every client and the NetworkWorker write to the
     * same cache store.
     */
    public Cache getCache(){
        if(cache == null) {
            cache = NetworkCacheControl.getHttpResponseCache(getApplicationContext());
        }
        return cache;
    }

    public RestServiceBuilder getRestServiceBuilder() {
        if(restServiceBuilder == null) {
            restServiceBuilder = new RestServiceBuilder();
        }
        return restServiceBuilder;
    }

    public NetworkWorker getNetworkWorker(){
        if(networkWorker == null){
            // Goes through getCache rather than the field so the cache exists even if no HTTP
            // client has been built yet.
            networkWorker = new NetworkWorker(getCache());
        }
        return networkWorker;
    }

    public EventBus getBus() {
        if(bus == null) {
            // EventBus.getDefault returns the process-wide default bus, the same one
            // DiariosAppStateListener posts to, so subscribers registered through getBus receive
            // AppStateEvent.
            bus = EventBus.getDefault();
        }
        return bus;
    }

    /**
     * The three API service getters follow the same create-once pattern as the domain services
     * above.
     */
    public DiariosApiService getDiariosAppService() {
        if (diariosAppService == null) {
            diariosAppService = new DiariosApiService();
        }
        return diariosAppService;
    }

    public BreakingNewsApiService getBreakingNewsApiService() {
        if (breakingNewsApiService == null) {
            breakingNewsApiService = new BreakingNewsApiService();
        }
        return breakingNewsApiService;
    }

    public MetadataApiService getFavoriteScraperApiService() {
        if (favoriteScraperApiService == null) {
            favoriteScraperApiService = new MetadataApiService();
        }
        return favoriteScraperApiService;
    }

    // Posts an AppStateEvent whose flag is true when the app went to the background.
    private class DiariosAppStateListener implements AppStateListener {
        @Override
        public void onAppDidEnterForeground() {
            // Posts straight to the default bus, the same instance getBus returns, so no lazily
            // created field is needed here.
            EventBus.getDefault().post(new AppStateEvent(false));
        }

        @Override
        public void onAppDidEnterBackground() {
            EventBus.getDefault().post(new AppStateEvent(true));
        }
    }
}
