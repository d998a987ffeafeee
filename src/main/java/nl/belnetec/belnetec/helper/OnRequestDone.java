package nl.belnetec.belnetec.helper;

/**
 * Called when an upload is done, with the path the server gave the stored file.
 */
public interface OnRequestDone {
    void onRequestDone(String file_path);
}
