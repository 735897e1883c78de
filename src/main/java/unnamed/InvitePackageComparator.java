package unnamed;

import android.content.pm.PackageInfo;

import java.util.Comparator;
import java.util.List;

/**
 * Orders packages by their place in the preferred list; packages not in it go last.
 */
public class InvitePackageComparator implements Comparator<PackageInfo> {
    public final List<String> preferredPackages;

    public InvitePackageComparator(List<String> preferredPackages) {
        this.preferredPackages = preferredPackages;
    }

    @Override
    public int compare(PackageInfo a, PackageInfo b) {
        return Integer.compare(rank(a), rank(b));
    }

    int rank(PackageInfo info) {
        int index = preferredPackages.indexOf(info.packageName);
        return index < 0 ? Integer.MAX_VALUE : index;
    }
}
