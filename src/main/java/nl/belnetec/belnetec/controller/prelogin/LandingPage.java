/*
 * Start screen shown before login. It registers itself with WizardHelper and binds three buttons
 * through ButterKnife. Each button starts another screen (artist request, login or the
 * registration wizard) without finishing this one.
 */
package nl.belnetec.belnetec.controller.prelogin;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import nl.belnetec.belnetec.R;
import nl.belnetec.belnetec.controller.prelogin.wizard.RegisterWizardScreen;
import nl.belnetec.belnetec.helper.ApplicationActivity;
import nl.belnetec.belnetec.helper.WizardHelper;

public class LandingPage extends ApplicationActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.landing_page);

        // Adds this activity to WizardHelper's list before the views are bound.
        WizardHelper.addActivityToWizard(this);

        ButterKnife.bind(this);
    }

    @OnClick(R.id.request_artist)
    public void requestArtist() {

        Intent intent = new Intent(this, RequestArtistScreen.class);
        startActivity(intent);
    }

    @OnClick(R.id.login_btn)
    public void openLoginScreen() {
        Intent intent = new Intent(this, LoginScreen.class);
        startActivity(intent);
    }

    @OnClick(R.id.register_btn)
    public void openRegisterScreen() {

        Intent intent = new Intent(this, RegisterWizardScreen.class);
        startActivity(intent);
    }



    @Override
    protected void onResume() {

        super.onResume();

        // The background animation is started in onResume rather than onCreate, so it starts again
        // each time the user comes back to this screen.
        startBackgroundAnimation();
    }
}
