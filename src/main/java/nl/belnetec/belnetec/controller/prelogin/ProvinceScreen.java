/*
 * Shows search areas as an expandable list grouped under two countries, NL and DE, and saves the
 * selection when the user backs out. onCreate uses the cached DataStorage.searchAreas when it
 * holds entries; otherwise it requests them and waits for onSearchAreasReceived on EventBus. Both
 * paths end in parseData, which builds the country groups and hands them to setupProvinceAdapter.
 * Outside the registration flow, back and home call updateSearchAreas behind a progress dialog,
 * and the screen closes only when onProfileUpdated receives its event. Subscriptions exist only
 * between onResume and onPause.
 */
package nl.belnetec.belnetec.controller.prelogin;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ExpandableListView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nl.belnetec.belnetec.R;
import nl.belnetec.belnetec.helper.ApplicationActivity;
import nl.belnetec.belnetec.helper.DataStorage;
import nl.belnetec.belnetec.helper.DialogHelper;
import nl.belnetec.belnetec.helper.ProfileHelper;
import nl.belnetec.belnetec.helper.SharedInstance;
import nl.belnetec.belnetec.helper.SharedPreferenceHelper;
import nl.belnetec.belnetec.model.CountryItem;
import nl.belnetec.belnetec.model.iapp.Band;
import nl.belnetec.belnetec.model.iapp.SearchArea;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ProvinceScreen extends ApplicationActivity {

  @BindView(R.id.province_list)
  ExpandableListView provinceList;

  private ProvinceAdapter adapter;

  private List<SearchArea> searchAreas = new ArrayList<>();
  private List<CountryItem> countryItems = new ArrayList<>();

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.province_screen);

    ButterKnife.bind(this);

    setTitle(getString(R.string.province));
    setBackButton();

    // Copies the logged user's getSearch_area_nl and getSearch_area_de values into ProfileHelper's
    // static fields. With no logged user, those fields keep whatever they held before.
    if (SharedPreferenceHelper.getLoggedUser() != null) {
      ProfileHelper.nl_provinces = SharedPreferenceHelper.getLoggedUser().getSearch_area_nl();
      ProfileHelper.de_provinces = SharedPreferenceHelper.getLoggedUser().getSearch_area_de();
    }

    // A null or empty cache falls through to the network request, and its result arrives later in
    // onSearchAreasReceived.
    if (DataStorage.searchAreas != null && DataStorage.searchAreas.size() > 0) {
      this.searchAreas = DataStorage.searchAreas;
      parseData();
    } else {
      DialogHelper.showProgressDialog();
      SharedInstance.getInstance().getApi().getSearchAreas();
    }
  }

  @SuppressWarnings("unused")
  @Subscribe
  public void onProfileUpdated(List<Band> bands) {
    finish();
    DialogHelper.hideProgressDialog();
  }

  @SuppressWarnings("unused")
  @Subscribe
  public void onSearchAreasReceived(SearchArea[] searchAreas) {
    this.searchAreas = Arrays.asList(searchAreas);

    parseData();
    DialogHelper.hideProgressDialog();
  }

  private void parseData() {
    // create country items
    CountryItem nl = new CountryItem("NL", "Nederland");
    CountryItem de = new CountryItem("DE", "Duitsland");
    // Areas whose country is neither "NL" nor "DE" are dropped.
    for (SearchArea area : searchAreas) {
      if (area.getCountry().equals("NL")) {
        nl.addProvinceItem(area);
      } else if (area.getCountry().equals("DE")) {
        de.addProvinceItem(area);
      }
    }

    // The order of these adds fixes the group indexes used in setupProvinceAdapter: NL is group 0
    // and DE is group 1.
    countryItems.add(nl);
    countryItems.add(de);

    setupProvinceAdapter();
  }

  private void setupProvinceAdapter() {
    this.adapter = new ProvinceAdapter(countryItems);
    provinceList.setAdapter(adapter);

    // The "country" extra chooses which group starts open. For "DE", group 1 is expanded; any
    // value other than "NL" or "DE" leaves both groups collapsed.
    if (getIntent().getStringExtra("country").equals("NL")) {
      provinceList.expandGroup(0);
    } else if (getIntent().getStringExtra("country").equals("DE")) {
      provinceList.expandGroup(1);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      // Returning false without calling super keeps the screen open until onProfileUpdated
      // finishes it. In the registration flow, super handles home.
      if (!getIntent().getBooleanExtra("registration", false)) {
        DialogHelper.showProgressDialog();
        SharedInstance.getInstance().getApi().updateSearchAreas();
        return false;
      }
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onBackPressed() {
    if (!getIntent().getBooleanExtra("registration", false)) {
      DialogHelper.showProgressDialog();
      SharedInstance.getInstance().getApi().updateSearchAreas();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();

    // Because registration happens in onResume, events posted while another screen covers this one
    // are not delivered here.
    EventBus.getDefault().register(this);
  }

  @Override
  protected void onPause() {
    super.onPause();

    EventBus.getDefault().unregister(this);
  }
}
