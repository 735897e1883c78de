/*
 * Interface for objects that expose a DataSource2 through getDataSource.
 */
package unnamed;

public interface ProviderHolder {
    DataSource2 getDataSource();
}
