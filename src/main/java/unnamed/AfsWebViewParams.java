/*
 * Defines two shared ParamKey<String> constants, each made by ParamKey.create from a key string
 * and a value.
 */
package unnamed;

public final class AfsWebViewParams {
    public static ParamKey<String> csaCustomDomainParam = ParamKey.create("gads:afs:csa_webview_custom_domain_param_key", "csa_customDomain");
    public static ParamKey<String> csaStaticFilePath = ParamKey.create("gads:afs:csa_webview_static_file_path", "/afs/ads/i/webview.html");
}
