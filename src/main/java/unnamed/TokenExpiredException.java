package unnamed;

import java.io.IOException;

/**
 * The cloud API no longer accepts the request's token. It is an IOException so that it leaves
 * OkHttp's interceptor chain as it is thrown; RxErrorHandlingCallAdapterFactory turns it into a
 * RetrofitException of kind TOKEN_EXPIERD (checked before the plain network errors).
 */
public class TokenExpiredException extends IOException {

    public TokenExpiredException() {
        super("token expired");
    }

    public TokenExpiredException(String message) {
        super(message);
    }
}
