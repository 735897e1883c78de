package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' sign-in Api.AbstractClientBuilder (no sign-in client here). Members its callers use only. */
public class ConnectionFactory2 extends Api.ClientBuilder<SignInClient, ProtoOptions> {
}
