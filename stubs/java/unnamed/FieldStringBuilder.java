package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' Objects.ToStringHelper. Members its callers use only. */
public class FieldStringBuilder {
    private final StringBuilder builder;
    private boolean first = true;

    public FieldStringBuilder(Object owner) {
        builder = new StringBuilder(owner.getClass().getSimpleName()).append('{');
    }

    /**
     * A null name is appended as "null" in this stub, unlike Play services, which throws.
     */
    public FieldStringBuilder add(String name, Object value) {
        if (!first) {
            builder.append(", ");
        }
        first = false;
        builder.append(name).append('=').append(value);
        return this;
    }

    @Override
    public String toString() {
        return builder.toString() + '}';
    }
}
