package com.google.android.gms.auth.api.signin;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Google sign-in's SignInAccount. Members its callers use only. */
public class SignInAccount {
    public final String idToken;
    public final GoogleSignInAccount account;
    public final String displayName;

    public SignInAccount(String idToken, GoogleSignInAccount account, String displayName) {
        this.idToken = idToken;
        this.account = account;
        this.displayName = displayName;
    }
}
