/*
 * Supplies a request component and sends a Request through a component holder, returning a
 * response Task.
 */
package unnamed;

public interface RequestComponentFactory<RequestComponentT, ResponseT> {
    RequestComponentT getComponent();

    Task<ResponseT> sendRequest(Request request, ComponentHolder<RequestComponentT> componentHolder);
}
