/*
 * Exposes the app's VPN preference store to other components as a content provider. Reads and
 * writes are forwarded to the VpnPrefsManager singleton taken in onCreate, and each call returns
 * null or does nothing while that reference is null.
 */
package jp.velberia.security.vpn.pref;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import unnamed.VpnPrefsManager;

public class PrefProvider extends ContentProvider {

	public static final Uri prefUri = Uri.parse("content://jp.velberia.security.vpn.provider.pref");

    public VpnPrefsManager prefStore;
	@Override
	public boolean onCreate() {
		prefStore = VpnPrefsManager.getInstance();
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		if (prefStore != null) {
			// Only the projection is passed on; the uri, selection and sort order are ignored.
			return prefStore.query(projection);
		} else {
			return null;
		}
	}

	@Override
	public String getType(Uri uri) {
		// getType serves as a single-value read: the uri's last path segment is the key, and the
		// stored string is returned.
		String key = uri.getLastPathSegment();

		if (prefStore != null) {
			return prefStore.getString(key);
		} else {
			return null;
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Both values must be Strings or the casts throw ClassCastException, and an absent entry
		// yields null.
		String key = (String) values.get("config_key");
		String val = (String) values.get("config_value");

		if (prefStore != null) {
			prefStore.putString(key, val);
		}
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// Deletion and update are not supported, and both report zero rows changed.
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		return 0;
	}

}
