/*
 * Shows a list of EventInfo entries as label and value rows in a RecyclerView: onCreateViewHolder
 * inflates the row layout, the nested ViewHolder looks up its two text views once, and
 * onBindViewHolder fills them from the entry at the given position.
 */
package nl.belnetec.belnetec.controller.event;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import nl.belnetec.belnetec.R;
import nl.belnetec.belnetec.helper.SharedInstance;
import nl.belnetec.belnetec.model.EventInfo;
import nl.belnetec.belnetec.view.WMTextView;

/**
 * Adapter for the RecyclerView to show the event info
 */
public class EventInfoAdapter extends RecyclerView.Adapter<EventInfoAdapter.ViewHolder> {

    private List<EventInfo> eventInfo;

    public EventInfoAdapter(List<EventInfo> eventInfo) {
        this.eventInfo = eventInfo;
    }

    @Override
    public EventInfoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the row XML's layout params, which is why
        // onBindViewHolder sets them.
        View v = View.inflate(SharedInstance.getInstance().getContext(), R.layout.event_info_item, null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Gives each row full width and content height, since the inflated view carries no params
        // of its own.
        holder.itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        holder.value.setText(eventInfo.get(position).getEventValue());
        holder.label.setText(eventInfo.get(position).getEventLabel());
    }

    @Override
    public int getItemCount() {
        return eventInfo.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        WMTextView value;
        WMTextView label;

         ViewHolder(View v) {
            super(v);
            value = v.findViewById(R.id.value);
            label = v.findViewById(R.id.label);
        }
    }
}
