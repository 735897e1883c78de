/*
 * List adapter that shows installed apps as icon and label rows and reuses row views through a
 * tagged ViewHolder. Three fixed package names, "fake.copy.link", "fake.load.more" and
 * "fake.empty", stand for non-app rows that get their own icon and text or a blank disabled row. A
 * package that the package manager can't resolve falls back to the default activity icon and its
 * raw package name.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import jp.velberia.security.vpn.FreeVPNApplication;
import jp.velberia.security.vpn.R;

public class PackageListAdapter extends BaseAdapter {

    public static class ViewHolder {
        public ImageView icon;
        public TextView label;
    }

    public List<PackageInfo> packages;

    public PackageListAdapter(List<PackageInfo> packages) {
        this.packages = packages;
    }

    @Override
    public int getCount() {
        // A null list counts as empty here, but getItem and getView assume a list is set.
        return packages != null ? packages.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return packages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so row ids can't tell items apart.
        return 0;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        PackageInfo packageInfo = packages.get(position);
        // A new row is inflated only when there is no recycled view; a recycled view keeps its
        // holder in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(FreeVPNApplication.instance).inflate(R.layout.package_list_item_layout, null, false);
            viewHolder = new ViewHolder();
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.app_image);
            viewHolder.label = (TextView) convertView.findViewById(R.id.app_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Recycled views may have been disabled by a blank row, so each bind starts enabled.
        convertView.setEnabled(true);
        try {
            // Any package name other than the three fixed placeholders is treated as a real
            // installed app.
            if(!packageInfo.packageName.equals("fake.copy.link") && !packageInfo.packageName.equals("fake.load.more") && !packageInfo.packageName.equals("fake.empty")) {
                // The background is cleared because a recycled view may still carry a placeholder
                // row's background.
                viewHolder.icon.setBackgroundResource(0);
                viewHolder.icon.setImageDrawable(FreeVPNApplication.instance.getPackageManager().getApplicationIcon(packageInfo.packageName));
                viewHolder.label.setText(MiscUtils.getAppLabel(packageInfo.packageName));
            } else if(packageInfo.packageName.equals("fake.copy.link")) {
                Drawable drawable = IconDrawables.create(2131820681, R.color.white);
                viewHolder.icon.setImageDrawable(drawable);
                viewHolder.icon.setBackgroundResource(R.drawable.package_copy_icon_bg);
                viewHolder.label.setText(R.string.vpn_main_packet_copy_link);
            } else if(packageInfo.packageName.equals("fake.load.more")) {
                Drawable drawable = IconDrawables.create(2131820690, R.color.white);
                viewHolder.icon.setImageDrawable(drawable);
                viewHolder.icon.setBackgroundResource(R.drawable.package_copy_icon_bg);
                viewHolder.label.setText(R.string.show_all);
            } else if(packageInfo.packageName.equals("fake.empty")) {
                viewHolder.label.setText(" ");
                // The blank row shows a single space and takes no clicks or focus.
                convertView.setClickable(false);
                convertView.setEnabled(false);
            }
        } catch (PackageManager.NameNotFoundException ex) {
            // An uninstalled or unknown package gets the system default icon and shows its raw
            // package name as the label.
            viewHolder.icon.setImageDrawable(FreeVPNApplication.instance.getPackageManager().getDefaultActivityIcon());
            viewHolder.label.setText(packageInfo.packageName);
        }
        return convertView;
    }
}
