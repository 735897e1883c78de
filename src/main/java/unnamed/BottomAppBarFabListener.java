/*
 * Sets the FAB's horizontal translation to the value BottomAppBar.a computes from the bar and the
 * stored offset. It then registers a nested listener on that same FAB whose b callback passes the
 * bar to BottomAppBar.e.
 */
package unnamed;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * A {@link FloatingActionButton.a} that updates the translation x of the FAB associated
 * with the {@link BottomAppBar}.
 */
public class BottomAppBarFabListener extends FloatingActionButton.a {

    public final BottomAppBar bottomAppBar;
    /**
     * Fixed at construction and passed to BottomAppBar.a on every call to a, so every call uses
     * the same offset.
     */
    public final int horizontalOffset;

    public BottomAppBarFabListener(BottomAppBar bottomAppBar, int horizontalOffset) {
        this.bottomAppBar = bottomAppBar;
        this.horizontalOffset = horizontalOffset;
    }

    @Override
    public void a(FloatingActionButton fab) {
        fab.setTranslationX(BottomAppBar.a(bottomAppBar, horizontalOffset));
        fab.b(
                new FloatingActionButton.a() {
                    @Override
                    public void b(FloatingActionButton fab) {
                        BottomAppBar.e(bottomAppBar);
                    }
                });
    }
}
