package unnamed;

import javax.inject.Provider;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): AdMob Dagger component; errorSinkProvider. Members the copies use only. */
public class AdRequestComponentImpl {
    public Provider<ErrorSink> errorSinkProvider;

    public interface ErrorSink {
        void handleError(Object error);
    }
}
