package nl.belnetec.belnetec;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;


/**
 * Helpers of the event screens' tests: profiles made at the backend stand-in (so a test that signs
 * bands up or off changes nothing another test reads), logging in as a person does, and gestures.
 */
public abstract class EventScreensTest extends AppTest {
    protected static final String PASSWORD = "geheim123";

    /** A profile of its own: id, e-mail and band ids. */
    protected static class Account {
        String id;
        String email;
        List<String> bands = new ArrayList<>();
    }

    /** Posts to the backend stand-in's /api as the app does; answers its JSON. */
    protected static JsonObject backend(String... keysAndValues) {
        try {
            return JsonParser.parseString(TestData.post(keysAndValues)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Registers a new profile with these Dutch provinces and bands (Profile.add). */
    protected static Account newProfile(String areas, String... bands) {
        Account account = new Account();
        String name = "p" + System.nanoTime();
        account.email = name + "@example.com";
        JsonArray bandItems = new JsonArray();
        for (String band : bands) {
            JsonObject item = new JsonObject();
            item.addProperty("name", band);
            bandItems.add(item);
        }
        try {
            account.id = TestData.newProfile(name, PASSWORD, ",\"country\":\"NL\",\"search_area_nl\":" + areas + ",\"bands\":" + bandItems);
            for (JsonElement band : TestData.profile(account.id).getAsJsonArray("bands")) {
                account.bands.add(band.getAsJsonObject().get("_id").getAsString());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return account;
    }

    /** The profile's registrations, matches, performances and reminders at the backend. */
    protected static JsonObject forProfile(String id) {
        return backend("module", "Event", "action", "getForProfile", "id", id).getAsJsonObject("data");
    }

    protected static JsonArray registrations(String id) {
        return forProfile(id).getAsJsonArray("registrations");
    }

    /** Starts the app, then logs in as a person who has seen the guidance and accepted the conditions. */
    protected Activity home(String email, String password) {
        preferences().edit().putString("AVG", "avg-terms , avg-privacy , ").commit();
        installed();
        driver.launch();
        return loggedIn(email, password);
    }

    protected Activity home(Account account) {
        return home(account.email, PASSWORD);
    }

    protected String string(int id) {
        return driver.current().getString(id);
    }

    protected String text(int id) {
        return ((TextView) driver.view(id)).getText().toString();
    }


    protected Activity selectTab(int tabLayout, int position) {
        ((TabLayout) driver.view(tabLayout)).getTabAt(position).select();
        return driver.settle();
    }

    /** Taps the positive button of the dialog in front. */
    protected Activity yes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return later(500);
    }

    /** Lets the app's clock run (animations, delayed posts), then settles. */
    protected Activity later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        return driver.settle();
    }

    /** The title of each row of the list, scrolling through it. */
    protected List<String> titles(int listId) {
        RecyclerView list = (RecyclerView) driver.view(listId);
        List<String> titles = new ArrayList<>();
        for (int i = 0; list.isShown() && i < list.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) row(listId, i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    protected View row(int listId, int position) {
        RecyclerView list = (RecyclerView) driver.view(listId);
        list.scrollToPosition(position);
        driver.settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Pulls the list down: runs what the refresh layout runs when a finger lets go of it. */
    protected Activity pull(int refreshLayout) {
        assertTrue(driver.view(refreshLayout).isShown() && driver.view(refreshLayout).isEnabled());
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(driver.view(refreshLayout))).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return driver.settle();
    }

    /** Drags the view by this share of its width and lets go; 0 is a tap. */
    protected Activity drag(View view, float share) {
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        if (share != 0) {
            // a touch shorter than 100 ms is a tap
            long down = System.currentTimeMillis();
            driver.waitUntil(() -> System.currentTimeMillis() > down + 150, 1000);
            view.dispatchTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_MOVE, x + share * view.getWidth(), y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_UP, x + share * view.getWidth(), y, 0));
        return later(500);
    }

    /** The swipe cards' titles, the top card first. */
    protected List<String> cards() {
        ViewGroup stack = (ViewGroup) driver.view(R.id.swipefling_layout);
        List<String> titles = new ArrayList<>();
        for (int i = stack.getChildCount() - 1; i >= 0; i--) {
            titles.add(((TextView) stack.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    protected View topCard() {
        ViewGroup stack = (ViewGroup) driver.view(R.id.swipefling_layout);
        return stack.getChildAt(stack.getChildCount() - 1);
    }
}
