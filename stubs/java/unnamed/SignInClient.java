package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' SignInClientImpl (the sign-in API's client type). Members its callers use only. */
public interface SignInClient extends Api.Client {
}
