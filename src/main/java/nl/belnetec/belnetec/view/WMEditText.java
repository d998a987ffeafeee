/*
 * An EditText that applies font selector 0 through TypeFaceHelper whenever it is built with XML
 * attributes; the constructor that takes only a Context keeps the default typeface.
 */
package nl.belnetec.belnetec.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import nl.belnetec.belnetec.helper.TypeFaceHelper;

public class WMEditText extends AppCompatEditText {
    public WMEditText(Context context) {
        super(context);
    }

    public WMEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // isInEditMode is true in the layout editor preview, so the font helper runs only on a
        // device.
        if (!isInEditMode())
            TypeFaceHelper.setFont(this, 0);
    }

    public WMEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode())
            TypeFaceHelper.setFont(this, 0);
    }
}
