// Stand-in for one of the three sources a TrackerSet holds (an internal of the bundled ad library
// that no registry serves); no member of it is called.
package unnamed;

public interface TertiarySource {
}
