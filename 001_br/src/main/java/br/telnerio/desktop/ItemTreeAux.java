/*
 * Tree node that either holds a code, a label and a source table name, or wraps a Coluna whose
 * grid description, or a non-blank given description, becomes the label. getCodigo returns the
 * column's name when a Coluna is present and the code otherwise. sort reorders the node's direct
 * children by the text of their user objects.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.util.Util;

import java.util.Collections;
import java.util.Comparator;

import javax.swing.tree.DefaultMutableTreeNode;

public class ItemTreeAux extends DefaultMutableTreeNode {

	public static final long serialVersionUID = 6517276993024583292L;
	private String codigo;
	private Coluna coluna;
	private String tabelaOriginal;

	public ItemTreeAux(String codigo, String rotulo, String tabelaOriginal) {
		super(rotulo);
		this.codigo = codigo;
		this.tabelaOriginal = tabelaOriginal;
	}

	public ItemTreeAux(Coluna coluna) {
		super(coluna.getDescricaoGrid());
		this.coluna = coluna;
	}

	public ItemTreeAux(Coluna coluna, String descricao) {
		super(Util.stringNullOrEmpty(descricao) ? coluna.getDescricaoGrid() : descricao);
		this.coluna = coluna;
	}

	public String getCodigo() {
		if (coluna != null) {
			return coluna.getNome();
		} else {
			return codigo;
		}
	}

	/**
	 * Set only by the first constructor, so nodes built from a Coluna return null here.
	 */
	public String getTabelaOriginal() {
		return tabelaOriginal;
	}

	public Coluna getColuna() {
		return coluna;
	}

	/**
	 * DefaultMutableTreeNode.toString gives the user object's text, which here is the label passed
	 * to super.
	 */
	public String getDescricao() {
		return toString();
	}

	/**
	 * Only direct children are reordered, not deeper levels. String.compareTo is case-sensitive,
	 * so "Zeta" sorts before "alfa".
	 */
	public void sort() {
		if (children == null) {
			return;
		}

		Collections.sort(children, new Comparator() {
			@Override
			public int compare(Object o1, Object o2) {
				if (!(o1 instanceof DefaultMutableTreeNode)) {
                                    return 0;
                                }
				return ((DefaultMutableTreeNode) o1).getUserObject().toString().compareTo(
						((DefaultMutableTreeNode) o2).getUserObject().toString()
				);
			}
		});
	}
}
