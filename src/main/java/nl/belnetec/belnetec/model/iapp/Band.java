/*
 * Band details held as DefaultData wrappers; each getter unwraps one field through getData and
 * turns a missing wrapper, a null value or a conversion failure into an empty string or empty
 * list.
 */
package nl.belnetec.belnetec.model.iapp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class Band {
    private String _id = "";
    private DefaultData name;
    private DefaultData description;
    private DefaultData youtube;
    private DefaultData attachments;
    private DefaultData profile_id;
    public String getId() { return _id; }
    public String getName() { try{return name.getData(String.class) != null ? name.getData(String.class): "";}catch (Exception ex){return "";} }
    public String getDescription() { try{return description.getData(String.class) != null ? description.getData(String.class): "";}catch (Exception ex){return "";}}
    public String getYoutube() { try{return youtube.getData(String.class) != null ? youtube.getData(String.class): "";}catch (Exception ex){return "";} }
    /**
     * Arrays.asList is fixed-size, so the array is copied into a LinkedList that callers can add
     * to or remove from; a null wrapper throws and is caught as an empty list.
     */
    public List<String> getAttachments() {  try{return  attachments.getData(String[].class) == null ? new ArrayList<>():new LinkedList<String>(Arrays.asList(attachments.getData(String[].class)));}catch (Exception ex){return  new ArrayList<>();} }
}
