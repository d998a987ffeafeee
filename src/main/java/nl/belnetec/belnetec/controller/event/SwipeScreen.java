package nl.belnetec.belnetec.controller.event;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import nl.belnetec.belnetec.R;
import nl.belnetec.belnetec.helper.DataStorage;
import nl.belnetec.belnetec.helper.SharedInstance;
import nl.belnetec.belnetec.helper.SharedPreferenceHelper;
import nl.belnetec.belnetec.model.iapp.Event;
import nl.belnetec.belnetec.view.WMTextView;
import nl.belnetec.belnetec.view.tinder.TinderCardView;
import nl.belnetec.belnetec.view.tinder.TinderStackLayout;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The fragment reppresenting the screen where
 * the user will be able to swipe to select the events
 */
public class SwipeScreen extends Fragment {

    @BindView(R.id.swipefling_layout)
    TinderStackLayout flingContainer;

    @BindView(R.id.again_btn)
    WMTextView againBtn;

    @BindView(R.id.placeholder)
    WMTextView placeholder;

    List<Event> events = new ArrayList<>();

    /**
     * Index in events of the last card added to the stack.
     */
    int currentPosition = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained, so events and currentPosition survive a configuration change.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.swipe_view, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    /**
     * Method to set up the cards on the screen
     */
    public void setupSwipeContainer() {

        // Both are hidden first so only the branches below decide which one shows.
        placeholder.setVisibility(View.GONE);
        againBtn.setVisibility(View.GONE);

        events = DataStorage.getCardEvents();

        //If there are no events show a screen that will allow the user to reset the rejected events
        if(events.size() == 0) {
            flingContainer.removeAllViews();
            againBtn.setVisibility(View.VISIBLE);
            return;
        }

        flingContainer.removeAllViews();
        //Adding the 3 visible cards to the container
        for(int i = 0; i < 3; i++) {
            if(i < events.size()) {
                TinderCardView eventCard = new TinderCardView(SharedInstance.getInstance().getContext());
                eventCard.bind(events.get(i));
                flingContainer.addCard(eventCard);
                currentPosition = i;
            }
        }

        flingContainer.getPublishSubject()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Integer integer) {
                        //If there are still cards left add a new card
                        if(integer > 2 && integer < 4 && flingContainer.getChildCount() < 4) {
                            currentPosition++;
                            // currentPosition is advanced before this check, so it can pass the
                            // last index; the check keeps get() in range.
                            if(events.size() > currentPosition) {
                                TinderCardView eventCard = new TinderCardView(SharedInstance.getInstance().getContext());
                                eventCard.bind(events.get(currentPosition));
                                flingContainer.addCard(eventCard);
                            }
                        } else if(integer == 0) {
                            againBtn.setVisibility(View.VISIBLE);
                        }
                    }
                });

        if(flingContainer.getChildCount() == 0) {
            againBtn.setVisibility(View.GONE);
            placeholder.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.again_btn)
    public void resetCards() {
        //Reset the list of rejected cards for swiping
        SharedPreferenceHelper.resetRejectedCards();
        //Get all events to update the list of card events
        SharedInstance.getInstance().getApi().getAllEvents();
    }
}
