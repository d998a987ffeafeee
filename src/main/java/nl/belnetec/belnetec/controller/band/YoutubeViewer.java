/*
 * Shows the page at the "url" intent extra in a WebView with JavaScript and DOM storage enabled,
 * behind a progress dialog that is created and shown on create. When a page finishes loading while
 * the WebView reports no original URL, the same URL is loaded again. Once it reports one, the
 * dialog is hidden. On destroy, LanguageHelper reloads the app language.
 */
package nl.belnetec.belnetec.controller.band;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import nl.belnetec.belnetec.R;
import nl.belnetec.belnetec.helper.ApplicationActivity;
import nl.belnetec.belnetec.helper.DialogHelper;
import nl.belnetec.belnetec.helper.LanguageHelper;

public class YoutubeViewer extends ApplicationActivity {
    @BindView(R.id.file_viewer)
    WebView fileViewer;

    DownloadManager downloadManager;

    /**
     * url and refid are not read in this activity; the page address is kept in webUrl.
     */
    String url = "";
    String webUrl = "";
    long refid = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);
        ButterKnife.bind(this);
        setBackButton();
        DialogHelper.createProgressDialog();
        DialogHelper.showProgressDialog();

        webUrl = getIntent().getStringExtra("url");
        // Called after ButterKnife.bind, because fileViewer is only set once binding has run.
        setupFileViewer(webUrl);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void setupFileViewer(String url) {
        fileViewer.getSettings().setJavaScriptEnabled(true);
        fileViewer.getSettings().setDomStorageEnabled(true);

        // The client must be set before loadUrl so that the first onPageFinished is delivered to
        // CallbackClient.
        fileViewer.setWebViewClient(new CallbackClient());
        fileViewer.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LanguageHelper.loadLanguage();
    }

    private class CallbackClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // A null original URL means the WebView has no loaded entry yet, so the load is
            // retried with the extra read again from the intent; the dialog stays up until a
            // finished page has one.
            if (fileViewer.getOriginalUrl() == null) {
                fileViewer.loadUrl(getIntent().getStringExtra("url"));
            } else {
                DialogHelper.hideProgressDialog();
            }
        }
    }
}
