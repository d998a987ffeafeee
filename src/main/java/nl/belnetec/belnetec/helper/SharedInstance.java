/*
 * Lazily created single holder for the current activity, the Api client and the push message taken
 * from the last opened notification. The other helpers reach the activity through it, so
 * setContext must run before they are used.
 */
package nl.belnetec.belnetec.helper;

import android.app.ProgressDialog;

import androidx.appcompat.app.AppCompatActivity;

import nl.belnetec.belnetec.api.Api;
import nl.belnetec.belnetec.model.PushMessage;

public class SharedInstance {
    public static SharedInstance instance;
    public Api api;
    public PushMessage pushMessage;
    private AppCompatActivity context;
    ProgressDialog progressDialog;

    private SharedInstance(){}

    public static SharedInstance getInstance() {
        if (instance == null) {
            instance = new SharedInstance();
        }

        return instance;
    }

    public void setContext(AppCompatActivity context) {
        this.context = context;
    }

    public AppCompatActivity getContext() {
        return context;
    }

    /**
     * Creates the Api on the first call and reuses it afterwards; clearParams runs on every call,
     * the first one included, before the shared object is returned.
     */
    public Api getApi(){
        if(api == null){
            api = new Api();
        }


        api.clearParams();

        return api;
    }
}
