/*
 * Immutable HTTP response holding status, body, a header map and a header list. Each constructor
 * derives whichever header form it was not given, so both views are filled from one source. The
 * list is wrapped read-only, and a null source leaves both header forms null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class NetworkResponse {
    public final int statusCode;
    public final byte[] data;
    public final Map<String, String> responseHeaders;
    public final List<NameValuePair> headerList;
    public final boolean notModified;

    @Deprecated
    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers, boolean notModified, long timeMs) {
        // Builds the list from the map, so each map key gives exactly one list entry.
        this(statusCode, data, headers, toNameValuePairs(headers), notModified, timeMs);
    }

    public NetworkResponse(int statusCode, byte[] data, boolean notModified, long timeMs, List<NameValuePair> list) {
        // Builds the map from the list, so duplicate header names collapse to one map entry while
        // the list keeps all of them.
        this(statusCode, data, toHeaderMap(list), list, notModified, timeMs);
    }

    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers, List<NameValuePair> list, boolean notModified, long timeMs) {
        this.statusCode = statusCode;
        this.data = data;
        this.responseHeaders = headers;
        if (list == null) {
            this.headerList = null;
        } else {
            // The list is wrapped in a read-only view; changes made to the caller's list still
            // show through it.
            this.headerList = Collections.unmodifiableList(list);
        }
        this.notModified = notModified;
    }

    private static List<NameValuePair> toNameValuePairs(Map<String, String> map) {
        List<NameValuePair> emptyList;
        if (map == null) {
            emptyList = null;
        } else if (map.isEmpty()) {
            // Empty input yields the shared immutable empty list; null input stays null.
            emptyList = Collections.emptyList();
        } else {
            emptyList = new ArrayList<>(map.size());
            for (Map.Entry<String, String> entry : map.entrySet()) {
                emptyList.add(new NameValuePair(entry.getKey(), entry.getValue()));
            }
        }
        return emptyList;
    }

    private static Map<String, String> toHeaderMap(List<NameValuePair> list) {
        Map<String, String> emptyMap;
        if (list == null) {
            emptyMap = null;
        } else if (list.isEmpty()) {
            emptyMap = Collections.emptyMap();
        } else {
            // Keys are compared case-insensitively, so "Content-Type" and "content-type" share one
            // entry.
            emptyMap = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (NameValuePair pair : list) {
                // For repeated names, the last pair wins: two "Set-Cookie" pairs leave only the
                // second value in the map.
                emptyMap.put(pair.name, pair.value);
            }
        }
        return emptyMap;
    }
}
