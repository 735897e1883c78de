package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;

/**
 * Fallback of the ping series when it runs out of time: stops the series and emits the summary of
 * the pings made so far.
 */
public class PingTimeoutHandler implements ObservableSource<PingResult> {
    public final PingLatencyProber prober;
    public final AtomicBoolean cancelled;
    public final List values;

    public PingTimeoutHandler(PingLatencyProber prober, AtomicBoolean cancelled, List values) {
        this.prober = prober;
        this.cancelled = cancelled;
        this.values = values;
    }

    @Override
    public void subscribe(Observer<? super PingResult> observer) {
        cancelled.set(true);
        List<Double> done;
        synchronized (values) {
            done = new ArrayList<Double>(values);
        }
        Observable.just(prober.summarize(done)).subscribe(observer);
    }
}
