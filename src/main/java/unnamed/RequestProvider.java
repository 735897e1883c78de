/*
 * Builds a request by submitting a new RequestCallable bound to this provider to the client. The
 * client must be a TaskClientImpl for the cast to succeed.
 */
package unnamed;

public final class RequestProvider implements ResultSource<RequestResult> {
  public final TaskClient client;
  public final ConfigSource config;

  public RequestProvider(TaskClient client, ConfigSource config) {
    this.client = client;
    this.config = config;
  }

  @Override
  public final PendingTask<RequestResult> buildRequest() {
    return ((TaskClientImpl) client).submit(new RequestCallable(this));
  }
}
