/*
 * A typed tree node that holds child leaves and child containers in two lists, plus an offset.
 * Each find method scans its list in insertion order and returns the first child whose type equals
 * the argument, or null if none matches. With duplicate types, only the first child of that type
 * can be reached this way. toString prints the type name followed by both child lists.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ContainerNode extends TypedNode {
    public final List<LeafNode> leaves;
    public final List<ContainerNode> containers;
    public final long offset;
    
    public ContainerNode(final int n, final long offset) {
        super(n);
        this.offset = offset;
        this.leaves = new ArrayList<LeafNode>();
        this.containers = new ArrayList<ContainerNode>();
    }
    
    public final LeafNode findLeaf(final int n) {
        for (int size = this.leaves.size(), i = 0; i < size; ++i) {
            final LeafNode leaf = this.leaves.get(i);
            if (leaf.type == n) {
                return leaf;
            }
        }
        return null;
    }
    
    public final ContainerNode findContainer(final int n) {
        for (int size = this.containers.size(), i = 0; i < size; ++i) {
            final ContainerNode containerNode = this.containers.get(i);
            if (containerNode.type == n) {
                return containerNode;
            }
        }
        return null;
    }
    
    @Override
    public final String toString() {
        final String typeName = TypedNode.typeName(this.type);
        final String leafList = Arrays.toString(this.leaves.toArray());
        final String containerList = Arrays.toString(this.containers.toArray());
        // the builder capacity is summed up from the lengths of all parts
        return StringUtils.sizedBuilder(StringUtils.lengthPlus(containerList, StringUtils.lengthPlus(leafList, StringUtils.lengthPlus(typeName, 22))), typeName, " leaves: ", leafList, " containers: ").append(containerList).toString();
    }
}
