/*
 * A draggable card that shows one Event in a TinderStackLayout stack. init inflates the layout and
 * derives the swipe boundaries from the screen width, and bind fills the views from an Event. Only
 * the top card reacts to drags: each move shifts, tilts and badges the card and publishes its x
 * position as a TopCardMovedEvent on RxBus. On release a short tap opens the event detail, a drag
 * past the left sixth rejects the event, and a drag past the right sixth accepts it for the user's
 * band or bands. Any other release springs the card back. The first reject and the first accept
 * each ask for confirmation, and a preference flag records that the confirmation was shown.
 */
package nl.belnetec.belnetec.view.tinder;

import android.animation.Animator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import nl.belnetec.belnetec.R;
import nl.belnetec.belnetec.controller.event.EventDetail;
import nl.belnetec.belnetec.helper.DialogHelper;
import nl.belnetec.belnetec.helper.ResourceHelper;
import nl.belnetec.belnetec.helper.Router;
import nl.belnetec.belnetec.helper.SharedInstance;
import nl.belnetec.belnetec.helper.SharedPreferenceHelper;
import nl.belnetec.belnetec.helper.SnackbarHelper;
import nl.belnetec.belnetec.model.iapp.Event;

public class TinderCardView extends FrameLayout implements View.OnTouchListener {

    /**
     * Tilt reached when the card's left edge is one full screen width to the side; the tilt scales
     * linearly with x.
     */
    private static final float CARD_ROTATION_DEGREES = 40.0f;
    /**
     * The like and nope badges are tilted in opposite directions in init.
     */
    private static final float BADGE_ROTATION_DEGREES = 15.0f;
    /**
     * Duration in milliseconds of both the dismiss and the reset animations.
     */
    private static final int DURATION = 300;

    private ImageView imageView;
    private TextView displayNameTextView;
    private TextView likeTextView;
    private TextView nopeTextView;
    private ImageView icon;

    /**
     * Touch coordinates are local to the card, and the card is shifted by each delta, so the
     * finger stays near the ACTION_DOWN point and dX/dY stay incremental without updating
     * oldX/oldY.
     */
    private float oldX;
    private float oldY;
    private float newX;
    private float newY;
    private float dX;
    private float dY;

    /**
     * Screen x positions that the card's centre must pass to count as a swipe; init sets them.
     */
    private float rightBoundary;
    private float leftBoundary;
    private int screenWidth;
    private int padding;

    private ImageView priorityLabel;

    private TextView budget;
    private TextView town;
    private TextView date;
    /**
     * Time of the last ACTION_DOWN, used to tell a tap from a drag.
     */
    private long lastTouchDown;

    /**
     * A press released within 100 ms counts as a tap.
     */
    private int CLICK_ACTION_THRESHOLD = 100;
    /**
     * The event shown by this card, set by bind and used by the tap and swipe actions.
     */
    Event event;

    public TinderCardView(Context context) {
        super(context);
        init(context, null);
    }

