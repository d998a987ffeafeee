package nl.belnetec.belnetec.view.tinder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import nl.belnetec.belnetec.helper.SharedInstance;

import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

/**
 * The stack of TinderCardViews. The last child is the top card, so new cards go under the others.
 * getPublishSubject tells how many cards the stack holds when the top card leaves (3 for a full
 * stack, which leaves room for the next card), and 0 once the last card is gone.
 */
public class TinderStackLayout extends FrameLayout {

    /**
     * Cards beneath the top one are this much smaller, and grow to full size as the top card moves
     * away.
     */
    private static final float SCALE_STEP = 0.05f;

    private final PublishSubject<Integer> publishSubject = PublishSubject.create();
    private Subscription topCardMovedSubscription;
    private int screenWidth;

    public TinderStackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PublishSubject<Integer> getPublishSubject() {
        return publishSubject;
    }

    /**
     * Puts the card under the cards already in the stack.
     */
    public void addCard(TinderCardView card) {
        addView(card, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (getChildCount() > 1) {
            card.setScaleX(1 - SCALE_STEP);
            card.setScaleY(1 - SCALE_STEP);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The width the cards measure against: a leaving card reports -screenWidth or screenWidth.
        screenWidth = DisplayUtility.getScreenWidth(SharedInstance.getInstance().getContext());
        topCardMovedSubscription = RxBus.getInstance().toObservable()
                .ofType(TopCardMovedEvent.class)
                .subscribe(new Action1<TopCardMovedEvent>() {
                    @Override
                    public void call(TopCardMovedEvent event) {
                        float progress = Math.min(Math.abs(event.getPosX()) / screenWidth, 1f);
                        scaleCardsBeneath(progress);
                        // Only a leaving card reaches the screen width; it is still counted here.
                        if (progress == 1f) {
                            publishSubject.onNext(getChildCount());
                        }
                    }
                });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        topCardMovedSubscription.unsubscribe();
    }

    /**
     * Called by a card when its leave animation ends.
     */
    @Override
    public void removeView(View view) {
        super.removeView(view);
        scaleCardsBeneath(0);
        if (getChildCount() == 0) {
            publishSubject.onNext(0);
        }
    }

    private void scaleCardsBeneath(float progress) {
        float scale = 1 - SCALE_STEP * (1 - progress);
        for (int i = 0; i < getChildCount() - 1; i++) {
            getChildAt(i).setScaleX(scale);
            getChildAt(i).setScaleY(scale);
        }
    }
}
