package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/*
 * Stand-in for the AppLovin SDK's mediation debugger detail list (outside ad service): one row per
 * detail of a network; the instructions row, when tapped, hands the text to the callback.
 */
public class NetworkDetailAdapter extends BaseAdapter {
    public interface InstructionsCallback {
        void showInstructions(String instructions);
    }

    public final MediatedNetwork network;
    public final Context context;
    public InstructionsCallback instructionsCallback;
    public final String[] rows;

    public NetworkDetailAdapter(MediatedNetwork network, Context context) {
        this.network = network;
        this.context = context;
        this.rows = new String[]{
                "Network: " + network.name,
                "SDK version: " + network.sdkVersion,
                "Adapter version: " + network.adapterVersion,
                "Status: " + (network.initialized ? "initialized" : "not initialized"),
                "Instructions"};
    }

    @Override
    public int getCount() {
        return network.instructions == null ? rows.length - 1 : rows.length;
    }

    @Override
    public Object getItem(int position) {
        return rows[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        row.setPadding(24, 24, 24, 24);
        row.setText(rows[position]);
        row.setOnClickListener(position == rows.length - 1 ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (instructionsCallback != null) {
                    instructionsCallback.showInstructions(network.instructions);
                }
            }
        } : null);
        return row;
    }
}
