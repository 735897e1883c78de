package com.google.android.gms.dynamite;

import android.content.Context;
import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' DynamiteModule (its version policy types only; no modules load here). Members its callers use only. */
public final class DynamiteModule {
    public static class LoadingException extends Exception {
        public LoadingException(String message) {
            super(message);
        }
    }

    public interface VersionPolicy {
        SelectionResult selectModule(Context context, String moduleId, IVersions versions) throws LoadingException;

        interface IVersions {
            int getLocalVersion(Context context, String moduleId);

            int getRemoteVersion(Context context, String moduleId, boolean forceStaging) throws LoadingException;
        }

        class SelectionResult {
            public int localVersion = 0;
            public int remoteVersion = 0;
            public int selection = 0;
        }
    }
}
