/*
 * Looks up the required TextView with id title in the source view, using ButterKnife's Utils,
 * which fails if the view is missing or of another type. The constructor then ends with throw
 * null, which throws a NullPointerException, and unbind always throws IllegalStateException.
 */
package jp.velberia.security.vpn.ui.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.velberia.security.vpn.R;

public class ConnectHistoryChartView$ChartItemViewHolder_ViewBinding implements Unbinder {

    public ConnectHistoryChartView$ChartItemViewHolder_ViewBinding(ConnectHistoryChartView$ChartItemViewHolder target, View source) {
        TextView titleTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleTextView'", TextView.class);
        throw null;
    }

    @Override
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
