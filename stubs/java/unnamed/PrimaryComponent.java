// Stand-in for a dependency-injection component type that ServiceComponents hands out (an internal
// of a bundled library that no registry serves); no member of it is called.
package unnamed;

public interface PrimaryComponent {
}
