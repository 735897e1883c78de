/*
 * IOException subtype for stream read failures; its three constructors forward a message, a cause,
 * or both to IOException.
 */
package unnamed;

import java.io.IOException;

public class DataStreamException extends IOException
{
    public DataStreamException(final String s, final vh3 dataSpec) {
        super(s);
    }
    
    public DataStreamException(final IOException ex, final vh3 dataSpec, final int n) {
        super(ex);
    }
    
    public DataStreamException(final String s, final IOException ex, final vh3 dataSpec) {
        super(s, ex);
    }
}
