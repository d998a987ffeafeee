/*
 * Collects a user name and password and starts a login through the shared API. It also shows a
 * first-run guidance screen, links to registration and offers a dialog to request a password by
 * email. Both the login button and the keyboard's editor action show a progress dialog, then call
 * login with the raw user name and the password passed through CredentialHelper.encryptPassword.
 * The API's response is not handled on this screen. The activity joins the wizard list at the end
 * of onCreate, and its background animation starts on each resume.
 */
package nl.belnetec.belnetec.controller.prelogin;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import nl.belnetec.belnetec.R;
import nl.belnetec.belnetec.controller.prelogin.wizard.RegisterWizardScreen;
import nl.belnetec.belnetec.helper.ApplicationActivity;
import nl.belnetec.belnetec.helper.CredentialHelper;
import nl.belnetec.belnetec.helper.DialogHelper;
import nl.belnetec.belnetec.helper.GuidanceHelper;
import nl.belnetec.belnetec.helper.SharedInstance;
import nl.belnetec.belnetec.helper.SharedPreferenceHelper;
import nl.belnetec.belnetec.helper.WizardHelper;
import nl.belnetec.belnetec.view.WMEditText;

public class LoginScreen extends ApplicationActivity {
    /**
     * Set by ButterKnife.bind in onCreate; null before that call and after unbind.
     */
    @BindView(R.id.user_name)
    WMEditText login;
    @BindView(R.id.user_pass)
    WMEditText password;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.login_screen);

        ButterKnife.bind(this);

        // Guidance is shown only while the "guidance_done" preference is the empty string. equals
        // is called on the returned value, so a null return would throw here.
        if (SharedPreferenceHelper.getPreferenceString("guidance_done").equals(""))
            GuidanceHelper.openCustomGuidanceScreen(R.string.hello_blank_fragment);

        // Any editor action logs in, whatever its actionId; of a hardware Enter key only the key
        // press does, not its release. Returning true consumes the action, so the keyboard does not
        // handle it as well.
        password.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }

                DialogHelper.showProgressDialog();
                // The fields are read at the moment the action fires, exactly as in login().
                SharedInstance.getInstance().getApi().login(login.getText().toString(), CredentialHelper.encryptPassword(password.getText().toString()));

                return true;
            }
        });

        WizardHelper.addActivityToWizard(this);
    }

    @OnClick(R.id.login_btn)
    public void login() {
        DialogHelper.showProgressDialog();
        // No input is checked; an empty user name or password is sent as it is.
        SharedInstance.getInstance().getApi().login(
                login.getText().toString(),
                CredentialHelper.encryptPassword(password.getText().toString())
        );
    }

    @OnClick(R.id.register_btn)
    public void goToRegisterScreen() {
        Intent intent = new Intent(this, RegisterWizardScreen.class);
        startActivity(intent);
    }

    @OnClick(R.id.request_pass_btn)
    public void openPasswordDialog() {

        // The builder and the inflater both use the context held by SharedInstance, not this
        // activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(SharedInstance.getInstance().getContext(), R.style.Theme_AppCompat_Dialog);

        final View inflatedDialog = LayoutInflater.from(SharedInstance.getInstance().getContext()).inflate(R.layout.forgot_pass_dialog, null);

        builder.setView(inflatedDialog);
        final Dialog dialog = builder.show();
        // The window background is made transparent so that only the inflated layout is drawn,
        // without the theme's dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        inflatedDialog.findViewById(R.id.forgotPass_send).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String email = ((EditText) inflatedDialog.findViewById(R.id.forgotPass_userMail)).getText().toString();
                // Any non-empty text is lowercased and sent, with no format check. An empty field
                // keeps the dialog open and shows a toast instead.
                if (email.length() > 0) {
                    SharedInstance.getInstance().getApi().requestPassword(email.toLowerCase());
                    dialog.dismiss();
                } else {
                    Toast.makeText(SharedInstance.getInstance().getContext(), R.string.fill_your_email, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onResume() {

        super.onResume();

        startBackgroundAnimation();
    }
}
