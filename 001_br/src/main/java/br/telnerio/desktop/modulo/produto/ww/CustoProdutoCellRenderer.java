/*
 * Product cell renderer that differs from AbstractProdutoCellRenderer only in the column
 * getColunaDecimais names. Both constructors just delegate to the superclass.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.desktop.modulo.documentacao.ww.GeraDocumentacao;

public class CustoProdutoCellRenderer extends AbstractProdutoCellRenderer {

	public CustoProdutoCellRenderer() {
		super();
	}

	public CustoProdutoCellRenderer(int casas) {
		super(casas);
	}

	protected String getColunaDecimais() {
		return GeraDocumentacao.IIiiIiiiiIIii("");
	}

}
