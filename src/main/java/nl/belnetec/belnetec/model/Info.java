/*
 * Holds an id, content text and an attachment.
 */
package nl.belnetec.belnetec.model;

public class Info {

    String id;
    String content;
    Attachment attachment;

    public String getId() {
        // A missing id or content comes back as a single space, not an empty string.
        return id == null ? " " : id;
    }

    public String getContent() {
        return this.content == null ? " " : content;
    }

    public Attachment getAttachment() {
        return this.attachment == null ? new Attachment() : attachment;
    }
}
