package unnamed;

import android.net.Uri;
import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for ExoPlayer's DataSpec (uri, position, length of the bytes to open). Members its callers use only. */
public class DataSpec {
    public final Uri uri;
    public final long position;
    public final long length;

    public DataSpec(Uri uri, long position, long length) {
        this.uri = uri;
        this.position = position;
        this.length = length;
    }
}
