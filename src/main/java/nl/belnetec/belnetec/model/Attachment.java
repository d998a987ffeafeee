/*
 * Holds a list of images with thumbnail and original strings, and its getters return empty values
 * instead of null.
 */
package nl.belnetec.belnetec.model;

import java.util.ArrayList;
import java.util.List;

public class Attachment {

    public class Image {
        String thumb;
        String original;

        public String getOriginal() {
            return this.original == null ? "" : this.original;
        }

        public String getThumb() {
            return this.thumb == null ? "" : this.thumb;
        }
    }

    List<Image> images;

    public List<Image> getImages() {
        // A missing list yields a fresh empty list that is not stored, so anything added to it is
        // lost.
        return this.images == null ? new ArrayList<Image>() : this.images;
    }
}
