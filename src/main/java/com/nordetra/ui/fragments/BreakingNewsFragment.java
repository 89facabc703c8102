/*
 * Shows breaking-news posts for one category at a time, with category tabs, pull-to-refresh and
 * loading at either scroll edge, native ads mixed into the list, and inline videos that shrink to
 * a tiny window when their row scrolls away. Tab changes, scrolling and refresh all go through
 * loadMoreItems, which takes the first or last post as an anchor and calls fetchFromServer.
 * Responses are appended or prepended through the adapter, and each add calls loadNativeAds, whose
 * callbacks splice ads into recyclerViewItems. A request signature drops duplicate requests in
 * flight. Event-bus events rebuild the tabs and reload the list after a long stay in the
 * background, and saved state lets onCreate rebuild the list.
 */
package com.nordetra.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.material.tabs.TabLayout;
import com.nordetra.BuildConfig;
import com.nordetra.DiariosApplication;
import com.nordetra.R;
import com.nordetra.domain.Category;
import com.nordetra.domain.Configuracion;
import com.nordetra.domain.Post;
import com.nordetra.dtos.api.PostDto;
import com.nordetra.events.AppStateEvent;
import com.nordetra.events.CategoriesEvent;
import com.nordetra.services.network.BreakingNewsApiService;
import com.nordetra.services.network.types.ServerError;
import com.nordetra.services.network.types.callback.GenericCallback;
import com.nordetra.services.restWebService.CategoriesSyncer;
import com.nordetra.ui.adapters.BreakingNewsAdapter;
import com.nordetra.ui.views.DiariosVideoPlayer;
import com.nordetra.utils.Pixels;
import com.nordetra.utils.Preference;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BreakingNewsFragment extends Fragment {

    /**
     * Number of ads asked for in each loadAds call; insertAdsInMenuItems may use fewer and drops
     * the rest.
     */
    private static final int NUMBER_OF_ADS = 10;
    /**
     * Milliseconds (five minutes) the app may stay in the background before returning to the
     * foreground forces a cleared reload.
     */
    private static final int MAX_TIME_BACKGROUND = 300000;// 300000

    RecyclerView recycler;
    TextView moreNews;
    SwipyRefreshLayout swipyRefreshLayout;

    /**
     * True from loadMoreItems until a fetch callback resets it; the scroll listener and
     * pull-to-refresh do nothing while it is set.
     */
    boolean isLoading;
    Configuracion configuracion;

    LinearLayoutManager layoutManager;
    private BreakingNewsAdapter breakingNewsAdapter;

    /**
     * Posts and ads in display order; this mixed list is handed to the adapter whenever ads are
     * inserted.
     */
    private List<Object> recyclerViewItems = new ArrayList<>();
    /**
     * Position in recyclerViewItems where the next ad goes; it advances by nativeAdsGap after each
     * insert.
     */
    private int nativeAdIndex;
    private List<UnifiedNativeAd> nativeAds = new ArrayList<>();
    private AdLoader adLoader;
    private int nativeAdsGap;

    /**
     * Null until restored from the bundle or picked by reloadCurrentCategory or a tab; while null,
     * loadMoreItems fetches nothing.
     */
    Long currentCategory;

    private Menu menu;

    @Inject
    Preference preference;

    private Timer moreNewsTimer = null;

    /**
     * Signature of the request in flight; empty means none, and a callback for the current
     * category resets it to empty.
     */
    private String currentRequestSignature = "";
    /**
     * Time of the last app-state event, or of the save when restored; onAppStateChange compares
     * against it.
     */
    long lastTimeInForeground;
    Timer updateAdsTimer;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (breakingNewsAdapter != null) {
            breakingNewsAdapter.changeWidth(widthDip());
        }
    }

    /**
     * Returns the row width in pixels: display width minus two spacing_big margins, scaled to 65%
     * in landscape. Example: 1080 px wide with a 16 px margin gives 1048 in portrait and
     * round(1048 × 0.65) = 681 in landscape.
     */
    private int widthDip() {

        Point size = new Point();
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(size);
        int width = size.x - Math.round(getResources().getDimension(R.dimen.spacing_big) * 2);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            return width;

        } else {

            return Math.round(width * 0.65f);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        ((DiariosApplication) getActivity().getApplication()).getAppComponent().inject(this);

        EventBus.getDefault().register(this);

        lastTimeInForeground = System.currentTimeMillis();

        // Takes the first stored configuration; the null checks below allow for that entry being
        // null.
        List<Configuracion> configuracions = DiariosApplication.get().getConfiguracionService().getAll();

        configuracion = configuracions.get(0);

        // The gap is the configured value minus one, so a configured 5 gives 4 and a first ad slot
        // of 3; a null configuration gives 0, and loadNativeAds then loads nothing.
        nativeAdsGap = configuracion != null ? configuracion.getBreakingnewsNativeAdsGap() - 1 : 0;

        nativeAdIndex = nativeAdsGap - 1;

        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        // Its first argument is true under the same condition that enables the image menu and
        // setShowImages in onViewCreated.
        breakingNewsAdapter = new BreakingNewsAdapter((configuracion != null && !configuracion.getCaretaEnabled()) || BuildConfig.EMULATOR_VERSION, widthDip());


        loadNativeAds();

        if (savedInstanceState != null) {

            // 0 is what onSaveInstanceState writes when no category was chosen, so the list is
            // rebuilt only for a real category.
            long category = savedInstanceState.getLong("CATEGORY", 0);
            if (category != 0) {

                currentCategory = category;
                // Posts come from the store that onSaveInstanceState filled, not from the bundle.
                List<Post> posts = DiariosApplication.get().getPostsService().allByCategory(currentCategory);
                addItemsOnRecyclerView(posts);

                // Restoring the save time means the background timeout counts from when the state
                // was saved.
                lastTimeInForeground = savedInstanceState.getLong("TIME");

                layoutManager.onRestoreInstanceState(savedInstanceState.getParcelable("LAYOUT"));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        DiariosApplication.get().trackScreenView(getActivity(), "Ultimas_noticias");
    }

    private void addItemsOnRecyclerView(List<Post> posts) {

        // Posts are added to the mixed list before loadNativeAds so that, when ads arrive, their
        // slots are measured against the new items.
        recyclerViewItems.addAll(posts);
        loadNativeAds();
        breakingNewsAdapter.add(posts);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);

        // 0 marks that no category was selected yet
        outState.putLong("CATEGORY", currentCategory != null ? currentCategory : 0L);
        outState.putLong("TIME", System.currentTimeMillis());
        outState.putParcelable("LAYOUT", layoutManager.onSaveInstanceState());

        // Replaces every stored post with the adapter's current posts, so onCreate can restore the
        // visible list.
        DiariosApplication.get().getPostsService().deleteAll();

        List<Post> lastPosts = breakingNewsAdapter.getPosts();

        DiariosApplication.get().getPostsService().insertOrUpdateAll(lastPosts);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // The menu field is set only here, so without this condition updateMenuItems does nothing.
        if ((configuracion != null && !configuracion.getCaretaEnabled()) || BuildConfig.EMULATOR_VERSION) {

            this.menu = menu;

            inflater.inflate(R.menu.menu_breakingnews, menu);

            updateMenuItems(preference.getBreakingNewsShowImages());

        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Tapping the "on" item turns images off and the "off" item turns them on; showImages
            // then swaps which item is visible.
            case R.id.i_pic_on:
                showImages(false);
                break;
            case R.id.i_pic_off:
                showImages(true);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void updateMenuItems(boolean showImages) {

        if (menu != null) {

            // True means images are shown, so only the item that turns them off (i_pic_on) stays
            // visible.
            if (showImages) {

                menu.findItem(R.id.i_pic_off).setVisible(false);
                menu.findItem(R.id.i_pic_on).setVisible(true);
            } else {

                menu.findItem(R.id.i_pic_on).setVisible(false);
                menu.findItem(R.id.i_pic_off).setVisible(true);
            }
        }
    }

    private void showImages(boolean show) {

        updateMenuItems(show);
        preference.setBreakingNewsShowImages(show);

        breakingNewsAdapter.setShowImages(show);
    }

    @Override
    public void onDestroy() {

        // Matches the register call in onCreate; without it the bus keeps a reference to the
        // destroyed fragment.
        EventBus.getDefault().unregister(this);

        if (updateAdsTimer != null)
            updateAdsTimer.cancel();

        // Destroys the ads the adapter holds, not the pending nativeAds list, which
        // insertAdsInMenuItems empties after each use.
        for (UnifiedNativeAd ad : breakingNewsAdapter.getNativeAds()) {

            ad.destroy();
        }

        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_breaking_news, container, false);
        recycler = view.findViewById(R.id.list);
        moreNews = view.findViewById(R.id.more_news);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        swipyRefreshLayout = getView().findViewById(R.id.swipyrefreshlayout);

        recycler.setHasFixedSize(true);
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(breakingNewsAdapter);

        if ((configuracion != null && !configuracion.getCaretaEnabled()) || BuildConfig.EMULATOR_VERSION) {

            breakingNewsAdapter.setShowImages(preference.getBreakingNewsShowImages());
        }

        recycler.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

                // When a row scrolls back into view whose player plays the same URL as the player
                // now in the tiny window, backPress brings the video back into that row.
                JZVideoPlayer player = JZVideoPlayerManager.getCurrentJzvd();
                if (player != null && player.currentScreen == JZVideoPlayer.SCREEN_WINDOW_TINY) {


                    DiariosVideoPlayer videoPlayer = view.findViewById(R.id.videoplayer);
                    Object viewUrl = player.getCurrentUrl();
                    if (viewUrl != null && videoPlayer != null && viewUrl.equals(videoPlayer.getCurrentUrl())) {

                        JZVideoPlayer.backPress();
                    }
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {

                // A playing video whose row scrolls off screen keeps playing in a tiny window
                // instead of being cut off.
                DiariosVideoPlayer jzVideoPlayerStandard = view.findViewById(R.id.videoplayer);
                if (jzVideoPlayerStandard != null && jzVideoPlayerStandard.isCurrentPlay()) {

                    if (jzVideoPlayerStandard.isPlaying()) {

                        jzVideoPlayerStandard.startWindowTiny();
                    }
                }
            }
        });

        recycler.addOnScrollListener(recyclerViewOnScrollListener);

        swipyRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {

                // Pulling at the bottom loads older posts after the last one and pulling at the
                // top loads newer ones; pulls during a load are ignored.
                if (!isLoading)
                    loadMoreItems(currentCategory, direction == SwipyRefreshLayoutDirection.BOTTOM);
            }
        });

        moreNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                loadMoreItems(currentCategory, false, true);


                // After 300 ms the list jumps to the top and the banner hides; TimerTask runs on a
                // background thread, so the view work is posted to the UI thread, and only while
                // an activity is still attached. The timer ends with its one task.
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();

                        Activity activity = getActivity();
                        if (activity != null) {

                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    recycler.scrollToPosition(0);

                                    moreNews.setVisibility(View.GONE);
                                }
                            });
                        }
                    }
                }, 300);

            }
        });

        loadCategories();
    }

    @Subscribe
    public void onCategoriesUpdateEvent(CategoriesEvent event) {

        // Rebuilds the tabs from the category store after the category sync started by
        // loadCategories finishes; without a view the next onViewCreated builds them.
        if (getView() != null) {
            setupCategories(DiariosApplication.get().getCategoryService().getAll());
        }
    }

    @Subscribe
    public void onAppStateChange(AppStateEvent event) {

        // Example: going to background at t and returning at t + 400000 gives 400000 > 300000, so
        // the list is cleared and reloaded; the stamp below is updated on every event in either
        // direction.
        if (!event.isBackground && System.currentTimeMillis() - lastTimeInForeground > MAX_TIME_BACKGROUND) {

            reloadCurrentCategory(true);
        }

        lastTimeInForeground = System.currentTimeMillis();

        Log.d("APPSTATE", "BACK? " + event.isBackground);
    }

    private void loadCategories() {

        List<Category> categories = DiariosApplication.get().getCategoryService().getAll();

        // With no stored categories, an async sync is started and setupCategories runs later from
        // the CategoriesEvent.
        if (categories.isEmpty()) {

            new CategoriesSyncer().updateAsync(null);
        } else {

            setupCategories(categories);
        }
    }

    private void setupCategories(final List<Category> categories) {

        TabLayout tabLayout = getView().findViewById(R.id.tl_categories);
        tabLayout.setVisibility(View.VISIBLE);

        int idx = 0;

        for (int i = 0; i < categories.size(); i++) {

            Category category = categories.get(i);

            tabLayout.addTab(tabLayout.newTab().setText(category.getTranslatedName()));

            // Keeps the index of the tab matching currentCategory; with no match the first tab
            // stays selected.
            if (currentCategory != null && category.getId().equals(currentCategory))
                idx = i;
        }

        try {

            // The tab is selected before the listener is added, so this choice loads nothing;
            // reloadCurrentCategory at the end does the first load. With no categories getTabAt
            // returns null and the resulting exception is ignored.
            tabLayout.getTabAt(idx).select();
        } catch (Exception e) {
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Switching tab hides the new-posts banner, empties the list and ad state, then
                // loads the new category from the top.
                moreNews.setVisibility(View.GONE);

                Category category = categories.get(tab.getPosition());
                currentCategory = category.getId();

                resetBreakingNewsAdapter();

                loadNativeAds();

                loadMoreItems(currentCategory, false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

                // Tapping the current tab again scrolls to the top and checks for newer posts
                // without clearing the list.
                recycler.scrollToPosition(0);

                loadMoreItems(currentCategory, false);
            }
        });

        reloadCurrentCategory(false);
    }

    private void resetBreakingNewsAdapter() {

        // Sets the first ad slot to the configured gap minus one, e.g. 4 for a configured gap of
        // 5.
        nativeAdIndex = configuracion != null ? configuracion.getBreakingnewsNativeAdsGap() - 1 : 0;

        nativeAds.clear();
        recyclerViewItems.clear();

        breakingNewsAdapter.clear();
    }

    /**
     * Keeps currentCategory if it still exists, otherwise falls back to the first category, then
     * loads it; with no categories nothing happens. clear empties the list first.
     */
    private void reloadCurrentCategory(boolean clear) {

        boolean validCategory = false;

        List<Category> categories = DiariosApplication.get().getCategoryService().getAll();


        if (categories.size() > 0) {

            try {

                for (Category category : categories) {

                    if (currentCategory != null && category.getId().equals(currentCategory))
                        validCategory = true;

                }

            } catch (Exception e) {

                e.printStackTrace();
            }


            if (!validCategory) {

                currentCategory = categories.get(0).getId();
            }


            if (clear) {

                resetBreakingNewsAdapter();
            }

            loadMoreItems(currentCategory, false);

        }
    }

    private void loadMoreItems(final Long category, final boolean down) {

        loadMoreItems(category, down, false);
    }

    private void loadMoreItems(final Long category, final boolean down, final boolean autoFetch) {

        isLoading = true;

        // The refresh spinner is shown at the edge being loaded; setRefreshing is posted so it
        // runs after the layout has been attached and measured.
        swipyRefreshLayout.setDirection(down ? SwipyRefreshLayoutDirection.BOTTOM : SwipyRefreshLayoutDirection.TOP);

        swipyRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipyRefreshLayout.setRefreshing(true);
            }
        });

        Post lastPost = null;

        // The anchor is the last post when loading down and the first when loading up; with an
        // empty list it stays null and the server gets no date or hash.
        if (!breakingNewsAdapter.isPostsEmpty())
            lastPost = down ? breakingNewsAdapter.getLastPosts() : breakingNewsAdapter.getFirstPost();

        if (category != null) {

            fetchFromServer(category, down, lastPost, false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        try {

            if (JZMediaManager.instance().jzMediaInterface != null)
                JZVideoPlayer.releaseAllVideos();

        } catch (Exception ex) {

            ex.printStackTrace();
        }
    }

    private String requestSignature(Long category, boolean down, Post post) {

        // Example: category 7, downward, anchor id 42 gives "Cat-7-Direc-0-Post-42"; up maps to 1
        // and a missing anchor to 0.
        return String.format("Cat-%d-Direc-%d-Post-%d", category, down ? 0 : 1, post != null ? post.getId().longValue() : 0);
    }

    private void fetchFromServer(final Long category, final boolean down, Post post, final boolean autoFetch) {

        String currentPostSignature = requestSignature(category, down, post);

        // A request identical to the one in flight is dropped; the signature is cleared only when
        // a callback for the current category arrives.
        if (currentRequestSignature.equals(currentPostSignature)) {

            return;
        } else {

            currentRequestSignature = currentPostSignature;
        }

        // With an anchor, its published date goes in the first date argument when loading up and
        // in the second when loading down; its hash is sent in both cases.
        BreakingNewsApiService.get().getPosts(category.toString(), !down && post != null ? post.getPublishedDateString() : null, down && post != null ? post.getPublishedDateString() : null, post != null ? post.getHash() : null, new GenericCallback<List<PostDto>, ServerError>() {

            @Override
            public void success(List<PostDto> response) {

                // A response for a category that is no longer selected is discarded, but the
                // loading flag and spinner are still reset below.
                if (category.equals(currentCategory)) {

                    List<Post> posts = DiariosApplication.get().getPostAssembler().fromBeans(response);

                    try {

                        // An empty list or a downward load adds the posts directly, with a 50 dp
                        // nudge toward the new items; otherwise these are newer posts for the top
                        // of a filled list.
                        if (breakingNewsAdapter.isPostsEmpty() || down) {

                            if (down) {


                                addItemsOnRecyclerView(posts);

                                recycler.smoothScrollBy(0, Pixels.dipToPx(50, getContext()));
                            } else {

                                prependItemsOnRecyclerView(posts);

                                recycler.smoothScrollBy(0, -Pixels.dipToPx(50, getContext()));
                            }

                        } else {

                            Log.d("BREAKINGNEWS", "Hay " + posts.size() + " nuevas noticias");

                            if (posts.size() > 0) {

                                // With autoFetch the new posts are only announced by the banner;
                                // otherwise they are prepended at once.
                                if (autoFetch) {

                                    showMoreNews(posts.size());
                                } else {

                                    prependItemsOnRecyclerView(posts);

                                    recycler.smoothScrollBy(0, -Pixels.dipToPx(50, getContext()));
                                }
                            }
                        }

                    } catch (Exception e) {

                        e.printStackTrace();

                        // A failure while adding leaves the list as it was and prints the error;
                        // the signature is still cleared below.
                        posts.clear();
                    }

                    currentRequestSignature = "";
                }

                isLoading = false;
                swipyRefreshLayout.setRefreshing(false);
            }

            @Override
            public void failure(ServerError error) {

                isLoading = false;
                swipyRefreshLayout.setRefreshing(false);

                if (category.equals(currentCategory)) {

                    currentRequestSignature = "";
                }
            }
        });
    }

    private void prependItemsOnRecyclerView(List<Post> posts) {

        recyclerViewItems.addAll(0, posts);
        loadNativeAds();
        breakingNewsAdapter.prependItems(posts);
    }

    private void showMoreNews(int number) {

        // Cancels the previous hide timer so only the latest banner gets hidden, 10000 ms after
        // being shown.
        if (moreNewsTimer != null) {

            moreNewsTimer.cancel();
        }

        moreNews.setVisibility(View.VISIBLE);

        moreNewsTimer = new Timer();

        moreNewsTimer.schedule(new TimerTask() {
            @Override
            public void run() {

                Activity activity = getActivity();
                if (activity != null) {

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            moreNews.setVisibility(View.GONE);
                        }
                    });
                }
            }
        }, 10000);

    }

    private RecyclerView.OnScrollListener recyclerViewOnScrollListener = new RecyclerView.OnScrollListener() {
        int currentState = RecyclerView.SCROLL_STATE_IDLE;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            currentState = newState;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);


            int visibleItemCount = layoutManager.getChildCount();
            int totalItemCount = layoutManager.getItemCount();
            int firstVisibleItems = layoutManager.findFirstVisibleItemPosition();

            if (!isLoading) {

                // Bottom edge: for example 6 visible, first 14, total 20 gives 20 ≥ 20, so older
                // posts load; at least 5 items are needed, and a first position of -1 means
                // nothing is laid out.
                if ((visibleItemCount + firstVisibleItems) >= totalItemCount && firstVisibleItems >= 0 && totalItemCount >= 5) {

                    loadMoreItems(currentCategory, true);

                    Log.d("onScrolled", "back");

                } else {

                    // dy is scaled by dipToPx; a settling fling at the top with a scaled value
                    // below -20 loads newer posts.
                    float densityDpiHeight = Pixels.dipToPx(dy, getContext());

                    if (currentState == RecyclerView.SCROLL_STATE_SETTLING && firstVisibleItems == 0 && densityDpiHeight < -20) {

                        loadMoreItems(currentCategory, false, false);

                        Log.d("onScrolled", "forward " + currentState);

                    }
                }
            }
        }
    };

    private void insertAdsInMenuItems() {

        // Called from the ad loader callbacks; returns at once when no ads are waiting.
        if (nativeAds.size() <= 0) {
            return;
        }

        int count = breakingNewsAdapter.getCount();

        Iterator<UnifiedNativeAd> it = nativeAds.iterator();

        // Example: nativeAdsGap 4, first slot 3, 10 adapter items puts ads at 3 and 7, leaving
        // three posts between them; the next slot 11 is past the count, so the loop stops and the
        // unused ads are destroyed before the clear below.
        while (it.hasNext() && (nativeAdIndex < count)) {

            UnifiedNativeAd nativeAd = it.next();
            recyclerViewItems.add(nativeAdIndex, nativeAd);

            nativeAdIndex = nativeAdIndex + nativeAdsGap;
        }

        breakingNewsAdapter.setItems(recyclerViewItems);

        breakingNewsAdapter.notifyDataSetChanged();

        while (it.hasNext()) {
            it.next().destroy();
        }
        nativeAds.clear();
    }

    private void loadNativeAds() {

        // Ads load only when enabled with at least one unit id and a positive gap; only the first
        // id is used, and each call builds a new loader that replaces adLoader.
        if (configuracion != null && configuracion.getBreakingnewsNativeAdsEnabled() && configuracion.getBreakingnewsNativeAdsIds() != null && configuracion.getBreakingnewsNativeAdsIds().size() > 0) {

            if (nativeAdsGap <= 0) return;

            AdLoader.Builder builder = new AdLoader.Builder(DiariosApplication.get().getAppContext(), configuracion.getBreakingnewsNativeAdsIds().get(0));

            adLoader = builder.forUnifiedNativeAd(
                    new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                            // Ads are gathered as they arrive and inserted only once the loader
                            // has finished, after either a load or a failure, so every ad goes in
                            // together in one pass.
                            nativeAds.add(unifiedNativeAd);

                            if (!adLoader.isLoading()) {

                                insertAdsInMenuItems();
                            }
                        }
                    }).withAdListener(
                    new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            // A native ad failed to load, check if the ad loader has finished loading
                            // and if so, insert the ads into the list.
                            Log.e("MainActivity", "The previous native ad failed to load. Attempting to"
                                    + " load another.");
                            if (!adLoader.isLoading()) {

                                insertAdsInMenuItems();
                            }
                        }
                    }).build();

            adLoader.loadAds(new AdRequest.Builder().build(), NUMBER_OF_ADS);
        }
    }
}
