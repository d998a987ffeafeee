/*
 * Drives one form that registers a new account or, when the launching intent carries update=true,
 * edits the logged-in profile. onCreate binds the views, wires the price seekbar and a permission
 * listener, and in update mode fills the fields from the stored profile. Taps on fields open
 * pickers. The profile image goes through a permission check, a photo picker and onActivityResult,
 * which fills byteArray after a short delay. register validates the form and sends a register or
 * an update call, and the band list is shared with the band overview screen through ProfileHelper
 * and read back in onResume.
 */
package nl.belnetec.belnetec.controller;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.CompositeMultiplePermissionsListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.karumi.dexter.listener.multi.SnackbarOnAnyDeniedMultiplePermissionsListener;

import droidninja.filepicker.FilePickerBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nl.belnetec.belnetec.R;
import nl.belnetec.belnetec.controller.band.BandOverview;
import nl.belnetec.belnetec.controller.prelogin.LandingPage;
import nl.belnetec.belnetec.helper.ApplicationActivity;
import nl.belnetec.belnetec.helper.CredentialHelper;
import nl.belnetec.belnetec.helper.DialogHelper;
import nl.belnetec.belnetec.helper.FileHelper;
import nl.belnetec.belnetec.helper.GuidanceHelper;
import nl.belnetec.belnetec.helper.ImageHelper;
import nl.belnetec.belnetec.helper.PermissionHelper;
import nl.belnetec.belnetec.helper.ProfileHelper;
import nl.belnetec.belnetec.helper.ResourceHelper;
import nl.belnetec.belnetec.helper.Router;
import nl.belnetec.belnetec.helper.SharedInstance;
import nl.belnetec.belnetec.helper.SharedPreferenceHelper;
import nl.belnetec.belnetec.helper.SnackbarHelper;
import nl.belnetec.belnetec.helper.WizardHelper;
import nl.belnetec.belnetec.model.LocalBand;
import nl.belnetec.belnetec.model.TypeValueResponse;
import nl.belnetec.belnetec.model.User;
import nl.belnetec.belnetec.model.iapp.Band;
import nl.belnetec.belnetec.model.iapp.Profile;
import nl.belnetec.belnetec.view.WMEditText;
import nl.belnetec.belnetec.view.WMTextView;

/**
 * Acts as its own permission listener so it can be combined with a snackbar listener in listener.
 */
public class ProfileScreen extends ApplicationActivity implements MultiplePermissionsListener {

