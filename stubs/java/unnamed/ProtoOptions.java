package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' SignInOptions (the sign-in API's options). Members its callers use only. */
public class ProtoOptions {
}
