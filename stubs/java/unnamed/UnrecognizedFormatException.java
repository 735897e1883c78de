package unnamed;

import android.net.Uri;
import java.io.IOException;
import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for ExoPlayer's UnrecognizedInputFormatException. Members its callers use only. */
public class UnrecognizedFormatException extends IOException {
    public final Uri uri;

    public UnrecognizedFormatException(String message, Uri uri) {
        super(message);
        this.uri = uri;
    }
}
