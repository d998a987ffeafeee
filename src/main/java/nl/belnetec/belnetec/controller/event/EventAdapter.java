/*
 * Draws each Event as a card in a RecyclerView, showing its budget, HTML title, people count,
 * town, date and time, highlight label and background image. Clicking a card turns that event into
 * JSON with Gson and starts EventDetail with it as the "event" extra. setData only swaps the list
 * reference and does not notify, so the cards change only once the adapter is notified.
 */
package nl.belnetec.belnetec.controller.event;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.List;

import nl.belnetec.belnetec.R;
import nl.belnetec.belnetec.helper.ImageHelper;
import nl.belnetec.belnetec.helper.ResourceHelper;
import nl.belnetec.belnetec.helper.Router;
import nl.belnetec.belnetec.helper.SharedInstance;
import nl.belnetec.belnetec.model.iapp.Event;
import nl.belnetec.belnetec.view.WMTextView;

public class EventAdapter extends RecyclerView.Adapter<EventAdapter.ViewHolder> {
    /**
     * Held by reference, so changes the caller makes to this list are what getItemCount and
     * binding see.
     */
    private List<Event> events;

    public EventAdapter(List<Event> _events) {
        events = _events;
    }

    public void setData(List<Event> _events) {
        events = _events;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the shared context and no parent, so the root layout params from the item
        // XML are not applied by the RecyclerView.
        return new ViewHolder(View.inflate(SharedInstance.getInstance().getContext(), R.layout.event_overview_item, null));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The budget is only shown when there are exactly two gage values. If both print the same,
        // one is shown, e.g. 250 and 250 give "€250". Otherwise it shows a range, e.g. "€100 -
        // €250".
        if (events.get(position).getGage().length == 2) {
            if (events.get(position).getGage()[0].toString().equals(events.get(position).getGage()[1].toString()))
                holder.budget.setText("€" + events.get(position).getGage()[1]);
            else
                holder.budget.setText("€" + events.get(position).getGage()[0] + " - €" + events.get(position).getGage()[1]);
        } else {
            // A recycled card would otherwise keep the budget of the event it showed before.
            holder.budget.setText("");
        }

        holder.title.setText(Html.fromHtml(events.get(position).getTitle()));
        // The people string is appended right after the count, with nothing in between.
        holder.peopleCount.setText(events.get(position).getPeopleCount() + ResourceHelper.getString(R.string.people));
        holder.town.setText(events.get(position).getTown());
        // Date and time are joined with a fixed " om " separator instead of a string resource.
        holder.date.setText(events.get(position).getDatetime() + " om " + events.get(position).getTime());
        // Reset before the check so that a recycled card shows the label only for highlighted
        // events.
        holder.priorityLabel.setVisibility(View.GONE);

        if (events.get(position).isHighlighted())
            holder.priorityLabel.setVisibility(View.VISIBLE);

        // Only the first attachment is used; with none, the placeholder is loaded so a recycled
        // card does not keep the previous event's image.
        if(events.get(position).getAttachments().length > 0) {
            ImageHelper.loadImage(holder.background,
                    Router.getMediaUrl(events.get(position).getAttachments()[0]));
        } else {
            ImageHelper.loadImage(holder.background,
                    R.drawable.image_placeholder);
        }

        // The approval image is hidden on every card in this list.
        holder.itemView.findViewById(R.id.approval_img).setVisibility(View.GONE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, because the list can change after binding; a
                // card just removed has none.
                if(holder.getAdapterPosition() != RecyclerView.NO_POSITION && events.size() > holder.getAdapterPosition()) {
                    // The event goes over as JSON, and EventDetail decodes it back into an Event
                    // with Gson.
                    SharedInstance.getInstance().getContext().startActivity(new Intent(SharedInstance.getInstance().getContext(), EventDetail.class).putExtra("event", new Gson().toJson(events.get(holder.getAdapterPosition()))));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    /**
     * Looks up each card's views once per holder, so onBindViewHolder does not search the view
     * tree for them again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView background, priorityLabel, icon;
        WMTextView date, town, title, peopleCount, budget;

        public ViewHolder(View v) {
            super(v);

            background = v.findViewById(R.id.background_image);

            icon = v.findViewById(R.id.icon);

            town = v.findViewById(R.id.town);
            date = v.findViewById(R.id.date);
            title = v.findViewById(R.id.title);
            peopleCount = v.findViewById(R.id.people_count);
            budget = v.findViewById(R.id.budget);
            priorityLabel = v.findViewById(R.id.priority_label);
        }
    }
}
