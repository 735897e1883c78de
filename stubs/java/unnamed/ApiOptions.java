package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' Api.ApiOptions. Members its callers use only. */
public interface ApiOptions extends ApiClient.ApiOptions {
    interface ApiOptionsSpec extends ApiOptions {
    }
}
