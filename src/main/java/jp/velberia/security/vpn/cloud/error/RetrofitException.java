package jp.velberia.security.vpn.cloud.error;

import java.io.IOException;
import java.lang.annotation.Annotation;

import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * <p>Exception thrown from an {@link RxErrorHandlingCallAdapterFactory.RxCallAdapterWrapper} when a
 * request fails.</p>
 *
 */

// 1.Http异常
// 2.网络异常
// 3.Token异常
// 4.其它异常
public class RetrofitException extends RuntimeException {

    /**
     * response, retrofit and url are set only for Kind.HTTP; the other factories leave them null.
     */
    public final Response response;
    public final Retrofit retrofit;
    public final String url;
    public final Kind kind;

    public RetrofitException(String message, String url, Response response, Kind kind, Throwable exception,
                      Retrofit retrofit) {
        super(message, exception);
        this.url = url;
        this.response = response;
        this.kind = kind;
        this.retrofit = retrofit;
    }

    /**
     * Creates an exception describing an HTTP error response.
     */
    public static RetrofitException httpError(String url, Response response, Retrofit retrofit) {
        // The message is the status code and reason phrase, e.g. "404 Not Found".
        String message = response.raw().code() + " " + response.raw().message();
        return new RetrofitException(message, url, response, Kind.HTTP, null, retrofit);
    }

    /**
     * Creates an exception representing a network error.
     */
    public static RetrofitException networkError(IOException exception) {
        // Keeps the IOException as cause; url, response and retrofit are null.
        return new RetrofitException(exception.getMessage(), null, null, Kind.NETWORK, exception, null);
    }

    /**
     * Creates an exception representing a token expired error.
     */
    public static RetrofitException tokenError(Throwable t) {
        // Reported as TOKEN_EXPIERD with the original throwable as cause.
        return new RetrofitException(t.getMessage(), null, null, Kind.TOKEN_EXPIERD, t, null);
    }

    /**
     * Creates an exception representing an unexpected error.
     */
    public static RetrofitException unexpectedError(Throwable exception) {
        // Covers any throwable that matched none of the other kinds.
        return new RetrofitException(exception.getMessage(), null, null, Kind.UNEXPECTED, exception, null);
    }

    /**
     * The request URL which produced the error.
     */
    public String getUrl() {
        return url;
    }

    /**
     * Response object containing status code, headers, body, etc.
     */
    public Response getResponse() {
        return response;
    }

    /**
     * The event kind which triggered this error.
     */
    public Kind getKind() {
        return kind;
    }

    /**
     * The {@link Retrofit} this request was executed on
     */
    public Retrofit getRetrofit() {
        return retrofit;
    }

    /**
     * HTTP response body converted to specified {@code type}. {@code null} if there is no
     * response or the body cannot be converted.
     */
    @SuppressWarnings("unchecked")
    public <T> T getErrorBodyAs(Class<T> type) {
        // Non-HTTP kinds have no response, so they always return null here.
        if (response == null || response.errorBody() == null) {
            return null;
        }
        // Uses whatever converter retrofit picks for the type, with no annotations. A conversion
        // failure returns null instead of throwing.
        Converter converter =
                retrofit.responseBodyConverter(type, new Annotation[0]);
        try {
            return (T) converter.convert(response.errorBody());
        } catch (Exception e) {
            return null;
        }
    }
    
    /**
     * Identifies the event kind which triggered a {@link RetrofitException}.
     */
    public enum Kind {
        /**
         * An {@link IOException} occurred while communicating to the server.
         */
        NETWORK,
        /**
         * A non-200 HTTP status code was received from the server.
         */
        HTTP,
        /**
         * Server token expired.
         */
        TOKEN_EXPIERD,
        /**
         * An internal error occurred while attempting to execute a request.
         */
        UNEXPECTED
    }
}
