/*
 * Feeds an expandable list in which countries are groups and their provinces (SearchArea items)
 * are checkbox children. Checked state lives in checkedProvinceCodes, seeded from the NL and DE
 * province lists in ProfileHelper. A tap on a child toggles that province id in the list, updates
 * its checkbox and mirrors the change into ProfileHelper with the group's country code. Ids are
 * plain positions and are not stable across changes.
 */
package nl.belnetec.belnetec.controller.prelogin;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;

import java.util.ArrayList;
import java.util.List;

import nl.belnetec.belnetec.R;
import nl.belnetec.belnetec.helper.ProfileHelper;
import nl.belnetec.belnetec.helper.SharedInstance;
import nl.belnetec.belnetec.model.CountryItem;
import nl.belnetec.belnetec.model.iapp.SearchArea;
import nl.belnetec.belnetec.view.WMTextView;

public class ProvinceAdapter extends BaseExpandableListAdapter {
    private List<CountryItem> countryList;
    /**
     * Holds province ids, not names, and is public, so other code can read or change the checked
     * set. Both seed lists are added without removing duplicates. remove takes out only one
     * occurrence, so an id present twice still shows as checked after one tap.
     */
    public List<String> checkedProvinceCodes = new ArrayList<>();

    /**
     * The given country list is stored as it is, so later changes to it show up in the adapter.
     */
    ProvinceAdapter(List<CountryItem> countryList) {

        this.countryList = countryList;
        checkedProvinceCodes.addAll(ProfileHelper.getNlProvinces());
        checkedProvinceCodes.addAll(ProfileHelper.getDeProvinces());
    }

    @Override
    public boolean hasStableIds() {

        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public int getGroupCount() {

        return countryList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // The child count is the size of that country's province list; an empty list gives a group
        // that expands to nothing.
        return countryList.get(groupPosition).getProvinceItems().size();
    }

    @Override
    public CountryItem getGroup(int groupPosition) {

        return countryList.get(groupPosition);
    }

    @Override
    public SearchArea getChild(int groupPosition, int childPosition) {
        return countryList.get(groupPosition).getProvinceItems().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are the positions, so the third country has id 2. Because hasStableIds returns
        // false, the list does not rely on these ids across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups: the first province of every country has id 0.
        return childPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View view, final ViewGroup viewGroup) {

        // A view passed in for reuse is kept, and only its country text is set again; a new view
        // is inflated only when none is given.
        if (view == null) {

            view = SharedInstance.getInstance().getContext().getLayoutInflater().inflate(R.layout.country_list_item, viewGroup, false);
        }

        ((WMTextView) view.findViewById(R.id.country)).setText(getGroup(groupPosition).getCountryName());

        return view;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        if (convertView == null) {

            convertView = SharedInstance.getInstance().getContext().getLayoutInflater().inflate(R.layout.province_list_item, parent, false);
        }

        ((CheckBox) convertView.findViewById(R.id.province)).setText(getGroup(groupPosition).getProvinceItems().get(childPosition).getName());
        ((CheckBox) convertView.findViewById(R.id.province)).setChecked(checkedProvinceCodes.contains(getGroup(groupPosition).getProvinceItems().get(childPosition).getId()));

        // Repeats the setChecked call above for checked ids. Unchecked rows were already cleared
        // there, so a recycled checkbox never keeps its previous province's state.
        if (checkedProvinceCodes.contains(getGroup(groupPosition).getProvinceItems().get(childPosition).getId()))
            ((CheckBox) convertView.findViewById(R.id.province)).setChecked(true);

        final View finalConvertView = convertView;
        // A new listener is set on every bind, replacing the one from the row's previous province.
        // The captured positions therefore always match the province shown.
        convertView.findViewById(R.id.province).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The toggle is decided by checkedProvinceCodes, not by the checkbox. A click has
                // already flipped the checkbox itself, and the explicit setChecked below then
                // restores it to match the set.
                if (checkedProvinceCodes.contains(getGroup(groupPosition).getProvinceItems().get(childPosition).getId())) {

                    // Deselect
                    checkedProvinceCodes.remove(getGroup(groupPosition).getProvinceItems().get(childPosition).getId());
                    ((CheckBox) finalConvertView.findViewById(R.id.province)).setChecked(false);

                    // ProfileHelper receives the tapped group's country code together with the
                    // province id, so the stored profile follows checkedProvinceCodes.
                    ProfileHelper.removeProvinceByCode(getGroup(groupPosition).getCountryCode(), getGroup(groupPosition).getProvinceItems().get(childPosition).getId());

                } else {

                    // Select
                    checkedProvinceCodes.add(getGroup(groupPosition).getProvinceItems().get(childPosition).getId());
                    ((CheckBox) finalConvertView.findViewById(R.id.province)).setChecked(true);

                    ProfileHelper.addProvince(getGroup(groupPosition).getCountryCode(), getGroup(groupPosition).getProvinceItems().get(childPosition).getId());
                }
            }
        });

        return convertView;
    }
}
