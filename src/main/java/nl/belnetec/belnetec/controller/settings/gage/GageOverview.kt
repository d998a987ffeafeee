/*
 * Lists the user's performances from the event register and reloads them on every resume. onResume
 * registers on the event bus, shows a progress dialog and requests the user's events. The reply
 * lands in onEventsReceived, which hides the dialog, refills parsedEvents and calls setupList.
 * setupList toggles the placeholder and builds or refreshes the adapter. onPause unregisters, so
 * replies arriving while paused are not delivered here.
 */
package nl.belnetec.belnetec.controller.settings.gage

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.ButterKnife
import nl.belnetec.belnetec.R
import nl.belnetec.belnetec.helper.ApplicationActivity
import nl.belnetec.belnetec.helper.DataStorage
import nl.belnetec.belnetec.helper.DialogHelper
import nl.belnetec.belnetec.helper.SharedInstance
import nl.belnetec.belnetec.model.iapp.EventRegister
import nl.belnetec.belnetec.view.WMTextView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class GageOverview : ApplicationActivity() {
    internal var adapter: GageAdapter? = null
    internal lateinit var eventRegister: EventRegister
    /**
     * The adapter holds this same list instance, so the refill in onEventsReceived is what it
     * shows after notifyDataSetChanged.
     */
    internal var parsedEvents: MutableList<EventRegister.RegisterDetail> = ArrayList()

    /**
     * Passed to the adapter as its state on both creation and every setData.
     */
    var overviewType: Int = 3

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.gage_overview)
        ButterKnife.bind(this)
        setBackButton()
        setTitle(R.string.gage_verklaring)
        // Initial value only, replaced by each register received from the bus.
        eventRegister = DataStorage.eventRegister
    }

    @Subscribe
    fun onEventsReceived(eventRegister: EventRegister) {
        DialogHelper.hideProgressDialog()
        this.eventRegister = eventRegister
        // Events are fetched again on every resume, so replace the previous result
        parsedEvents.clear()
        parsedEvents.addAll(eventRegister.performances)
        setupList()
    }

    private fun setupList() {
        if (parsedEvents.size == 0) {
            findViewById<TextView>(R.id.placeholder).visibility = View.VISIBLE
            findViewById<WMTextView>(R.id.placeholder).setText(R.string.performed_placehold)
        } else {
            findViewById<TextView>(R.id.placeholder).visibility = View.GONE
        }
        // The first result creates the adapter and layout manager. Later results, such as those
        // from a resume after the first load, reuse the adapter and notify it.
        if (adapter == null) {
            findViewById<RecyclerView>(R.id.event_list).layoutManager = LinearLayoutManager(SharedInstance.getInstance().context)
            adapter = GageAdapter(parsedEvents, overviewType)
            findViewById<RecyclerView>(R.id.event_list).adapter = adapter
        } else {
            adapter!!.setData(parsedEvents, overviewType)
            adapter!!.notifyDataSetChanged()

            // The swipe spinner is cleared only on this refresh path, and only when the layout
            // exists.
            val refreshLayout = findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
            if (refreshLayout != null) {
                refreshLayout.isRefreshing = false
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Registration comes before the request so the reply can be delivered to onEventsReceived.
        EventBus.getDefault().register(this)
        DialogHelper.showProgressDialog()
        SharedInstance.getInstance().api.getEventsForUser()
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }
}
