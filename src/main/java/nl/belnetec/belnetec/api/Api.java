/*
 * Sends the app's backend calls through Volley and routes each reply to local storage, the event
 * bus or the screen on top. Each call fills a string map with a module and an action (plus
 * call-specific fields), wraps it in a GsonRequest (or a MultipartRequest for images) and adds it
 * to the VolleyHelper queue. Only success listeners are passed to these requests. Replies are
 * written to SharedPreferenceHelper or DataStorage, posted on the default EventBus, or used to
 * finish or start activities on the context held by SharedInstance. Image uploads come first where
 * a record needs file paths: uploadImageRequest hands back each stored path, and the dependent
 * request is sent once a counter shows every upload has answered.
 */
package nl.belnetec.belnetec.api;

import android.content.Intent;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import nl.belnetec.belnetec.R;
import nl.belnetec.belnetec.controller.HomeScreen;
import nl.belnetec.belnetec.controller.prelogin.wizard.AddBandWizardScreen;
import nl.belnetec.belnetec.helper.AvgHelper;
import nl.belnetec.belnetec.helper.DataPart;
import nl.belnetec.belnetec.helper.DataStorage;
import nl.belnetec.belnetec.helper.DialogHelper;
import nl.belnetec.belnetec.helper.FeedbackBuilder;
import nl.belnetec.belnetec.helper.FileHelper;
import nl.belnetec.belnetec.helper.FilterHelper;
import nl.belnetec.belnetec.helper.GsonRequest;
import nl.belnetec.belnetec.helper.JsonParser;
import nl.belnetec.belnetec.helper.MultipartRequest;
import nl.belnetec.belnetec.helper.OnRequestDone;
import nl.belnetec.belnetec.helper.ProfileHelper;
import nl.belnetec.belnetec.helper.ResourceHelper;
import nl.belnetec.belnetec.helper.Router;
import nl.belnetec.belnetec.helper.SharedInstance;
import nl.belnetec.belnetec.helper.SharedPreferenceHelper;
import nl.belnetec.belnetec.helper.SnackbarHelper;
import nl.belnetec.belnetec.helper.VolleyHelper;
import nl.belnetec.belnetec.helper.WizardHelper;
import nl.belnetec.belnetec.model.Feedback;
import nl.belnetec.belnetec.model.LocalBand;
import nl.belnetec.belnetec.model.PlayStoreStatus;
import nl.belnetec.belnetec.model.User;
import nl.belnetec.belnetec.model.iapp.DefaultModel;
import nl.belnetec.belnetec.model.iapp.Event;
import nl.belnetec.belnetec.model.iapp.EventRegister;
import nl.belnetec.belnetec.model.iapp.InfoItem;
import nl.belnetec.belnetec.model.iapp.LoginResponse;
import nl.belnetec.belnetec.model.iapp.Profile;
import nl.belnetec.belnetec.model.iapp.PushResponse;
import nl.belnetec.belnetec.model.iapp.SearchArea;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds mutable state: the shared params map and the image and band counters. Overlapping calls on
 * one instance therefore read and write the same fields.
 */
public class Api {


    //Global params
    private HashMap<String, String> params;


    /**
     * Creates the shared map on first use, then empties it. It must run at least once before any
     * method that writes to params, or that method's first put throws a NullPointerException.
     */
    public void clearParams() {
        if (params == null) {
            params = new HashMap<>();
        }
        // Has no effect on a freshly created map, but empties one already filled by earlier calls.
        params.clear();
    }

    ///// PUSH NOTIFICATIONS /////

    public void registerPushProfile() {
        // Uses a local map, so the shared params are left untouched. Only an action key is sent,
        // and it goes to the push URL rather than the general API URL.
        HashMap<String, String> pushParams = new HashMap<>();
        pushParams.put("action", "registerPushProfile");

        GsonRequest<PushResponse> pushRequest = new GsonRequest<>(Request.Method.POST,
                Router.getPushUrl(), PushResponse.class, pushParams, new Response.Listener<PushResponse>() {
            @Override
            public void onResponse(PushResponse response) {
                // The reply is posted as a PushResponse only when parsing produced an object.
                // EventBus subscribers registered for that type receive it.
                if (response != null) {
                    EventBus.getDefault().post(response);
                }
            }
        });

        VolleyHelper.getInstance().addToRequestQueue(pushRequest);

    }

