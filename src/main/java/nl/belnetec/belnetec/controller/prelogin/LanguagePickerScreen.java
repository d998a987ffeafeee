/*
 * Lets the user choose the app language. Each of the three buttons passes a two-letter language
 * code ("nl", "en" or "de") to LanguageHelper.pickLanguage. The buttons are bound in onCreate, and
 * the background animation starts on each resume.
 */
package nl.belnetec.belnetec.controller.prelogin;

import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import nl.belnetec.belnetec.R;
import nl.belnetec.belnetec.helper.ApplicationActivity;
import nl.belnetec.belnetec.helper.LanguageHelper;

public class LanguagePickerScreen extends ApplicationActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.language_picker);

        ButterKnife.bind(this);
    }

    @OnClick(R.id.dutch_btn)
    public void onDutchSelected() {

        // The argument is an ISO 639-1 language code; the other two handlers differ only in this
        // code.
        LanguageHelper.pickLanguage("nl");
    }

    @OnClick(R.id.english_btn)
    public void onEnglishSelected() {

        LanguageHelper.pickLanguage("en");
    }

    @OnClick(R.id.german_btn)
    public void onGermanSelected() {

        LanguageHelper.pickLanguage("de");
    }

    @Override
    protected void onResume() {

        super.onResume();

        startBackgroundAnimation();
    }
}
