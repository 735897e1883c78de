package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for ExoPlayer's DefaultExtractorInput, as the AdMob copy's VarIntReader names it. Members its callers use only. */
public class DefaultStreamInput extends DefaultExtractorInput {
    public DefaultStreamInput(DataSource2 source, long position) {
        super(source, position);
    }
}
