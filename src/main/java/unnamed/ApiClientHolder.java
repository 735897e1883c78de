/*
 * Holds one mutable ApiTask reference, typed to the base client.
 */
package unnamed;

public final class ApiClientHolder {
    public ApiTask<ApiDefinition.BaseClient, ?> task;
}