    public void appendPushToken(String pushToken) {
        HashMap<String, String> pushParams = new HashMap<>();
        pushParams.put("action", "appendPushToken");
        // The profile id is read from preferences. When none is stored, the empty default is sent
        // as push_profile_id.
        pushParams.put("push_profile_id", SharedPreferenceHelper.getPreferenceString("PUSH_PROFILE_ID", ""));
        pushParams.put("push_token", pushToken);


        GsonRequest<PushResponse> pushRequest = new GsonRequest<>(Request.Method.POST,
                Router.getPushUrl(), PushResponse.class, pushParams, new Response.Listener<PushResponse>() {
            @Override
            public void onResponse(PushResponse response) {
                // Logs at error level for any reply; the body is not inspected.
                Log.e("PUSH", "UPDATED");
            }
        });

        VolleyHelper.getInstance().addToRequestQueue(pushRequest);

    }

    public void updatePushProfile() {
        HashMap<String, String> pushParams = new HashMap<>();
        pushParams.put("action", "updatePushProfile");
        pushParams.put("push_profile_id", SharedPreferenceHelper.getPreferenceString("PUSH_PROFILE_ID", ""));
        // The JSON is built by string concatenation. For a stored user id of 42, the field becomes
        // {"user_id": "42"}.
        pushParams.put("push_profile", "{\"user_id\": \"" + SharedPreferenceHelper.getUserId() + "\"}");


        GsonRequest<PushResponse> pushRequest = new GsonRequest<>(Request.Method.POST,
                Router.getPushUrl(), PushResponse.class, pushParams, new Response.Listener<PushResponse>() {
            // The reply is parsed and then ignored.
            @Override
            public void onResponse(PushResponse response) {
            }
        });

        VolleyHelper.getInstance().addToRequestQueue(pushRequest);

    }


    ///// ACCOUNT /////

    //Login request
    public void login(String email, String password) {

        // Writes into the shared params, so clearParams must have run before login is called.
        params.put("module", "Profile");
        params.put("action", "login");
        params.put("user_name", email);
        params.put("user_pass", password);


        GsonRequest<LoginResponse> jsObjRequest = new GsonRequest<>(
                Request.Method.POST, Router.getLoginUrl(),
                LoginResponse.class, params, new Response.Listener<LoginResponse>() {

            @Override
            public void onResponse(LoginResponse loginResponse) {
                // Success needs both a null error and a profile. The session and the user are
                // stored before HomeScreen is started, and then the wizard is finished.
                if (loginResponse.getError() == null) {
                    if (loginResponse.getProfile() != null) {
                        // The session comes from geSession, the getter name as LoginResponse
                        // declares it.
                        SharedPreferenceHelper.savePreferenceString("SESSION",
                                loginResponse.geSession());
                        SharedPreferenceHelper.saveUser(loginResponse.getProfile());
                        SharedInstance.getInstance().getContext().startActivity(new Intent(SharedInstance.getInstance().getContext(), HomeScreen.class));
                        WizardHelper.finishWizard();
                    } else {
                        // A reply without an error but also without a profile shows a fixed
                        // message instead of navigating.
                        SnackbarHelper.showTopSnackbar("Er is iets fout gegaan", "INFO");
                    }
                } else {
                    SnackbarHelper.showTopSnackbar(loginResponse.getError(), "INFO");
                }
                // Runs after every branch above, so the progress dialog closes whatever the reply
                // contained.
                DialogHelper.hideProgressDialog();
            }
        });

        VolleyHelper.getInstance().addToRequestQueue(jsObjRequest);

    }


    //Register request: uploads the images of every band first, then registers the user
    int bandsUploaded = 0;
    /**
     * Counts finished image uploads for addBand(band, images) and updateBand(id, band, images).
     * Both reset it at the start and increment it from each callback, so only one such batch
     * should be in flight per instance at a time.
     */
    private int imagesUploaded=0;

    /**
     * Uploads every selected image of every band, then calls registerUser once. bandsUploaded
     * counts bands whose image count has been reached, a band without images at once. Each band
     * counts its own uploaded images, so uploads of several bands may run side by side. If an
     * upload returns an empty body its callback never fires, so registration never starts.
     */
    public void registerUserWithBands(final User user, final byte[] profileImg) {
        // Each registration starts counting finished bands from zero.
        bandsUploaded = 0;
        // With no bands at all, the user is registered at once, without uploads.
        if(user.getLocalBands().size()>0) {
            for (final LocalBand band : user.getLocalBands()) {
                if(band.getSelectedImages().size()>0) {
                    // A one-element array lets the anonymous callback increment a per-band counter
                    // while the variable it captures stays final.
                    final int[] bandImagesUploaded = {0};
                    for (byte[] image : band.getSelectedImages()) {
                        uploadImageRequest(image, "Band", new OnRequestDone() {
                            @Override
                            public void onRequestDone(String file_path) {
                                // Paths are appended in the order the upload replies arrive, which
                                // need not match the order of the selected images.
                                band.attachments.add(file_path);
                                bandImagesUploaded[0]++;
                                // For a band with 3 images, the third callback raises the count to
                                // 3, equal to the size, and only then is the band counted as
                                // finished.
                                if (bandImagesUploaded[0] == band.getSelectedImages().size()) {
                                    bandsUploaded++;
                                    if (bandsUploaded == user.getLocalBands().size()) {
                                        registerUser(user, profileImg);
                                    }
                                }
                            }
                        });
                    }
                } else if (++bandsUploaded == user.getLocalBands().size()) {
                    // Reached through the else branch for a band without images, which counts as
                    // finished immediately. With two bands where only the first has no images, the
                    // counter becomes 1 here and nothing is sent; the second band's last image
                    // callback raises it to 2 and registers the user.
                    registerUser(user, profileImg);
                }
            }
        }else{
            registerUser(user, profileImg);
        }

    }

