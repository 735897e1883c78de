/*
 * Finds and fires the VAST tracking URLs for an ad. track gets an event's URLs from urlsFor and
 * records one line for the event; if any URLs were found, it requests them one after another on a
 * new thread. trackProgress turns the playback position into quartile events and remembers, per
 * ad, which quartiles it has already sent.
 */
package unnamed;

import android.text.TextUtils;

import com.us.utils.internal.HttpClient2;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * VAST event tracking: an event's URLs are read from the ad's VAST document (Impression,
 * ClickTracking, or Tracking event="...") and requested in the background. Every tracked event is
 * also reported ("vast <event> <posid> <url count>").
 */
public final class VastTracking {
    public enum Event {
        IMPRESSION("Impression"), CREATIVE_VIEW("creativeView"), START("start"), FIRST_QUARTILE("firstQuartile"),
        MIDPOINT("midpoint"), THIRD_QUARTILE("thirdQuartile"), COMPLETE("complete"), CLICK_TRACKING("ClickTracking"),
        MUTE("mute"), UNMUTE("unmute"), PAUSE("pause"), RESUME("resume"), CLOSE("close");

        public final String name;

        Event(String name) {
            this.name = name;
        }
    }

    /**
     * Scans the raw VAST text with a regular expression and does not parse the XML. Impression and
     * ClickTracking match their own tags; every other event matches Tracking tags whose attributes
     * contain event="name". An empty or null document gives an empty list.
     */
    public static List<String> urlsFor(String vastXml, Event event) {
        List<String> urls = new ArrayList<>();
        if (TextUtils.isEmpty(vastXml)) {
            return urls;
        }
        String tag = event == Event.IMPRESSION || event == Event.CLICK_TRACKING ? event.name : "Tracking";
        // Group 1 is the tag's attributes (null when there are none) and group 2 is the lazily
        // matched body, stripped of any CDATA wrapper and whitespace. The lazy match makes each
        // match end at the first closing tag.
        Pattern p = Pattern.compile("<" + tag + "(\\s[^>]*)?>\\s*(?:<!\\[CDATA\\[)?\\s*(.*?)\\s*(?:\\]\\]>)?\\s*</" + tag + ">",
                Pattern.DOTALL);
        Matcher m = p.matcher(vastXml);
        while (m.find()) {
            if (tag.equals("Tracking") && (m.group(1) == null || !m.group(1).contains("event=\"" + event.name + "\""))) {
                continue;
            }
            if (!TextUtils.isEmpty(m.group(2))) {
                urls.add(m.group(2));
            }
        }
        return urls;
    }

    /** The quartile events an ad has sent already. */
    public static final Map<AdInfo, Set<Event>> quartilesSent = new WeakHashMap<>();

    /** A progress tick (ms): each quartile the position has passed is tracked once. */
    public static void trackProgress(AdInfo ad, int duration, int position) {
        if (ad == null || duration <= 0) {
            return;
        }
        Set<Event> sent;
        synchronized (quartilesSent) {
            sent = quartilesSent.get(ad);
            if (sent == null) {
                sent = EnumSet.noneOf(Event.class);
                quartilesSent.put(ad, sent);
            }
        }
        Event[] quartiles = {Event.FIRST_QUARTILE, Event.MIDPOINT, Event.THIRD_QUARTILE};
        for (int i = 0; i < quartiles.length; i++) {
            // The position times 4 is compared with the duration times 1, 2 or 3, using long
            // arithmetic so the products cannot overflow. For example, with a duration of 20000
            // and a position of 10000, 40000 passes 20000 and 40000 but not 60000, so the first
            // quartile and midpoint fire. sent.add returns false for a quartile already sent, so
            // each quartile is tracked once.
            if ((long) position * 4 >= (long) duration * (i + 1) && sent.add(quartiles[i])) {
                track(ad, quartiles[i]);
            }
        }
    }

    public static void track(AdInfo ad, Event event) {
        final List<String> urls = urlsFor(ad == null ? null : ad.getVastXml(), event);
        AppContextHolder.record("vast " + event.name + " " + (ad == null ? "" : ad.posId) + " " + urls.size());
        if (urls.isEmpty()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (String url : urls) {
                    HttpClient2.get(url);
                }
            }
        }, "us-vast-track").start();
    }
}
