package com.google.android.gms.common.api;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' Scope (a sign-in scope URI). Members its callers use only. */
public final class Scope {
    public final int version;
    public final String c;

    public Scope(int version, String uri) {
        this.version = version;
        this.c = uri;
    }

    public String getScopeUri() {
        return c;
    }
}