    public TinderCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TinderCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @Override
    public boolean onTouch(final View view, MotionEvent event) {

        // The parent must be a TinderStackLayout. Its last child is the top card, and a touch on
        // any other card is passed to the default handling.
        final TinderStackLayout parent = (TinderStackLayout) view.getParent();
        final TinderCardView card = (TinderCardView) parent.getChildAt(parent.getChildCount() - 1);
        if (card == null || !card.equals(view))
            return super.onTouchEvent(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                oldX = event.getX();
                oldY = event.getY();
                lastTouchDown = System.currentTimeMillis();
                // Stops a running reset or dismiss animation so that the drag continues from where
                // the card is now.
                view.animate().cancel();
                return true;
            case MotionEvent.ACTION_MOVE:
                newX = event.getX();
                newY = event.getY();
                dX = newX - oldX;
                dY = newY - oldY;
                // New left edge, published to listeners before the card itself is moved.
                float posX = view.getX() + dX;
                RxBus.getInstance().send(new TopCardMovedEvent(posX));

                view.setX(view.getX() + dX);
                view.setY(view.getY() + dY);

                setCardRotation(view, view.getX());
                updateAlphaOfBadges(posX);

                return true;
            case MotionEvent.ACTION_UP:

                // A tap opens EventDetail with the event serialized to JSON in the "event" extra.
                // The boundary checks below still run for the same release.
                if(System.currentTimeMillis() - lastTouchDown < CLICK_ACTION_THRESHOLD){
                    SharedInstance.getInstance().getContext().startActivity(new Intent(SharedInstance.getInstance().getContext(), EventDetail.class).putExtra("event", new Gson().toJson(this.event)));
                }
                // Reject path. While the "is_introduced_to_reject" preference is empty a
                // confirmation dialog decides: confirming dismisses the card and sets the flag,
                // and cancelling springs the card back.
                if (isCardBeyondLeftBoundary(view)) {
                        if (SharedPreferenceHelper.getPreferenceString("is_introduced_to_reject").equals("")) {
                            DialogHelper.showAlertDialog(ResourceHelper.getString(R.string.reject_event_confirmation),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Listeners are told the card sits one screen width to
                                            // the left, while the card animates on to twice that
                                            // distance.
                                            RxBus.getInstance().send(new TopCardMovedEvent(-screenWidth));
                                            dismissCard(view, -screenWidth * 2);
                                            SharedPreferenceHelper.setRejectedEvent(TinderCardView.this.event.getId());

                                            SharedPreferenceHelper.savePreferenceString("is_introduced_to_reject", "1");
                                        }
                                    },
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            resetCard(view);
                                        }
                                    });
                        } else {
                            RxBus.getInstance().send(new TopCardMovedEvent(-screenWidth));
                            dismissCard(view, -screenWidth * 2);
                            SharedPreferenceHelper.setRejectedEvent(this.event.getId());
                        }
                } else if (isCardBeyondRightBoundary(view)) {

                    // Accept path, chosen by band count. With one band, that band is registered
                    // for the event. With more than one, a band-choice dialog is shown. With none,
                    // a snackbar is shown and the card springs back.
                    if(SharedPreferenceHelper.getLoggedUser().getBands().size() == 1){
                        if (SharedPreferenceHelper.getPreferenceString("is_introduced_to_accept").equals("")) {
                            DialogHelper.showAlertDialog(ResourceHelper.getString(R.string.accept_event_confirmation),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            RxBus.getInstance().send(new TopCardMovedEvent(screenWidth));
                                            dismissCard(view, screenWidth * 2);
                                            // The accepted event's id is stored through
                                            // setRejectedEvent, the same call the reject path
                                            // uses.
                                            SharedPreferenceHelper.setRejectedEvent(TinderCardView.this.event.getId());
                                            // Registers the user's first and only band for this
                                            // event.
                                            SharedInstance.getInstance().getApi().registerForEvent( TinderCardView.this.event.getId(), SharedPreferenceHelper.getLoggedUser().getBands().get(0).getId());
                                            SharedPreferenceHelper.savePreferenceString(
                                                    "is_introduced_to_accept"
                                                    , "1");
                                        }
                                    },
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            resetCard(view);
                                        }
                                    });
                        } else {
                            RxBus.getInstance().send(new TopCardMovedEvent(screenWidth));
                            dismissCard(view, screenWidth * 2);
                            SharedPreferenceHelper.setRejectedEvent(this.event.getId());
                            SharedInstance.getInstance().getApi().registerForEvent( this.event.getId(), SharedPreferenceHelper.getLoggedUser().getBands().get(0).getId());
                        }
                    } else if(SharedPreferenceHelper.getLoggedUser().getBands().size() > 1){
                        if (SharedPreferenceHelper.getPreferenceString("is_introduced_to_accept").equals("")) {
                            DialogHelper.showAlertDialog(ResourceHelper.getString(R.string.accept_event_confirmation),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            RxBus.getInstance().send(new TopCardMovedEvent(screenWidth));
                                            dismissCard(view, screenWidth * 2);
                                            SharedPreferenceHelper.setRejectedEvent(TinderCardView.this.event.getId());
                                            // The band-choice dialog receives the event id and
                                            // handles registration for whichever band is picked.
                                            DialogHelper.showBandChoiceDialog(TinderCardView.this.event.getId());

                                            SharedPreferenceHelper.savePreferenceString("is_introduced_to_accept", "1");
                                        }
                                    },
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            resetCard(view);
                                        }
                                    });
                        } else {
                            RxBus.getInstance().send(new TopCardMovedEvent(screenWidth));
                            dismissCard(view, screenWidth * 2);
                            SharedPreferenceHelper.setRejectedEvent(this.event.getId());
                            DialogHelper.showBandChoiceDialog(this.event.getId());
                        }
                    } else {
                        SnackbarHelper.showSnackbar(ResourceHelper.getString(R.string.no_band_registered), "INFO");
                        resetCard(view);
                    }
                } else {
                    // A release between the boundaries reports position 0 and springs the card
                    // back.
                    RxBus.getInstance().send(new TopCardMovedEvent(0.0f));
                    resetCard(view);
                }
                // Every ACTION_UP is consumed here; other actions, such as ACTION_CANCEL, go to
                // the default touch handling.
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the listener that init set, so a detached card no longer routes touches to this
        // handler.
        setOnTouchListener(null);
    }

    private void init(Context context, AttributeSet attrs) {
        // In the editor preview nothing is inflated and no listener is set.
        if (!isInEditMode()) {
            inflate(context, R.layout.swipe_item, this);
            imageView = (ImageView) findViewById(R.id.background_image);
            displayNameTextView = (TextView) findViewById(R.id.title);
            budget = (TextView) findViewById(R.id.budget);
            town = (TextView) findViewById(R.id.town);
            date = (TextView) findViewById(R.id.date);
            likeTextView = (TextView) findViewById(R.id.like_tv);
            nopeTextView = (TextView) findViewById(R.id.nope_tv);
            priorityLabel = (ImageView) findViewById(R.id.priority_label);

            likeTextView.setRotation(-BADGE_ROTATION_DEGREES);
            nopeTextView.setRotation(+BADGE_ROTATION_DEGREES);

            // With a 1080 px wide screen, leftBoundary is 180 and rightBoundary is 900.
            screenWidth = DisplayUtility.getScreenWidth(context);
            leftBoundary = screenWidth * (1.0f / 6.0f);
            rightBoundary = screenWidth * (5.0f / 6.0f);
            padding = DisplayUtility.dp2px(context, 16);
            setOnTouchListener(this);
        }
    }

    private boolean isCardBeyondLeftBoundary(View view) {
        // The card's centre is tested, e.g. width 1000 and x -400 give a centre of 100 < 180,
        // which counts as a left swipe. getWidth() / 2 is integer division.
        return (view.getX() + view.getWidth() / 2 < leftBoundary);
    }

    private boolean isCardBeyondRightBoundary(View view) {
        return (view.getX() + view.getWidth() / 2 > rightBoundary);
    }

    /**
     * Slides the card to the given x and back to y 0, then removes it from its parent at the end.
     * The parent null check covers a card that has already left the stack.
     */
    private void dismissCard(final View view, int x) {
        view.animate()
                .x(x)
                .y(0)
                .setInterpolator(new AccelerateInterpolator())
                .setDuration(DURATION)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        ViewGroup parent = (ViewGroup) view.getParent();
                        if (parent != null) {
                            parent.removeView(view);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
    }

    private void resetCard(View view) {
        // Springs the card back to its resting position with no tilt, overshooting slightly. The
        // badges are hidden at once rather than faded.
        view.animate()
                .x(0)
                .y(0)
                .rotation(0)
                .setInterpolator(new OvershootInterpolator())
                .setDuration(DURATION);
        likeTextView.setAlpha(0.0f);
        nopeTextView.setAlpha(0.0f);
    }

    private void setCardRotation(View view, float x) {
        // E.g. x 540 on a 1080 px screen gives 40 * 540 / 1080 = 20 degrees.
        float rotation = CARD_ROTATION_DEGREES * x / screenWidth;
        int halfHeight = view.getHeight() / 2;
        // Grabbing above the middle less two paddings tilts one way and grabbing lower tilts the
        // other, e.g. height 800 and padding 42 give a 316 px threshold.
        if (oldY < halfHeight - 2 * padding)
            view.setRotation(+rotation);
        else
            view.setRotation(-rotation);
    }

    private void updateAlphaOfBadges(float x) {
        // E.g. x 582, padding 42 and width 1080 give (582 - 42) / 540 = 1.0. Like gets alpha and
        // nope gets its negation, so past the padding only like has a positive alpha and before it
        // only nope does.
        float alpha = (x - padding) / (screenWidth * 0.5f);
        likeTextView.setAlpha(+alpha);
        nopeTextView.setAlpha(-alpha);
    }

    public void bind(Event event) {
        // A null event leaves the card showing whatever it was last bound to.
        if (event == null) {
            return;
        }
        this.event = event;
        // Hidden first so that rebinding a card clears an earlier highlight.
        priorityLabel.setVisibility(View.GONE);
        if(event.isHighlighted()){
            priorityLabel.setVisibility(View.VISIBLE);
        }


        setUpImage(imageView, event);
        setUpDisplayName(displayNameTextView, event);
        setUpBudget(budget, event);

        town.setText(event.getTown());
        date.setText(event.getDatetime());
    }

    private void setUpImage(ImageView imageView, Event event) {
        String url = null;
        // With no attachments the image view keeps its current content.
        if(event.getAttachments().length == 0){
            return;
        }
        // isDestroyed exists only from API 17. Glide refuses to start a load for a destroyed
        // activity, so the image is skipped in that case.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (SharedInstance.getInstance().getContext().isDestroyed()) { // or call isFinishing() if min sdk version < 17
                return;
            }
        }
        // Only the first attachment is shown, resolved to a full address by Router.getMediaUrl.
        url = event.getAttachments()[0];

        if (!TextUtils.isEmpty(url)) {
            Glide.with(SharedInstance.getInstance().getContext())
                    .load(Router.getMediaUrl(url))
                    .into(imageView);
        }
    }

    private void setUpDisplayName(TextView displayName, Event event) {
        String displayNameText = event.getTitle();
        if (!TextUtils.isEmpty(displayNameText)) {
            // The title is rendered as HTML, so markup in it is shown formatted.
            displayName.setText(Html.fromHtml(displayNameText));
        }
    }

    private void setUpBudget(TextView budget, Event event) {
        // Each gage value gets a euro sign, e.g. values 100 and 250 give "€100 - €250".
        String budgetText = "\u20ac" + TextUtils.join(" - \u20ac", event.getGage());
        if (!TextUtils.isEmpty(budgetText)) {
            budget.setText(budgetText);
        }

    }
}
