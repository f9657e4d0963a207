// Stand-in for the JEUS server: a node of a tree, with its data and its children.
package jeus.monitoring;

import java.util.ArrayList;
import java.util.List;

public class TreeNode<T> {

    public final T data;
    public final List<TreeNode<T>> children = new ArrayList<>();

    public TreeNode(T data) {
        this.data = data;
    }

    public boolean isLeaf() {
        return children.isEmpty();
    }
}
