package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

/** The context an ad click opens its target from. */
public class ClickContext extends ContextWrapper {
    public ClickContext(Context base) {
        super(base);
    }
}
