/*
 * Auto-completion combo box whose setValor first lets the superclass store the value, then has the
 * owning view run carregaComboCidadeEntrega.
 */
package br.telnerio.desktop.modulo.cte.ww;

import br.telnerio.desktop.UnicoAutoCompletionComboBox;

class ComboCidadeEntrega extends UnicoAutoCompletionComboBox
{
	ComboCidadeEntrega(CartaCorrecaoConhecimentoTransporteView cc, String s, Integer integer)
	{
		super(s, integer);
		view = cc;
	}

	public void setValor(Object obj)
	{
		super.setValor(obj);
		view.carregaComboCidadeEntrega();
	}

	final CartaCorrecaoConhecimentoTransporteView view;
}
