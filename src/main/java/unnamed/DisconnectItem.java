package unnamed;

/** What AnalyticsReporter.logDisconnect reads of a disconnect record: its reason code. */
public interface DisconnectItem {
    byte getReason();
}
