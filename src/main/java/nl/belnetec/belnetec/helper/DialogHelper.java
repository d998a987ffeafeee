/*
 * Builds and shows the app's dialogs on the screen that SharedInstance.getContext() returns, which
 * is an Activity because runOnUiThread and isFinishing are called on it. The simple prompts set a
 * message and buttons, then grey the buttons once shown. The progress dialog is kept in a field on
 * SharedInstance, so showProgressDialog and hideProgressDialog work as a pair through that field.
 * The list pickers write the chosen name into a TextView; for types and genres they also put the
 * id in its content description. The review dialog walks FeedbackBuilder's shared cursor and sends
 * the answers through SharedInstance's API, and the band picker uses that API to register for an
 * event.
 */
package nl.belnetec.belnetec.helper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ViewSwitcher;

import androidx.annotation.Nullable;

import com.bruce.pickerview.popwindow.DatePickerPopWin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import nl.belnetec.belnetec.R;
import nl.belnetec.belnetec.controller.event.EventDetail;
import nl.belnetec.belnetec.controller.event.register.RegisterDetail;
import nl.belnetec.belnetec.model.Feedback;
import nl.belnetec.belnetec.model.TypeValueResponse;
import nl.belnetec.belnetec.model.iapp.Band;
import nl.belnetec.belnetec.model.iapp.EventRegister;
import nl.belnetec.belnetec.view.WMEditText;
import nl.belnetec.belnetec.view.WMTextView;

public class DialogHelper {

