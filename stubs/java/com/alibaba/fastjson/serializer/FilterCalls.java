// Opens fastjson's package-private BeforeFilter.writeBefore(serializer, object, separator) and
// AfterFilter.writeAfter(...) to the JavaBeanSerializer copy in package unnamed, which runs a
// serializer's filters the way fastjson's own JavaBeanSerializer does.
package com.alibaba.fastjson.serializer;

public final class FilterCalls {
    private FilterCalls() {
    }

    public static char writeBefore(BeforeFilter filter, JSONSerializer serializer, Object object, char separator) {
        return filter.writeBefore(serializer, object, separator);
    }

    public static char writeAfter(AfterFilter filter, JSONSerializer serializer, Object object, char separator) {
        return filter.writeAfter(serializer, object, separator);
    }
}