    /**
     * Uses a local map, unlike updateUser. When a profile image is passed, it is uploaded first
     * and the registration request waits for the returned path.
     */
    public void registerUser(final User user, byte[] file){
        final HashMap<String, String> params = new HashMap<String, String>();

        params.put("module", "Profile");
        params.put("action", "add");
        // The content is serialized here for the no-image branch. The upload branch serializes it
        // again after file_path is set, replacing this value.
        params.put("content", JsonParser.getUserRegisterContent(user));

        if(file != null){
            //save the related image associated with profile

            uploadImageRequest(file, "Profile", new OnRequestDone() {
                @Override
                public void onRequestDone(String file_path) {
                    // When the upload reply carries no file path, no registration request is sent
                    // and the progress dialog is not hidden here.
                    if(file_path != null){
                        user.file_path = file_path;
                        params.put("content", JsonParser.getUserRegisterContent(user));

                        GsonRequest<DefaultModel> jsObjRequest = new GsonRequest<DefaultModel>(
                                Request.Method.POST, Router.getUrl(),
                                DefaultModel.class, params, new Response.Listener<DefaultModel>() {

                            @Override
                            public void onResponse(DefaultModel defaultModel) {
                                // Success is judged by the response text being "SUCCESS". The new
                                // insertID goes to ProfileHelper.user_id, which addBand(band)
                                // later uses as profile_id while no user id is stored.
                                if(defaultModel.getData().getResponse().equals("SUCCESS")){
                                    DialogHelper.hideProgressDialog();
                                    ProfileHelper.user_id = defaultModel.getData().insertID;
                                    // Finishes the current screen and then opens the band wizard
                                    // from the same context.
                                    SharedInstance.getInstance().getContext().finish();
                                    SharedInstance.getInstance().getContext().startActivity(new Intent(SharedInstance.getInstance().getContext(), AddBandWizardScreen.class));
                                }else{
                                    DialogHelper.hideProgressDialog();
                                    // On failure, the server's error text is shown.
                                    SnackbarHelper.showSnackbar(defaultModel.getError(), "INFO");
                                }

                            }
                        });
                        VolleyHelper.getInstance().addToRequestQueue(jsObjRequest);
                    }

                }
            });
        }else{
            // Without an image, the request is sent at once, with the same success and failure
            // handling as the upload branch.
            GsonRequest<DefaultModel> jsObjRequest = new GsonRequest<DefaultModel>(
                    Request.Method.POST, Router.getUrl(),
                    DefaultModel.class, params, new Response.Listener<DefaultModel>() {

                @Override
                public void onResponse(DefaultModel defaultModel) {
                    if(defaultModel.getData().getResponse().equals("SUCCESS")){
                        DialogHelper.hideProgressDialog();
                        ProfileHelper.user_id = defaultModel.getData().insertID;
                        SharedInstance.getInstance().getContext().finish();
                        SharedInstance.getInstance().getContext().startActivity(new Intent(SharedInstance.getInstance().getContext(), AddBandWizardScreen.class));
                    }else{
                        DialogHelper.hideProgressDialog();
                        SnackbarHelper.showSnackbar(defaultModel.getError(), "INFO");
                    }

                }
            });
            VolleyHelper.getInstance().addToRequestQueue(jsObjRequest);
        }
    }


