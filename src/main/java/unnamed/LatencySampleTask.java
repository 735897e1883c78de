package unnamed;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class LatencySampleTask implements ObservableOnSubscribe<PingResult> {

    public final PingLatencyProber sampler;
    public final AtomicBoolean cancelled;
    public final List results;

    public LatencySampleTask(PingLatencyProber sampler, AtomicBoolean cancelled, List results) {
        this.sampler = sampler;
        this.cancelled = cancelled;
        this.results = results;
    }

    @Override
    public void subscribe(ObservableEmitter<PingResult> emitter) throws Exception {
        String[] hosts = PingLatencyProber.buildPingCommands(sampler,1,512);
        int len = hosts.length;
        int index = 0;
        // Makes up to 10 pings, cycling through the hosts with a 500 ms pause after each. With 3
        // hosts the order is 0,1,2,0,1,... An empty host array throws at the first ping.
        for (int i = 0; i < 10; i++) {
            // Cancelling stops further pings, but what was collected is still summarized and
            // emitted.
            if (cancelled.get()) {
                AppLogger.e();
                break;
            }
            double ttl = sampler.execPing(hosts[index]);
            results.add(ttl);
            index = ((index + 1)) % len;
            //增加一点延时
            sampler.sleep(500L);
        }
        PingResult pingResult = sampler.summarize(results);

        ObservableEmitter<PingResult> typedEmitter = emitter;
        typedEmitter.onNext(pingResult);
        typedEmitter.onComplete();
    }
}
