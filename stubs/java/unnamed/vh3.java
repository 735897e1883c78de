package unnamed;

import android.net.Uri;
import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for ExoPlayer's DataSpec, under its obfuscated name. Members its callers use only. */
public class vh3 extends DataSpec {
    public vh3(Uri uri, long position, long length) {
        super(uri, position, length);
    }
}
