package unnamed;

/**
 * Result of a form API call (VpnApiClient and the activities that post themselves): the server's
 * status (1 = success; the HTTP code, -1 or -2 when the call failed) in code or status, the
 * server's message, and the data read from the reply.
 */
public class ResultWrapper<T> {
    public int code;
    public int status;
    public String message;
    public T data;
}
