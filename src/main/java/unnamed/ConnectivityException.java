package unnamed;

/** The connectivity test found no usable network for a connect. */
public class ConnectivityException extends RuntimeException {
    public ConnectivityException(String message) {
        super(message);
    }
}
