/*
 * Drives the breaking-news tab of the main screen against the stub server that AppTest starts,
 * whose data, as the expectations show, gives the first tab posts 1001 to 1025 and the second 1026
 * to 1035. openFeed must run first, because it sets controller, activity and mainIntent.
 * saveAndDestroy followed by restore rebuilds the screen from a saved Bundle, as after the process
 * is killed. Pulls are simulated by calling the refresh layout's private listener. Most checks
 * compare the listed post ids in order through waitForIds, so a missing, extra or repeated post
 * fails.
 */
package com.nordetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.nordetra.domain.Post;
import com.nordetra.events.CategoriesEvent;
import com.nordetra.services.domainService.DiarioService;
import com.nordetra.services.network.RestServiceBuilder;
import com.nordetra.services.network.api.BreakingNewsApi;
import com.nordetra.ui.activities.MenuPrincipalActivity;
import com.nordetra.ui.activities.VistaDiarioActivity;
import com.nordetra.ui.activities.VistaWebActivity;
import com.nordetra.ui.adapters.BreakingNewsAdapter;
import com.nordetra.ui.views.DiariosVideoPlayer;
import com.nordetra.utils.Preference;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The breaking-news tab of the main screen (J17-J20). The covers tab (J16) is tested with the
 * main screen's navigation.
 */
public class BreakingNewsTest extends AppTest {

    /**
     * Short names for the two edges a pull can start from.
     */
    private static final SwipyRefreshLayoutDirection TOP = SwipyRefreshLayoutDirection.TOP;
    private static final SwipyRefreshLayoutDirection BOTTOM = SwipyRefreshLayoutDirection.BOTTOM;

    /**
     * Kept so that restore rebuilds the screen from the same intent the splash produced.
     */
    private Intent mainIntent;
    private ActivityController<MenuPrincipalActivity> controller;
    /**
     * Reassigned after every recreate and restore, because the earlier instance has been
     * destroyed.
     */
    private MenuPrincipalActivity activity;

    /** Opens the main screen after the first run and switches to the breaking-news tab. */
    private void openFeed() throws Exception {
        // firstRunDone itself runs one splash, so the second splash here is the one that opens the
        // main screen.
        firstRunDone();
        mainIntent = runSplash();
        controller = Robolectric.buildActivity(MenuPrincipalActivity.class, mainIntent).setup();
        activity = controller.get();
        // the splash's category sync has stored the tabs
        waitFor(() -> DiariosApplication.get().getCategoryService().getAll().size() == 4);
        ((BottomNavigationView) activity.findViewById(R.id.bnv_shelving_bar)).setSelectedItemId(R.id.tab_breaking_news);
        // The first page of the first tab is ten posts, 1001 to 1010.
        waitForIds(range(1001, 1010));
    }

    /** Ends the screen as Android does before it kills the process, and returns its saved state. */
    private Bundle saveAndDestroy() {
        Bundle state = new Bundle();
        // The order mirrors Android: state is saved after stop and before destroy, so the Bundle
        // holds what the screen writes when it stops.
        controller.pause().stop().saveInstanceState(state).destroy();
        return state;
    }

    private void restore(Bundle state) {
        // setup(state) hands the Bundle to the new activity's creation, so its fragments restore
        // from it instead of starting empty.
        controller = Robolectric.buildActivity(MenuPrincipalActivity.class, mainIntent).setup(state);
        activity = controller.get();
    }

    /**
     * Looked up on each call because recreation replaces the views.
     */
    private RecyclerView list() {
        return activity.findViewById(R.id.list);
    }

    private BreakingNewsAdapter adapter() {
        return (BreakingNewsAdapter) list().getAdapter();
    }

    private SwipyRefreshLayout swipy() {
        return activity.findViewById(R.id.swipyrefreshlayout);
    }

    private TabLayout tabs() {
        return activity.findViewById(R.id.tl_categories);
    }

    private List<Long> ids() {
        List<Long> ids = new ArrayList<>();
        for (Post post : adapter().getPosts()) {
            ids.add(post.getId());
        }
        return ids;
    }

    /**
     * Both ends are included, so range(1001, 1010) gives ten ids.
     */
    private static List<Long> range(long from, long to) {
        List<Long> ids = new ArrayList<>();
        for (long id = from; id <= to; id++) {
            ids.add(id);
        }
        return ids;
    }

    private void waitForIds(List<Long> expected) throws Exception {
        // list and adapter are null-checked because they may not exist yet during start or
        // restore; equals compares order and length, so the wait ends only on exactly this
        // sequence.
        waitFor(() -> list() != null && adapter() != null && ids().equals(expected));
    }

