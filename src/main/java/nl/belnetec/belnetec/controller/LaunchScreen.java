/*
 * Prepares shared state, then forwards to exactly one next activity and closes itself. The
 * language, the price filter and the question loading run on every launch. Push registration runs
 * only while no profile id is stored: the activity then waits on the event bus for a PushResponse
 * and saves its insert id, so later launches route at once. openNextScreen is reached from
 * onCreate or from that callback, never both in one launch.
 */
package nl.belnetec.belnetec.controller;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import nl.belnetec.belnetec.controller.prelogin.LandingPage;
import nl.belnetec.belnetec.controller.prelogin.LanguagePickerScreen;
import nl.belnetec.belnetec.helper.ApplicationActivity;
import nl.belnetec.belnetec.helper.FilterHelper;
import nl.belnetec.belnetec.helper.LanguageHelper;
import nl.belnetec.belnetec.helper.SharedInstance;
import nl.belnetec.belnetec.helper.SharedPreferenceHelper;
import nl.belnetec.belnetec.model.iapp.PushResponse;

/**
 * Launch activity. Applies the saved language and price filter, loads the review questions,
 * registers a push profile once, then routes: language picker, conditions, home (logged in) or
 * landing page.
 */
public class LaunchScreen extends ApplicationActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LanguageHelper.loadLanguage();
        // When no price was saved, the filter is applied with "0".
        FilterHelper.applyFilter("price", SharedPreferenceHelper.getPreferenceString("price", "0"));
        SharedInstance.getInstance().getApi().getQuestions();

        if (SharedPreferenceHelper.getPreferenceString(SharedPreferenceHelper.PUSH_PROFILE_ID).equals("")) {
            // Subscribed before the request is sent, so an answer posted on the bus finds a
            // listener.
            EventBus.getDefault().register(this);
            SharedInstance.getInstance().getApi().registerPushProfile();
        } else {
            openNextScreen();
        }
    }

    @Subscribe
    public void onPushProfileRegistered(PushResponse response) {
        // Unsubscribed first, so a second PushResponse cannot open another screen.
        EventBus.getDefault().unregister(this);
        SharedPreferenceHelper.savePreferenceString(SharedPreferenceHelper.PUSH_PROFILE_ID, response.getData().getInsertID());
        openNextScreen();
    }

    private void openNextScreen() {
        Class<?> next = LandingPage.class;
        // Checked in order: a missing language wins over unaccepted conditions, which win over a
        // logged-in user; the landing page is the fallback.
        if (SharedPreferenceHelper.getPreferenceString(LanguageHelper.LANGUAGE).equals("")) {
            next = LanguagePickerScreen.class;
        } else if (!SharedPreferenceHelper.getPreferenceString("accepted_conditions").equals("TRUE")) {
            next = ConditionScreen.class;
        } else if (SharedPreferenceHelper.getLoggedUser() != null) {
            next = HomeScreen.class;
        }
        startActivity(new Intent(this, next));
        finish();
    }
}
