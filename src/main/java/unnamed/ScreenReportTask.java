/*
 * Deferred job that submits a ReportCall carrying the shared result reference, three strings, a
 * flag and a newly built service request. The connector is looked up from the owner's host when
 * the task runs, not when it is created. The thread and readiness checks run before the request is
 * built, and the request is built with false and then bundled into the call.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ScreenReportTask implements Runnable {
    public final ConnectorOwner owner;
    public final AtomicReference resultRef;
    public final String firstText;
    public final String secondText;
    public final String thirdText;
    public final boolean flag;
    
    public ScreenReportTask(final ConnectorOwner owner, final AtomicReference resultRef, final String firstText, final String secondText, final String thirdText, final boolean flag) {
        this.owner = owner;
        this.resultRef = resultRef;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.flag = flag;
    }
    
    @Override
    public final void run() {
        final ServiceConnector connector = this.owner.host.serviceConnector();
        final AtomicReference resultRef = this.resultRef;
        final String firstText = this.firstText;
        final String secondText = this.secondText;
        final String thirdText = this.thirdText;
        final boolean flag = this.flag;
        connector.checkThread();
        connector.ensureReady();
        final ServiceRequest request = connector.buildRequest(false);
        connector.submit(new ReportCall(connector, resultRef, firstText, secondText, thirdText, flag, request));
    }
}
