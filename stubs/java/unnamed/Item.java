// Stand-in for the element type of ItemProvider.getItems() (an internal of a bundled library
// that no registry serves); no member of it is called.
package unnamed;

public class Item {
}
