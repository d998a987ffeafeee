/*
 * Describes a band with name, id, description, video link, attachment tag, attachment strings and
 * selected images as byte arrays. Every setter returns the same object, so values can be set in
 * one chain. Only the name, id and attachments getters guard against null; the others return the
 * stored value as is.
 */
package nl.belnetec.belnetec.model;

import java.util.ArrayList;
import java.util.List;

public class LocalBand {
    private String name;
    private String id;
    private String description;
    private String youtube_link;
    private String attachment_tag;
    private List<byte[]> selectedImages;

    public String getAttachment_tag() {
        return attachment_tag;
    }

    public List<byte[]> getSelectedImages() {
        // May return null when no images were set; each element is a raw byte array.
        return selectedImages;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public String getDescription() {
        return description;
    }

    public String getYoutubeLink() {
        return youtube_link;
    }

    public LocalBand setName(String name) {
        this.name = name;
        return this;
    }

    public LocalBand setId(String id) {
        this.id = id;
        return this;
    }

    public LocalBand setDescription(String description) {
        this.description = description;
        return this;
    }

    public LocalBand setYoutubeLink(String youtube_link) {
        this.youtube_link = youtube_link;
        return this;
    }

    /**
     * Starts as an empty list, but setAttachments can replace it with null.
     */
    public List<String> attachments = new ArrayList<>();

    public LocalBand setAttachments(List<String> attachments) {
        this.attachments = attachments;
        return this;
    }

    public List<String> getAttachments() {
        // For a null list, a fresh empty list is returned without being stored, so items added to
        // it are lost.
        return attachments == null ? new ArrayList<String>() : attachments;
    }

    public LocalBand setAttachmentTag(String attachment_tag) {
        this.attachment_tag = attachment_tag;
        return this;
    }

    public LocalBand setSelectedImages(List<byte[]> selectedImages) {
        this.selectedImages = selectedImages;
        return this;
    }
}
