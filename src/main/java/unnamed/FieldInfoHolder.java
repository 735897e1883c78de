package unnamed;

public final class FieldInfoHolder {
    public final JsonFieldInfo fieldInfo;
    public final String name;

    public FieldInfoHolder(Class<?> cls, JsonFieldInfo fieldInfo) {
        this.fieldInfo = fieldInfo;
        // name holds fieldInfo.format, which can be null.
        this.name = fieldInfo.format;
    }
}
