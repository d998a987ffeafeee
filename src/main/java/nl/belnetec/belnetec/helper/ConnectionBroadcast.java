/*
 * Receives connectivity changes. On Android 6.0 and later it hands the check to a scheduled
 * ConnectionJob; on older versions it checks the active network itself and shows or clears the
 * no-internet snackbar.
 */
package nl.belnetec.belnetec.helper;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class ConnectionBroadcast extends BroadcastReceiver {

    public int TYPE_WIFI = 1;
    public int TYPE_MOBILE = 2;
    public int TYPE_NOT_CONNECTED = 0;

    /**
     * Job id 0 is reused, so a new change replaces a job that is still pending instead of queuing
     * another. The job runs between 10 and 30 ms after scheduling.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void scheduleJob(Context context) {
        ComponentName serviceName = new ComponentName(context,
                ConnectionJob.class);
        JobInfo.Builder builder = new JobInfo.Builder(0, serviceName);
        builder.setMinimumLatency(10);
        builder.setOverrideDeadline(30);
        JobScheduler jobScheduler = context.getSystemService(JobScheduler.class);
        jobScheduler.schedule(builder.build());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scheduleJob(context);
        } else {
            // A null context skips the check and clears the snackbar.
            if(context != null && getConnectivityStatus(context) == TYPE_NOT_CONNECTED) {
                SnackbarHelper.noInternetErrorMessage();
            } else {
                SnackbarHelper.clearNoConnectionSnackBar();
            }
        }
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
    }

    /**
     * Maps the active network to the constants above: Wi-Fi gives 1 and mobile gives 2. No
     * network, or any other network type such as Ethernet, gives 0.
     */
    public int getConnectivityStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (null != activeNetwork) {
            if(activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
                return TYPE_WIFI;

            if(activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)
                return TYPE_MOBILE;
        }
        return TYPE_NOT_CONNECTED;
    }
}
