/*
 * Runs the registration form: the user fills in fields, picks a country, provinces, a profile
 * photo and a price range, and a register tap checks the input, builds a User and sends it through
 * the shared API. Changes to the country text rebuild the province selection, which is held
 * statically in ProfileHelper. onResume re-reads the provinces and local bands that ProvinceScreen
 * and other screens change there. The photo goes through a permission check, the file picker,
 * onActivityResult and a delayed compression into byteArray, and register waits for those bytes.
 * isRegestering blocks repeat submits for 2.4 seconds or until the screen resumes.
 */
package nl.belnetec.belnetec.controller.prelogin.wizard;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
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
import nl.belnetec.belnetec.controller.prelogin.ProvinceScreen;
import nl.belnetec.belnetec.helper.ApplicationActivity;
import nl.belnetec.belnetec.helper.CredentialHelper;
import nl.belnetec.belnetec.helper.DataStorage;
import nl.belnetec.belnetec.helper.DialogHelper;
import nl.belnetec.belnetec.helper.FileHelper;
import nl.belnetec.belnetec.helper.GuidanceHelper;
import nl.belnetec.belnetec.helper.ImageHelper;
import nl.belnetec.belnetec.helper.PermissionHelper;
import nl.belnetec.belnetec.helper.ProfileHelper;
import nl.belnetec.belnetec.helper.SharedInstance;
import nl.belnetec.belnetec.helper.SharedPreferenceHelper;
import nl.belnetec.belnetec.helper.SnackbarHelper;
import nl.belnetec.belnetec.model.LocalBand;
import nl.belnetec.belnetec.model.TypeValueResponse;
import nl.belnetec.belnetec.model.User;
import nl.belnetec.belnetec.model.iapp.SearchArea;
import nl.belnetec.belnetec.view.WMEditText;
import nl.belnetec.belnetec.view.WMTextView;

public class RegisterWizardScreen extends ApplicationActivity implements MultiplePermissionsListener {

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
     * Path of the picked photo. It is set before its compressed bytes exist, so a non-null path
     * with a null byteArray means compression is still pending.
     */
    String path;
    /**
     * Compressed image sent with the registration. It stays null when no photo is picked, and a
     * cropped-image result overwrites it.
     */
    byte[] byteArray;

    TypeValueResponse types;
    List<LocalBand> selectedLocalBands = new ArrayList<>();
    /**
     * Built in setupDefaultScreen and passed to each permission request, so both this activity and
     * the denial snackbar receive the result.
     */
    CompositeMultiplePermissionsListener listener;

    /**
     * Starts true; in update mode onResume refreshes the bands only when this is false.
     */
    boolean isInit = true;
    /**
     * True from a sent registration until the 2.4 second timer or the next onResume. While it is
     * true, register only shows a wait message.
     */
    public boolean isRegestering = false;

