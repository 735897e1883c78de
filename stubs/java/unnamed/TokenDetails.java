package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for a Play services SafeParcelable (identifier, value, access token). Members its callers use only. */
public class TokenDetails {
    public final String identifier;
    public final String value;
    public final AccessToken accessToken;

    public TokenDetails(String identifier, String value, AccessToken accessToken) {
        this.identifier = identifier;
        this.value = value;
        this.accessToken = accessToken;
    }
}
