/*
 * Runs the home dashboard: a tab layout and view pager built by TabbarHelper, plus the dialogs
 * that greet the user at startup. Work flows through EventBus. Lifecycle methods fire requests on
 * the shared api, and the @Subscribe methods below react to the results, but only while the
 * activity is registered, from onStart or onResume until onPause or onStop. Each resume shows a
 * progress dialog and requests all events; their arrival builds or refreshes the tabs and hides
 * the dialog. The avg-conditions result leads to a Play Store version check, either directly or
 * through the dialog's runnable. onStop stores a timestamp that onRestart reads to decide whether
 * to relaunch the app.
 */
package nl.belnetec.belnetec.controller;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.plattysoft.leonids.ParticleSystem;
import com.pushwoosh.Pushwoosh;
import com.pushwoosh.exception.RegisterForPushNotificationsException;
import com.pushwoosh.function.Callback;
import com.pushwoosh.function.Result;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nl.belnetec.belnetec.R;
import nl.belnetec.belnetec.controller.event.register.RegistratedOverview;
import nl.belnetec.belnetec.controller.settings.SettingsScreen;
import nl.belnetec.belnetec.helper.ApplicationActivity;
import nl.belnetec.belnetec.helper.AvgHelper;
import nl.belnetec.belnetec.helper.DialogHelper;
import nl.belnetec.belnetec.helper.ResourceHelper;
import nl.belnetec.belnetec.helper.SharedInstance;
import nl.belnetec.belnetec.helper.SharedPreferenceHelper;
import nl.belnetec.belnetec.helper.TabbarHelper;
import nl.belnetec.belnetec.helper.WizardHelper;
import nl.belnetec.belnetec.model.Event;
import nl.belnetec.belnetec.model.PlayStoreStatus;
import nl.belnetec.belnetec.model.iapp.EventRegister;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeScreen extends ApplicationActivity {

	/**
	 * Stays null until onResume or setupTabbar first builds the pager and tabs; the refresh
	 * methods check for null because they can run before that.
	 */
	public TabbarHelper tabBarHelper;
	@BindView(R.id.home_tab_layout)
	TabLayout tabLayout;
	@BindView(R.id.home_view_pager)
	ViewPager tabViewPager;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binding must follow setContentView so the views exist; the layout and the bar are also set
		// up when the activity is recreated from saved state, whose restored pages need the pager.
		setContentView(R.layout.home_screen);
		ButterKnife.bind(this);
		setTitle("");
		setHomeBackButton();
		// The startup requests and push registration run only on a fresh launch.
		if (savedInstanceState == null) {
			// The reply is handled in onAvgReceived, which starts the version check, so the update
			// dialog can only follow the conditions dialog.
			SharedInstance.getInstance().getApi().getAvgConditions();
			// checkPushMessage needs R.id.emiter_bottom_left to be in the layout.
			checkPushMessage();

			// Handled by onUserEventsReceived, which shows review, reminder and match dialogs.
			SharedInstance.getInstance().getApi().getEventsForUser();
			SharedInstance.getInstance().getApi().getUser();
			SharedInstance.getInstance().getApi().updatePushProfile();

			Pushwoosh.getInstance().registerForPushNotifications(new Callback<String, RegisterForPushNotificationsException>() {
				@Override
				public void process(@NonNull Result<String, RegisterForPushNotificationsException> result) {
					// A failed registration has no token to send.
					if (result.getData() != null) SharedInstance.getInstance().getApi().appendPushToken(result.getData());
				}
			});
		}
	}

	@Subscribe
	public void onUserEventsReceived(EventRegister eventRegister) {
		// Reviews come first: the first performance with no artist review gets a dialog, and the
		// return skips reminders and matches. For example, performances [reviewed, unreviewed,
		// unreviewed] give one dialog, for the second entry.
		if (eventRegister.getPerformances().size() > 0) {
			for (EventRegister.RegisterDetail detail : eventRegister.getPerformances()) {
				if (detail.review_by_artist == null) {
					DialogHelper.showEventReviewDialog(detail);
					return;
				}
			}
		}
		if (eventRegister.getReminders().size() > 0) {
			// Each reminder opens its own dialog, so several stack on screen.
			for (EventRegister.RegisterDetail detail : eventRegister.getReminders()) {
				DialogHelper.showReminderDialog(detail);
			}
		}
		if (eventRegister.getMatches().size() > 0) {
			// Ask for confirmation as soon as one match is still unconfirmed
			boolean confirmMatches = false;
			for (EventRegister.RegisterDetail detail : eventRegister.getMatches()) {
				if (!detail.confirmed) {
					confirmMatches = true;
					break;
				}
			}
			if (confirmMatches) {
				// Built on the shared context rather than on this activity.
				AlertDialog.Builder alertBuilder = new AlertDialog.Builder(SharedInstance.getInstance().getContext(), R.style.Theme_AppCompat_Light_Dialog_Alert);
				alertBuilder.setMessage(ResourceHelper.getString(R.string.confirm_matches));
				alertBuilder.setCancelable(true);
				alertBuilder.setPositiveButton(ResourceHelper.getString(R.string.confirm_now),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// Opens RegistratedOverview with the deeplink extra set to 2.
								SharedInstance.getInstance().getContext().startActivity(new Intent(SharedInstance.getInstance().getContext(), RegistratedOverview.class).putExtra("deeplink", 2));
							}
						});

				alertBuilder.setNegativeButton(ResourceHelper.getString(R.string.confirm_later),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});

				// getButton is read only after show(), because an AlertDialog creates its buttons
				// when it is shown.
				AlertDialog alert = alertBuilder.show();
				alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ResourceHelper.getColor(R.color.grey));
				alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ResourceHelper.getColor(R.color.grey));
			}
		}
	}


	/**
	 * Uses a push message that was stored on SharedInstance. It plays a particle burst of music
	 * notes from the bottom-left emitter, shows the message text with the event title put in place
	 * of @{EVENT_TITLE}, and then clears the field.
	 */
	private void checkPushMessage() {
		if (SharedInstance.getInstance().pushMessage != null) {
			// Leonids arguments: at most 80 particles, each living 10000 ms; oneShot then emits 50
			// of them from the emitter view.
			new ParticleSystem(this, 80, R.drawable.music_note, 10000L)
					.setSpeedRange(0.15f, 0.1f)
					.oneShot(findViewById(R.id.emiter_bottom_left), 50);
			AlertDialog.Builder alertBuilder = new AlertDialog.Builder(SharedInstance.getInstance().getContext(), R.style.Theme_AppCompat_Light_Dialog_Alert);
			alertBuilder.setMessage(ResourceHelper.getString(R.string.event_agreement_message).replace("@{EVENT_TITLE}", SharedInstance.getInstance().pushMessage.getEventTitle()));
			alertBuilder.setCancelable(true);
			// A null listener means Agree only dismisses the dialog.
			alertBuilder.setPositiveButton(getString(R.string.agree), null);

			AlertDialog alert = alertBuilder.show();
			alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ResourceHelper.getColor(R.color.grey));
			alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ResourceHelper.getColor(R.color.grey));

			// Cleared after display so a later fresh onCreate shows nothing.
			SharedInstance.getInstance().pushMessage = null;
		}
	}

	@Subscribe
	public void onAvgReceived(AvgHelper.AvgModel model) {
		// Keeps only conditions whose id is not marked as checked in preferences. For example,
		// three items with two checked leaves one item for the dialog. Every branch ends in the
		// version check: after the dialog through the runnable, or at once when nothing is left.
		if (model.getResponse().getDataItems().size() > 0) {
			List<AvgHelper.AvgModel.Data.Avg> conditions = new ArrayList<>();
			for (AvgHelper.AvgModel.Data.Avg avg : model.getResponse().getDataItems()) {
				if (!SharedPreferenceHelper.hasChecked(avg.getId())) {
					conditions.add(avg);
				}
			}
			if (conditions.size() > 0) {
				AvgHelper.showAvgDialog(conditions, new Runnable() {
					@Override
					public void run() {
						SharedInstance.getInstance().getApi().checkPlaystoreVersion();
					}
				});
			} else {
				SharedInstance.getInstance().getApi().checkPlaystoreVersion();
			}
		} else {
			SharedInstance.getInstance().getApi().checkPlaystoreVersion();
		}
	}

	@Subscribe
	public void onVersionReceived(PlayStoreStatus playStoreStatus) {
		PackageInfo pInfo = null;
		try {
			pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// A store value of 0 counts as unknown and is ignored. A failed package lookup leaves
		// pInfo null, so no dialog is shown. For example, store 42 against installed 41 shows the
		// update dialog.
		if (pInfo != null && playStoreStatus.getValue() != 0 && playStoreStatus.getValue() > pInfo.versionCode) {
			DialogHelper.showUpdateDialog();
		}
	}

	@OnClick(R.id.registered_events_btn)
	public void openRegisteredScreen() {
		startActivity(new Intent(this, RegistratedOverview.class));
	}

	/**
	 * Called when events arrive. The first call builds the pager and tabs. Later calls reload only
	 * the page of the selected tab: tab 0 reloads the event list, any other tab reloads the swipe
	 * container. It always hides the progress dialog that onResume opened.
	 */
	public void setupTabbar() {

		if (tabBarHelper == null) {
			tabBarHelper = new TabbarHelper(tabLayout, tabViewPager);
			tabBarHelper.setupHomeViewPager();
			tabBarHelper.setupHomeTabs();
		} else {
			if (tabBarHelper.tabLayout.getSelectedTabPosition() == 0) {
				refreshEventOverview();
			} else {
				refreshSwipeLayout();
			}
		}
		DialogHelper.hideProgressDialog();
	}

	public void refreshEventOverview() {
		if (tabBarHelper != null) {
			tabBarHelper.eventScreen.setupListView();
		}
	}

	public void refreshSwipeLayout() {
		if (tabBarHelper != null) {
			tabBarHelper.swipeScreen.setupSwipeContainer();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home button adds this activity to WizardHelper, then opens ProfileScreen with the
		// update flag set. The filter item opens SettingsScreen. The method returns true for every
		// item, so none reaches the superclass.
		if (item.getItemId() == android.R.id.home) {
			WizardHelper.addActivityToWizard(this);
			startActivity(new Intent(SharedInstance.getInstance().getContext(), ProfileScreen.class).putExtra("update", true));
		}

		if (item.getItemId() == R.id.filter) {
			startActivity(new Intent(SharedInstance.getInstance().getContext(), SettingsScreen.class));
		}

		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onPause unregisters, and a pause without a stop is followed by no onStart.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		// Also built here because the pager must exist before tab 0 is selected, even if no events
		// have arrived yet.
		if (tabBarHelper == null) {
			tabBarHelper = new TabbarHelper(tabLayout, tabViewPager);
			tabBarHelper.setupHomeViewPager();
			tabBarHelper.setupHomeTabs();
		}

		// Resetting to the first tab means the events requested next usually trigger a reload of
		// the event list in setupTabbar.
		tabLayout.getTabAt(0).select();
		DialogHelper.showProgressDialog();
		SharedInstance.getInstance().getApi().getAllEvents();
	}

	@Subscribe
	public void onEventsReceived(List<Event> events) {
		setupTabbar();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// This register has no isRegistered guard, unlike the one in onResume.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onStop() {
		try {
			// Marks when the app went to the background, for onRestart. An OutOfMemoryError is
			// logged so that the stop still completes.
			SharedPreferenceHelper.savePreferenceLong("onStop", new Date().getTime());
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}

		super.onStop();
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// The default 0 means no time was stored, so nothing is relaunched.
		long time = SharedPreferenceHelper.getPrefrerenceLong("onStop", 0);
		// Restart the app when it has been in the background for more than ten minutes
		if (time != 0 && new Date().getTime() - time > 600000) {
			// Opens the app's launch activity with CLEAR_TOP instead of continuing from this
			// screen.
			startActivity(getBaseContext().getPackageManager().
					getLaunchIntentForPackage(getBaseContext().getPackageName()).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		try {
			// If restoring saved view state throws, the error is logged and the app is relaunched
			// instead of crashing.
			super.onRestoreInstanceState(savedInstanceState);
		} catch (RuntimeException e) {
			e.printStackTrace();
			startActivity(getBaseContext().getPackageManager().
					getLaunchIntentForPackage(getBaseContext().getPackageName()).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.dashboard_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Matches the guarded register in onResume.
		EventBus.getDefault().unregister(this);
	}
}