    public static void showUpdateDialog() {
        // The builder's theme is passed in explicitly. setCancelable(false) stops the back key and
        // outside taps from closing the prompt, so the update button is the only way out; pressing
        // it also dismisses the dialog.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(SharedInstance.getInstance().getContext(), R.style.Theme_AppCompat_Light_Dialog_Alert);
        alertDialog.setMessage(R.string.update_message);
        alertDialog.setCancelable(false);

        alertDialog.setPositiveButton(R.string.update_title, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The market: scheme asks the system to open the store app's page for this package
                // id.
                intent.setData(Uri.parse("market://details?id=nl.belnetec.belnetec"));
                SharedInstance.getInstance().getContext().startActivity(intent);
            }
        });

        AlertDialog dialog = alertDialog.show();

        // getButton is called only after show(), because an AlertDialog creates its button views
        // while it is being shown and returns null for them before that.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setTextColor(ResourceHelper.getColor(R.color.grey));
    }

    public static void createProgressDialog(){

    }

    /**
     * Each call replaces the shared progress dialog, so an earlier one still showing is hidden
     * first: hideProgressDialog can only reach the newest one.
     */
    public static void showProgressDialog() {
        hideProgressDialog();
        // A new dialog is built with the custom style on every call. It is indeterminate because
        // this code never sets a progress value on it.
        SharedInstance.getInstance().progressDialog = new ProgressDialog(SharedInstance.getInstance().getContext(), R.style.CustomAlertDialogStyle);
        SharedInstance.getInstance().progressDialog.setIndeterminate(true);
        SharedInstance.getInstance().progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        if (SharedInstance.getInstance().progressDialog != null &&
                !SharedInstance.getInstance().progressDialog.isShowing()) {
            // show() throws BadTokenException when the screen's window is already gone, for
            // example after the Activity has finished. The exception is printed and the dialog
            // stays hidden.
            try {
                SharedInstance.getInstance().progressDialog.show();
                // The layout is set after show() because the dialog installs its own content when
                // it is first shown; a layout set earlier would be replaced.
                SharedInstance.getInstance().progressDialog.setContentView(R.layout.custom_loading_dialog);
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }
        }

    }

    public static void hideProgressDialog() {
        // Nothing is posted unless a dialog is stored and showing. The Runnable checks the state
        // again because it may run later on the UI thread.
        if (SharedInstance.getInstance().progressDialog != null &&
                SharedInstance.getInstance().progressDialog.isShowing()) {

            // runOnUiThread runs the block at once when called on the UI thread and queues it
            // otherwise, so this method can be called from any thread.
            SharedInstance.getInstance().getContext().runOnUiThread(new Runnable() {
                public void run() {
                    if (SharedInstance.getInstance().progressDialog != null && !SharedInstance.getInstance().getContext().isFinishing()) {

                        // isDestroyed exists only from API level 17, so older devices rely on the
                        // isFinishing check alone.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && SharedInstance.getInstance().getContext().isDestroyed()) {
                            return;
                        }

                        Window window = SharedInstance.getInstance().progressDialog.getWindow();
                        // Dismissing a dialog whose decor view is detached from the window manager
                        // throws, so the dialog is dismissed only while attached: its decor view
                        // has the window's root as parent from show() on, before it is first drawn.
                        if (window != null && window.getDecorView() != null && window.getDecorView().getParent() != null) {
                            SharedInstance.getInstance().progressDialog.dismiss();

                        }
                    }
                }
            });

        }
    }

    public static void showReminderDialog(EventRegister.RegisterDetail event) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(SharedInstance.getInstance().getContext(), R.style.Theme_AppCompat_Light_Dialog_Alert);
        alertDialog.setTitle(event.getEventInfo().getTitle());
        alertDialog.setMessage("Je hebt over minder dan 2 uur een evenement gepland staan. Zorg dat je op tijd bent.");
        alertDialog.setCancelable(true);

        alertDialog.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        AlertDialog dialog = alertDialog.show();

        dialog.getButton(AlertDialog.BUTTON_NEUTRAL)
                .setTextColor(ResourceHelper.getColor(R.color.grey));
    }


    /**
     * Asks a yes/no question and calls onYesClick on yes. A null onNoClick is replaced by a
     * default handler that only cancels the dialog. Back and outside taps also close the dialog
     * without calling either listener.
     */
    public static void showAlertDialog(String message, DialogInterface.OnClickListener onYesClick, @Nullable DialogInterface.OnClickListener onNoClick) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(SharedInstance.getInstance().getContext(), R.style.Theme_AppCompat_Light_Dialog_Alert);
        alertDialog.setMessage(message);
        alertDialog.setCancelable(true);

        alertDialog.setPositiveButton(ResourceHelper.getString(R.string.yes), onYesClick);

        if (onNoClick == null) {
            alertDialog.setNegativeButton(ResourceHelper.getString(R.string.no), new
                    DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
        } else {
            alertDialog.setNegativeButton(ResourceHelper.getString(R.string.no), onNoClick);
        }

        AlertDialog dialog = alertDialog.show();

        dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                .setTextColor(ResourceHelper.getColor(R.color.grey));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setTextColor(ResourceHelper.getColor(R.color.grey));


    }

    /**
     * Shows the option names as a tappable list. On a tap, the option's name becomes the view's
     * text and its id becomes the view's content description. Rows are built in list order, so
     * which indexes options directly: tapping the second of [A with id 3, B with id 7] sets the
     * text to B and the description to 7.
     */
    public static void showTypeDialog(final List<TypeValueResponse.DefaultType> options, final TextView callbackView) {
        List<String> selectItems = new ArrayList<>();

        for (TypeValueResponse.DefaultType type : options) {
            selectItems.add(type.getName());
        }

        // With an empty list no dialog is shown and the view keeps its old text.
        if (selectItems.size() > 0) {
            AlertDialog.Builder b = new AlertDialog.Builder(SharedInstance.getInstance().getContext());

            b.setItems(selectItems.toArray(new CharSequence[selectItems.size()]), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callbackView.setText(options.get(which).getName());
                    callbackView.setContentDescription(options.get(which).getId());
                    dialog.dismiss();
                }

            });

            b.create().show();
        }
    }

    /**
     * Works like showTypeDialog but for genres: the name goes to the text, the id to the content
     * description, and an empty list shows nothing.
     */
    public static void showGenreDialog(final List<TypeValueResponse.Genre> options, final TextView callbackView) {
        List<String> selectItems = new ArrayList<>();
        for (TypeValueResponse.Genre type : options) {
            selectItems.add(type.getName());
        }

        if (selectItems.size() > 0) {
            AlertDialog.Builder b = new AlertDialog.Builder(SharedInstance.getInstance().getContext());
            b.setItems(selectItems.toArray(new CharSequence[selectItems.size()]), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callbackView.setText(options.get(which).getName());
                    callbackView.setContentDescription(options.get(which).getId());
                    dialog.dismiss();
                }

            });


            b.create().show();
        }
    }

    /**
     * Only the chosen string is written; the content description is left as it was. An empty list
     * still opens a dialog, one with no rows.
     */
    public static void showChoiceDialog(final List<String> options, final TextView callbackView) {
        AlertDialog.Builder b = new AlertDialog.Builder(SharedInstance.getInstance().getContext());

        b.setItems(options.toArray(new CharSequence[options.size()]), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                callbackView.setText(options.get(which));
            }

        });
        b.create().show();
    }

    /**
     * Lists the logged-in user's bands by name. A tap asks the API to register the chosen band for
     * event_id.
     */
    public static void showBandChoiceDialog(final String event_id) {
        List<String> bands = new ArrayList<>();
        for (Band band : SharedPreferenceHelper.getLoggedUser().getBands()) {
            bands.add(band.getName());
        }

        AlertDialog.Builder b = new AlertDialog.Builder(SharedInstance.getInstance().getContext());

        b.setItems(bands.toArray(new CharSequence[bands.size()]), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The progress dialog appears before the request is sent, and this method does not
                // hide it again.
                DialogHelper.showProgressDialog();
                // selectedBand is stored on the detail screen that names the band once registered.
                if (SharedInstance.getInstance().getContext() instanceof EventDetail) {
                    ((EventDetail) SharedInstance.getInstance().getContext()).selectedBand = SharedPreferenceHelper.getLoggedUser().getBands().get(which);
                } else if (SharedInstance.getInstance().getContext() instanceof RegisterDetail) {
                    ((RegisterDetail) SharedInstance.getInstance().getContext()).selectedBand = SharedPreferenceHelper.getLoggedUser().getBands().get(which);
                }
                // which is applied to getBands() as it is read at tap time. The row therefore
                // matches the right band only while the stored list keeps the order it had when
                // the dialog opened.
                SharedInstance.getInstance().getApi().registerForEvent(event_id, SharedPreferenceHelper.getLoggedUser().getBands().get(which).getId());
                dialog.dismiss();
            }

        })
                .setTitle(R.string.select_band);


        b.create().show();
    }


    /**
     * Steps through the yes/no questions from FeedbackBuilder. Answers are written at
     * currentPosition, which is set back to 0 here, so each review starts at the first question.
     */
    public static void showEventReviewDialog(final EventRegister.RegisterDetail event) {

        // The dialog and its view are built before the questionnaire check and are dropped unshown
        // if that check returns.
        final Dialog dialog = new Dialog(SharedInstance.getInstance().getContext());
        final View view = View.inflate(SharedInstance.getInstance().getContext(), R.layout.feedback_dialog, null);


        // Nothing is shown unless FeedbackBuilder.createNewFeedbackInstance has stored a
        // questionnaire.
        if (FeedbackBuilder.getFeedbackObject() == null) {
            return;
        }

        ((WMTextView) view.findViewById(R.id.title)).
                setText(SharedInstance.getInstance().getContext().getString(R.string.follow_questions) + event.getEventInfo().getTitle());

        final List<Feedback> feedback = FeedbackBuilder.getFeedbackObject();
        FeedbackBuilder.currentPosition = 0;

        // The first question is shown straight away with get(0), so the questionnaire must hold at
        // least one entry.
        dialog.setContentView(view);
        ((TextView) view.findViewById(R.id.questionText)).setText(feedback.get(0).getQuestion());

        // The continue button flips the ViewSwitcher to its next child; it does not touch the
        // answers or the cursor.
        view.findViewById(R.id.continue_btn).
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((ViewSwitcher) view.findViewById(R.id.viewSwitcher)).showNext();
                    }
                });


        // Stores this answer at the cursor, then advances the cursor. getNextFeedback returns null
        // once the cursor passes the last index. With three questions, answering at 0 and at 1
        // shows questions 1 and 2. Answering at 2 moves the cursor to 3, which is not below size
        // 3, so the whole list is sent and the dialog closes.
        view.findViewById(R.id.rate_4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feedback.get(FeedbackBuilder.currentPosition).setResponse("Ja");
                Feedback nextFeedback = FeedbackBuilder.getNextFeedback();
                if (nextFeedback != null) {
                    ((TextView) view.findViewById(R.id.questionText)).setText(nextFeedback.getQuestion());
                } else {


                    // All answers go out in one call together with the event's id and an empty
                    // comment, and then the thanks message appears.
                    SharedInstance.getInstance().getApi().sendFeedback(feedback, event.getId(), "");
                    SnackbarHelper.showSnackbar(SharedInstance.getInstance().getContext().getString(R.string.feedback_thanks), "SUCCESS");

                    dialog.dismiss();
                }

            }
        });

        // Same as rate_4 but records the other answer string. Both buttons share the cursor, so
        // the answers can come in any mix.
        view.findViewById(R.id.rate_5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feedback.get(FeedbackBuilder.currentPosition).setResponse("Nee");
                Feedback nextFeedback = FeedbackBuilder.getNextFeedback();
                if (nextFeedback != null) {
                    ((TextView) view.findViewById(R.id.questionText)).setText(nextFeedback.getQuestion());
                } else {


                    SharedInstance.getInstance().getApi().sendFeedback(feedback, event.getId(), "");
                    SnackbarHelper.showSnackbar(SharedInstance.getInstance().getContext().getString(R.string.feedback_thanks), "SUCCESS");

                    dialog.dismiss();

                }

            }
        });
        dialog.show();

    }

    /**
     * Sends the given answers for id together with the text typed into the comment field, shows
     * the thanks message and closes. The answers are passed in rather than read from
     * FeedbackBuilder.
     */
    private static void openCommentDialog(final List<Feedback> feedbacks, final String id) {
        final Dialog dialog = new Dialog(SharedInstance.getInstance().getContext());
        final View view = View.inflate(SharedInstance.getInstance().getContext(), R.layout.feedback_comment_dialog, null);

        dialog.setContentView(view);

        view.findViewById(R.id.continue_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedInstance.getInstance().getApi().sendFeedback(feedbacks, id, ((WMEditText) view.findViewById(R.id.comment_field)).getText().toString());
                SnackbarHelper.showSnackbar(SharedInstance.getInstance().getContext().getString(R.string.feedback_thanks), "SUCCESS");

                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Opens a wheel date picker that covers the years 1940 to 2100. The field's text is changed
     * only from the pick callback.
     */
    public static void showDatePickerView(final EditText textView) {
        DatePickerPopWin pickerPopWin = new DatePickerPopWin.Builder(SharedInstance.getInstance().getContext(), new DatePickerPopWin.OnDatePickedListener() {
            @Override
            public void onDatePickCompleted(int year, int month, int day, String dateDesc) {
                // Calendar months count from 0, with January as 0, so the picker's month is
                // lowered by one here.
                Calendar cal = new GregorianCalendar(year, month - 1, day);
                // The content description keeps the picker's own date text, while the visible text
                // is rebuilt as day-month-year.
                textView.setContentDescription(dateDesc);
                SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
                // format(Object) accepts a Number as milliseconds since the epoch, so the boxed
                // value from getTimeInMillis can be passed directly.
                textView.setText(format.format(cal.getTimeInMillis()));
            }
        }).textConfirm(ResourceHelper.getString(R.string.chose)) //text of confirm button
                .textCancel(ResourceHelper.getString(R.string.cancel)) //text of cancel button
                .btnTextSize(16) // button text size
                .viewTextSize(25) // pick view text size
                .colorCancel(ResourceHelper.getColor(R.color.colorAccent)) //color of cancel button
                .colorConfirm(ResourceHelper.getColor(R.color.colorAccent))//color of confirm button
                .minYear(1940) //min year in loop
                .maxYear(2100) // max year in loop
                .build();
        pickerPopWin.showPopWin(SharedInstance.getInstance().getContext());

    }

    public static void showTimePicker(final EditText textView){
        TimePickerDialog mTimePicker;
        // The picker always starts at 0:00 in 24-hour mode; the field's current text is not read
        // back.
        mTimePicker = new TimePickerDialog(SharedInstance.getInstance().getContext(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                // The minutes are padded to two digits, so five past nine is written as "9:05".
                textView.setText( selectedHour + ":" + String.format("%02d", selectedMinute));
                textView.setContentDescription( selectedHour + ":" + String.format("%02d", selectedMinute));
            }
        }, 0,0, true);//Yes 24 hour time
        mTimePicker.show();
    }

}
