/*
 * Each test gets a fresh server from GameServer on the fixed port and, once it calls launch, a
 * MainActivity built by Robolectric. Requests run on a real background thread while the main
 * looper is paused, so the helpers advance the looper in small steps and poll until a condition
 * holds. The other helpers reach into the running app: fragments by class, adapters, rows, the
 * overlay and started activities.
 */
package com.mirino.h5game;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mirino.h5game.Widget.stateView.StateView;
import com.mirino.h5game.activity.MainActivity;
import com.mirino.h5game.fragment.MainFragment;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.GameServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the game-list stand-in where the app's setting points (port 8399 on this machine) and
 * the app from its launcher activity, and waits for the main thread as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    static final int PORT = 8399;
    HttpServer server;
    MainActivity activity;

    @Before
    public void startServer() throws Exception {
        // A new server for each test, so one test's server never carries over into the next.
        server = GameServer.start(PORT);
    }

    @After
    public void stopServer() {
        if (server != null) {
            // Null when start threw; stop(0) closes it without waiting for open exchanges.
            server.stop(0);
        }
    }

    MainActivity launch() {
        // setup drives the activity through create, start and resume, so MainFragment is in place;
        // idle then runs what was posted on the way.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        // Advances the paused main looper's clock by 20 ms and runs every task due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            idle();
            try {
                // The sleep gives the background request thread real time to answer before the
                // looper runs again.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One more pass runs whatever the answer posted after the condition turned true.
        idle();
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    MainFragment main() {
        return (MainFragment) top(MainFragment.class);
    }

    /** A fragment of the activity, or a tab of MainFragment, by class. */
    Fragment top(Class<? extends Fragment> type) {
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment fragment = manager.findFragmentByTag(type.getName());
        // Relies on fragments being tagged with their class name; otherwise the search moves on to
        // MainFragment's child manager.
        return fragment != null ? fragment : main().getChildFragmentManager().findFragmentByTag(type.getName());
    }

    static BaseQuickAdapter adapter(Fragment fragment, int listId) {
        return (BaseQuickAdapter) ((RecyclerView) fragment.getView().findViewById(listId)).getAdapter();
    }

    /** The row's view at the adapter position, scrolled into sight. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // An exact 480 by 800 measure and layout forces the rows to be bound, since
        // findViewHolderForAdapterPosition only sees laid-out holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Ends a pull on the fragment's list as the gesture does, and waits for the answer. */
    static void pullToRefresh(Fragment fragment) throws Exception {
        SwipeRefreshLayout refresh = fragment.getView().findViewById(R.id.html_game_smart_refresh);
        // The gesture cannot be replayed here, so the listener is read from the private mListener
        // field.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Setting refreshing first makes the wait below end only when the app's answer turns it
        // off.
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        waitFor("the refresh", () -> !refresh.isRefreshing());
    }

    /** The manager whose active network NetworkUtils reads. */
    static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    static StateView stateView(Fragment fragment) {
        ViewGroup root = (ViewGroup) fragment.getView();
        // StateView.inject adds the overlay after the content, so it is the root's last child.
        return (StateView) root.getChildAt(root.getChildCount() - 1);
    }

    static Intent nextGame() {
        idle();
        // Returns the next recorded start intent and removes it, or null when none was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
