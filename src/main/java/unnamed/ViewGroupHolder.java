/*
 * Holds one ViewGroup reference, fixed at construction.
 */
package unnamed;

import android.view.ViewGroup;

public class ViewGroupHolder {

    public final ViewGroup viewGroup;

    public ViewGroupHolder(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

}
