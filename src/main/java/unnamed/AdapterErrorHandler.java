/*
 * Mapper that logs the failing adapter's name as an error and always returns null, so a failed
 * adapter call maps to a null result.
 */
package unnamed;

public final class AdapterErrorHandler implements Mapper {
    public final String adapterName;

    public AdapterErrorHandler(String adapterName) {
        this.adapterName = adapterName;
    }

    @Override
    public final Object apply(Object obj) {
        // The builder is presized to the name's length plus 25, which covers the 23-character
        // "Error calling adapter: " prefix.
        Logger.logError(new StringBuilder(String.valueOf(this.adapterName).length() + 25).append("Error calling adapter: ").append(this.adapterName).toString());
        return null;
    }
}