    /** Waits for the request a pull started: the spinner it shows goes off with the answer. */
    private void waitForSpinnerOff() throws Exception {
        waitFor(() -> !swipy().isRefreshing());
    }

    private View row(int position) {
        RecyclerView.ViewHolder holder = list().findViewHolderForAdapterPosition(position);
        // Null when no holder is laid out for that position, for example after the row scrolls
        // off.
        return holder != null ? holder.itemView : null;
    }

    /** What a user's pull at an edge of the list hands to the fragment. */
    private void pull(SwipyRefreshLayoutDirection direction) throws Exception {
        // The library keeps its listener in the private field mListener; calling onRefresh on it
        // skips the touch gesture but runs the same handler a real pull would.
        Field listener = SwipyRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipyRefreshLayout.OnRefreshListener) listener.get(swipy())).onRefresh(direction);
    }

    // J17
    @Test
    public void feedShowsCategoryTabsPagesOlderPostsAndKeepsStateOnRecreation() throws Exception {
        openFeed();
        // Four stored categories give four tabs, with Politics first.
        assertEquals(View.VISIBLE, tabs().getVisibility());
        assertEquals(4, tabs().getTabCount());
        assertEquals("Politics", tabs().getTabAt(0).getText());
        assertEquals("Asamblea debate nueva ley de presupuesto",
                ((TextView) row(0).findViewById(R.id.post_title)).getText().toString());

        pull(BOTTOM);
        // A bottom pull asks for posts older than the last one, 1010, and appends the next ten.
        waitForIds(range(1001, 1020));
        // scrolling to the end loads the next page by itself
        list().scrollToPosition(19);
        // The wait ends at 1025, only five past 1020, so the page loaded by scrolling is the last
        // one of this category.
        waitForIds(range(1001, 1025));

        tabs().getTabAt(1).select();
        // Selecting the second tab replaces the list with that category's own posts.
        waitForIds(range(1026, 1035));
        assertEquals("Inflación de octubre cierra por debajo de lo esperado",
                ((TextView) row(0).findViewById(R.id.post_title)).getText().toString());

        controller.recreate();
        activity = controller.get();
        waitForIds(range(1026, 1035));
        // Recreation keeps the selected tab and its list; the ten stored posts of category 2 show
        // the page was saved to the database, not only shown.
        assertEquals(1, tabs().getSelectedTabPosition());
        assertEquals(10, DiariosApplication.get().getPostsService().allByCategory(2).size());
    }

    // The first post is the cursor for newer posts, the last for older ones; an identical
    // request while one is in flight is dropped, so no post is listed twice.
    @Test
    public void pagingUsesFirstAndLastPostAsCursorsAndDropsADuplicateRequest() throws Exception {
        openFeed();
        pull(BOTTOM);
        waitForIds(range(1001, 1020));
        pull(BOTTOM);
        // The second pull is the one that returns the short page 1021 to 1025.
        waitForIds(range(1001, 1025));

        // the saved list keeps only the five oldest posts, as if newer ones came out after the save
        Bundle state = saveAndDestroy();
        // Deleting every stored post below 1021 leaves 1021 to 1025 for category 1.
        for (Post post : DiariosApplication.get().getPostsService().allByCategory(1)) {
            if (post.getId() < 1021) {
                DiariosApplication.get().getPostsService().delete(post);
            }
        }
        // Trace: the restored first post is 1021 and the page newer than it is 1011 to 1020, so
        // the list becomes 1011 to 1025.
        restore(state);
        // the restored list asks for the page just newer than its first post
        waitForIds(range(1011, 1025));

        // a pull at the top and a tap on the new-posts notice both ask for posts newer than 1011
        pull(TOP);
        // The tap sends the same newer-than-1011 request as the pull while that one is still in
        // flight, so it is dropped; a second answer would list 1001 to 1010 twice and the exact
        // match below would fail.
        activity.findViewById(R.id.more_news).performClick();
        waitForIds(range(1001, 1025));
        // nothing is older than the last post
        pull(BOTTOM);
        // The list does not change here, so the spinner going off is the only sign that the empty
        // answer has arrived.
        waitForSpinnerOff();
        assertEquals(range(1001, 1025), ids());
    }

    // A failed request keeps the list, stops the spinner and lets the same request run again.
    @Test
    public void unreachableServerKeepsTheListAndAllowsARetry() throws Exception {
        openFeed();
        // The singleton's private breakingNewsApi is swapped for one whose base URL is not the
        // stub server; the original is kept so it can be put back.
        RestServiceBuilder builder = RestServiceBuilder.get();
        Field api = RestServiceBuilder.class.getDeclaredField("breakingNewsApi");
        api.setAccessible(true);
        Object reachable = api.get(builder);
        api.set(builder, new Retrofit.Builder().baseUrl("http://offline.example/api/")
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(new OkHttpClient()).build().create(BreakingNewsApi.class));

        pull(BOTTOM);
        waitForSpinnerOff();
        // The failed bottom pull leaves the first page untouched.
        assertEquals(range(1001, 1010), ids());

        tabs().getTabAt(1).select();
        waitForSpinnerOff();
        // Nothing of the second category is stored yet, so after the failed load its list is
        // empty.
        assertTrue(ids().isEmpty());

        api.set(builder, reachable);
        pull(TOP);
        // With the working API back, a top pull on the same tab gets the page it failed to get
        // before.
        waitForIds(range(1026, 1035));
    }

    // J18
    @Test
    public void imagesMenuHidesAndShowsImagesAndLongPressOpensThePopup() throws Exception {
        openFeed();
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        // By default images are shown and only the i_pic_on item is offered.
        assertTrue(menu.findItem(R.id.i_pic_on).isVisible());
        assertFalse(menu.findItem(R.id.i_pic_off).isVisible());
        View image = row(0).findViewById(R.id.post_image);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.author_image).getVisibility());

        // performLongClick returns true only when a long-click listener consumed the press.
        assertTrue(image.performLongClick());
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(popup.isShowing());
        assertNotNull(popup.findViewById(R.id.fullscreenImage));
        popup.dismiss();

        // Choosing i_pic_on hides post and author images, swaps which item is visible and stores
        // false in the preference.
        menu.performIdentifierAction(R.id.i_pic_on, 0);
        waitFor(() -> row(0).findViewById(R.id.post_image).getVisibility() == View.GONE);
        assertEquals(View.GONE, row(0).findViewById(R.id.author_image).getVisibility());
        assertFalse(menu.findItem(R.id.i_pic_on).isVisible());
        assertTrue(menu.findItem(R.id.i_pic_off).isVisible());
        assertFalse(new Preference().getBreakingNewsShowImages());

        // i_pic_off undoes this and stores true again.
        menu.performIdentifierAction(R.id.i_pic_off, 0);
        waitFor(() -> row(0).findViewById(R.id.post_image).getVisibility() == View.VISIBLE);
        assertTrue(new Preference().getBreakingNewsShowImages());
    }

    // A row bound again takes the card width of now and never the earlier post's picture.
    @Test
    public void reboundRowsTakeTheNewWidthAndNotTheEarlierPostsPicture() throws Exception {
        openFeed();
        adapter().changeWidth(300);
        // Waits until the first row's card has taken the new width.
        waitFor(() -> row(0).findViewById(R.id.breaking_news_card).getLayoutParams().width == 300);

        Post first = adapter().getPosts().get(0);
        List<Post> posts = new ArrayList<>();
        for (String image : new String[]{"http://elfaro-norte.example/img/9101.jpg", ""}) {
            // Two posts a minute older than the first, ids 9100 and 9101; only the first has an
            // image URL, and the second has an empty one.
            posts.add(new Post(9100L + posts.size(), "Nota", "El Faro del Norte", "#2a7b3f", "", "",
                    first.getPublished_date() - 60000, "", "", "", image, "", 1, "link", 1, "site", "",
                    "http://elfaro-norte.example/noticias/9100"));
        }
        adapter().add(posts);
        RecyclerView.ViewHolder holder = list().findViewHolderForAdapterPosition(0);
        // Binding one holder to the picture post and at once to the post without one mimics a row
        // recycled before its image request has finished.
        adapter().onBindViewHolder(holder, adapter().getItemCount() - 2);
        adapter().onBindViewHolder(holder, adapter().getItemCount() - 1);
        ImageView image = holder.itemView.findViewById(R.id.post_image);
        Drawable placeholder = image.getDrawable();
        idle(3000);
        // After three seconds of running the looper, the drawable set by the second bind is still
        // there, so the earlier post's picture never landed in the reused row.
        assertSame(placeholder, image.getDrawable());
    }

    // A category sync that ends while the feed has no view is no error.
    @Test
    public void categoriesThatArriveWithoutAViewAreNoError() throws Exception {
        // installDefaultEventBus works only while no default bus exists, which AppTest's reset
        // ensures, so it must run before openFeed reaches EventBus.getDefault. With
        // throwSubscriberException set, an exception inside a subscriber reaches the post call and
        // fails the test.
        EventBus.builder().throwSubscriberException(true).installDefaultEventBus();
        openFeed();
        FragmentManager fragments = activity.getSupportFragmentManager();
        // commitNow detaches at once, so the fragment's view is destroyed before the event is
        // posted.
        fragments.beginTransaction().detach(fragments.findFragmentById(R.id.content_frame)).commitNow();
        // The test passes as long as this post does not throw.
        EventBus.getDefault().post(new CategoriesEvent());
    }

    // J19
    @Test
    public void postLinksOpenTheReaderOrTheLinkViewerAndShareSendsTheLink() throws Exception {
        openFeed();
        // The stored newspaper for the post's host gives the id the reader is expected to receive
        // as codigo.
        long faro = new DiarioService().findByHost("elfaro-norte.example").getId();

        row(0).findViewById(R.id.post_title).performClick();
        // Robolectric records started activities instead of launching them, so each tap is checked
        // through the next started intent.
        Intent reader = shadowOf(activity).getNextStartedActivity();
        assertEquals(VistaDiarioActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals(String.valueOf(faro), reader.getData().getQueryParameter("codigo"));
        assertEquals("http://elfaro-norte.example/noticias/1001", reader.getData().getQueryParameter("url"));

        row(0).findViewById(R.id.author_image).performClick();
        // The author image opens the site's root address rather than the story.
        assertEquals("http://elfaro-norte.example/",
                shadowOf(activity).getNextStartedActivity().getData().getQueryParameter("url"));

        // openUrl is called directly, and the link is passed as the WEBURL extra, not as intent
        // data.
        VistaWebActivity.openUrl(activity, "http://noticiasdelcaribe.example/nota");
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(VistaWebActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("http://noticiasdelcaribe.example/nota", viewer.getStringExtra("WEBURL"));

        row(0).findViewById(R.id.iv_post_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the ACTION_SEND intent under EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Check out this story: http://elfaro-norte.example/noticias/1001",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    // J20
    @Test
    public void playingVideoMovesToTheTinyWindowWhenItsRowScrollsAway() throws Exception {
        // The player manager's floors are static and outlive one application, so a player left by
        // another test would break the current-player check.
        JZVideoPlayerManager.FIRST_FLOOR_JZVD = null;
        JZVideoPlayerManager.SECOND_FLOOR_JZVD = null;
        openFeed();
        // a video post, newer than the others, is in the list saved before the screen was destroyed
        Bundle state = saveAndDestroy();
        String video = "http://elfaro-norte.example/video/9001.mp4";
        Post first = DiariosApplication.get().getPostsService().allByCategory(1).get(0);
        // Published a minute after the newest stored post, so after restore it is listed first, at
        // row 0.
        Post post = new Post(9001L, "Video de la sesión", "El Faro del Norte", "#2a7b3f", "", "",
                first.getPublished_date() + 60000, "", "", "", "http://elfaro-norte.example/img/9001.jpg",
                video, 1, "video", 1, "site", "9001", "http://elfaro-norte.example/noticias/9001");
        DiariosApplication.get().getPostsService().insert(post);
        restore(state);
        waitFor(() -> list() != null && row(0) != null);

        DiariosVideoPlayer player = row(0).findViewById(R.id.videoplayer);
        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals(View.GONE, row(0).findViewById(R.id.post_image).getVisibility());
        // A video post shows the player in place of its picture.
        assertEquals(video, player.getCurrentUrl());

        player.startButton.performClick();
        // no mobile-data warning; the media engine then reports it playing
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Starting registers this player as the manager's current one.
        assertEquals(player, JZVideoPlayerManager.getCurrentJzvd());
        player.currentState = JZVideoPlayer.CURRENT_STATE_PLAYING;

        // the user's finger scrolls the row off the screen and back
        list().scrollBy(0, 3000);
        // Scrolling the playing row away moves the video into a tiny window added to the activity.
        waitFor(() -> activity.findViewById(R.id.jz_tiny_id) != null);
        DiariosVideoPlayer tiny = activity.findViewById(R.id.jz_tiny_id);
        assertEquals(JZVideoPlayer.SCREEN_WINDOW_TINY, tiny.currentScreen);
        assertEquals(video, tiny.getCurrentUrl());
        // The tiny window takes over the same URL and keeps the playing state.
        assertEquals(JZVideoPlayer.CURRENT_STATE_PLAYING, tiny.currentState);

        // Scrolling up 10000, more than the 3000 scrolled down, reaches the top whatever the exact
        // offset.
        list().scrollBy(0, -10000);
        waitFor(() -> activity.findViewById(R.id.jz_tiny_id) == null);
        // the video plays on in its row
        assertEquals(JZVideoPlayer.CURRENT_STATE_PLAYING,
                ((DiariosVideoPlayer) row(0).findViewById(R.id.videoplayer)).currentState);
        // Releasing all videos clears the static player state, so later tests start without it.
        JZVideoPlayer.releaseAllVideos();
    }
}
