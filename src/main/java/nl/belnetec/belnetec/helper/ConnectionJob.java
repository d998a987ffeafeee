package nl.belnetec.belnetec.helper;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;

/**
 * Scheduled by ConnectionBroadcast from API 23: shows or clears the no-connection snackbar.
 */
@TargetApi(Build.VERSION_CODES.M)
public class ConnectionJob extends JobService {

    /**
     * The work is done at once on the main thread, so nothing is left running (false).
     */
    @Override
    public boolean onStartJob(JobParameters params) {
        ConnectionBroadcast connectionBroadcast = new ConnectionBroadcast();
        if (connectionBroadcast.getConnectivityStatus(this) == connectionBroadcast.TYPE_NOT_CONNECTED) {
            SnackbarHelper.noInternetErrorMessage();
        } else {
            SnackbarHelper.clearNoConnectionSnackBar();
        }
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
