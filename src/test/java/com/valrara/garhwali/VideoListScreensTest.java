/*
 * Starts each video-list screen under Robolectric with its intent and checks it against the video
 * server at ApiClient's base URL, which must be running. Replies arrive as callbacks posted to the
 * main looper, so nothing appears until the looper is idled. waitFor polls in 20 ms steps.
 * pagesThroughAndCloses is shared by three screens and checks the first page, scrolling through
 * later pages, the empty last page, refresh and up navigation. The titles and totals it expects
 * come from the server's data, served ten a page.
 */
package com.valrara.garhwali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

/* The screens, started by the host with their intents, against the stand-in server of stubs/ */
@RunWith(RobolectricTestRunner.class)
public class VideoListScreensTest {

    @Test
    public void searchShowsTheTitlesHoldingTheText() {
        // The search text "song" matches titles in any case, so "Garhwali Ramlila Song" is among
        // the 13 results.
        Intent intent = new Intent().putExtra("searchtext", "song");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // Confirms the manifest's application class is the one running.
        assertTrue(activity.getApplication() instanceof RajasthaniApplication);
        pagesThroughAndCloses(activity, activity.recyclerView, "Search Result",
                "Bedu Pako Baro Masa song", "Garhwali Ramlila Song", 13);
    }

    @Test
    public void notificationsShowTheNotificationVideos() {
        NotificationsActivity activity = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        pagesThroughAndCloses(activity, activity.recyclerView, "Notifications",
                "Bedu Pako Baro Masa song", "Dhol Damau drummers", 12);
    }

    @Test
    public void categoryShowsItsOwnVideosOnEveryPage() {
        Context context = RuntimeEnvironment.getApplication();
        // Both extras are keyed by the app's string resources, and the category name becomes the
        // action bar title.
        Intent intent = new Intent().putExtra(context.getString(R.string.video), 1)
                .putExtra(context.getString(R.string.category), "Songs");
        VideoByCategoryActivity activity = Robolectric.buildActivity(VideoByCategoryActivity.class, intent).setup().get();
        pagesThroughAndCloses(activity, activity.recyclerView, "Songs", "Bedu Pako Baro Masa song", "Bajuband song", 12);
    }

    @Test
    public void categoryWithoutExtrasKeepsTheAppLabelAndShowsNothing() {
        // Without extras the screen still sets an adapter, so the test waits for it and then
        // checks that it is empty.
        VideoByCategoryActivity activity = Robolectric.buildActivity(VideoByCategoryActivity.class).setup().get();
        waitFor(() -> activity.recyclerView.getAdapter() != null);
        assertEquals(0, activity.recyclerView.getAdapter().getItemCount());
        assertEquals("Garhwali Videos", activity.getSupportActionBar().getTitle());
    }

    /* Shows the first page, appends the next pages on scrolling to the end until an empty page ends the loading,
     * loads the first page again on refresh, and closes on up */
    static void pagesThroughAndCloses(AppCompatActivity activity, SuperRecyclerView list, String title,
                                      String firstTitle, String lastTitle, int total) {
        // The title is already set by the time setup() returns, so no waiting is needed.
        assertEquals(title, activity.getSupportActionBar().getTitle());
        RecyclerView rows = list.getRecyclerView();
        // The adapter is set before any page arrives, so the test also waits for the first row's
        // text.
        waitFor(() -> list.getAdapter() != null && shownTitle(rows, 0).equals(firstTitle));
        // One page holds ten videos.
        assertEquals(10, list.getAdapter().getItemCount());
        // scrolledToEnd runs on every poll, so each poll scrolls to the bottom and can trigger the
        // next page until the last title shows. For 13 results this is one scroll-triggered load
        // of the remaining 3.
        waitFor(() -> scrolledToEnd(rows) && shownTitle(rows, rows.getChildCount() - 1).equals(lastTitle));
        assertEquals(total, list.getAdapter().getItemCount());
        // One more scroll past the full list asks for a page that comes back empty.
        scrolledToEnd(rows);
        // The more-progress view shows while that request is pending.
        assertEquals(View.VISIBLE, list.getMoreProgressView().getVisibility());
        waitFor(() -> list.getMoreProgressView().getVisibility() == View.GONE);
        // The empty page ends the loading without adding rows.
        assertEquals(total, list.getAdapter().getItemCount());

        ((SwipeRefreshLayout.OnRefreshListener) activity).onRefresh();
        // Refresh replaces the list with the first ten videos.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        // The up button arrives as android.R.id.home.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    static String shownTitle(RecyclerView rows, int child) {
        // Each row is the TextView from simple_list_item_1, so the cast holds.
        return ((TextView) rows.getChildAt(child)).getText().toString();
    }

    static boolean scrolledToEnd(RecyclerView rows) {
        // 100000 px is more than the list's height, so one call reaches the end. The method always
        // returns true so it can sit inside a waitFor condition.
        rows.scrollBy(0, 100000);
        return true;
    }

    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        // The 10 s limit is wall-clock time, while idleFor advances the looper's own clock and
        // runs posted tasks, such as the network callbacks.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // The condition is checked again, so a timeout fails the test instead of passing silently.
        assertTrue(done.getAsBoolean());
    }
}
