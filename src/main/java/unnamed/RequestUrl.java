/*
 * Assembles the ad request URI from a configurable base and a query built parameter by parameter.
 * UrlBuilder collects parameters in insertion order in an Android Uri.Builder, which encodes them;
 * build() then reads the base, returns null when none is set, and joins it to the encoded query.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.net.URI;
import java.util.Map;

/**
 * The ad server's request URL: base + "?posid=&pg=&adn=&offset=&tabid=[&vext][&exttype]&sort=
 * [&extras]". The base is a setting (no host is built in): {@link #setBase}, or the system
 * property "us.ad.server". Without a base build() gives null (AppLoader: code 107).
 */
public final class RequestUrl {
    public static String base;

    public static void setBase(String url) {
        base = url;
    }

    public static String getBase() {
        // An empty base, not only null, falls back to the system property, which may itself be
        // null.
        if (TextUtils.isEmpty(base)) {
            return System.getProperty("us.ad.server");
        }
        return base;
    }

    public static class UrlBuilder {
        public final Uri.Builder query = new Uri.Builder();

        public UrlBuilder param(String key, Object value) {
            // String.valueOf turns a null value into the text "null" rather than skipping the
            // parameter.
            query.appendQueryParameter(key, String.valueOf(value));
            return this;
        }

        public void setOffset(int offset) {
            param("offset", offset);
        }

        public void setVext(int vext) {
            param("vext", vext);
        }

        public void setExtType(int extType) {
            param("exttype", extType);
        }

        public void setSort(int sort) {
            param("sort", sort);
        }

        public void addParams(Map<String, String> params) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                param(e.getKey(), e.getValue());
            }
        }

        public URI build() {
            String b = getBase();
            if (TextUtils.isEmpty(b)) {
                return null;
            }
            try {
                String q = query.build().getEncodedQuery();
                // Uses & when the base already has a query. Example: a base ending in "?x=1" with
                // offset 5 gives "...?x=1&offset=5"; with no parameters the URI ends in a bare ?
                // or &.
                return new URI(b + (b.contains("?") ? "&" : "?") + (q == null ? "" : q));
            } catch (Exception e) {
                return null;
            }
        }
    }
}
