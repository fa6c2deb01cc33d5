/*
 * Keeps PerfilItemEdicao values in a tree whose root node carries no data. addRoot creates a
 * first-level node and addChild creates one under a given node, and both return the new node so
 * that deeper levels can be chained.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.util.TreeNode;


public class PermissaoDashBoardEdicao extends AbstractPojoSimplificado {
	public static final long serialVersionUID = -470772935330572545L;

	private transient TreeNode<PerfilItemEdicao> root;

	public PermissaoDashBoardEdicao() {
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

		parent.add(n);
		return n;
	}

	public TreeNode<PerfilItemEdicao> getRoot() {
		return this.root;
	}

}
