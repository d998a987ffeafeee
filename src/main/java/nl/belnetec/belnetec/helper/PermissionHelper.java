package nl.belnetec.belnetec.helper;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

/**
 * Asks for runtime permissions through Dexter on behalf of the current activity.
 */
public class PermissionHelper {

    /**
     * The listener gets one report for all permissions together.
     */
    public static void askPermissions(List<String> permissions, MultiplePermissionsListener listener) {
        Dexter.withContext(SharedInstance.getInstance().getContext())
                .withPermissions(permissions)
                .withListener(listener)
                .check();
    }
}