    /**
     * Country code sent with the user, set by onCountrySet; formValid rejects the form while it is
     * still empty.
     */
    String selectedCountryCode = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_screen);
        ButterKnife.bind(this);
        // Opens the guidance screen when the guidance_done preference holds no value.
        if (SharedPreferenceHelper.getPreferenceString("guidance_done").equals("")) {
            GuidanceHelper.openCustomGuidanceScreen(R.string.hello_blank_fragment);
        }

        setupDefaultScreen();

        // The edit-photo label and the band count start hidden; the profile picture view itself
        // still opens the picker.
        editProfilePic.setVisibility(View.GONE);
        bands.setVisibility(View.GONE);

        // Tapping the background outside any field closes the soft keyboard.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) SharedInstance.getInstance().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });

    }

    private void setupDefaultScreen(){
        // Keeps both labels showing the current range ends; for example, dragging the thumbs to
        // 150 and 600 sets the labels to "150" and "600".
        priceSeekbar.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
            @Override
            public void valueChanged(Number minValue, Number maxValue) {

                priceFrom.setText(String.valueOf(minValue));
                priceTill.setText(String.valueOf(maxValue));
            }

        });

        // The price range spans 0 to 1000.
        priceSeekbar.setMinValue(0);
        priceSeekbar.setMaxValue(1000);

        // Shows a snackbar with a settings button whenever any requested permission is denied.
        SnackbarOnAnyDeniedMultiplePermissionsListener snackListener = SnackbarOnAnyDeniedMultiplePermissionsListener.Builder.with(findViewById(R.id.root), R.string.file_permission_needed)
                .withOpenSettingsButton(R.string.settings)
                .build();

        listener = new CompositeMultiplePermissionsListener(this, snackListener);
    }

    @OnClick(R.id.birth_date)
    public void openDateDialog(){
        // Hides the keyboard first so it does not cover the date picker; this uses the window
        // token of the currently focused view.
        hideKeyBoard();
        DialogHelper.showDatePickerView(birthDate);
    }

    private void hideKeyBoard(){
        InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(SharedInstance.getInstance().getContext().getWindow().getCurrentFocus().getWindowToken(), 0);
    }

    @OnClick(R.id.country)
    public void openCountryDialog(){
        // Only these two names are offered, and onCountrySet maps them to codes.
        DialogHelper.showChoiceDialog(Arrays.asList("Nederland", "Duitsland"), country);
    }

    @OnTextChanged(R.id.country)
    void onCountrySelected(CharSequence sequence){

        // Clears the province lists for both countries, then selects every search area of the
        // chosen country. So picking Nederland preselects all NL areas and drops any DE ones.
        ProfileHelper.nl_provinces.clear();
        ProfileHelper.de_provinces.clear();

        //reset provinces if country changes
        for(SearchArea sa : DataStorage.searchAreas){
            if(sequence.toString().equals("Nederland") && sa.getCountry().equals("NL")){
                ProfileHelper.addProvince(sa.getCountry(), sa.getId());
            } else if(sequence.toString().equals("Duitsland") && sa.getCountry().equals("DE")){
                ProfileHelper.addProvince(sa.getCountry(), sa.getId());
            }
        }

        setupProvinces();
    }

    /**
     * Writes the names of the selected provinces from both countries into the province field,
     * comma separated, in search-area order. It returns without touching the field when no search
     * areas are loaded.
     */
    private void setupProvinces(){
        if(DataStorage.searchAreas == null || DataStorage.searchAreas.size() == 0) return;
        StringBuilder sb = new StringBuilder();
        for(SearchArea sa : DataStorage.searchAreas){
            if(ProfileHelper.nl_provinces.contains(sa.getId())){
                sb.append(sa.getName());
                sb.append(", ");
            }
            if(ProfileHelper.de_provinces.contains(sa.getId())){
                sb.append(sa.getName());
                sb.append(", ");
            }
        }
        // Drops the trailing ", ": for areas A and B the builder holds "A, B, " and becomes "A,
        // B". With nothing selected, the field is set to empty text.
        if(sb.length() > 1){
            sb.delete(sb.length()-2, sb.length());
        }

        WMEditText province = findViewById(R.id.province);
        province.setText(sb.toString());
    }

    @OnClick(R.id.province)
    public void onProvinceClicked(){
        // ProvinceScreen edits the shared province lists, and onResume shows its choices on
        // return.
        Intent i = new Intent(RegisterWizardScreen.this, ProvinceScreen.class);
        i.putExtra("country", selectedCountryCode);
        i.putExtra("registration", true);
        startActivity(i);
    }

    @OnTextChanged(R.id.country)
    public void onCountrySet(CharSequence sequence){
        // Any text other than "Nederland", including "Duitsland", yields "DE".
        if(sequence.toString().equals("Nederland")){
            selectedCountryCode = "NL";
        } else {
            selectedCountryCode = "DE";
        }
    }


    @OnClick(R.id.register_btn)
    public void register(){
        // Checks run in this order: pending submit, password mismatch, form fields, then a
        // password length of at least 5 characters.
        if(isRegestering){
            SnackbarHelper.showSnackbar(getString(R.string.one_moment), "INFO");
        } else if(!password.getText().toString().equals(password_2nd.getText().toString())){
            SnackbarHelper.showSnackbar(getString(R.string.password_not_valid), "INFO");
        } else if(formValid()){

            if(password.getText().length() < 5){
                SnackbarHelper.showSnackbar(getString(R.string.password_5_characters), "INFO");
                return;
            }

            DialogHelper.showProgressDialog();
            // A picked path with no bytes means the delayed compression in onActivityResult has
            // not run yet, so registration is not sent and the progress dialog goes again.
            if(byteArray == null && path != null){
                DialogHelper.hideProgressDialog();
                SnackbarHelper.showTopSnackbar(getString(R.string.image_in_progress), "INFO");
                return;
            }
            // Blocks repeat taps until the timer below clears the flag.
            isRegestering = true;
            resetRegisterBooleanListener();
            // The user is kept in ProfileHelper as well as sent. setupUser builds a new User from
            // the fields on each call.
            ProfileHelper.setRegisteringUser(setupUser(), byteArray);
            SharedInstance.getInstance().getApi().registerUser(setupUser(), byteArray);
        } else {
            SnackbarHelper.showTopSnackbar(getString(R.string.form_warning), "INFO");
        }
    }

    /**
     * Clears isRegestering 2400 ms later on the main thread, whether or not the registration call
     * has answered.
     */
    private void resetRegisterBooleanListener(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isRegestering = false;
            }
        }, 2400);
    }


    @OnClick(R.id.profile_pic)
    public void openImagePicker(){
        checkPermissions();
    }

    @OnClick(R.id.edit_profile_pic)
    public void openImagePickerByEditer(){
        checkPermissions();
    }

    @OnClick(R.id.cancel_btn)
    public void onCancelClicked(){
        finish();
    }

    /**
     * Opens the photo picker limited to one photo; the result arrives in onActivityResult with
     * request code 233.
     */
    private void choseImage(){
        FilePickerBuilder.getInstance().setActivityTheme(R.style.Gallery).setMaxCount(1) .pickPhoto(this);
    }

    public void checkPermissions(){
        // Both camera and storage access must be granted before onPermissionsChecked opens the
        // picker.
        List<String> permissions = Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PermissionHelper.askPermissions(permissions, listener);
    }

    private boolean formValid(){
        // Requires a non-empty name, email, zipcode, place and country code, plus an email-shaped
        // address and a phone-shaped number. The birth date is checked through the field's content
        // description, not its text.
        return (name.getText().length() > 0
                && email.getText().length() > 0
                && Patterns.EMAIL_ADDRESS.matcher(email.getText().toString()).matches()
                && zipcode.getText().length() > 0
                && Patterns.PHONE.matcher(phone.getText().toString()).matches()
                && birthDate.getContentDescription().length() > 0
                && place.getText().length() > 0
                && selectedCountryCode.length() > 0);
    }

    private User setupUser() {
        // The username is the email, and the password goes through
        // CredentialHelper.encryptPassword before it is stored. Provinces come from the shared
        // ProfileHelper lists.
        return new User()
                .setUserName(email.getText().toString())
                .setUserPass(CredentialHelper.encryptPassword(password.getText().toString()))
                .setName(name.getText().toString())
                .setZipcode(zipcode.getText().toString())
                .setBirthDate(birthDate.getText().toString())
                .setLocalBands(selectedLocalBands)
                .setPhone(phone.getText().toString())
                .setPlace(place.getText().toString())
                .setNLSearchArea(ProfileHelper.getNlProvinces())
                .setDESearchArea(ProfileHelper.getDeProvinces())
                .setCountry(selectedCountryCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 233: photo picked in the file picker
        if(requestCode == 233) {
            // An empty selection returns and keeps any previous photo.
            if(data != null && data.getStringArrayListExtra("SELECTED_PHOTOS").size() != 0){
                path = data.getStringArrayListExtra("SELECTED_PHOTOS").get(0);
                // Compression runs 100 ms later on the main thread while the preview loads at
                // once; register refuses to send until byteArray is set.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        byteArray = FileHelper.compressImage(new File(path));
                    }
                }, 100);
                ImageHelper.loadCircleImage(profilePic, path);
            } else {
                return;
            }
            findViewById(R.id.edit_profile_pic_text).setVisibility(View.GONE);
            return;
        }

        // 200: profile image cropped
        if (requestCode == 200) {
            // A cropped image replaces the bytes with its own compressed form, again after 100 ms.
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
        isRegestering = false;
        // Without the update extra, the band list and count are reloaded from ProfileHelper on
        // every resume, which picks up choices made on other screens.
        if(!getIntent().getBooleanExtra("update", false)){
            selectedLocalBands = ProfileHelper.getLocalBands();
            bands.setText(selectedLocalBands.size() + " " + getString(R.string.band_selected));
        } else {
            if(!isInit){
                selectedLocalBands = ProfileHelper.getLocalBands();
                bands.setText(selectedLocalBands.size() + " " + getString(R.string.band_selected));
            }
        }
        // Refreshes the province field after a return from ProvinceScreen.
        setupProvinces();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared band selection so a later screen does not inherit it.
        ProfileHelper.resetBands();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        if (report.areAllPermissionsGranted()) {
            choseImage();
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        // Continues the request without showing any rationale.
        token.continuePermissionRequest();
    }
}
