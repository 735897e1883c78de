/*
 * Carries an hn3 value and a tag string through a Parcel. writeToParcel writes them as fields 2
 * and 3 between beginHeader and finishHeader, which is handed the start position that beginHeader
 * returned.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ConfigParcelable extends jh0 {
	public static final Parcelable.Creator<ConfigParcelable> CREATOR = new ConfigCreator();
	public final hn3 options;
	public final String tag;

	public ConfigParcelable(hn3 options, String tag) {
		this.options = options;
		this.tag = tag;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		// The header is begun before the first field and finished after the last, using the same
		// start value.
		int headerStart = ParcelUtil.beginHeader(dest);
		ParcelUtil.writeParcelable(dest, 2, this.options, flags, false);
		ParcelUtil.writeString(dest, 3, this.tag, false);
		ParcelUtil.finishHeader(dest, headerStart);
	}
}
