/*
 * Shows the app's conditions as a PDF in a WebView through an online document viewer and lets the
 * user accept them. onCreate loads the language, inflates the webview layout, reveals the approve
 * button, shows a progress dialog and starts the load. The CallbackClient keeps the dialog open
 * and reloads the viewer until the WebView reports an original URL. Approving stores a flag in
 * shared preferences and starts the app's launch intent with the task cleared, so the app starts
 * over from its entry screen.
 */
package nl.belnetec.belnetec.controller;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import nl.belnetec.belnetec.R;
import nl.belnetec.belnetec.helper.ApplicationActivity;
import nl.belnetec.belnetec.helper.DialogHelper;
import nl.belnetec.belnetec.helper.LanguageHelper;
import nl.belnetec.belnetec.helper.SharedInstance;
import nl.belnetec.belnetec.helper.SharedPreferenceHelper;

@SuppressWarnings("All")
public class ConditionScreen extends ApplicationActivity{

    @BindView(R.id.file_viewer) WebView fileViewer;
    String webUrl = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LanguageHelper.loadLanguage();
        setContentView(R.layout.webview);
        ButterKnife.bind(this);
        setTitle(getString(R.string.condition_title));
        // The same webview layout also backs FileViewer, which leaves this button untouched; only
        // this screen makes it visible.
        findViewById(R.id.approve_btn).setVisibility(View.VISIBLE);
        DialogHelper.createProgressDialog();
        DialogHelper.showProgressDialog();
        webUrl = "https://docs.google.com/gview?embedded=true&url=http://files.example/uploads/voorwaarden/coditions.pdf";
        setupFileViewer(webUrl);

    }

    private class CallbackClient extends WebViewClient{
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // A null original URL is treated as a failed load of the embedded viewer, so the same
            // page is requested again. Each retry ends here again, and the progress dialog is
            // hidden only after a load that has an original URL.
            if (fileViewer.getOriginalUrl() == null){
                fileViewer.loadUrl("https://docs.google.com/gview?embedded=true&url=http://files.example/uploads/voorwaarden/coditions.pdf");
            }else{
                DialogHelper.hideProgressDialog();
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void setupFileViewer(String url){
        WebSettings settings = fileViewer.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setBuiltInZoomControls(true);
        fileViewer.setWebViewClient(new CallbackClient());
        fileViewer.loadUrl(url);
    }

    @OnClick(R.id.approve_btn)
    public void approve(){
        // Saved before the restart so the flag is already stored when the app starts over.
        SharedPreferenceHelper.savePreferenceString("accepted_conditions", "TRUE");
        SharedInstance.getInstance().getContext().startActivity(SharedInstance.getInstance().getContext().getBaseContext()
                .getPackageManager()
                .getLaunchIntentForPackage(SharedInstance.getInstance().getContext().getBaseContext().getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        LanguageHelper.loadLanguage();
    }
}
