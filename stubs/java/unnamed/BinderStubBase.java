package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' Binder stub base, as the measurement service stub names it. Members its callers use only. */
public class BinderStubBase extends BinderStub {
    public BinderStubBase(String descriptor) {
        super(descriptor);
    }
}
