package unnamed;

/** Ties a click handled by MarketClickHandler back to its native ad. */
public class ClickResultHolder implements MarketClickHandler.ClickCallback {
    public final ClickHandlerActivity activity;

    public ClickResultHolder(ClickHandlerActivity activity) {
        this.activity = activity;
    }
}
