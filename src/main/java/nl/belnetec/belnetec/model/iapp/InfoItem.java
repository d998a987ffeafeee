/*
 * Information item whose getters unwrap DefaultData fields and map missing or failed values to an
 * empty string or false. getData returns the nested item, or a blank one whose getters give those
 * same defaults.
 */
package nl.belnetec.belnetec.model.iapp;

public class InfoItem {
    String _id;
    DefaultData is_avg_page;
    DefaultData title;
    DefaultData description;
    InfoItem data;
    public InfoItem getData() {
        return data == null ? new InfoItem(): data;
    }
    public String get_id() {
        return this._id  == null ? "":this._id;
    }

    public Boolean getIs_avg_page() {
        try{return is_avg_page.getData(Boolean.class) == null ? false:is_avg_page.getData(Boolean.class);}catch (Exception ex){return false;}
    }

    public String getTitle() {
        try{return title.getData(String.class) != null ? title.getData(String.class):"";}catch (Exception ex){return "";}
    }

    public String getDescription() {
        try{return description.getData(String.class) != null ? description.getData(String.class):"";}catch (Exception ex){return "";}
    }
}
