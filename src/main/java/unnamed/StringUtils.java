package unnamed;

import android.content.Context;
import android.widget.RemoteViews;

/**
 * String building helpers (what the compiler made of string concatenation, kept as calls).
 * A leading int argument is the capacity the compiler had computed.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder newBuilder(int capacity, Object... parts) {
        return sizedBuilder(capacity, parts);
    }

    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder builder() {
        return new StringBuilder();
    }

    public static StringBuilder sizedBuilder(int capacity, Object... parts) {
        StringBuilder sb = new StringBuilder(Math.max(capacity, 16));
        for (Object part : parts) {
            sb.append(part);
        }
        return sb;
    }

    /** Appends value, then the char, then next: e.g. ("a", '\'', ", b='") gives "a', b='". */
    public static StringBuilder appendChars(StringBuilder sb, Object value, char c, String next) {
        return sb.append(value).append(c).append(next);
    }

    public static String appendBoth(StringBuilder sb, Object a, Object b) {
        return sb.append(a).append(b).toString();
    }

    public static String appendAndBuild(StringBuilder sb, Object a, Object b) {
        return sb.append(a).append(b).toString();
    }

    public static String buildString(StringBuilder sb, Object a, Object b) {
        return sb.append(a).append(b).toString();
    }

    public static String appendAll(int capacity, Object... parts) {
        return sizedBuilder(capacity, parts).toString();
    }

    public static String concat(String a, Object b) {
        return a + b;
    }

    public static String concat(int capacity, Object... parts) {
        return sizedBuilder(capacity, parts).toString();
    }

    public static String concatAll(Object a, Object b, Object c) {
        return new StringBuilder().append(a).append(b).append(c).toString();
    }

    /** The length of value's string form plus n (a capacity estimate). */
    public static int lengthPlus(Object value, int n) {
        return String.valueOf(value).length() + n;
    }

    /** a * b / c + d, e.g. a list's growth (size * 3 / 2 + 1). */
    public static int mulDivAdd(int a, int b, int c, int d) {
        return a * b / c + d;
    }

    /** Sets the text of a RemoteViews' view to a string resource. */
    public static void setTextFromResource(Context context, int stringId, RemoteViews views, int viewId) {
        views.setTextViewText(viewId, context.getString(stringId));
    }

    /** Reads an IObjectWrapper binder from a reply parcel (Play services' dynamite loader copy) and recycles the parcel. */
    public static ObjectWrapper readObjectWrapper(android.os.Parcel reply) {
        ObjectWrapper wrapper = ObjectWrapper.ObjectWrapperStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return wrapper;
    }
}
