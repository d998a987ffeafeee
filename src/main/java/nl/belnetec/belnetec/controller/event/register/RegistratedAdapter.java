/*
 * Lists event registrations as RecyclerView rows. Each row shows fee, title, people count, town,
 * date, image and a priority label. When the shared context is a RegistratedOverview on its
 * registrations tab, a sign-off button sends an unregister request, and a confirmed match shows an
 * approval image. Tapping a row opens RegisterDetail with the registration as JSON plus the
 * adapter's state. setData swaps the list and state, and the caller must then notify the adapter.
 */
package nl.belnetec.belnetec.controller.event.register;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.List;

import nl.belnetec.belnetec.R;
import nl.belnetec.belnetec.constant.RegisterState;
import nl.belnetec.belnetec.helper.DialogHelper;
import nl.belnetec.belnetec.helper.ImageHelper;
import nl.belnetec.belnetec.helper.ResourceHelper;
import nl.belnetec.belnetec.helper.Router;
import nl.belnetec.belnetec.helper.SharedInstance;
import nl.belnetec.belnetec.model.iapp.EventRegister;
import nl.belnetec.belnetec.view.WMTextView;

class RegistratedAdapter extends RecyclerView.Adapter<RegistratedAdapter.ViewHolder> {

    private List<EventRegister.RegisterDetail> events;
    /**
     * The state is passed to RegisterDetail as the "state" extra and also decides whether the
     * approval image appears.
     */
    private int state;

    public RegistratedAdapter(List<EventRegister.RegisterDetail> events, int state){
        this.events = events;
        this.state = state;
    }

    public void setData(List<EventRegister.RegisterDetail> events, int state) {
        this.events = events;
        this.state = state;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated through the shared context with no parent.
        View row = View.inflate(SharedInstance.getInstance().getContext(), R.layout.event_overview_item, null);
        return new RegistratedAdapter.ViewHolder(row);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Recycled rows may still show the previous row's views, so the sign-off button, priority
        // label and approval image are reset to hidden on every bind.
        holder.signoffBtn.setVisibility(View.GONE);

        // Same fee rule as RegisterDetail: equal values give one amount and different values give
        // a range. Any other length clears the text, which also removes a recycled row's old fee.
        if (events.get(position).getEventInfo().getGage().length == 2) {
            if (events.get(position).getEventInfo().getGage()[0].toString().equals(events.get(position).getEventInfo().getGage()[1].toString())) {
                holder.budget.setText("€" + events.get(position).getEventInfo().getGage()[0]);
            } else {
                holder.budget.setText("€" + events.get(position).getEventInfo().getGage()[0] + " - " + "€" + events.get(position).getEventInfo().getGage()[1]);
            }
        } else {
            holder.budget.setText("");
        }

        holder.title.setText(Html.fromHtml(events.get(position).getEventInfo().getTitle()));
        holder.peopleCount.setText(events.get(position).getEventInfo().getPeopleCount() + ResourceHelper.getString(R.string.people));
        holder.town.setText(events.get(position).getEventInfo().getTown());
        // The date and start time are joined with " om ".
        holder.date.setText(events.get(position).getEventInfo().getDatetime() + " om " + events.get(position).getEventInfo().getTime());

        holder.priorityLabel.setVisibility(View.GONE);
        if (events.get(position).getEventInfo().isHighlighted()) {
            holder.priorityLabel.setVisibility(View.VISIBLE);
        }

        // Rows without attachments get the placeholder image, so a recycled row never keeps an
        // earlier image.
        if (events.get(position).getEventInfo().getAttachments().length > 0) {
            ImageHelper.loadImage(holder.background, Router.getMediaUrl(events.get(position).getEventInfo().getAttachments()[0]));
        } else {
            ImageHelper.loadImage(holder.background, R.drawable.image_placeholder);
        }

        holder.itemView.findViewById(R.id.approval_img).setVisibility(View.GONE);
        // When the shared context is not a RegistratedOverview, neither the sign-off button nor
        // the approval image is shown.
        if (SharedInstance.getInstance().getContext() instanceof RegistratedOverview) {
            if (((RegistratedOverview) SharedInstance.getInstance().getContext()).overviewType == RegisterState.REGISTERED) {
                holder.signoffBtn.setVisibility(View.VISIBLE);
                holder.signoffBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogHelper.showProgressDialog();
                        // The position is read when the click happens, so the request targets the
                        // row's current registration even if the list has changed since binding.
                        SharedInstance.getInstance().getApi().unregister(events.get(holder.getAdapterPosition()).getId());
                    }
                });
            }

            // The approval image appears only for confirmed registrations while the state is
            // MATCH.
            if (events.get(position).confirmed && state == RegisterState.MATCH) {
                holder.itemView.findViewById(R.id.approval_img).setVisibility(View.VISIBLE);
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against a position past the end of a list that has shrunk since binding,
                // and against a row just removed, which has none.
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION && events.size() > holder.getAdapterPosition()) {
                    // The extras match what RegisterDetail reads: the registration as Gson JSON
                    // and the state.
                    SharedInstance.getInstance().getContext().startActivity(new Intent(SharedInstance.getInstance().getContext(), RegisterDetail.class)
                            .putExtra("registered_event", new Gson().toJson(events.get(holder.getAdapterPosition())))
                            .putExtra("state", state));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView background;
        ImageView icon;
        WMTextView town;
        WMTextView date;
        WMTextView title;
        WMTextView peopleCount;
        WMTextView budget;
        ImageView priorityLabel;
        WMTextView signoffBtn;

        /**
         * All row views are looked up once per holder, so binding does no view searches.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            background = (ImageView) itemView.findViewById(R.id.background_image);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            town = (WMTextView) itemView.findViewById(R.id.town);
            date = (WMTextView) itemView.findViewById(R.id.date);
            title = (WMTextView) itemView.findViewById(R.id.title);
            peopleCount = (WMTextView) itemView.findViewById(R.id.people_count);
            budget = (WMTextView) itemView.findViewById(R.id.budget);
            priorityLabel = (ImageView) itemView.findViewById(R.id.priority_label);
            signoffBtn = (WMTextView) itemView.findViewById(R.id.signoff_btn);
        }
    }

}
