/*
 * Checks how the application reports going to the background and coming back, through
 * AppStateEvents posted on the default EventBus and through the RxAppStateMonitor stream. The
 * steps are driven by hand: onTrimMemory with TRIM_MEMORY_UI_HIDDEN and a screen-off broadcast
 * send the app back, and setting up a plain Activity brings it forward. The last test ties this to
 * the breaking-news feed, which keeps its posts after a short absence and reloads them after a
 * long one. AppTest's per-test reset of the bus singleton gives each test a fresh bus.
 */
package com.nordetra;

import static android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW;
import static android.content.ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lordeto.appstate.AppState;
import com.lordeto.appstate.adapter.rxjava.RxAppStateMonitor;
import com.nordetra.domain.Post;
import com.nordetra.events.AppStateEvent;
import com.nordetra.ui.activities.MenuPrincipalActivity;
import com.nordetra.ui.adapters.BreakingNewsAdapter;
import com.nordetra.ui.fragments.BreakingNewsFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import rx.Subscription;

public class AppStateTest extends AppTest {

    /** Records the flags of the AppStateEvents the application posts. */
    public static class States {
        /**
         * Holds isBackground of each event in the order received; the tests compare it with the
         * whole expected sequence.
         */
        final List<Boolean> background = Collections.synchronizedList(new ArrayList<>());

        @Subscribe
        public void on(AppStateEvent event) {
            background.add(event.isBackground);
        }
    }

    private static DiariosApplication app() {
        return DiariosApplication.get();
    }

    /**
     * Idling the main looper delivers the broadcast before the caller's next step.
     */
    private static void screenOff() {
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
    }

    // J3
    @Test
    public void applicationPostsBackgroundAndForegroundEvents() throws Exception {
        States states = new States();
        // AppTest nulls the default bus before each test, so this subscriber sees only this test's
        // events.
        EventBus.getDefault().register(states);

        // The splash is the first activity, so the app enters the foreground.
        runSplash();
        app().onTrimMemory(TRIM_MEMORY_UI_HIDDEN);
        // A second trim while already in the background posts nothing.
        app().onTrimMemory(TRIM_MEMORY_UI_HIDDEN);
        Robolectric.buildActivity(Activity.class).setup();
        // A second activity while already in the foreground posts nothing.
        Robolectric.buildActivity(Activity.class).setup();
        screenOff();
        screenOff();

        // Trace: splash false, first trim true, second trim nothing, first activity false, second
        // nothing, first screen-off true, second nothing, giving false, true, false, true.
        assertEquals(Arrays.asList(false, true, false, true), states.background);
    }

    @Test
    public void rxMonitorEmitsStatesUntilUnsubscribed() throws Exception {
        List<AppState> states = Collections.synchronizedList(new ArrayList<>());
        // states::add runs for each state emitted until the subscription ends.
        Subscription subscription = RxAppStateMonitor.monitor(app()).subscribe(states::add);

        Robolectric.buildActivity(Activity.class).setup();
        // RUNNING_LOW is not expected to emit anything: the expected list has no state between the
        // first two.
        app().onTrimMemory(TRIM_MEMORY_RUNNING_LOW);
        app().onTrimMemory(TRIM_MEMORY_UI_HIDDEN);
        Robolectric.buildActivity(Activity.class).setup();
        screenOff();
        subscription.unsubscribe();
        // After unsubscribe this start must not reach the list, which stays at four states.
        Robolectric.buildActivity(Activity.class).setup();

        assertEquals(Arrays.asList(AppState.FOREGROUND, AppState.BACKGROUND, AppState.FOREGROUND,
                AppState.BACKGROUND), states);
    }

    @Test
    public void breakingNewsReloadsOnlyAfterFiveMinutesInTheBackground() throws Exception {
        // firstRunDone makes the next splash open the main screen, whose intent runSplash returns.
        firstRunDone();
        ActivityController<MenuPrincipalActivity> controller =
                Robolectric.buildActivity(MenuPrincipalActivity.class, runSplash()).setup();
        MenuPrincipalActivity activity = controller.get();
        ((BottomNavigationView) activity.findViewById(R.id.bnv_shelving_bar))
                .setSelectedItemId(R.id.tab_breaking_news);
        final RecyclerView list = activity.findViewById(R.id.list);
        // Waits for the first page of ten posts.
        waitFor(() -> list.getAdapter() != null && posts(list).size() == 10);
        BreakingNewsFragment fragment = (BreakingNewsFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.content_frame);
        // Kept by reference: finding the same object later means the list was not reloaded.
        Post first = posts(list).get(0);

        // A short stay in the background keeps the list as it is.
        controller.pause().stop();
        // UI_HIDDEN marks the app as backgrounded while the activity is stopped.
        app().onTrimMemory(TRIM_MEMORY_UI_HIDDEN);
        controller.restart().resume();
        // Only moments have passed, so the same post object is still first.
        assertSame(first, posts(list).get(0));

        // Six minutes in the background: the list is cleared and loaded again.
        controller.pause().stop();
        app().onTrimMemory(TRIM_MEMORY_UI_HIDDEN);
        Field stamp = BreakingNewsFragment.class.getDeclaredField("lastTimeInForeground");
        stamp.setAccessible(true);
        // Sets the fragment's private lastTimeInForeground to 360000 ms, six minutes, before now,
        // so on resume the gap exceeds the five-minute limit without a real wait.
        stamp.setLong(fragment, System.currentTimeMillis() - 360000);
        controller.restart().resume();
        // Right after resume the list may already be cleared or already refilled, so either is
        // accepted.
        assertTrue(posts(list).isEmpty() || posts(list).get(0) != first);
        waitFor(() -> posts(list).size() == 10);
        assertNotSame(first, posts(list).get(0));
        // A new object with the same id as before: the same page was fetched again rather than
        // kept.
        assertEquals(first.getId(), posts(list).get(0).getId());
    }

    private static List<Post> posts(RecyclerView list) {
        return ((BreakingNewsAdapter) list.getAdapter()).getPosts();
    }
}
