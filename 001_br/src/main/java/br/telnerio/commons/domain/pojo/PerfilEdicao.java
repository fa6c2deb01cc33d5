/*
 * Builds a tree of PerfilItemEdicao values under one root that holds no data: addRoot hangs a new
 * node directly below that root, and addChild hangs one below a node the caller got back earlier.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.util.TreeNode;


public class PerfilEdicao extends AbstractPojoSimplificado {
	public static final long serialVersionUID = -470772935330572545L;

	private transient TreeNode<PerfilItemEdicao> root;

	public PerfilEdicao() {
		this.root = new TreeNode<PerfilItemEdicao>();
	}

	public TreeNode<PerfilItemEdicao> addRoot(final PerfilItemEdicao data) {

		final TreeNode<PerfilItemEdicao> n = new TreeNode<PerfilItemEdicao>();

		n.set(data);

		this.root.add(n);
		return n;
	}

	public TreeNode<PerfilItemEdicao> addChild(
			final TreeNode<PerfilItemEdicao> parent, final PerfilItemEdicao data) {
		final TreeNode<PerfilItemEdicao> n = new TreeNode<PerfilItemEdicao>();
		n.set(data);

		// Nothing checks that parent belongs to this tree, so any node passed in receives the
		// child.
		parent.add(n);
		return n;
	}

	public TreeNode<PerfilItemEdicao> getRoot() {
		return this.root;
	}

}
