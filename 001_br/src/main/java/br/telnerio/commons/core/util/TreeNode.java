package br.telnerio.commons.core.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A node of a tree holding a value, its parent and its children in insertion order.
 */
public class TreeNode<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	private T valor;
	private TreeNode<T> parent;
	private final List<TreeNode<T>> children = new ArrayList<>();

	public T get() {
		return valor;
	}

	public void set(T valor) {
		this.valor = valor;
	}

	public TreeNode<T> getParent() {
		return parent;
	}

	/**
	 * Adds the node as the last child and makes this node its parent.
	 */
	public void add(TreeNode<T> filho) {
		filho.parent = this;
		children.add(filho);
	}

	@SuppressWarnings("unchecked")
	public TreeNode<T>[] children() {
		return children.toArray(new TreeNode[0]);
	}

	public boolean hasChildren() {
		return !children.isEmpty();
	}

	public int getChildrenCount() {
		return children.size();
	}

	public TreeNode<T> getChildAt(int indice) {
		return children.get(indice);
	}
}
