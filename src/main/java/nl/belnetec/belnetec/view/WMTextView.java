/*
 * A TextView whose font is chosen by the integer fontType XML attribute and applied through
 * TypeFaceHelper, with 0 used when the attribute is absent. Both XML constructors read the
 * attribute and pass it to the helper, and the constructor that takes only a Context applies no
 * font.
 */
package nl.belnetec.belnetec.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import nl.belnetec.belnetec.R;
import nl.belnetec.belnetec.helper.TypeFaceHelper;

public class WMTextView extends AppCompatTextView {
    public WMTextView(Context context) {
        super(context);
    }

    public WMTextView(Context context, AttributeSet attrs){
        super(context, attrs);
        // fontType is read as an integer font selector. It defaults to
        // 0 when the attribute is not set in XML.
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.WMTextView, 0, 0
        );

        // The attribute is still read in the editor preview, but the font is applied only on a
        // device.
        if (!isInEditMode())
            TypeFaceHelper.setFont(this, a.getInteger(R.styleable.WMTextView_fontType, 0));
        // The TypedArray must be returned to the pool once fontType has been read; this happens
        // whether or not the font was applied.
        a.recycle();
    }

    public WMTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Reads fontType in the same way as the two-argument constructor.
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.WMTextView, 0, 0
        );
        if (!isInEditMode())
            TypeFaceHelper.setFont(this, a.getInteger(R.styleable.WMTextView_fontType, 0));
        a.recycle();
    }
}
