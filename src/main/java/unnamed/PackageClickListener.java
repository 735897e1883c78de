/*
 * Maps a tap position in the share grid to the adapter's entry and passes that entry's package
 * name, along with the activity it was built with, to the invite screen's static share handler.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.AdapterView;

import jp.velberia.security.vpn.ui.ChooseInviteActivity;

/**
 * Share grid clicks: the tapped entry's package (or "fake.*" action tile) goes to the screen.
 */
public class PackageClickListener implements AdapterView.OnItemClickListener {
    public final ChooseInviteActivity activity;
    public final PackageListAdapter adapter;

    public PackageClickListener(ChooseInviteActivity activity, PackageListAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's items must be PackageInfo objects; any other item type fails this cast.
        PackageInfo info = (PackageInfo) adapter.getItem(position);
        ChooseInviteActivity.performShareTarget(activity, info.packageName);
    }
}
