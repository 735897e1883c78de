package jp.velberia.security.vpn.cloud.error;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import unnamed.CallAdapter;
import unnamed.HttpException;
import unnamed.PingObservable;
import unnamed.Response;
import unnamed.Retrofit;
import unnamed.RxCallAdapterFactory;
import unnamed.Call;
import unnamed.ThrowingFunction;
import unnamed.TokenExpiredException;

/**
 * Wraps the RxCallAdapterFactory so every error from an adapted call reaches subscribers as a
 * RetrofitException.
 */
public class RxErrorHandlingCallAdapterFactory extends CallAdapter.Factory {
    public final RxCallAdapterFactory original;

    public RxErrorHandlingCallAdapterFactory() {
        original = new RxCallAdapterFactory(null, false);
    }

    public static CallAdapter.Factory create() {
        return new RxErrorHandlingCallAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Delegates adapter lookup to the wrapped factory and wraps the result.
        return new RxCallAdapterWrapper<>(retrofit,
            original.get(returnType, annotations, retrofit));
    }

    public static class RxCallAdapterWrapper<R> implements CallAdapter<R, PingObservable<?>> {
        public final Retrofit retrofit;
        public final CallAdapter<R, ?> wrapped;

        public RxCallAdapterWrapper(Retrofit retrofit, CallAdapter<R, ?> wrapped) {
            this.retrofit = retrofit;
            this.wrapped = wrapped;
        }

        @Override
        public Type responseType() {
            return wrapped.responseType();
        }

        @SuppressWarnings("unchecked")
        @Override
        public PingObservable<?> adapt(Call<R> call) {
            // Successful emissions pass through unchanged. Any error is replaced by an error
            // carrying the converted exception. The cast requires the wrapped adapter to return a
            // PingObservable.
            return ((PingObservable) wrapped.adapt(call)).onErrorResumeNext(new ThrowingFunction<Throwable, PingObservable>() {

                @Override
                public PingObservable apply(Throwable throwable) {
                    return PingObservable.error(asRetrofitException(throwable));
                }
            });
        }

        /**
         * Checks run in this order, so a throwable that matches more than one type gets the first
         * kind listed.
         */
        private RetrofitException asRetrofitException(Throwable throwable) {

            if (throwable instanceof TokenExpiredException) {
                return RetrofitException.tokenError(throwable);
            }

            // We had non-200 http error
            if (throwable instanceof HttpException) {
                HttpException httpException = (HttpException) throwable;
                Response response = httpException.response();
                // The URL comes from the request attached to the raw response.
                return RetrofitException.httpError(response.raw().request().url().toString(), response, retrofit);
            }
            // A network error happened
            if (throwable instanceof IOException) {
                return RetrofitException.networkError((IOException) throwable);
            }

            // We don't know what happened. We need to simply convert to an unknown error
            return RetrofitException.unexpectedError(throwable);
        }
    }
}
