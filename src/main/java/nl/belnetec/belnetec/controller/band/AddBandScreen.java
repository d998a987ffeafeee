/*
 * onCreate wires the buttons and fills the form from the band in BandIntentHelper. saveBand checks
 * the form and builds a fresh LocalBand from it, which replaces or joins the local list or goes to
 * the API. Photos take the path upload button, permission check, file picker, onActivityResult,
 * which places their compressed bytes in selectedImages. The form's lists start as copies of the
 * edited band's lists, and the new band takes them over when saved.
 */
package nl.belnetec.belnetec.controller.band;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.CompositeMultiplePermissionsListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.karumi.dexter.listener.multi.SnackbarOnAnyDeniedMultiplePermissionsListener;

import droidninja.filepicker.FilePickerBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nl.belnetec.belnetec.R;
import nl.belnetec.belnetec.helper.ApplicationActivity;
import nl.belnetec.belnetec.helper.DialogHelper;
import nl.belnetec.belnetec.helper.ImageHelper;
import nl.belnetec.belnetec.helper.PermissionHelper;
import nl.belnetec.belnetec.helper.ProfileHelper;
import nl.belnetec.belnetec.helper.ResourceHelper;
import nl.belnetec.belnetec.helper.SharedInstance;
import nl.belnetec.belnetec.helper.SnackbarHelper;
import nl.belnetec.belnetec.model.LocalBand;
import nl.belnetec.belnetec.view.WMEditText;

/**
 * The band form of BandOverview, on the band wizard's add_band_screen layout. It edits the band in
 * BandIntentHelper, or makes a new one when that is empty. The "method" extra says where the band
 * goes: "add" into ProfileHelper's list (during registration), "update" to the backend, whose answer
 * closes this screen.
 */
public class AddBandScreen extends ApplicationActivity implements MultiplePermissionsListener {

    WMEditText bandName;
    WMEditText description;
    WMEditText youtubeLink;
    LinearLayout imageLayout;

    /**
     * Assigned after the click listeners are set, but the upload listener reads it only on a
     * click, so it is set by then.
     */
    CompositeMultiplePermissionsListener listener;

    /**
     * Null for a new band.
     */
    private LocalBand editedBand;
    /**
     * The edited band's photos are kept; picked photos are added.
     */
    private List<String> attachments = new ArrayList<>();
    /**
     * Compressed bytes of the picked photos; ImageHelper.addPickedPhoto adds to and removes from
     * this same list, and it is handed both to the new band and to the API calls.
     */
    private List<byte[]> selectedImages = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_band_screen);
        setBackButton();

        bandName = findViewById(R.id.band_name);
        description = findViewById(R.id.description);
        youtubeLink = findViewById(R.id.youbute_link);
        imageLayout = findViewById(R.id.image_layout);

        findViewById(R.id.add_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveBand();
            }
        });
        findViewById(R.id.open_youtube_link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openLink();
            }
        });
        findViewById(R.id.upload_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Camera and storage are asked for together, so the picker opens only when both
                // are granted.
                PermissionHelper.askPermissions(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE), listener);
            }
        });

        // Joins this activity, which opens the picker, with a snackbar that appears on any denial
        // and offers the app settings.
        listener = new CompositeMultiplePermissionsListener(this,
                SnackbarOnAnyDeniedMultiplePermissionsListener.Builder.with(findViewById(R.id.root),
                        R.string.file_permission_needed)
                        .withOpenSettingsButton(R.string.settings)
                        .build());

        // A non-null band makes saveBand replace or update it rather than add a new one.
        editedBand = BandIntentHelper.getLocalBand();
        if (editedBand != null) {
            bandName.setText(editedBand.getName());
            // Stored as HTML, as saveBand writes it.
            description.setText(Html.fromHtml(editedBand.getDescription()));
            youtubeLink.setText(editedBand.getYoutubeLink());
            // Copied into this screen's own lists, so changes here do not alter the edited band's
            // lists before saving.
            attachments.addAll(editedBand.getAttachments());
            if (editedBand.getSelectedImages() != null) {
                selectedImages.addAll(editedBand.getSelectedImages());
            }
        }
    }

    public void openLink() {
        // Only a well-formed URL opens the viewer; anything else, an empty field included, shows
        // the invalid-link message.
        if (URLUtil.isValidUrl(youtubeLink.getText().toString())) {
            startActivity(new Intent(this, YoutubeViewer.class).putExtra("url", youtubeLink.getText().toString()));
        } else {
            SnackbarHelper.showSnackbar(getString(R.string.invalid_link), "INFO");
        }
    }

    public void saveBand() {
        // The name is the only required field.
        if (bandName.getText().length() == 0) {
            SnackbarHelper.showSnackbar(ResourceHelper.getString(R.string.form_warning), "INFO");
        } else if (!youtubeLink.getText().toString().isEmpty() && !URLUtil.isValidUrl(youtubeLink.getText().toString())) {
            SnackbarHelper.showSnackbar(getString(R.string.invalid_link), "INFO");
        } else {
            // The description is written the way the band wizard writes it.
            LocalBand band = new LocalBand().setName(bandName.getText().toString())
                    .setDescription(Html.toHtml(description.getText()).replace("\"", "'").replace("\n", "").replace("\r", ""))
                    .setYoutubeLink(youtubeLink.getText().toString()).setSelectedImages(selectedImages).setAttachments(attachments);

            // The description built above has double quotes turned into single quotes and line
            // breaks removed, so text with a "quote" and a new line is stored as one line with
            // 'quote'. The "method" extra must be set, as it is compared directly.
            if (getIntent().getStringExtra("method").equals("update")) {
                DialogHelper.showProgressDialog();
                // Both calls send selectedImages with the band, and the screen stays open behind
                // the progress dialog.
                if (editedBand == null) {
                    SharedInstance.getInstance().getApi().addBand(band, selectedImages);
                } else {
                    SharedInstance.getInstance().getApi().updateBand(editedBand.getId(), band, selectedImages);
                }
            } else {
                if (editedBand == null) {
                    ProfileHelper.addBand(band);
                } else {
                    // The edited band must still be in ProfileHelper's list, since its index there
                    // is where the new band goes.
                    ProfileHelper.getLocalBands().set(ProfileHelper.getLocalBands().indexOf(editedBand), band);
                }
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 233 is the file picker's photo request code.
        if (requestCode == 233 && data != null) {
            // Each path gets a thumbnail and, when it compresses, an entry in selectedImages; the
            // picker takes one photo per pick, so repeated picks add up.
            for (String imgPath : data.getStringArrayListExtra("SELECTED_PHOTOS")) {
                ImageHelper.addPickedPhoto(imageLayout, imgPath, selectedImages);
            }
        }
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        // Without every permission nothing opens here; the snackbar listener in the composite
        // handles the denial.
        if (report.areAllPermissionsGranted()) {
            FilePickerBuilder.getInstance().setMaxCount(1).setActivityTheme(R.style.Gallery).pickPhoto(this);
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        // Goes straight on to the system prompt without showing a rationale first.
        token.continuePermissionRequest();
    }

    /**
     * Every way out (saved, back, or the backend's answer) clears the band being edited.
     */
    @Override
    public void finish() {
        BandIntentHelper.setBand(null, 0);
        super.finish();
    }
}
