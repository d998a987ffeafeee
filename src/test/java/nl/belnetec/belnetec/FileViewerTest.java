/*
 * Runs the file viewer end to end. It loads the document through a viewer page in a web view, with
 * a loading dialog that closes when the page finishes. The menu queues the document with the
 * download manager. A completion broadcast with a successful status posts one notification that
 * opens the file as application/pdf. A failed status posts none and leaves the download item
 * working. The nested provider, registered under the "downloads" authority, answers the file's
 * type for that notification.
 */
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
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import nl.belnetec.belnetec.controller.FileViewer;

public class FileViewerTest extends AppTest {
    private static final String STATEMENT = "download.belastingdienst.nl/belastingdienst/docs/gageverklaring_artiesten_beroepssporters_lh0242z17fol.pdf";

    @Test
    public void showsTheStatementAndDownloadsItWithANotification() {
        installed();
        Activity viewer = driver.start(new Intent(AppDriver.app(), FileViewer.class));
        WebView page = (WebView) driver.view(R.id.file_viewer);
        // The web view loads a page that wraps the document, with the document's address as its
        // last url parameter.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("url=https://" + STATEMENT));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The page never really loads here, so the client's onPageFinished is called directly, and
        // that closes the loading dialog.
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

        // the download manager finishes and tells the app; the notification opens the file as a PDF
        Robolectric.buildContentProvider(Downloads.class).create("downloads");
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        finished(id);
        NotificationManager notifications = (NotificationManager) viewer.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        Notification done = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Download complete", done.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("application/pdf", shadowOf(done.contentIntent).getSavedIntent().getType());

        // a second download fails: nothing to open, and the download item works again
        shadowOf(viewer).clickMenuItem(R.id.download);
        driver.settle();
        // The test takes the second request's id to follow the first one.
        long failed = id + 1;
        shadowOf(shadowOf(downloads).getRequest(failed)).setStatus(DownloadManager.STATUS_FAILED);
        // Even a failed download's broadcast leaves the viewer in front and adds no second
        // notification.
        assertTrue(finished(failed) instanceof FileViewer);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        shadowOf(viewer).clickMenuItem(R.id.download);
        // A third request after the failure shows that the download item still starts new
        // downloads.
        assertEquals(3, shadowOf(downloads).getRequestCount());
    }

    /**
     * Sends the broadcast the download manager sends when a download ends, carrying that
     * download's id, and returns the activity in front once the app has settled.
     */
    private Activity finished(long download) {
        AppDriver.app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, download));
        return driver.settle();
    }

    /** The download manager's provider of a device, which knows the type of what it downloaded. */
    public static class Downloads extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return "application/pdf";
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] arguments, String order) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] arguments) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] arguments) {
            return 0;
        }
    }
}