    @BindView(R.id.music_type)
    WMEditText musicType;
    @BindView(R.id.email)
    WMEditText email;
    @BindView(R.id.name)
    WMEditText name;
    @BindView(R.id.password)
    WMEditText password;
    @BindView(R.id.password_2nd)
    WMEditText password_2nd;
    @BindView(R.id.zipcode)
    WMEditText zipcode;
    @BindView(R.id.bands)
    WMTextView bands;
    @BindView(R.id.phone)
    WMEditText phone;
    @BindView(R.id.place)
    WMEditText place;
    @BindView(R.id.country)
    WMEditText country;
    @BindView(R.id.birth_date)
    WMEditText birthDate;
    @BindView(R.id.price_till)
    WMTextView priceTill;
    @BindView(R.id.price_from)
    WMTextView priceFrom;
    @BindView(R.id.price_seekbar)
    CrystalRangeSeekbar priceSeekbar;
    @BindView(R.id.edit_profile_pic)
    WMTextView editProfilePic;
    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.profile_pic)
    ImageView profilePic;

    /**
     * Compressed bytes of the picked image, null until the delayed compression has run; passed to
     * the register or update call, where null means no new image.
     */
    byte[] byteArray;
    /**
     * A non-null path with a null byteArray means compression is still pending, and register
     * refuses to submit in that state.
     */
    String path;
    CompositeMultiplePermissionsListener listener;
    /**
     * openMusicTypeDialog does nothing while this is null.
     */
    TypeValueResponse types;
    /**
     * Bands sent with the user; exchanged with BandOverview through ProfileHelper.
     */
    List<LocalBand> selectedLocalBands = new ArrayList<>();
    /**
     * Becomes false only when setupFields has loaded a stored user; until then update-mode
     * onResume leaves selectedLocalBands untouched.
     */
    boolean isInit = true;

    /**
     * Blocks repeat submissions until cleared 2400 ms after a send or on the next onResume.
     */
    public boolean isRegestering = false;
    /**
     * Code sent as the country; formValid rejects it while empty.
     */
    String selectedCountryCode = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_screen);
        ButterKnife.bind(this);
        // Keeps opening the guidance screen until the guidance_done preference holds a non-empty
        // value.
        if (SharedPreferenceHelper.getPreferenceString("guidance_done").equals("")) {
            GuidanceHelper.openCustomGuidanceScreen(R.string.hello_blank_fragment);
        }
        // Runs in both modes before update-mode filling, so the seekbar and permission listener
        // always exist.
        setupDefaultScreen();

        if (this.getIntent().getBooleanExtra("update", false)) {
            setupUpdateScreen();
        } else {
            // Registration starts with no image, so the edit-picture label is hidden.
            editProfilePic.setVisibility(View.GONE);
        }
        // Tapping blank space in the root layout hides the soft keyboard; a null
        // InputMethodManager is skipped.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) SharedInstance.getInstance().getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                if(imm != null){
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });
    }

    private void setupDefaultScreen() {
        findViewById(R.id.province).setVisibility(View.GONE);
        priceSeekbar.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
            @Override
            public void valueChanged(Number minValue, Number maxValue) {
                // Mirrors the selected range into the two price labels.
                priceFrom.setText(String.valueOf(minValue));
                priceTill.setText(String.valueOf(maxValue));
            }
        });
        // Price range spans 0 to 1000.
        priceSeekbar.setMinValue(0);
        priceSeekbar.setMaxValue(1000);

        //Setup permission listener
        SnackbarOnAnyDeniedMultiplePermissionsListener snackbarMultiplePermissionsListener = SnackbarOnAnyDeniedMultiplePermissionsListener.Builder
                .with(findViewById(R.id.root), R.string.file_permission_needed)
                .withOpenSettingsButton(R.string.settings)
                .build();
        // Every permission result reaches both listeners: this activity opens the picker on a full
        // grant, and the snackbar one offers a settings button on any denial.
        listener = new CompositeMultiplePermissionsListener(this, snackbarMultiplePermissionsListener);
    }

    private void setupUpdateScreen() {
        givenUser = SharedPreferenceHelper.getLoggedUser();
        findViewById(R.id.logout_btn).setVisibility(View.VISIBLE);
        findViewById(R.id.logout_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On confirm, logout clears the stored user, shared bands and wizard state, then
                // opens LandingPage and closes this screen.
                DialogHelper.showAlertDialog(getString(R.string.logout_dialog), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SharedPreferenceHelper.removeUser();
                        ProfileHelper.resetBands();
                        WizardHelper.finishWizard();
                        startActivity(new Intent(SharedInstance.getInstance().getContext(), LandingPage.class));
                        finish();
                    }
                }, null);
            }
        });
        setupFields();
    }

    private void setupFields() {
        // With no stored user nothing is filled and isInit stays true.
        if (givenUser != null) {
            name.setText(givenUser.getName());
            place.setText(givenUser.getPlace());
            birthDate.setText(givenUser.getDateOfBirth());
            birthDate.setContentDescription(givenUser.getDateOfBirth());
            phone.setText(givenUser.getPhone());
            email.setText(givenUser.getCredentials().getUserName());
            // The email is the account's user name, so in update mode it is locked and shown in
            // grey.
            email.setFocusable(false);
            email.setFocusableInTouchMode(false);
            email.setTextColor(Color.parseColor("#b2b2b2"));
            zipcode.setText(givenUser.getZipcode());
            // Any country other than NL is shown as Duitsland with code DE.
            if (givenUser.getCountry().equals("NL")) {
                country.setText("Nederland");
                selectedCountryCode = "NL";
            } else {
                country.setText("Duitsland");
                selectedCountryCode = "DE";
            }
            // A non-empty image name loads the remote picture and hides the placeholder text;
            // otherwise the edit label is hidden.
            if (givenUser.getProfileImage().length() > 0) {
                findViewById(R.id.edit_profile_pic_text).setVisibility(View.GONE);
                ImageHelper.loadCircleImage(profilePic, Router.getMediaUrl(givenUser.getProfileImage()));
            } else {
                editProfilePic.setVisibility(View.GONE);
            }
            ((WMTextView) findViewById(R.id.register_btn)).setText(ResourceHelper.getString(R.string.save));
            // Both password fields stay empty, so register's match check passes ("" equals "").
            password.setVisibility(View.GONE);
            password_2nd.setVisibility(View.GONE);
            // Stored bands are copied into LocalBand objects and published to ProfileHelper so
            // BandOverview starts from them.
            selectedLocalBands = new ArrayList<>();
            for (Band band : givenUser.getBands()) {
                LocalBand localBand = new LocalBand();
                localBand.setName(band.getName());
                localBand.setDescription(band.getDescription());
                localBand.setYoutubeLink(band.getYoutube());
                selectedLocalBands.add(localBand);
            }
            ProfileHelper.setLocalBands(selectedLocalBands);
            isInit = false;
        }
    }

    /**
     * Non-null only in update mode; register uses it to choose between the register and update
     * calls.
     */
    Profile givenUser;

    @OnClick(R.id.birth_date)
    public void openDateDialog() {
        // Keyboard is hidden before the date picker opens over it.
        hideKeyBoard();
        DialogHelper.showDatePickerView(birthDate);
    }

    private void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Takes the window token from the focused view of the shared context's window.
        imm.hideSoftInputFromWindow(SharedInstance.getInstance().getContext().getWindow().getCurrentFocus().getWindowToken(), 0);
    }

    @OnClick(R.id.music_type)
    public void openMusicTypeDialog() {
        // Nothing has supplied a type list yet: there is nothing to choose from.
        if (types != null) DialogHelper.showTypeDialog(types.getMusicType(), musicType);
    }

    @OnClick(R.id.country)
    public void openCountryDialog() {
        // Only two choices; onCountrySet turns the chosen text into a code.
        List<String> countries = Arrays.asList("Nederland", "Duitsland");
        DialogHelper.showChoiceDialog(countries, country);
    }

    @OnTextChanged(R.id.country)
    public void onCountrySet(CharSequence countryString) {
        // Any text other than Nederland maps to DE, so "Duitsland" gives DE and "Nederland" gives
        // NL.
        if (countryString.toString().equals("Nederland")) {
            selectedCountryCode = "NL";
        } else {
            selectedCountryCode = "DE";
        }
    }

    @OnClick(R.id.bands)
    public void openBandScreen() {
        // In update mode the bands already sit in ProfileHelper from setupFields; in register mode
        // the current list is pushed first.
        if (getIntent().getBooleanExtra("update", false)) {
            startActivity(new Intent(this, BandOverview.class).putExtra("method", "update"));
        } else {
            ProfileHelper.setLocalBands(selectedLocalBands);
            startActivity(new Intent(this, BandOverview.class).putExtra("method", "add"));
        }
    }

    @OnClick(R.id.register_btn)
    public void register() {
        // Checks run in order: a pending submission, then a password mismatch, then form validity.
        if (isRegestering) {
            SnackbarHelper.showSnackbar(getString(R.string.one_moment), "INFO");
        } else if (!password.getText().toString().equals(password_2nd.getText().toString())) {
            SnackbarHelper.showSnackbar(getString(R.string.password_not_valid), "INFO");
        } else if (formValid()) {
            DialogHelper.showProgressDialog();
            // A picked image whose compression (posted 100 ms after picking) hasn't finished stops
            // the submission, and the progress dialog is closed again.
            if (byteArray == null && path != null) {
                DialogHelper.hideProgressDialog();
                SnackbarHelper.showTopSnackbar(getString(R.string.image_in_progress), "INFO");
            } else if (givenUser == null) {
                isRegestering = true;
                resetRegisterBooleanListener();
                SharedInstance.getInstance().getApi().registerUserWithBands(setupUser(), byteArray);
            } else {
                isRegestering = true;
                resetRegisterBooleanListener();
                SharedInstance.getInstance().getApi().updateUser(setupUser(), byteArray);
            }
        } else {
            SnackbarHelper.showTopSnackbar(getString(R.string.form_warning), "INFO");
        }
    }

    private void resetRegisterBooleanListener() {
        // Clears the flag on the calling thread's looper after 2400 ms, whatever the call's
        // outcome, so a later tap can submit again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isRegestering = false;
            }
        }, 2400);
    }

    @OnClick(R.id.profile_pic)
    public void openImagePicker() {
        checkPermissions();
    }

    @OnClick(R.id.edit_profile_pic)
    public void openImagePickerByEditer() {
        checkPermissions();
    }

    @OnClick(R.id.cancel_btn)
    public void onCancelClicked() {
        finish();
    }

    /**
     * Limited to one photo; the result comes back through onActivityResult.
     */
    private void choseImage() {
        FilePickerBuilder.getInstance().setActivityTheme(R.style.Gallery)
                .setMaxCount(1)
                .pickPhoto(this);
    }

    public void checkPermissions() {
        // Asks for camera and storage-write access; the result goes to listener.
        PermissionHelper.askPermissions(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE), listener);
    }

    private boolean formValid() {
        return name.getText().length() > 0
                && email.getText().length() > 0 && Patterns.EMAIL_ADDRESS.matcher(email.getText().toString()).matches()
                && zipcode.getText().length() > 0
                && Patterns.PHONE.matcher(phone.getText().toString()).matches()
                && (birthDate.getContentDescription().length() > 0)
                && place.getText().length() > 0
                && selectedCountryCode.length() > 0;


    }

    private User setupUser() {
        // The password goes through CredentialHelper.encryptPassword before leaving the screen,
        // and the country is sent as its code, not the shown name.
        return new User().setUserName(this.email.getText().toString())
                .setUserPass(CredentialHelper.encryptPassword(this.password.getText().toString()))
                .setName(this.name.getText().toString())
                .setZipcode(this.zipcode.getText().toString())
                .setBirthDate(this.birthDate.getText().toString())
                .setLocalBands(this.selectedLocalBands)
                .setPhone(this.phone.getText().toString())
                .setPlace(this.place.getText().toString())
                .setCountry(selectedCountryCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For code 233 the first SELECTED_PHOTOS entry becomes path. The preview loads at once
        // while compression waits 100 ms, and register covers that gap through the path/byteArray
        // check.
        if (requestCode == 233) {
            if (data != null && data.getStringArrayListExtra("SELECTED_PHOTOS").size() != 0) {
                path = data.getStringArrayListExtra("SELECTED_PHOTOS").get(0);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        byteArray = FileHelper.compressImage(new File(path));
                    }
                }, 100);
                ImageHelper.loadCircleImage(profilePic, path);
                findViewById(R.id.edit_profile_pic_text).setVisibility(View.GONE);
                editProfilePic.setVisibility(View.GONE);
            }
        } else if (requestCode == 200) {
            // For code 200 the cropped image from FileHelper is compressed after the same 100 ms
            // delay; path is left unchanged.
            if (FileHelper.getCroppedProfileImage() != null) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        byteArray = FileHelper.compressImage(FileHelper.getCroppedProfileImage());
                    }
                }, 100);
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to the screen always allows a new submission.
        isRegestering = false;
        // Register mode rereads bands on each resume to pick up BandOverview changes; update mode
        // does so only once a stored user was loaded.
        if (!getIntent().getBooleanExtra("update", false)) {
            selectedLocalBands = ProfileHelper.getLocalBands();
        } else if (!isInit) {//Prevent reset values to null, by setting it on the 2nd round
            selectedLocalBands = ProfileHelper.getLocalBands();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared band list so the next screen using ProfileHelper starts empty.
        ProfileHelper.resetBands();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
        // Only a full grant opens the picker; denials are left to the snackbar listener.
        if (multiplePermissionsReport.areAllPermissionsGranted()) choseImage();
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
        // Continues without showing a rationale, so the system prompt appears directly.
        permissionToken.continuePermissionRequest();
    }
}
