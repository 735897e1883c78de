package unnamed;

import javax.inject.Provider;

/** Stand-in for the Mobile Ads SDK's app-wide Dagger component (its shared providers); members the copies use only. */
public class SharedComponent {
    public Object settingsSourceProvider;
    public Object eventLoggerProvider;
    public Object executorProvider;
    public Object sessionProvider;
    public Object versionInfoProvider;
    public Object webViewFactoryProvider;
    public Object requestBuilderProvider;
    public Provider<TimeProvider> timeProvider;
    public Object backgroundTasksProvider;
    public Object configSourceProvider;
    public Object flagsProvider;
    public Object trackerOptionsProvider;
}
