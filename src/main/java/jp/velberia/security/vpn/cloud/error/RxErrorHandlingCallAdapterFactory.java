/*
 * Retrofit call-adapter factory that delegates to the stock RxJava2 factory and wraps each adapter
 * it returns, so an Observable-returning API call fails only with a RetrofitException. A
 * successful emission passes through unchanged. Errors are mapped by checks in a fixed order:
 * TokenExpiredException becomes a token error, HttpException becomes an HTTP error carrying the
 * request URL and the response, any IOException becomes a network error, and anything else becomes
 * an unexpected error.
 */
package jp.velberia.security.vpn.cloud.error;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;
import retrofit2.HttpException;
import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.Call;
import io.reactivex.functions.Function;
import unnamed.TokenExpiredException;

public class RxErrorHandlingCallAdapterFactory extends CallAdapter.Factory {
    /**
     * Performs the actual adaptation; this factory adds only the error mapping on top.
     */
    public final RxJava2CallAdapterFactory original;

    public RxErrorHandlingCallAdapterFactory() {
        original = RxJava2CallAdapterFactory.create();
    }

    public static CallAdapter.Factory create() {
        return new RxErrorHandlingCallAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Keeps the Retrofit instance in the wrapper so an HTTP error can later convert its error
        // body with the same converters.
        return new RxCallAdapterWrapper<>(retrofit,
            original.get(returnType, annotations, retrofit));
    }

    public static class RxCallAdapterWrapper<R> implements CallAdapter<R, Observable<?>> {
        public final Retrofit retrofit;
        public final CallAdapter<R, ?> wrapped;

        public RxCallAdapterWrapper(Retrofit retrofit, CallAdapter<R, ?> wrapped) {
            this.retrofit = retrofit;
            this.wrapped = wrapped;
        }

        @Override
        public Type responseType() {
            // Reports the wrapped adapter's response type, so Retrofit still converts the body to
            // the declared model class.
            return wrapped.responseType();
        }

        @SuppressWarnings("unchecked")
        @Override
        public Observable<?> adapt(Call<R> call) {
            // Successful emissions pass through unchanged. Any error is replaced by an error
            // carrying the converted exception. The cast requires the wrapped adapter to return a
            // Observable.
            return ((Observable) wrapped.adapt(call)).onErrorResumeNext(new Function<Throwable, Observable>() {

                @Override
                public Observable apply(Throwable throwable) {
                    return Observable.error(asRetrofitException(throwable));
                }
            });
        }

        private RetrofitException asRetrofitException(Throwable throwable) {

            // This check comes before the IOException one, so a TokenExpiredException that is also
            // an IOException still maps to TOKEN_EXPIERD.
            if (throwable instanceof TokenExpiredException) {
                return RetrofitException.tokenError(throwable);
            }

            // We had non-200 http error
            if (throwable instanceof HttpException) {
                HttpException httpException = (HttpException) throwable;
                Response response = httpException.response();
                // The URL is taken from the raw OkHttp request, so the exception records the
                // address that was actually called.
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
