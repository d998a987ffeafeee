/*
 * Checks that losing the network shows a red no-internet snackbar and that getting it back removes
 * the bar. connectivityChanged sends the system's connectivity broadcast, then takes the one job
 * the app scheduled for it and runs its service directly.
 */
package nl.belnetec.belnetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

public class ConnectionTest extends AppTest {

    @Test
    public void offlineShowsTheRedNoInternetBarAndOnlineRemovesIt() throws Exception {
        installed();
        Activity landing = driver.launch();
        ConnectivityManager connectivity = landing.getSystemService(ConnectivityManager.class);
        String noInternet = landing.getString(R.string.no_internet);

        // A null active network means the device is offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        connectivityChanged();
        assertTrue(driver.shows(noInternet));
        // The snackbar's text view sits two levels below the bar view that carries the background
        // color.
        View bar = (View) landing.findViewById(R.id.snackbar_text).getParent().getParent();
        assertEquals(Color.parseColor("#ED4337"), ((ColorDrawable) bar.getBackground()).getColor());

        // A connected Wi-Fi network means the device is back online.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        connectivityChanged();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the bar slides away
        assertFalse(driver.visibleTexts().contains(noInternet));
    }

    /** The system's broadcast, then the job it has the app schedule, run as the job scheduler would. */
    @SuppressWarnings("unchecked")
    private void connectivityChanged() throws Exception {
        AppDriver.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        driver.settle();
        JobScheduler scheduler = AppDriver.app().getSystemService(JobScheduler.class);
        // Exactly one job must be pending after each broadcast. It is cancelled before its service
        // runs, so the next broadcast again finds exactly one.
        assertEquals(1, scheduler.getAllPendingJobs().size());
        JobInfo job = scheduler.getAllPendingJobs().get(0);
        assertNotNull(job);
        scheduler.cancel(job.getId());
        Class<? extends JobService> type = (Class<? extends JobService>) Class.forName(job.getService().getClassName());
        JobService service = Robolectric.setupService(type);
        // onStartJob gets null parameters and must answer false, which under the JobService
        // contract means the work is already done. Settling afterwards delivers what the job
        // posted to the main looper.
        assertFalse(service.onStartJob(null));
        driver.settle();
    }
}
