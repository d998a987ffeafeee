package nl.belnetec.belnetec.view.tinder;

/**
 * The x the top card moved to: 0 when it springs back, -screenWidth or screenWidth when it leaves.
 */
public class TopCardMovedEvent {

    private final float posX;

    public TopCardMovedEvent(float posX) {
        this.posX = posX;
    }

    public float getPosX() {
        return posX;
    }
}
