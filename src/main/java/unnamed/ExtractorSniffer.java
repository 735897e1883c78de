/*
 * Finds the first extractor that recognizes the input stream and keeps it for later calls. Each
 * candidate's sniff runs in array order, and the peek position is reset after every attempt so the
 * next one starts from the beginning. The chosen extractor is initialized with the shared output
 * once. If none matches, UnrecognizedFormatException lists the simple names of all candidates.
 */
package unnamed;

import android.net.Uri;

import java.io.EOFException;
import java.io.IOException;

public final class ExtractorSniffer {

    public final Extractor[] extractors;
    public final ExtractorOutput output;
    /**
     * Stays null until a candidate matches; after that, sniff returns it at once without reading
     * input.
     */
    public Extractor selectedExtractor;

    public ExtractorSniffer(Extractor[] extractors, ExtractorOutput output) {
        this.extractors = extractors;
        this.output = output;
    }

    public final Extractor sniff(ExtractorInput input, Uri uri) throws IOException, InterruptedException {
        Extractor extractor = this.selectedExtractor;
        if (extractor != null) {
            return extractor;
        }
        Extractor[] candidates = this.extractors;
        int length = candidates.length;
        int i = 0;
        while (true) {
            if (i < length) {
                Extractor candidate = candidates[i];
                boolean found = false;
                try {
                    if (candidate.sniff(input)) {
                        this.selectedExtractor = candidate;
                        found = true;
                    }
                    ((DefaultExtractorInput) input).peekPosition = 0;
                    if (found) {
                        break;
                    }
                    i++;
                } catch (EOFException e) {
                    ((DefaultExtractorInput) input).peekPosition = 0;
                    // Running out of data while sniffing counts as no match, and the loop moves to
                    // the next extractor.
                    i++;
                } catch (Throwable t) {
                    ((DefaultExtractorInput) input).peekPosition = 0;
                    // Any other error is rethrown after the reset, which stops the search.
                    throw t;
                }
            } else {
                break;
            }
        }
        Extractor extractor2 = this.selectedExtractor;
        if (extractor2 != null) {
            // init runs only on the pass that selects the extractor, since later calls return
            // early above.
            extractor2.init(this.output);
            return this.selectedExtractor;
        }
        String names = NameUtils.joinSimpleNames(this.extractors);
        // The 58 matches the combined length of the two fixed pieces of the message around the
        // names.
        throw new UnrecognizedFormatException(StringUtils.concat(StringUtils.lengthPlus(names, 58),
                "None of the available extractors (", names, ") could read the stream."), uri);
    }
}
