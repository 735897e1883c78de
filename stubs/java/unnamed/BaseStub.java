package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' Binder stub base, as the ads measurement manager stub names it. Members its callers use only. */
public class BaseStub extends BinderStub {
    public BaseStub(String descriptor) {
        super(descriptor);
    }
}
