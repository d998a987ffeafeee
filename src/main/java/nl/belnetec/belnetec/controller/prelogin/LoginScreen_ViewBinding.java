/*
 * Binds the login screen's user name and password fields and wires its login, register and
 * request-password buttons to the matching methods through debounced listeners. The constructor
 * fills the target's fields, so it has to run after the layout is set. Unbind nulls those fields
 * and detaches the three listeners, and may run only once.
 */
package nl.belnetec.belnetec.controller.prelogin;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nl.belnetec.belnetec.R;
import nl.belnetec.belnetec.view.WMEditText;

public class LoginScreen_ViewBinding implements Unbinder {
    private LoginScreen target;

    private View loginButtonView;
    private View registerButtonView;
    private View requestPassButtonView;

    @UiThread
    public LoginScreen_ViewBinding(LoginScreen target) {
        // The decor view is the root of the window, so every bound id is searched within the
        // content set by setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginScreen_ViewBinding(final LoginScreen target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or the view is not a WMEditText; the quoted field name goes
        // into that message.
        target.login = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'login'", WMEditText.class);
        target.password = Utils.findRequiredViewAsType(source, R.id.user_pass, "field 'password'", WMEditText.class);
        view = Utils.findRequiredView(source, R.id.login_btn, "method 'login'");
        loginButtonView = view;
        // The debounced listener ignores a second tap that follows too closely, so one quick
        // double tap sends one login request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.login();
            }
        });
        view = Utils.findRequiredView(source, R.id.register_btn, "method 'goToRegisterScreen'");
        registerButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goToRegisterScreen();
            }
        });
        view = Utils.findRequiredView(source, R.id.request_pass_btn, "method 'openPasswordDialog'");
        requestPassButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openPasswordDialog();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local before the field is nulled. Its view fields can then
        // still be cleared once the repeat guard is armed.
        LoginScreen target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.login = null;
        target.password = null;

        loginButtonView.setOnClickListener(null);
        loginButtonView = null;
        registerButtonView.setOnClickListener(null);
        registerButtonView = null;
        requestPassButtonView.setOnClickListener(null);
        requestPassButtonView = null;
    }
}
