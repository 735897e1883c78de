/*
 * Holds a name and version, compared by value. Null fields count as equal to each other in equals,
 * and as 0 in hashCode, so the two stay consistent.
 */
package unnamed;

public class VastSystemInfo {
    public String name;
    public String version;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof VastSystemInfo)) return false;

        VastSystemInfo that = (VastSystemInfo) o;

        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        return version != null ? version.equals(that.version) : that.version == null;

    }

    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        // Combines the two field hashes with the usual multiplier of 31, so the same name with a
        // different version gives a different hash in most cases.
        result = 31 * result + (version != null ? version.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "VastSystemInfo{" +
                "name='" + name + '\'' +
                ", version='" + version + '\'' +
                '}';
    }
}
