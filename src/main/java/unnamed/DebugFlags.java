/*
 * Holds two boolean feature flags for debug logging and web view interception; both default to
 * false when no other value is supplied.
 */
package unnamed;

public final class DebugFlags {
    public static FeatureFlag<Boolean> debugLoggingFlag = FeatureFlag.create("gads:debug_logging_feature:enable", false);
    public static FeatureFlag<Boolean> interceptWebViewFlag = FeatureFlag.create("gads:debug_logging_feature:intercept_web_view", false);
}
