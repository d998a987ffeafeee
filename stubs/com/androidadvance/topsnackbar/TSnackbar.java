// Stand-in for the androidadvance topsnackbar library, which no registry here serves: a message bar
// at the top of the screen that goes away by itself.
package com.androidadvance.topsnackbar;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TSnackbar {

    /** Milliseconds the bar stays. */
    public static final int LENGTH_LONG = 2750;

    /** The bar on screen; a new bar replaces it. */
    private static TSnackbar shown;

    private final ViewGroup parent;
    private final FrameLayout view;
    private final int duration;

    private TSnackbar(ViewGroup parent, String text, int duration) {
        this.parent = parent;
        this.duration = duration;
        view = new FrameLayout(parent.getContext());
        view.setBackgroundColor(0xFF323232);
        TextView textView = new TextView(parent.getContext());
        textView.setId(com.google.android.material.R.id.snackbar_text);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        view.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * A bar with the text for duration milliseconds, shown on top of parent (a FrameLayout such as
     * android.R.id.content) once show() is called.
     */
    public static TSnackbar make(View parent, String text, int duration) {
        return new TSnackbar((ViewGroup) parent, text, duration);
    }

    /** The bar has no action button (none is ever set), so there is nothing to colour. */
    public TSnackbar setActionTextColor(int color) {
        return this;
    }

    /** The bar itself; its text view has the id snackbar_text. */
    public View getView() {
        return view;
    }

    public void show() {
        if (shown != null) {
            shown.dismiss();
        }
        shown = this;
        parent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, duration);
    }

    private void dismiss() {
        parent.removeView(view);
        if (shown == this) {
            shown = null;
        }
    }
}
