package unnamed;

/**
 * Thrown by ApiServiceFactory's interceptor when the cloud API answers HTTP 401: the token sent
 * with the request is unknown or expired, so the caller has to refresh it (TokenSyncTask).
 */
public class UnauthorizedException extends TokenExpiredException {

    public UnauthorizedException() {
        super("HTTP 401 Unauthorized");
    }
}
