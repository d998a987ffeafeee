/*
 * Shows a full-screen dialog that lists conditions, each with a title, an expandable HTML
 * description and a switch, and lets the user continue only once every switch is on. The nested
 * AvgModel classes hold the condition data, with getters that return empty values instead of null.
 * When the send button is pressed with all conditions accepted, each accepted id goes to
 * SharedPreferenceHelper.checkConditions, the given Runnable runs and the dialog closes.
 */
package nl.belnetec.belnetec.helper;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import nl.belnetec.belnetec.R;
import nl.belnetec.belnetec.model.iapp.DefaultData;

public class AvgHelper {
    /**
     * The nested classes are non-static, so each Data and Avg instance belongs to an instance of
     * its enclosing class.
     */
    public class AvgModel{

        Data data;

        public Data getResponse() {
            return data;
        }

        public class Data {
            List<Avg> items;

            public List<Avg> getDataItems() {
                // A missing list reads as a new empty list, so callers can loop without a null
                // check; adding to that returned list does not change items.
                return items == null ? new ArrayList<>() : items;
            }

            public class Avg {
                String _id;
                DefaultData title;
                DefaultData description;

                public String getId() {
                    // A missing id becomes the empty string, and that is also the value added to
                    // the accepted list for such an item.
                    return _id == null ? "" : _id;
                }

                public String getTitle() {
                    String avgTitle = "";
                    // Any exception from getData, including one from a null title, leaves the
                    // empty string as the result; getCondition uses the same fallback.
                    try {
                        if (title.getData(String.class) != null) {
                            avgTitle = title.getData(String.class);
                        }
                    } catch (Exception ignored) {}

                    return avgTitle;
                }


                public String getCondition() {
                    String avgDescription = "";

                    try {
                        if (description.getData(String.class) != null) {
                            avgDescription = description.getData(String.class);
                        }
                    } catch (Exception ignored) {}
                    return avgDescription;
                }
            }
        }
    }

    public static void showAvgDialog(List<AvgModel.Data.Avg> avgs, Runnable function) {
        Dialog dialog = new Dialog(SharedInstance.getInstance().getContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setCanceledOnTouchOutside(false);
        // #80000000 is black at half opacity, which dims the screen behind the dialog content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));

        View dialogLayout = View.inflate(SharedInstance.getInstance().getContext(), R.layout.avg_dialog, null);

        LinearLayout conditionHolder = dialogLayout.findViewById(R.id.condition_list);

        // Holds the ids of switched-on conditions; the send button compares its size with the
        // number of conditions.
        List<String> accededConditions = new ArrayList<>();

        for(AvgModel.Data.Avg avg : avgs) {
            View conditionView = View.inflate(SharedInstance.getInstance().getContext(), R.layout.avg_list_item, null);
            ((TextView) conditionView.findViewById(R.id.condition_title)).setText(avg.getTitle());
            ((TextView) conditionView.findViewById(R.id.condition_description)).setText(Html.fromHtml(avg.getCondition()));
            conditionView.findViewById(R.id.collapse_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the header toggles the description between shown and gone.
                    if(conditionView.findViewById(R.id.condition_description).getVisibility() == View.VISIBLE) {
                        conditionView.findViewById(R.id.condition_description).setVisibility(View.GONE);
                    } else {
                        conditionView.findViewById(R.id.condition_description).setVisibility(View.VISIBLE);
                    }
                }
            });
            ((Switch) conditionView.findViewById(R.id.condition_switch)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The listener fires only when the state changes, so one switch adds its id
                    // once and removes it again when turned off.
                    if(isChecked) {
                        accededConditions.add(avg.getId());
                    } else {
                        if(accededConditions.contains(avg.getId())) {
                            accededConditions.remove(avg.getId());
                        }
                    }
                }
            });

            conditionHolder.addView(conditionView);
        }

        dialogLayout.findViewById(R.id.send_condition_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acceptance is judged by count alone. With three conditions and two switches on,
                // 2 != 3, so the toast is shown instead. An empty condition list passes at once,
                // because 0 == 0.
                if(accededConditions.size() == avgs.size()) {
                    for(String condition : accededConditions) {
                        SharedPreferenceHelper.checkConditions(condition);
                    }

                    // The callback runs before the dialog is dismissed.
                    function.run();
                    dialog.dismiss();
                } else {
                    Toast.makeText(SharedInstance.getInstance().getContext(), "Ga akkoord met alle condities", Toast.LENGTH_SHORT).show();
                }
            }
        });

        dialog.setContentView(dialogLayout);
        dialog.show();
    }
}
