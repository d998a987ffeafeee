/*
 * Base activity that registers itself as the shared context whenever it is created or resumed,
 * sets up a custom toolbar title and up buttons, and ties two helpers to its lifecycle. Each
 * resume registers a new connectivity receiver, and each pause unregisters it and stops any
 * background slideshow started through startBackgroundAnimation.
 */
package nl.belnetec.belnetec.helper;

import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import nl.belnetec.belnetec.R;
import nl.belnetec.belnetec.view.WMTextView;

public class ApplicationActivity extends AppCompatActivity {

    /**
     * Created on the first startBackgroundAnimation call and reused after that; it stays null if
     * this activity never starts the slideshow, which onPause checks.
     */
    private BackgroundHelper backgroundHelper;

    ConnectionBroadcast connectionBroadcast;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before DialogHelper.createProgressDialog, and onResume sets it again, so the
        // shared context follows whichever activity was created or resumed last.
        SharedInstance.getInstance().setContext(this);
        DialogHelper.createProgressDialog();
    }

    public void startBackgroundAnimation() {
        if(backgroundHelper == null) {
            backgroundHelper = new BackgroundHelper();
        }
        backgroundHelper.startBackgroundAnimation();
    }

    /**
     * Replaces the action bar content with the toolbar layout. A non-empty title goes into its
     * text view, while an empty string hides that view and shows the image view instead. Nothing
     * happens when there is no support action bar.
     */
    public void setTitle(String title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            getSupportActionBar().setCustomView(R.layout.toolbar);
            if(!title.equals("")) {
                ((WMTextView) getSupportActionBar().getCustomView().findViewById(R.id.title)).setText(title);
            } else {
                getSupportActionBar().getCustomView().findViewById(R.id.title).setVisibility(View.GONE);
                getSupportActionBar().getCustomView().findViewById(R.id.image).setVisibility(View.VISIBLE);
            }
        }
    }

    public void setBackButton() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Drawable backButton = ResourceHelper.getDrawable(R.drawable.back_arrow);
            // The arrow is tinted with the accent color; SRC_ATOP keeps the arrow's shape and
            // recolors only its pixels.
            backButton.setColorFilter(ResourceHelper.getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
            getSupportActionBar().setHomeAsUpIndicator(backButton);
        }
    }

    public void setHomeBackButton() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // Same setup as setBackButton, but with the profile icon, left untinted.
            Drawable backButton = ResourceHelper.getDrawable(R.drawable.ic_action_profile);
            getSupportActionBar().setHomeAsUpIndicator(backButton);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up/home button closes this activity; the event is still passed to super afterwards.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedInstance.getInstance().setContext(this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // A new receiver is made on every resume, so the field always holds the one that the next
        // onPause unregisters.
        connectionBroadcast = new ConnectionBroadcast();
        registerReceiver(connectionBroadcast, intentFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(backgroundHelper != null) {
            backgroundHelper.stopBackgroundAnimation();
        }
        try {
            if(connectionBroadcast != null) {
                unregisterReceiver(connectionBroadcast);
            }
        } catch (IllegalArgumentException e) {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; the reference is then dropped.
            connectionBroadcast = null;
        }
    }
}
