// Stand-in for the Twingo library (not available): enumeration over tree nodes, written from its callers in norrania.
package Twingo.utils;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import javax.swing.tree.TreeNode;

/** Enumerates the nodes of an array; a null array gives an empty enumeration. */
public class EnumerationTreeNodes implements Enumeration<TreeNode> {
	private final TreeNode[] nodes;
	private int next = 0;

	public EnumerationTreeNodes(TreeNode[] nodes) {
		this.nodes = (nodes == null) ? new TreeNode[0] : nodes;
	}

	@Override
	public boolean hasMoreElements() {
		return next < nodes.length;
	}

	@Override
	public TreeNode nextElement() {
		if (next >= nodes.length) throw new NoSuchElementException();
		return nodes[next++];
	}
}
