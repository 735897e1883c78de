package unnamed;

/**
 * Stand-in for Play billing (in-app billing helper): the result of a billing operation. 0 is
 * success; 1 user cancelled, 7 already owned, 8 not owned, -1005 helper-side cancel.
 */
public class BillingResult {
    public int responseCode;
    public String message;

    public BillingResult(int responseCode, String message) {
        this.responseCode = responseCode;
        this.message = message + " (response: " + responseCode + ")";
    }

    public boolean isSuccess() {
        return responseCode == 0;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "BillingResult: " + message;
    }
}
