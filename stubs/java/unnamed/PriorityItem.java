// Stand-in for the prioritised element ByPriorityComparator sorts (an internal of a bundled
// library that no registry serves).
package unnamed;

public interface PriorityItem {
    int getPriority();
}
