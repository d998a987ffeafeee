/*
 * Builds both list adapters by hand from Gson-parsed data: one event with a two-value gage and one
 * with an empty gage. It binds one holder to position 0 and then to position 1. A recycled row
 * must then clear its budget text instead of keeping the previous event's range. A row held by no
 * RecyclerView must start no activity when clicked.
 */
package nl.belnetec.belnetec.controller.event.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Test;

import java.util.Arrays;

import nl.belnetec.belnetec.AppDriver;
import nl.belnetec.belnetec.AppTest;
import nl.belnetec.belnetec.R;
import nl.belnetec.belnetec.controller.event.EventAdapter;
import nl.belnetec.belnetec.controller.prelogin.LandingPage;
import nl.belnetec.belnetec.model.iapp.Event;
import nl.belnetec.belnetec.model.iapp.EventRegister;

/** The event list's and the registrations' rows, as the lists recycle them. */
public class EventAdaptersTest extends AppTest {
    /**
     * A gage of 100 and 250 is expected to show as the range €100 - €250.
     */
    private static final String WITH_GAGE = "{\"gage\":{\"type\":\"number\",\"data\":[100,250]}}";
    /**
     * An empty gage array has no two values, so a row bound to it must show an empty budget.
     */
    private static final String WITHOUT_GAGE = "{\"gage\":{\"type\":\"number\",\"data\":[]}}";

    /** A row bound again to an event without a two-value gage shows no budget; a tap on a row just removed opens nothing. */
    @Test
    public void aRecycledRowShowsOnlyItsOwnBudgetAndARemovedRowOpensNothing() {
        installed();
        driver.start(new Intent(AppDriver.app(), LandingPage.class));
        Gson gson = new Gson();
        EventAdapter events = new EventAdapter(Arrays.asList(gson.fromJson(WITH_GAGE, Event.class), gson.fromJson(WITHOUT_GAGE, Event.class)));
        EventRegister registered = gson.fromJson("{\"registrations\":[{\"eventInfo\":" + WITH_GAGE + "},{\"eventInfo\":" + WITHOUT_GAGE + "}]}", EventRegister.class);
        // Both adapters see the same two gages: the events directly, and the registrations through
        // each one's eventInfo.
        RegistratedAdapter registrations = new RegistratedAdapter(registered.getRegistrations(), 1);

        for (RecyclerView.Adapter<?> adapter : new RecyclerView.Adapter<?>[]{events, registrations}) {
            RecyclerView.ViewHolder row = row(adapter, 0);
            assertEquals("€100 - €250", budget(row));
            bind(adapter, row, 1);
            assertEquals("", budget(row));
            // a row no list holds any more has no position
            row.itemView.performClick();
            // A null next started activity shows the click started nothing.
            assertNull(shadowOf(AppDriver.app()).getNextStartedActivity());
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static RecyclerView.ViewHolder row(RecyclerView.Adapter adapter, int position) {
        // Each holder is created with view type 0 against a fresh RecyclerView and is never added
        // to it, so it belongs to no list and has no adapter position.
        RecyclerView.ViewHolder row = adapter.createViewHolder(new RecyclerView(AppDriver.app()), 0);
        bind(adapter, row, position);
        return row;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void bind(RecyclerView.Adapter adapter, RecyclerView.ViewHolder row, int position) {
        adapter.bindViewHolder(row, position);
    }

    private static String budget(RecyclerView.ViewHolder row) {
        return ((TextView) row.itemView.findViewById(R.id.budget)).getText().toString();
    }
}
