/*
 * Groups search areas under a country code and name. The list starts empty and either grows
 * through addProvinceItem or is replaced whole through setProvinceItems.
 */
package nl.belnetec.belnetec.model;

import java.util.ArrayList;
import java.util.List;

import nl.belnetec.belnetec.model.iapp.SearchArea;

public class CountryItem {
    private String countryCode;
    private String countryName;
    private List<SearchArea> provinceItems;

    public CountryItem(String countryCode, String countryName) {

        provinceItems = new ArrayList<>();
        this.countryCode = countryCode;
        this.countryName = countryName;
    }

    public void setProvinceItems(List<SearchArea> provinceItems) {
        this.provinceItems = provinceItems;
    }

    public void addProvinceItem(SearchArea provinceItem) {
        // Appends to the stored list, so this throws if setProvinceItems was given null. In that
        // case the getter hands out an empty list that is not stored.
        this.provinceItems.add(provinceItem);
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public List<SearchArea> getProvinceItems() {
        return this.provinceItems == null ? new ArrayList<SearchArea>() : this.provinceItems;
    }

}
