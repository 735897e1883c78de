// Stand-in for the owner of ByPriorityComparator (an internal of a bundled library that no
// registry serves); the comparator reads nothing from it.
package unnamed;

public class PriorityItemManager {
}