        //Update user
    public void updateUser(final User user, byte[] profileImage){
        // Uses the shared params (clearParams first). The target profile id comes from the stored
        // user id.
        params.put("module", "Profile");
        params.put("action", "update");
        params.put("id", SharedPreferenceHelper.getUserId());
        params.put("content", JsonParser.getUserUpdateContent(user));

        if(profileImage != null){
            //save the related image associated with profile
            uploadImageRequest(profileImage, "Profile", new OnRequestDone() {
                @Override
                public void onRequestDone(String file_path) {
                    if(file_path!= null){
                        user.file_path = file_path;
                        // Re-serializes the update content so that it includes the uploaded file
                        // path.
                        params.put("content", JsonParser.getUserUpdateContent(user));

                        GsonRequest<DefaultModel> jsObjRequest = new GsonRequest<>(
                                Request.Method.POST, Router.getUrl(),
                                DefaultModel.class, params, new Response.Listener<DefaultModel>() {

                            @Override
                            public void onResponse(DefaultModel defaultModel) {
                                // Here success means a null error, whereas registerUser checks the
                                // response text. On success, the screen closes and getUser
                                // refreshes the stored profile.
                                if(defaultModel.getError() == null){
                                    SnackbarHelper.showSnackbarWithDelay(ResourceHelper.getString(R.string.account_updated), "SUCCESS",200);
                                    DialogHelper.hideProgressDialog();
                                    SharedInstance.getInstance().getContext().finish();
                                    // Re-fetches the profile so that the saved user reflects the
                                    // update.
                                    getUser();
                                }else{
                                    DialogHelper.hideProgressDialog();
                                    SnackbarHelper.showSnackbar(ResourceHelper.getString(R.string.somthing_went_wrong), "INFO");
                                }

                            }
                        });
                        VolleyHelper.getInstance().addToRequestQueue(jsObjRequest);
                    }

                }
            });

        }else{
            GsonRequest<DefaultModel> jsObjRequest = new GsonRequest<DefaultModel>(
                    Request.Method.POST, Router.getUrl(),
                    DefaultModel.class, params, new Response.Listener<DefaultModel>() {

                @Override
                public void onResponse(DefaultModel defaultModel) {
                    if(defaultModel.getError() == null){
                        SnackbarHelper.showSnackbarWithDelay(ResourceHelper.getString(R.string.account_updated), "SUCCESS",200);
                        DialogHelper.hideProgressDialog();
                        SharedInstance.getInstance().getContext().finish();
                        getUser();
                    }else{
                        DialogHelper.hideProgressDialog();
                        SnackbarHelper.showSnackbar(ResourceHelper.getString(R.string.somthing_went_wrong), "INFO");
                    }

                }
            });
            VolleyHelper.getInstance().addToRequestQueue(jsObjRequest);
        }

    }


    //Update searchAreas
    public void updateSearchAreas() {
        params.put("module", "Profile");
        params.put("action", "update");
        params.put("id", SharedPreferenceHelper.getUserId());
        // The content is the search-area JSON that JsonParser builds.
        params.put("content", JsonParser.getSearchAreas());

        GsonRequest<DefaultModel> jsObjRequest = new GsonRequest<>(
                Request.Method.POST, Router.getUrl(),
                DefaultModel.class, params, new Response.Listener<DefaultModel>() {

            @Override
            public void onResponse(DefaultModel defaultModel) {
                if(defaultModel.getError()==null){
                    // After a successful update, the stored user is refreshed from the server.
                    getUser();
                }else{
                    SnackbarHelper.showSnackbar(ResourceHelper.getString(R.string.somthing_went_wrong), "INFO");
                }
            }
        });
        VolleyHelper.getInstance().addToRequestQueue(jsObjRequest);
    }


    //Reset searchAreas
    public void resetSearchAreas() {
        params.put("module", "Profile");
        params.put("action", "update");
        params.put("id", SharedPreferenceHelper.getUserId());
        // A logged user whose country is "DE" gets the all_de_provinces raw file as content; any
        // other country gets all_nl_provinces.
        if(SharedPreferenceHelper.getLoggedUser().getCountry().equals("DE")){
            params.put("content", FileHelper.readJson(R.raw.all_de_provinces));
        }else{
            params.put("content", FileHelper.readJson(R.raw.all_nl_provinces));
        }



        GsonRequest<DefaultModel> jsObjRequest = new GsonRequest<>(
                Request.Method.POST, Router.getUrl(),
                DefaultModel.class, params, new Response.Listener<DefaultModel>() {

            @Override
            public void onResponse(DefaultModel defaultModel) {
                if(defaultModel.getError()==null){
                    getUser();
                }else{
                    SnackbarHelper.showSnackbar(ResourceHelper.getString(R.string.somthing_went_wrong), "INFO");
                }
            }
        });
        VolleyHelper.getInstance().addToRequestQueue(jsObjRequest);
    }


