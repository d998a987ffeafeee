/*
 * Supplies card views for a stack of Event items through an ArrayAdapter. Each getView call
 * inflates a fresh swipe_item layout, loads the event's first image with Glide, and fills the
 * title, budget, town and date text views from the same event.
 */
package nl.belnetec.belnetec.controller.event;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;

import java.util.List;

import nl.belnetec.belnetec.R;
import nl.belnetec.belnetec.helper.SharedInstance;
import nl.belnetec.belnetec.model.Event;
import nl.belnetec.belnetec.view.WMTextView;

/**
 * The adapter for the card stack
 */
public class _SwipeAdapter extends ArrayAdapter<Event> {


    /**
     * Refers to the same list handed to ArrayAdapter, from which getItem reads.
     */
    List<Event> eventList;

    public _SwipeAdapter(List<Event> events) {
        super(SharedInstance.getInstance().getContext(), R.layout.swipe_item, events);
        this.eventList = events;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        // Inflated with a null parent, so the root's XML layout params are not applied here.
        View v = View.inflate(SharedInstance.getInstance().getContext(), R.layout.swipe_item, null);

        //Load image for the card
        ImageView image = v.findViewById(R.id.background_image);

        // Only the first image is used.
        if(getItem(position).getAttachments().getImages().size() > 0) {
            // Reached only when the image list is non-empty, so get(0) has an element; with no
            // images the ImageView keeps what the layout gives it.
            String originalUrl = getItem(position).getAttachments().getImages().get(0).getOriginal();

            // TextUtils.isEmpty treats null and an empty string alike, so neither is passed to
            // Glide.
            if(!TextUtils.isEmpty(originalUrl)) {
                Glide.with(SharedInstance.getInstance().getContext())
                        .load(originalUrl)
                        .into(image);
            }
        }

        WMTextView title = v.findViewById(R.id.title);
        WMTextView budget = v.findViewById(R.id.budget);
        WMTextView town = v.findViewById(R.id.town);
        WMTextView date = v.findViewById(R.id.date);

        title.setText(getItem(position).getTitle());
        budget.setText(getItem(position).getBudget());
        town.setText(getItem(position).getTown());
        date.setText(getItem(position).getDatetime());

        return v;
    }
}
