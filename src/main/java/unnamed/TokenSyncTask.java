package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import jp.velberia.security.vpn.cloud.error.RetrofitException;

/**
 * retryWhen handler of the cloud calls that carry the login token: the first token error (the
 * server's HTTP 401, RetrofitException kind TOKEN_EXPIERD) is answered by refreshing the token
 * pair (TokenCallback stores the new one), and the call runs again with it. Any other error, a
 * failed refresh and a second token error reach the caller.
 */
public class TokenSyncTask implements Function<Observable<Throwable>, ObservableSource<?>> {
    public final CloudApi api;

    public TokenSyncTask(CloudApi api) {
        this.api = api;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> errors) {
        final AtomicBoolean refreshed = new AtomicBoolean();
        return errors.flatMap(new Function<Throwable, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Throwable error) {
                if (isTokenError(error) && refreshed.compareAndSet(false, true)) {
                    return api.refreshToken(TokenSyncTask.this);
                }
                return Observable.error(error);
            }
        });
    }

    public static boolean isTokenError(Throwable error) {
        return error instanceof RetrofitException
                && ((RetrofitException) error).getKind() == RetrofitException.Kind.TOKEN_EXPIERD;
    }
}
