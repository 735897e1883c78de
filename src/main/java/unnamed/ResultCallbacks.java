/*
 * Combines ResultListener, ErrorListener and TypedCallback of Object into one type.
 */
package unnamed;

public interface ResultCallbacks extends ResultListener, ErrorListener, TypedCallback<Object> {}