    //Get user
    public void getUser() {
        // Nothing is sent when the stored user id is empty.
        if (!SharedPreferenceHelper.getUserId().equals("")) {
            // A local map keeps this refresh from changing the shared params, which calls such as
            // updateUser may still be using.
            HashMap<String, String> params = new HashMap<>();
            params.put("module", "Profile");
            params.put("action", "get");
            params.put("id", SharedPreferenceHelper.getUserId());

            GsonRequest<Profile> jsObjRequest = new GsonRequest<>(
                    Request.Method.POST, Router.getUrl(),
                    Profile.class, params, new Response.Listener<Profile>() {

                @Override
                public void onResponse(Profile profile) {
                    // The stored user is overwritten only when the reply holds data with a
                    // non-empty id.
                    if (profile != null && profile.getData() != null && !profile.getData().getId().equals("")) {
                        SharedPreferenceHelper.saveUser(profile.getData());
                        // Posts the user's band collection, so subscribers to that type get the
                        // refreshed bands after every successful fetch.
                        EventBus.getDefault().post(profile.getData().getBands());
                    }

                }
            });
            VolleyHelper.getInstance().addToRequestQueue(jsObjRequest);
        }
    }


    //Forgot password
    public void requestPassword(String email) {
        // Uses the shared params and the login URL rather than the general API URL.
        params.put("module", "Profile");
        params.put("action", "app_password_reset");
        params.put("user_name", email);

        GsonRequest<DefaultModel> jsObjRequest = new GsonRequest<>(
                Request.Method.POST, Router.getLoginUrl(),
                DefaultModel.class, params, new Response.Listener<DefaultModel>() {

            @Override
            public void onResponse(DefaultModel defaultModel) {
                // The confirmation is shown for any parsed reply; the reply's content is not
                // checked.
                SnackbarHelper.showSnackbar(ResourceHelper.getString(R.string.change_pass_message), "SUCCESS");
            }
        });
        VolleyHelper.getInstance().addToRequestQueue(jsObjRequest);

    }



    ///// BANDS /////


    //Create a new band
    public void addBand(final LocalBand band, final List<byte[]> images) {
        // Uploads every image, and only the callback that brings imagesUploaded up to the list
        // size creates the band. With 2 images, the second callback makes it 2 and calls
        // addBand(band).
        if(images.size()>0){
            imagesUploaded=0;
            for (byte[] image:images) {
                uploadImageRequest(image, "Band", new OnRequestDone() {
                    @Override
                    public void onRequestDone(String file_path) {
                        // Each returned path is appended to the band's attachments, which must
                        // already be a non-null list.
                        band.attachments.add(file_path);
                        imagesUploaded ++;
                        if(imagesUploaded == images.size()){
                            addBand(band);
                        }
                    }
                });

            }
        }else{
            addBand(band);
        }
    }

    /**
     * Sends the band with a local map, so this step does not depend on clearParams.
     */
    public void addBand(LocalBand band) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("module", "Band");
        params.put("action", "add");
        params.put("content", JsonParser.getSingleBandContent(band));

        // During registration no user id is stored yet, so the insertID saved by registerUser is
        // used as profile_id. In every other case the stored user id is used.
        if(SharedPreferenceHelper.getUserId().isEmpty() && ProfileHelper.user_id !=null) {
            params.put("profile_id", ProfileHelper.user_id);
        }else{
            params.put("profile_id", SharedPreferenceHelper.getUserId());
        }

