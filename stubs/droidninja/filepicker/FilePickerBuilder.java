// Stand-in for the droidninja file picker library, which no registry here serves: only the builder
// calls the app makes. pickPhoto opens PickerActivity, which answers with request code 233 and the
// chosen paths in the String ArrayList extra "SELECTED_PHOTOS".
package droidninja.filepicker;

import android.app.Activity;
import android.content.Intent;

public class FilePickerBuilder {
    /** Request code of a photo pick, as the callers' onActivityResult expects it. */
    private static final int REQUEST_CODE_PHOTO = 233;

    private int theme;
    private int maxCount = Integer.MAX_VALUE;

    /** Every call starts a fresh builder. */
    public static FilePickerBuilder getInstance() {
        return new FilePickerBuilder();
    }

    public FilePickerBuilder setActivityTheme(int theme) {
        this.theme = theme;
        return this;
    }

    public FilePickerBuilder setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public void pickPhoto(Activity context) {
        Intent intent = new Intent(context, PickerActivity.class)
                .putExtra(PickerActivity.EXTRA_THEME, theme)
                .putExtra(PickerActivity.EXTRA_MAX_COUNT, maxCount);
        context.startActivityForResult(intent, REQUEST_CODE_PHOTO);
    }
}
