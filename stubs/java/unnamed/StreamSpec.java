package unnamed;

import android.net.Uri;
import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for ExoPlayer's DataSpec under the name the AdMob copy uses. Members its callers use only. */
public class StreamSpec extends vh3 {
    public StreamSpec(Uri uri, long position, long length) {
        super(uri, position, length);
    }
}
