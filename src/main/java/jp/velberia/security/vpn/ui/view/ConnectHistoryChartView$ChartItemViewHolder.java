/*
 * A RecyclerView view holder that only passes its item view to the base class and holds no state
 * of its own.
 */
package jp.velberia.security.vpn.ui.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ConnectHistoryChartView$ChartItemViewHolder extends RecyclerView.ViewHolder {

    protected ConnectHistoryChartView$ChartItemViewHolder(View itemView) {
        super(itemView);
    }
}
