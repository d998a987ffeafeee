/*
 * Connects the landing page's three buttons to requestArtist, openLoginScreen and
 * openRegisterScreen, and detaches them again. The constructor keeps each button view in a field
 * only so that unbind can remove its click listener. Unbind may run at most once, because a second
 * call throws.
 */
package nl.belnetec.belnetec.controller.prelogin;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nl.belnetec.belnetec.R;

public class LandingPage_ViewBinding implements Unbinder {
    private LandingPage target;

    private View requestArtistView;
    private View loginButtonView;
    private View registerButtonView;

    @UiThread
    public LandingPage_ViewBinding(LandingPage target) {
        // The decor view is the window's root, so the search covers the whole layout set with
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LandingPage_ViewBinding(final LandingPage target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the layout has no view with this id; the quoted method name
        // appears in that error.
        view = Utils.findRequiredView(source, R.id.request_artist, "method 'requestArtist'");
        requestArtistView = view;
        // DebouncingOnClickListener drops a click that arrives right after another one was
        // handled, so a double tap does not start two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.requestArtist();
            }
        });
        view = Utils.findRequiredView(source, R.id.login_btn, "method 'openLoginScreen'");
        loginButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openLoginScreen();
            }
        });
        view = Utils.findRequiredView(source, R.id.register_btn, "method 'openRegisterScreen'");
        registerButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openRegisterScreen();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Nulling target is what makes a repeated unbind throw. It is done before the listeners
        // are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        requestArtistView.setOnClickListener(null);
        requestArtistView = null;
        loginButtonView.setOnClickListener(null);
        loginButtonView = null;
        registerButtonView.setOnClickListener(null);
        registerButtonView = null;
    }
}
