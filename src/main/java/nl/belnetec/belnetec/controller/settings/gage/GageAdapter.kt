/*
 * Renders event register entries as rows, each showing the entry's title parsed from HTML, and
 * tapping any row starts FirstGageScreen. GageOverview creates it once, then hands it new data
 * through setData.
 */
package nl.belnetec.belnetec.controller.settings.gage

import android.content.Intent
import android.text.Html
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import nl.belnetec.belnetec.R
import nl.belnetec.belnetec.helper.SharedInstance
import nl.belnetec.belnetec.model.iapp.EventRegister
import nl.belnetec.belnetec.view.WMTextView

class GageAdapter(private var events: List<EventRegister.RegisterDetail>?, private var state: Int)
    : RecyclerView.Adapter<GageAdapter.ViewHolder>() {

    /**
     * Only swaps the references, so the caller must call notifyDataSetChanged afterwards for rows
     * to redraw.
     */
    fun setData(events: List<EventRegister.RegisterDetail>, state: Int) {
        this.events = events
        this.state = state
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = View.inflate(SharedInstance.getInstance().context,
                R.layout.gage_overview_item, null)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.title.text = Html.fromHtml(events?.get(position)?.eventInfo?.title)

        // Every row opens the same screen whatever its position, started from the shared context
        // rather than the parent view's.
        holder.itemView.setOnClickListener {
            SharedInstance.instance.context.startActivity(
                    Intent(SharedInstance.instance.context, FirstGageScreen::class.java)
            )
        }
    }

    override fun getItemCount(): Int {

        // A null list yields zero rows.
        return events?.size ?: 0
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var title: WMTextView = itemView.findViewById<WMTextView>(R.id.title)
    }

}
