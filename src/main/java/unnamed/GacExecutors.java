/*
 * Holds one shared executor, created at class initialization with a NamedThreadFactory labelled
 * "GAC_Executor".
 */
package unnamed;

import java.util.concurrent.ExecutorService;

public final class GacExecutors {

    public static final ExecutorService executor = ExecutorProvider.instance.createExecutor(new NamedThreadFactory("GAC_Executor"));
}
