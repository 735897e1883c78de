/*
 * Fans each call out to a fixed array of child sessions in array order. sendHeaders keeps the
 * caller's listener and gives each child its own ChildListener tagged with that child's index.
 * newStream creates one stream per child and bundles them in a MergedStream, which applySettings
 * later unpacks by the same index. flush rethrows a stored pendingError if one is set; otherwise
 * it flushes every child.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public final class CompositeMediaSource implements Http2Session {
    public final Http2Session[] sources;
    public final ArrayList<Http2Session> sourceList;
    public final Window2 eventDispatcher;
    public int lastIndex;
    public ErrorInfo timeline;
    public Object manifest;
    public StreamSettings listener;
    public StreamIoException pendingError;
    
    public CompositeMediaSource(final Http2Session... array) {
        this.sources = array;
        // sourceList is a separate mutable copy, so changing it does not change sources.
        this.sourceList = new ArrayList<Http2Session>(Arrays.asList(array));
        this.eventDispatcher = new Window2();
        this.lastIndex = -1;
    }
    
    @Override
    public final void sendHeaders(final HeaderBlock headerBlock, final boolean ignoredFlag, final StreamSettings streamSettings) {
        this.listener = streamSettings;
        for (int i = 0; i < this.sources.length; ++i) {
            this.sources[i].sendHeaders(headerBlock, false, new ChildListener(this, i));
        }
    }
    
    @Override
    public final void ackSettings() {
        for (final Http2Session http2Session : this.sources) {
            http2Session.ackSettings();
        }
    }
    
    @Override
    public final void flush() throws IOException {
        if (this.pendingError == null) {
            for (final Http2Session http2Session : this.sources) {
                http2Session.flush();
            }
            return;
        }
        throw this.pendingError;
    }
    
    @Override
    public final HttpStream newStream(final int n, final RequestHeaders requestHeaders) {
        final HttpStream[] array = new HttpStream[this.sources.length];
        for (int i = 0; i < array.length; ++i) {
            array[i] = this.sources[i].newStream(n, requestHeaders);
        }
        return new MergedStream(array);
    }
    
    @Override
    public final void applySettings(final HttpStream stream) {
        // The stream must come from newStream here, or the cast fails; child i gets the i-th
        // stream.
        final MergedStream merged = (MergedStream)stream;
        for (int i = 0; i < this.sources.length; ++i) {
            this.sources[i].applySettings(merged.streams[i]);
        }
    }
}
