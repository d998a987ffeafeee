/*
 * Shows a PDF in a WebView through an online document viewer and, from the options menu, downloads
 * the same PDF with the system DownloadManager. The download item asks for storage write
 * permission through PermissionHelper, with this activity as the listener. Once every permission
 * is granted, downloadPdfContent registers the completion receiver and enqueues the request, and
 * downloadEnabled blocks further requests until the receiver runs. On completion the receiver
 * builds a view intent for the file and posts a notification that opens it; refid also tells
 * onDestroy whether to unregister.
 */
package nl.belnetec.belnetec.controller;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.app.NotificationCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import nl.belnetec.belnetec.R;
import nl.belnetec.belnetec.helper.ApplicationActivity;
import nl.belnetec.belnetec.helper.DialogHelper;
import nl.belnetec.belnetec.helper.LanguageHelper;
import nl.belnetec.belnetec.helper.PermissionHelper;
import nl.belnetec.belnetec.helper.SharedInstance;

@SuppressWarnings("All")
public class FileViewer extends ApplicationActivity implements MultiplePermissionsListener{

    @BindView(R.id.file_viewer) WebView fileViewer;
    /**
     * Set in downloadPdfContent and read by the receiver; null until the first download starts.
     */
    DownloadManager downloadManager;
    String url = "";
    String webUrl = "";


    /**
     * The id returned by enqueue; it stays 0 until a download is queued, which onDestroy relies
     * on.
     */
    long refid = 0;
    /**
     * Cleared when permissions are granted and a download is queued, and set again by the
     * receiver, so taps during a running download do nothing.
     */
    boolean downloadEnabled = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);
        ButterKnife.bind(this);
        setBackButton();
        DialogHelper.createProgressDialog();
        DialogHelper.showProgressDialog();
        webUrl = "https://drive.google.com/viewerng/viewer?embedded=true&url=https://download.belastingdienst.nl/belastingdienst/docs/gageverklaring_artiesten_beroepssporters_lh0242z17fol.pdf";
        setupFileViewer(webUrl);

    }

    private class CallbackClient extends WebViewClient{
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // When a load ends with no original URL, the page is reloaded through the other viewer
            // address, and again on each load that ends the same way. The progress dialog closes
            // only after a load with an original URL.
            if (fileViewer.getOriginalUrl() == null){
                fileViewer.loadUrl("https://docs.google.com/gview?embedded=true&url=https://download.belastingdienst.nl/belastingdienst/docs/gageverklaring_artiesten_beroepssporters_lh0242z17fol.pdf");
            }else{
                DialogHelper.hideProgressDialog();
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void setupFileViewer(String url){
        fileViewer.getSettings().setJavaScriptEnabled(true);
        fileViewer.getSettings().setDomStorageEnabled(true);
        fileViewer.setWebViewClient(new CallbackClient());
        fileViewer.loadUrl(url);
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        // A denied permission leaves downloadEnabled true, so the menu item can start the request
        // again.
        if (report.areAllPermissionsGranted()) {
            downloadPdfContent("http://download.belastingdienst.nl/belastingdienst/docs/gageverklaring_artiesten_beroepssporters_lh0242z17fol.pdf");
            downloadEnabled = false;
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(
            List<PermissionRequest> permissions, PermissionToken token) {
        // Goes straight on to the system dialog without showing any rationale.
        token.continuePermissionRequest();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.file_viewer, menu);
        // With an affiliate or standalone_file extra, the inflated menu is shown by returning true
        // at once; otherwise the superclass decides.
        if (getIntent().getStringExtra("affiliate") != null || getIntent().getStringExtra("standalone_file") != null){
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        // Every item other than download finishes the activity; returning false marks the event as
        // not consumed.
        switch (item.getItemId()) {
            case R.id.download:
                if (downloadEnabled){
                    checkPermissions();
                }
                break;
            default:
                finish();
                break;
        }
        return false;
    }

    public void checkPermissions(){
        PermissionHelper.askPermissions(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE), this);
    }

    public void downloadPdfContent(String url){
        // Registered before enqueueing so the completion broadcast cannot arrive before the
        // receiver exists.
        registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

        // Wi-Fi or mobile data are allowed, but not while roaming.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setAllowedOverRoaming(false);
        request.setTitle("Gageverklaring wordt gedownload " +  "Gageverklaring.pdf");
        request.setDescription("Downloading " + "Gageverklaring.pdf");
        request.setVisibleInDownloadsUi(true);
        // Saved in the public Downloads folder under Belnetec.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/Belnetec/" + "/Gagevarklaring.pdf");
        // The receiver uses this id to build the view intent.
        refid = downloadManager.enqueue(request);
    }


    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {

            // The broadcast's own id is used only for the existence check and the file name; the
            // URI that is opened comes from refid.
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID ,  0);
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE) ;

            DownloadManager.Query downloadQuery = new DownloadManager.Query();
            downloadQuery.setFilterById(downloadId);
            // A failed or cancelled download has no file to open; the download item works again.
            if (downloadManager.getUriForDownloadedFile(downloadId) == null) {
                downloadEnabled = true;
                return;
            }
            File file = new File(downloadManager.getUriForDownloadedFile(downloadId).getPath());
            MimeTypeMap myMime = MimeTypeMap.getSingleton();
            Intent newIntent = new Intent(Intent.ACTION_VIEW);
            String mimeType = myMime.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(file.getName()));
            String type = getContentResolver().getType(downloadManager.getUriForDownloadedFile(refid));
            // The type the download manager gives is already a MIME type.
            if (type != null) mimeType = type;
            if (mimeType == null) mimeType = "*/*";
            newIntent.setDataAndType(downloadManager.getUriForDownloadedFile(refid), mimeType);
            // Lets the app that handles the view intent read the downloaded file's content URI.
            newIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            int importance=0;
            NotificationChannel notificationChannel = null;
            // Notification channels exist from API 26 on; older versions post without one and
            // ignore the builder's channel id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                importance = NotificationManager.IMPORTANCE_LOW;
                notificationChannel =new NotificationChannel("112343312","UNPLUG_CHANNEL" , importance);
                notificationChannel.setDescription("UNPLUG_DESC");
                if (mNotificationManager != null) {
                    mNotificationManager.createNotificationChannel(notificationChannel);
                }
            }
            // With FLAG_UPDATE_CURRENT and request code 0, each completion replaces the extras of
            // the previous pending intent.
            PendingIntent pendingIntent = PendingIntent.getActivity(SharedInstance.getInstance().getContext(), 0, newIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(SharedInstance.getInstance().getContext(), "112343312")
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setContentTitle("Unplug & play")
                            .setContentText("Gageverklaring gedownload")
                            .setContentIntent(pendingIntent);
            // Both posts use notification id 24153432, so the second replaces the first and leaves
            // the text "Download complete" with no progress bar.
            mBuilder.setProgress(100, 0, false);
            mNotificationManager.notify(24153432, mBuilder.build());


            mBuilder.setContentText("Download complete").setProgress(0, 0, false);
            mNotificationManager.notify(24153432, mBuilder.build());

            downloadEnabled = true;
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The completion receiver is registered from the first download on.
        if (refid != 0) unregisterReceiver(onComplete);
        LanguageHelper.loadLanguage();
    }


}
