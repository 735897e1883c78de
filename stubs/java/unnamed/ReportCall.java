package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for the measurement service-client task that reports a screen and fills a reference. Members its callers use only. */
public class ReportCall implements Runnable {
    public final ServiceConnector connector;
    public final java.util.concurrent.atomic.AtomicReference result;
    public final String first;
    public final String second;
    public final String third;
    public final boolean flag;
    public final ServiceRequest request;

    public ReportCall(ServiceConnector connector, java.util.concurrent.atomic.AtomicReference result, String first, String second,
                      String third, boolean flag, ServiceRequest request) {
        this.connector = connector;
        this.result = result;
        this.first = first;
        this.second = second;
        this.third = third;
        this.flag = flag;
        this.request = request;
    }

    @Override
    public void run() {
    }
}
