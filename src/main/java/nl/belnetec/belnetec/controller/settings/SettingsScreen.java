/*
 * Settings screen that edits a price filter with a seek bar, shows the logged user's chosen
 * provinces, and opens related screens, a mail composer, a chat app and a web page. onCreate binds
 * the views, restores the saved price and asks the shared API for search areas. The areas come
 * back over the event bus into onSearchAreasReceived, which stores them and fills the province
 * field through setupProvinces; onResume reruns that step. Event delivery to this screen only
 * happens between onStart and onStop, where the bus registration lives. Confirming saves and
 * applies the price, while deleting clears the filters, the saved price and both province lists.
 */
package nl.belnetec.belnetec.controller.settings;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.SeekBar;

import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nl.belnetec.belnetec.R;
import nl.belnetec.belnetec.controller.InfoScreen;
import nl.belnetec.belnetec.controller.event.register.RegistratedOverview;
import nl.belnetec.belnetec.controller.prelogin.ProvinceScreen;
import nl.belnetec.belnetec.helper.ApplicationActivity;
import nl.belnetec.belnetec.helper.FilterHelper;
import nl.belnetec.belnetec.helper.ProfileHelper;
import nl.belnetec.belnetec.helper.ResourceHelper;
import nl.belnetec.belnetec.helper.SharedInstance;
import nl.belnetec.belnetec.helper.SharedPreferenceHelper;
import nl.belnetec.belnetec.helper.SnackbarHelper;
import nl.belnetec.belnetec.model.iapp.InfoItem;
import nl.belnetec.belnetec.model.iapp.SearchArea;
import nl.belnetec.belnetec.view.WMEditText;
import nl.belnetec.belnetec.view.WMTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SettingsScreen extends ApplicationActivity {


    @BindView(R.id.distance_text) WMTextView distance;
    @BindView(R.id.price_filter) SeekBar priceFrom;
    @BindView(R.id.price_from_text) WMTextView priceFromTxt;

    /**
     * Working values kept as strings; priceValue mirrors the seek bar and is what confirmFilters
     * saves.
     */
    String distanceValue = "";
    String priceValue = "";
    /**
     * Holds either "NL" or "DE" and is passed to ProvinceScreen as the "country" extra.
     */
    String selectedCountryCode = "";
    String selectedProvinces = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_screen);
        ButterKnife.bind(this);

        setTitle(ResourceHelper.getString(R.string.settings));
        setBackButton();


        // Any country other than "NL" falls through to "DE", so a user with "BE" gets "DE".
        if(SharedPreferenceHelper.getLoggedUser().getCountry().equals("NL")){
            selectedCountryCode = "NL";
        } else {
            selectedCountryCode = "DE";
        }

        //Show seekbar value as progress
        priceFrom.setMax(2000);
        // The listener is set before setProgress below, so restoring a saved value also runs
        // onProgressChanged: a saved "150" sets priceValue to "150" and the label to €150.
        priceFrom.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                priceValue = String.valueOf(i);
                priceFromTxt.setText("€" + String.valueOf(i));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Defaults to "0" when nothing is saved; the stored string must parse as an integer for
        // the next line.
        priceValue = SharedPreferenceHelper.getPreferenceString("price", "0");
        priceFrom.setProgress(Integer.valueOf(priceValue));

        //Request search areas; the result arrives in onSearchAreasReceived
        SharedInstance.getInstance().getApi().getSearchAreas();
    }

    @Subscribe
    public void onSearchAreasReceived(SearchArea[] searchAreas) {
        // Kept in the field so setupProvinces, and later onResume, can iterate it.
        this.searchAreas = Arrays.asList(searchAreas);

        setupProvinces();
    }

    @OnClick(R.id.province)
    public void onProvinceClicked(){
        Intent intent = new Intent(this, ProvinceScreen.class);
        intent.putExtra("country", selectedCountryCode);
        startActivity(intent);
    }

    @OnClick(R.id.filter_confirm_btn)
    public void confirmFilters(){
        // Saved before applying so the next onCreate restores the same seek bar position.
        SharedPreferenceHelper.savePreferenceString("price", priceValue);

        FilterHelper.applyFilter("price", priceValue);

        finish();
    }

    @OnClick(R.id.filter_delete)
    public void deleteFilters(){

        FilterHelper.removeFilters();

        SharedPreferenceHelper.savePreferenceString("price", null);

        // When the bar was above 0, this fires onProgressChanged, which resets priceValue to "0"
        // and the label to €0.
        priceFrom.setProgress(0);
        ((WMEditText)findViewById(R.id.province)).setText("");

        // Fresh empty lists replace both shared province selections before updateSearchAreas is
        // called.
        ProfileHelper.nl_provinces = new ArrayList<>();
        ProfileHelper.de_provinces = new ArrayList<>();

        SharedInstance.getInstance().getApi().updateSearchAreas();
    }

    @OnClick(R.id.about_unplug)
    public void openAboutPage() {
        // The reply arrives as an InfoItem event in infoReceived.
        SharedInstance.getInstance().getApi().getInfo();
    }

    @Subscribe
    public void infoReceived(InfoItem item) {
        Intent intent = new Intent(this, InfoScreen.class);
        // InfoScreen receives the item serialized to JSON under the "infoData" extra.
        intent.putExtra("infoData", new Gson().toJson(item));
        startActivity(intent);
    }

    @OnClick(R.id.suggestion)
    public void openSuggestion() {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setType("message/rfc822");
        emailIntent.setData(Uri.parse("mailto:" + "feedback@mail.example"));

        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {"feedback@mail.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback Unplug & Play App");
        // The body leaves blank lines for the user's remark, followed by fixed build and version
        // strings and the device's Android release.
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Ik heb een opmerking over de Unplug & Play app: "+ "\r\n" + "\r\n" + "\r\n" +" App build: " + "87" + "\r\n" + "App versie: " + "1.2.1" + "\r\n" + "Besturingssysteem: Android" + " " + Build.VERSION.RELEASE + "\r\n");

        // The chooser is started only when at least one activity can handle the mail intent;
        // otherwise an info snackbar is shown.
        if(!SharedInstance.getInstance().getContext().getPackageManager().queryIntentActivities(emailIntent, 0).isEmpty()){
            SharedInstance.getInstance().getContext().startActivity(Intent.createChooser(emailIntent, getString(R.string.send_mail)));
        } else {
            SnackbarHelper.showSnackbar(getString(R.string.no_email_app), "INFO");
        }
    }

    @OnClick(R.id.whatsapp)
    public void openWhatsapp() {
        try {
            Intent chat = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://api.whatsapp.com/send?phone=31600000000"));
            // Pinning the package makes startActivity throw ActivityNotFoundException when that
            // app is absent, which the catch turns into a snackbar.
            chat.setPackage("com.whatsapp");

            startActivity(chat);
        } catch (ActivityNotFoundException e) {
            SnackbarHelper.showSnackbar(getString(R.string.no_whatsapp_app), "INFO");
        }
    }

    @OnClick(R.id.gage)
    public void openGage() {
        // Opens the page in a custom tab whose toolbar uses the app's primary colour.
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(ContextCompat.getColor(SharedInstance.instance.getContext(), R.color.colorPrimary));
        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.launchUrl(SharedInstance.instance.getContext(), Uri.parse("https://gageverklaringen.nl/"));
    }

    @OnClick(R.id.registrations)
    public void openRegistrations() {
        Intent intent = new Intent(this, RegistratedOverview.class);
        startActivity(intent);
    }

    /**
     * Starts empty, so setupProvinces returns early in onResume until areas have arrived.
     */
    private List<SearchArea> searchAreas = new ArrayList<>();
    private void setupProvinces() {
        if (searchAreas == null || searchAreas.size() == 0) return;

        StringBuilder builder = new StringBuilder();
        // An area whose id is in both the NL and DE lists is appended twice.
        for (SearchArea searchArea : searchAreas) {
            if (SharedPreferenceHelper.getLoggedUser().getSearch_area_nl().contains(searchArea.getId())) {
                builder.append(searchArea.getName()).append(", ");
            }
            if (SharedPreferenceHelper.getLoggedUser().getSearch_area_de().contains(searchArea.getId())) {
                builder.append(searchArea.getName()).append(", ");
            }
        }
        // Strips the trailing ", ": with areas A and B selected the text goes from "A, B, " to "A,
        // B". With no match the builder stays empty and the field is cleared.
        if (builder.length() > 1) {
            builder.delete(builder.length() - 2, builder.length());
        }

        ((WMEditText)findViewById(R.id.province)).setText(builder.toString());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Pairs with the unregister in onStop, so the subscriber methods above get results only
        // while the screen is started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshes the field on return from ProvinceScreen, using the areas already held.
        setupProvinces();
    }
}
