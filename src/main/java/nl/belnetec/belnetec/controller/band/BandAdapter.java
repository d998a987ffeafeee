package nl.belnetec.belnetec.controller.band;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import nl.belnetec.belnetec.R;
import nl.belnetec.belnetec.helper.DialogHelper;
import nl.belnetec.belnetec.helper.ProfileHelper;
import nl.belnetec.belnetec.helper.ResourceHelper;
import nl.belnetec.belnetec.helper.SharedInstance;
import nl.belnetec.belnetec.model.LocalBand;
import nl.belnetec.belnetec.view.WMTextView;

/**
 * One row a band in BandOverview: tapping the row edits the band in AddBandScreen, the delete
 * control removes it after confirmation. The overview's "method" extra decides where a band lives:
 * "add" in ProfileHelper's list, "update" on the backend.
 */
public class BandAdapter extends RecyclerView.Adapter<BandAdapter.ViewHolder> {

    private BandOverview bandOverview;
    /**
     * The overview's list itself, so its notifyDataSetChanged shows the current bands.
     */
    private List<LocalBand> bands;

    public BandAdapter(BandOverview bandOverview, List<LocalBand> bands) {
        this.bandOverview = bandOverview;
        this.bands = bands;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.band_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final LocalBand band = bands.get(position);
        final int bandPosition = position;
        final String method = bandOverview.getIntent().getStringExtra("method");
        holder.name.setText(band.getName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BandIntentHelper.setBand(band, bandPosition);
                bandOverview.startActivityForResult(new Intent(bandOverview, AddBandScreen.class).putExtra("method", method), 200);
            }
        });

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogHelper.showAlertDialog(ResourceHelper.getString(R.string.delete_band_confirmation), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (method.equals("update")) {
                            // The backend's answer reloads the user, whose bands reach bandsReceived.
                            DialogHelper.showProgressDialog();
                            SharedInstance.getInstance().getApi().deleteBand(band.getId());
                        } else {
                            // Looked up by the band, as a filtered list's position differs from ProfileHelper's.
                            ProfileHelper.removeBand(ProfileHelper.getLocalBands().indexOf(band));
                            bandOverview.refreshLocalBands();
                        }
                    }
                }, null);
            }
        });
    }

    @Override
    public int getItemCount() {
        return bands.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        WMTextView name;
        ImageView delete;

        ViewHolder(View v) {
            super(v);
            name = v.findViewById(R.id.name);
            delete = v.findViewById(R.id.delete);
        }
    }
}
