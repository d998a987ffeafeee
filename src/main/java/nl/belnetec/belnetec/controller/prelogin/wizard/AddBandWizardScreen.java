/*
 * Runs the add-band step of the wizard. The user enters a band name, an HTML-converted description
 * and an optional video link, then submits them with any picked photos through the shared API. The
 * upload button asks for camera and storage permission through Dexter, and the photo picker opens
 * only when both are granted. Each pick comes back in onActivityResult and is appended to
 * selectedImages and to imageLayout. After a submit, the reply arrives as a String event on the
 * default EventBus, which is registered in onCreate and unregistered in onDestroy, and the user
 * can then clear the form for another band or leave.
 */
package nl.belnetec.belnetec.controller.prelogin.wizard;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import nl.belnetec.belnetec.controller.band.BandIntentHelper;
import nl.belnetec.belnetec.controller.band.YoutubeViewer;
import nl.belnetec.belnetec.helper.ApplicationActivity;
import nl.belnetec.belnetec.helper.DialogHelper;
import nl.belnetec.belnetec.helper.ImageHelper;
import nl.belnetec.belnetec.helper.PermissionHelper;
import nl.belnetec.belnetec.helper.ResourceHelper;
import nl.belnetec.belnetec.helper.SharedInstance;
import nl.belnetec.belnetec.helper.SnackbarHelper;
import nl.belnetec.belnetec.model.LocalBand;
import nl.belnetec.belnetec.view.WMEditText;
import nl.belnetec.belnetec.view.WMTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AddBandWizardScreen extends ApplicationActivity implements MultiplePermissionsListener {

    @BindView(R.id.band_name)
    WMEditText bandName;
    @BindView(R.id.description)
    WMEditText description;
    @BindView(R.id.youbute_link)
    WMEditText youtubeLink;

    @BindView(R.id.add_btn)
    WMTextView sendBtn;
    @BindView(R.id.upload_btn)
    WMTextView uploadBtn;
    @BindView(R.id.open_youtube_link)
    WMTextView youtubeBtn;
    @BindView(R.id.image_layout)
    LinearLayout imageLayout;

    CompositeMultiplePermissionsListener listener;

    /**
     * Image bytes that ImageHelper adds on each pick. This list is passed both into the LocalBand
     * model and as a separate argument to the API call.
     */
    private List<byte[]> selectedImages = new ArrayList<>();
    /**
     * Blocks repeated submits. It is cleared by the 2400 ms timer, not by the server's reply.
     */
    public boolean isAddingBand = false;
    /**
     * Set as soon as a request has been sent, whether or not it succeeds. It gates back
     * navigation.
     */
    public boolean atleastOneBandAdded = false;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_band_screen);
        ButterKnife.bind(this);
        // Registration must happen before any submit, so that onBandAdded can receive the reply.
        EventBus.getDefault().register(this);
        setDescriptionTouch();

        SnackbarOnAnyDeniedMultiplePermissionsListener snackbarMultiplePermissionsListener =
                SnackbarOnAnyDeniedMultiplePermissionsListener.Builder.with(findViewById(R.id.root),
                        R.string.file_permission_needed)
                        .withOpenSettingsButton(R.string.settings)
                        .build();
        // This activity receives the report, to open the picker on full grant. The snackbar
        // listener shows a message with a settings button when any permission is denied.
        listener = new CompositeMultiplePermissionsListener(this, snackbarMultiplePermissionsListener);
    }

    // Lets the description field scroll by keeping the parent from intercepting touches until release
    @SuppressLint("ClickableViewAccessibility")
    private void setDescriptionTouch() {
        description.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, final MotionEvent event) {
                if (v.getId() == R.id.description) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    // Masking strips the pointer-index bits, so a release of the first finger
                    // still matches ACTION_UP and hands scrolling back to the parent.
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                // Returning false lets the EditText still handle the touch itself, for cursor
                // placement and scrolling.
                return false;
            }
        });
    }

    @OnClick(R.id.open_youtube_link)
    public void openLink() {
        if (youtubeLink.getText().toString().length() > 0 && (URLUtil.isValidUrl(youtubeLink.getText().toString()))) {
            Intent open = new Intent(SharedInstance.getInstance().getContext(), YoutubeViewer.class).putExtra("url", youtubeLink.getText().toString());
            startActivity(open);
        } else {
            SnackbarHelper.showSnackbar(getString(R.string.invalid_link), "INFO");
        }
    }

    @OnClick(R.id.add_btn)
    public void addBand() {
        // Checks run in order: in-flight guard, required name, then the link. An empty link is
        // accepted, while a non-empty one must be valid.
        if (isAddingBand) {
            SnackbarHelper.showSnackbar(getString(R.string.one_moment), "INFO");
        } else if (bandName.getText().length() == 0) {
            SnackbarHelper.showSnackbar(ResourceHelper.getString(R.string.form_warning), "INFO");
        } else if (!youtubeLink.getText().toString().isEmpty() && !(URLUtil.isValidUrl(youtubeLink.getText().toString()))){
            SnackbarHelper.showSnackbar(getString(R.string.invalid_link), "INFO");
        } else {
            // The flag is raised and the reset timer started before the request, so taps during
            // the next 2400 ms only show a wait message.
            isAddingBand = true;
            resetRegisterBooleanListener();
            DialogHelper.showProgressDialog();
            SharedInstance.getInstance().getApi().addBand(generateBandModel(), selectedImages);
            atleastOneBandAdded = true;
        }
    }

    /**
     * Triggered by any String posted on the default bus; the payload is ignored.
     */
    @Subscribe
    public void onBandAdded(String string){
        DialogHelper.hideProgressDialog();
        DialogHelper.showAlertDialog(getString(R.string.add_another_band), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                bandName.setText("");
                description.setText("");
                youtubeLink.setText("");
                // A new list is assigned instead of clearing, so the list object handed to the
                // earlier request is not changed by later picks.
                selectedImages = new ArrayList<>();
                imageLayout.removeAllViews();
                dialog.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
                SnackbarHelper.showSnackbarWithDelay(ResourceHelper.getString(R.string.account_created), "SUCCESS", 200);
            }
        });
    }

    // Allows a new add request again after a short delay
    private void resetRegisterBooleanListener() {
        // Runs on the main thread's Handler. After 2400 ms a further tap sends a new request even
        // if the previous one has not answered.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isAddingBand = false;
            }
        }, 2400);
    }

    @OnClick(R.id.upload_btn)
    public void openGallery() {
        checkPermissions();
    }

    public void checkPermissions() {
        // Both permissions must be granted for onPermissionsChecked to open the picker.
        PermissionHelper.askPermissions(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE), listener);
    }

    private LocalBand generateBandModel() {
        // The description is converted to HTML, then every double quote, including those in tag
        // attributes, becomes a single quote, and all line breaks are removed. Attachments always
        // start empty.
        return new LocalBand().setName(bandName.getText().toString()).
                setDescription(Html.toHtml(description.getText()).replace("\"", "'").replace("\n", "").replace("\r", "")).
                setYoutubeLink(youtubeLink.getText().toString()).setSelectedImages(selectedImages).setAttachments(new ArrayList<>());
    }

    private void choseImage() {
        // Limited to one photo per pick, so several images come from repeated uploads.
        FilePickerBuilder.getInstance().setMaxCount(1).setActivityTheme(R.style.Gallery)
                .pickPhoto(this);
    }


    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 233 is the file picker's photo request code
        if (requestCode == 233) {
            if (data != null) {
                // Proceeds only when the picker returned at least one path. The paths are added on
                // the main thread 50 ms later.
                if (data.getStringArrayListExtra("SELECTED_PHOTOS").size() != 0) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            for (String imgPath : data.getStringArrayListExtra("SELECTED_PHOTOS")) {
                                ImageHelper.addPickedPhoto(imageLayout, imgPath, selectedImages);
                            }
                        }
                    }, 50);
                }
            }
        }
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        // A partial grant does nothing here; the denial is reported by the snackbar listener.
        if (report.areAllPermissionsGranted()) {
            choseImage();
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        // Continues straight to the system permission dialog without showing a custom rationale.
        token.continuePermissionRequest();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets BandIntentHelper's stored band to null and 0 whenever this screen is destroyed.
        BandIntentHelper.setBand(null, 0);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // This override never calls super. Leaving is possible only through the confirmation
        // dialog, and only after a submission has been sent; otherwise a message asks for at least
        // one band.
        if(atleastOneBandAdded){
            DialogHelper.showAlertDialog(getString(R.string.go_back_confirmation), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                   finish();
                }
            }, null);
        } else {
            SnackbarHelper.showSnackbar(getString(R.string.add_atleast_one_band), "INFO");
        }
    }
}