        GsonRequest<Profile> jsObjRequest = new GsonRequest<>(
                Request.Method.POST, Router.getUrl(),
                Profile.class, params, new Response.Listener<Profile>() {

            @Override
            public void onResponse(Profile profile) {
                // Inside the band wizard, an empty String is posted for its subscribers; on any
                // other screen, the current activity is finished. The reply itself is not
                // inspected.
                if(SharedInstance.getInstance().getContext() instanceof AddBandWizardScreen){
                    EventBus.getDefault().post("");
                }else{
                    SharedInstance.getInstance().getContext().finish();
                }

            }
        });
        VolleyHelper.getInstance().addToRequestQueue(jsObjRequest);
    }



    //Delete band
    public void deleteBand(String bandId) {
        // Uses the shared params, so clearParams must have run first.
        params.put("module", "Band");
        params.put("action", "delete");
        params.put("id", bandId);

        GsonRequest<Profile> jsObjRequest = new GsonRequest<>(
                Request.Method.POST, Router.getUrl(),
                Profile.class, params, new Response.Listener<Profile>() {

            @Override
            public void onResponse(Profile profile) {
                // The profile is refreshed after any reply, so the deleted band disappears from
                // the stored user.
                getUser();
            }
        });
        VolleyHelper.getInstance().addToRequestQueue(jsObjRequest);
    }



    //Update band
    public void updateBand(final String bandId, final LocalBand localBand, final List<byte[]> images) {
        // Follows the same pattern as addBand(band, images): the update is sent only after the
        // last upload callback brings the shared counter up to the image count.
        if(images.size()>0){
            imagesUploaded=0;
            for (byte[] image:images) {
                uploadImageRequest(image, "Band", new OnRequestDone() {
                    @Override
                    public void onRequestDone(String file_path) {
                        localBand.attachments.add(file_path);
                        imagesUploaded ++;
                        if(imagesUploaded == images.size()){
                            updateBand(bandId, localBand);
                        }
                    }
                });

            }
        }else{
            updateBand(bandId, localBand);
        }
    }

    /**
     * Writes into the shared params, so the public updateBand caller needs clearParams beforehand.
     */
    private void updateBand(String bandId, LocalBand localBand) {
        params.put("module", "Band");
        params.put("action", "update");
        params.put("id", bandId);
        params.put("content", JsonParser.getSingleBandContent(localBand));

        GsonRequest<Profile> jsObjRequest = new GsonRequest<>(
                Request.Method.POST, Router.getUrl(),
                Profile.class, params, new Response.Listener<Profile>() {

            @Override
            public void onResponse(Profile profile) {
                // Closes the edit screen and then shows a delayed confirmation.
                SharedInstance.getInstance().getContext().finish();
                SnackbarHelper.showSnackbarWithDelay(ResourceHelper.getString(R.string.band_updated), "SUCCESS", 200);
            }
        });
        VolleyHelper.getInstance().addToRequestQueue(jsObjRequest);
    }



    ///// EVENTS /////

    //Get all events
    public void getAllEvents() {
        // Sends nothing unless a logged user is stored.
        if(SharedPreferenceHelper.getLoggedUser()!= null){
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("module", "Event");
            params.put("action", "applyFilters");
            // The price filter becomes the gage field, with "0" when that filter is not set.
            if(FilterHelper.getFilters().get("price") != null){
                params.put("gage", FilterHelper.getFilters().get("price"));
            }else{
                params.put("gage", "0");
            }
            params.put("id", SharedPreferenceHelper.getUserId());


            GsonRequest<DefaultModel> jsObjRequest = new GsonRequest<DefaultModel>(
                    Request.Method.POST, Router.getUrl(),
                    DefaultModel.class, params, new Response.Listener<DefaultModel>() {

                @Override
                public void onResponse(DefaultModel defaultModel) {
                    // A reply with an error is dropped silently.
                    if(defaultModel.getError()==null){
                        if(defaultModel.getData().getItems(Event[].class) != null){
                            // Arrays.asList yields fixed-size lists, so both event lists handed to
                            // DataStorage cannot grow or shrink. The tab bar is rebuilt only if
                            // HomeScreen is the current context.
                            DataStorage.setEvents(Arrays.asList(defaultModel.getData().getItems(Event[].class)));
                            DataStorage.setCardEvents(Arrays.asList(defaultModel.getData().getItems(Event[].class)));
                            if(SharedInstance.getInstance().getContext() instanceof HomeScreen){

                                ((HomeScreen) SharedInstance.getInstance().getContext()).setupTabbar();
                            }
                        }else{
                            // When there are no items, an empty Event list is posted instead of
                            // storing anything.
                            EventBus.getDefault().post(new ArrayList<Event>());
                        }

                    }
                }
            });

            VolleyHelper.getInstance().addToRequestQueue(jsObjRequest);
        }


    }




    ///// GENERAL /////


    //Upload image request
    private void uploadImageRequest(final byte[] image, String module, final OnRequestDone onRequestDone){
        // Uses a local map holding only the module passed in and the upload action, posted to the
        // upload URL.
        HashMap<String, String> params = new HashMap<>();
        params.put("module", module);
        params.put("action", "uploadFiles");

        HashMap<String, DataPart> dataParams = new HashMap<>();
        // Every image is sent as a part named "file", with file name file.png and type image/png,
        // whatever the bytes actually are.
        dataParams.put("file", new DataPart("file.png", image, "image/png"));

        MultipartRequest uploadRequest = new MultipartRequest(
                Router.getUploadUrl(),
                params, dataParams, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                // The body is decoded with the platform default charset. An empty body skips the
                // callback entirely, so whatever waits on it never continues.
                String resultResponse = new String(response.data);
                if (resultResponse.length() > 0) {
                    Gson gson = new Gson();
                    DefaultModel result = gson.fromJson(resultResponse, DefaultModel.class);
                    // Gson leaves absent fields null, so a reply without a file path passes null
                    // to the callback. registerUser and updateUser check for that; the band upload
                    // callbacks append it as it is.
                    onRequestDone.onRequestDone(result.getData().file_path);


                }
            }
        });
        // DefaultRetryPolicy takes its timeout in milliseconds, so each upload attempt may take
        // 100 seconds, with Volley's default retry count and backoff.
        uploadRequest.setRetryPolicy(new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleyHelper.getInstance().addToRequestQueue(uploadRequest);
    }

    /**
     * Uses the shared params, sending the stored user id as profile_id.
     */
    public void registerForEvent(String eventId, String bandId) {
        params.put("module", "Event");
        params.put("action", "register");
        params.put("event_id", eventId);
        params.put("profile_id", SharedPreferenceHelper.getUserId());
        params.put("band_id", bandId);

        GsonRequest<DefaultModel> jsObjRequest = new GsonRequest<>(
                Request.Method.POST, Router.getUrl(),
                DefaultModel.class, params, new Response.Listener<DefaultModel>() {

            @Override
            public void onResponse(DefaultModel defaultModel) {
                // The whole reply, error or not, is posted before the progress dialog is hidden.
                EventBus.getDefault().post(defaultModel);
                DialogHelper.hideProgressDialog();
            }
        });
        VolleyHelper.getInstance().addToRequestQueue(jsObjRequest);
    }


    /**
     * Uses the shared params (clearParams first).
     */
    public void unregister(String registrantId) {
        params.put("module", "Event");
        params.put("action", "deregister");
        params.put("registrant_id", registrantId);

        GsonRequest<DefaultModel> jsObjRequest = new GsonRequest<>(
                Request.Method.POST, Router.getUrl(),
                DefaultModel.class, params, new Response.Listener<DefaultModel>() {

            @Override
            public void onResponse(DefaultModel defaultModel) {
                // Posts a String, the same event type as the empty String that addBand posts, so
                // String subscribers receive both.
                EventBus.getDefault().post(defaultModel.getData().getResponse());
            }
        });
        VolleyHelper.getInstance().addToRequestQueue(jsObjRequest);
    }

    public void getEventsForUser() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("module", "Event");
        params.put("action", "getForProfile");
        params.put("id", SharedPreferenceHelper.getUserId());

        GsonRequest<EventRegister> jsObjRequest = new GsonRequest<EventRegister>(
                Request.Method.POST, Router.getUrl(),
                EventRegister.class, params, new Response.Listener<EventRegister>() {

            @Override
            public void onResponse(EventRegister eventRegister) {
                // DataStorage is updated before the post, so subscribers that read DataStorage
                // already see the new registrations.
                DataStorage.eventRegister = eventRegister.getData();
                EventBus.getDefault().post(eventRegister.getData());
            }
        });
        // The timeout is 10,000,000 ms, roughly 2.8 hours, with one retry and a backoff multiplier
        // of 1.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(10000000, 1, 1f));
        VolleyHelper.getInstance().addToRequestQueue(jsObjRequest);
    }

    /**
     * Uses the shared params; the reply is parsed and then ignored.
     */
    public void confirmMatch(String id) {
        params.put("module", "Event");
        params.put("action", "confirmPresence");
        params.put("id", id);

        GsonRequest<EventRegister> jsObjRequest = new GsonRequest<EventRegister>(
                Request.Method.POST, Router.getUrl(),
                EventRegister.class, params, new Response.Listener<EventRegister>() {

            @Override
            public void onResponse(EventRegister eventRegister) {

            }
        });
        VolleyHelper.getInstance().addToRequestQueue(jsObjRequest);
    }

    /**
     * Uses the shared params, and posts only the data part of the reply.
     */
    public void getInfo() {
        params.put("module", "InfoPage");
        params.put("action", "getAboutPage");

        GsonRequest<InfoItem> jsObjRequest = new GsonRequest<InfoItem>(
                Request.Method.POST, Router.getUrl(),
                InfoItem.class, params, new Response.Listener<InfoItem>() {

            @Override
            public void onResponse(InfoItem infoItem) {
                // Subscribers to the data's type receive the about-page content.
                EventBus.getDefault().post(infoItem.getData());
            }
        });
        VolleyHelper.getInstance().addToRequestQueue(jsObjRequest);
    }


    /**
     * Uses a local map and posts the whole parsed model.
     */
    public void getAvgConditions() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("module", "InfoPage");
        params.put("action", "getAvgPages");

        GsonRequest<AvgHelper.AvgModel> jsObjRequest = new GsonRequest<>(
                Request.Method.POST, Router.getUrl(),
                AvgHelper.AvgModel.class, params, new Response.Listener<AvgHelper.AvgModel>() {

            @Override
            public void onResponse(AvgHelper.AvgModel avgModel) {
                EventBus.getDefault().post(avgModel);
            }
        });
        VolleyHelper.getInstance().addToRequestQueue(jsObjRequest);
    }

    /**
     * Uses a local map. The item array from the reply goes straight into a new feedback instance.
     */
    public void getQuestions() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("module", "ReviewQuestion");
        params.put("action", "getForArtist");

        GsonRequest<DefaultModel> jsObjRequest = new GsonRequest<DefaultModel>(
                Request.Method.POST, Router.getUrl(),
                DefaultModel.class, params, new Response.Listener<DefaultModel>() {

            @Override
            public void onResponse(DefaultModel data) {
                // No error check is made before the items are read.
                FeedbackBuilder.createNewFeedbackInstance(data.getData().getItems(Feedback[].class));
            }
        });
        VolleyHelper.getInstance().addToRequestQueue(jsObjRequest);
    }

    /**
     * Uses the shared params; the reply is parsed as an Event and ignored.
     */
    public void sendFeedback(List<Feedback> feedBack, String performance, String noShow) {
        params.put("module", "ReviewQuestion");
        params.put("action", "addReview");
        params.put("performance", performance);
        // The feedback list is serialized by JsonParser into a single form field.
        params.put("feedback", JsonParser.getFeedbackContent(feedBack));
        params.put("no_show", noShow);

        GsonRequest<Event> jsObjRequest = new GsonRequest<Event>(
                Request.Method.POST, Router.getUrl(),
                Event.class, params, new Response.Listener<Event>() {

            @Override
            public void onResponse(Event events) {

            }
        });
        VolleyHelper.getInstance().addToRequestQueue(jsObjRequest);
    }

    /**
     * Adds module and action to the caller's own map, so the caller's map is changed, and any keys
     * it held under those names are overwritten.
     */
    public void requestEvent(HashMap<String, String> params) {
        params.put("module", "Event");
        params.put("action", "requestEvent");

        GsonRequest<DefaultModel> jsObjRequest = new GsonRequest<>(
                Request.Method.POST, Router.getUrl(),
                DefaultModel.class, params, new Response.Listener<DefaultModel>() {

            @Override
            public void onResponse(DefaultModel defaultModel) {
                // On success, the screen closes before the delayed confirmation is shown; on
                // failure, a generic message is shown.
                if(defaultModel.getError() == null){
                    SharedInstance.getInstance().getContext().finish();
                    SnackbarHelper.showSnackbarWithDelay(ResourceHelper.getString(R.string.requested_artist), "SUCCESS", 200);
                }else{
                    SnackbarHelper.showSnackbar(ResourceHelper.getString(R.string.somthing_went_wrong), "INFO");
                }
            }
        });
        VolleyHelper.getInstance().addToRequestQueue(jsObjRequest);
    }

    //Get search areas
    public void getSearchAreas() {
        // Uses a local map. The areas are saved to DataStorage and then posted as the raw array.
        HashMap<String, String> params = new HashMap<>();
        params.put("module", "SearchArea");
        params.put("action", "getAll");

        GsonRequest<DefaultModel> jsObjRequest = new GsonRequest<>(
                Request.Method.POST, Router.getUrl(),
                DefaultModel.class, params, new Response.Listener<DefaultModel>() {

            @Override
            public void onResponse(DefaultModel defaultModel) {
                if(defaultModel.getError() == null){
                    // Arrays.asList wraps the array in a fixed-size list before it is stored.
                    DataStorage.searchAreas = Arrays.asList(defaultModel.getData().getItems(SearchArea[].class));
                    EventBus.getDefault().post(defaultModel.getData().getItems(SearchArea[].class));
                }else{
                    SnackbarHelper.showSnackbar(ResourceHelper.getString(R.string.somthing_went_wrong), "INFO");
                }
            }
        });
        VolleyHelper.getInstance().addToRequestQueue(jsObjRequest);
    }


    public void checkPlaystoreVersion() {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "getSettingObject");
        params.put("settingKey", "play_store_version");

        // Empties the queue's whole cache before sending, which drops every cached response, not
        // only this one.
        VolleyHelper.getInstance().getRequestQueue().getCache().clear();
        GsonRequest<PlayStoreStatus> jsObjRequest = new GsonRequest<>(
                Request.Method.POST, Router.getSettingsUrl(),
                PlayStoreStatus.class, params, new Response.Listener<PlayStoreStatus>() {

            @Override
            public void onResponse(PlayStoreStatus status) {
                // The parsed status is posted for subscribers to that type, with no further checks
                // here.
                EventBus.getDefault().post(status);
            }
        });
        VolleyHelper.getInstance().addToRequestQueue(jsObjRequest);
    }
}
