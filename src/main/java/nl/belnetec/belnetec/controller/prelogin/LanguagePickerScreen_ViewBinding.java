/*
 * Wires the Dutch, English and German buttons of the language picker to their handlers through
 * debounced click listeners, and removes the listeners on unbind. The button views are kept in
 * fields only so unbind can clear them. The constructor must run before unbind, and unbind may run
 * at most once.
 */
package nl.belnetec.belnetec.controller.prelogin;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nl.belnetec.belnetec.R;

public class LanguagePickerScreen_ViewBinding implements Unbinder {
    private LanguagePickerScreen target;

    private View dutchButtonView;
    private View englishButtonView;
    private View germanButtonView;

    @UiThread
    public LanguagePickerScreen_ViewBinding(LanguagePickerScreen target) {
        // Searching from the decor view covers every view in the content set by setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LanguagePickerScreen_ViewBinding(final LanguagePickerScreen target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the layout lacks this id; the quoted handler name goes into
        // that error message.
        view = Utils.findRequiredView(source, R.id.dutch_btn, "method 'onDutchSelected'");
        dutchButtonView = view;
        // The debouncing listener ignores a tap that follows another too closely, so a quick
        // double tap gives one pickLanguage call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDutchSelected();
            }
        });
        view = Utils.findRequiredView(source, R.id.english_btn, "method 'onEnglishSelected'");
        englishButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEnglishSelected();
            }
        });
        view = Utils.findRequiredView(source, R.id.german_btn, "method 'onGermanSelected'");
        germanButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGermanSelected();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind finds target already null and throws IllegalStateException instead of
        // clearing listeners twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        dutchButtonView.setOnClickListener(null);
        dutchButtonView = null;
        englishButtonView.setOnClickListener(null);
        englishButtonView = null;
        germanButtonView.setOnClickListener(null);
        germanButtonView = null;
    }
}
