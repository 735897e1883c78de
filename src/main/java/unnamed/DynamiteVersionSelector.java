/*
 * Dynamite version policy that asks for the local and remote module versions and picks whichever
 * is newer. It returns no selection when neither version exists and prefers the local copy on a
 * tie.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class DynamiteVersionSelector implements DynamiteModule.VersionPolicy {
    @Override
    public final DynamiteModule.VersionPolicy.SelectionResult selectModule(Context context, String str,
            DynamiteModule.VersionPolicy.IVersions versions) throws DynamiteModule.LoadingException {
        DynamiteModule.VersionPolicy.SelectionResult result = new DynamiteModule.VersionPolicy.SelectionResult();
        result.localVersion = versions.getLocalVersion(context, str);
        if (result.localVersion != 0) {
            result.remoteVersion = versions.getRemoteVersion(context, str, false);
        } else {
            // The boolean passed with the remote lookup is true only when no local version exists.
            result.remoteVersion = versions.getRemoteVersion(context, str, true);
        }
        if (result.localVersion == 0 && result.remoteVersion == 0) {
            result.selection = 0;
        } else if (result.localVersion >= result.remoteVersion) {
            result.selection = -1;
        } else {
            result.selection = 1;
        }
        return result;
    }
}
