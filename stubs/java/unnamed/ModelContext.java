package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for the context a ModelResource is loaded in. Members its callers use only. */
public class ModelContext {
}
