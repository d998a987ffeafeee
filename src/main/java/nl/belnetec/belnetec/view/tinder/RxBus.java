package nl.belnetec.belnetec.view.tinder;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Process-wide bus for the swipe cards: a card sends its TopCardMovedEvent, its stack listens.
 * Listeners get only what is sent after they subscribe.
 */
public class RxBus {

    private static RxBus instance;

    private final PublishSubject<Object> bus = PublishSubject.create();

    public static RxBus getInstance() {
        if (instance == null) {
            instance = new RxBus();
        }
        return instance;
    }

    public void send(Object event) {
        bus.onNext(event);
    }

    public Observable<Object> toObservable() {
        return bus;
    }
}
