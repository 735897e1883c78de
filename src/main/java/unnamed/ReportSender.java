/*
 * Deferred action: perform() sends the config id, the request data as text and the session label,
 * with the context, to the shared reporter.
 */
package unnamed;

import android.content.Context;

public final class ReportSender implements LifecycleAction {
   public final Context context;
   public final AppConfig config;
   public final RequestInfo request;
   public final ConfigSource session;

   public ReportSender(Context context, AppConfig config, RequestInfo request, ConfigSource session) {
      this.context = context;
      this.config = config;
      this.request = request;
      this.session = session;
   }

   @Override
   public final void perform() {
      Context context = this.context;
      AppConfig config = this.config;
      RequestInfo request = this.request;
      ConfigSource session = this.session;
      // request.data is turned into text only when perform() runs, so its state at that moment is
      // what gets sent.
      AppServices.instance.reporter.report(context, config.id, request.data.toString(), session.label);
   }
}
