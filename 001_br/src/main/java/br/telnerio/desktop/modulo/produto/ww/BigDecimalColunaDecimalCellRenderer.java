/*
 * Renderer that takes each row's decimal places from the column or property named in its
 * constructor.
 */
package br.telnerio.desktop.modulo.produto.ww;

public class BigDecimalColunaDecimalCellRenderer extends AbstractProdutoCellRenderer {
	private final String colunaDecimais;

	public BigDecimalColunaDecimalCellRenderer(String colunaDecimais) {
		this.colunaDecimais = colunaDecimais;
	}

	protected String getColunaDecimais()
	{
		return this.colunaDecimais;
	}

}
