package nl.belnetec.belnetec;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

import backend.Backend;
import nl.belnetec.belnetec.controller.prelogin.LoginScreen;
import nl.belnetec.belnetec.helper.DataStorage;
import nl.belnetec.belnetec.helper.FeedbackBuilder;
import nl.belnetec.belnetec.helper.FileHelper;
import nl.belnetec.belnetec.helper.FilterHelper;
import nl.belnetec.belnetec.helper.ProfileHelper;
import nl.belnetec.belnetec.helper.SharedInstance;
import nl.belnetec.belnetec.helper.VolleyHelper;

/**
 * Base of the app's tests: the backend stand-in runs on the port of the app's base_url for the
 * whole run, and every test starts the app afresh through {@link AppDriver}.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static Backend backend;
    protected final AppDriver driver = new AppDriver();

    @Before
    public void startBackend() throws Exception {
        // animations off, as a device's developer options allow: bars and cards move at once
        ValueAnimator.setDurationScale(0);
        if (backend == null) {
            int port = Uri.parse(AppDriver.app().getString(R.string.base_url)).getPort();
            backend = Backend.start(port, "stubs/backend/seed.json");
        }
    }

    /** The app keeps its state in statics; a new install starts without them. */
    @After
    public void closeApp() throws Exception {
        driver.close();
        if (SharedInstance.getInstance().getContext() != null) {
            VolleyHelper.getInstance().getRequestQueue().stop();
        }
        reset(VolleyHelper.class, "instance", null);
        reset(EventBus.class, "defaultInstance", null);
        // the snackbar queue would wait for ever on a bar whose timeout died with the test's looper
        reset(Class.forName("com.google.android.material.snackbar.SnackbarManager"), "snackbarManager", null);
        // a click's re-enabling post dies with the looper's queue at the end of a test
        reset(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        SharedInstance.instance = null;
        ProfileHelper.localBands.clear();
        ProfileHelper.user_id = null;
        ProfileHelper.nl_provinces = new ArrayList<>();
        ProfileHelper.de_provinces = new ArrayList<>();
        DataStorage.searchAreas = new ArrayList<>();
        FileHelper.setCroppedProfileImage(null);
        reset(ProfileHelper.class, "registeringUser", null);
        reset(FeedbackBuilder.class, "feedback", null);
        reset(FilterHelper.class, "filters", new HashMap<String, String>());
        for (String list : new String[]{"events", "cardEvents", "allEvents"}) {
            reset(DataStorage.class, list, new ArrayList<>());
        }
    }

    protected static SharedPreferences preferences() {
        return AppDriver.app().getSharedPreferences("UNPLUG_AND_PLAY_v3", Context.MODE_PRIVATE);
    }

    /** A person who has picked a language and accepted the conditions, as the first start leaves it. */
    protected static void installed() {
        preferences().edit().putString("language", "nl").putString("accepted_conditions", "TRUE").commit();
    }

    /**
     * Logs in through the login screen, as a person does after the first start and the welcome
     * guidance; answers the screen shown.
     */
    protected Activity loggedIn(String userName, String password) {
        installed();
        preferences().edit().putString("guidance_done", "done").commit();
        driver.start(new Intent(AppDriver.app(), LoginScreen.class));
        driver.type(R.id.user_name, userName);
        driver.type(R.id.user_pass, password);
        return driver.click(R.id.login_btn);
    }

    private static void reset(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        field(type, name).set(null, value);
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
