package nl.belnetec.belnetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import nl.belnetec.belnetec.controller.FileViewer;

public class FileViewerTest extends AppTest {
    private static final String STATEMENT = "download.belastingdienst.nl/belastingdienst/docs/gageverklaring_artiesten_beroepssporters_lh0242z17fol.pdf";

    @Test
    public void showsTheStatementAndDownloadsItWithANotification() {
        installed();
        Activity viewer = driver.start(new Intent(AppDriver.app(), FileViewer.class));
        WebView page = (WebView) driver.view(R.id.file_viewer);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("url=https://" + STATEMENT));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        driver.settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // storage permission given when asked; the download manager takes the file
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(viewer).clickMenuItem(R.id.download);
        assertTrue(driver.settle() instanceof FileViewer);
        DownloadManager downloads = (DownloadManager) viewer.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        Cursor queued = downloads.query(new DownloadManager.Query());
        assertTrue(queued.moveToFirst());
        long id = queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID));
        DownloadManager.Request request = shadowOf(downloads).getRequest(id);
        assertEquals(Uri.parse("http://" + STATEMENT), shadowOf(request).getUri());

        // the download manager finishes and tells the app
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        AppDriver.app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        driver.settle();
        NotificationManager notifications = (NotificationManager) viewer.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        Notification done = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Download complete", done.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
