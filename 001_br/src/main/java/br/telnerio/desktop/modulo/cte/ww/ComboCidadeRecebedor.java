/*
 * Auto-completion combo box whose setValor first lets the superclass store the value, then calls
 * atualizaDados on the combo returned by the view's getComboCidadeRecebedor.
 */
package br.telnerio.desktop.modulo.cte.ww;

import br.telnerio.desktop.UnicoAutoCompletionComboBox;

class ComboCidadeRecebedor extends UnicoAutoCompletionComboBox
{

	ComboCidadeRecebedor(CartaCorrecaoConhecimentoTransporteView cc, String s, Integer integer)
	{
		super(s, integer);
		view = cc;
	}

	public void setValor(Object obj)
	{
		super.setValor(obj);
		view.getComboCidadeRecebedor().atualizaDados();
	}

	final CartaCorrecaoConhecimentoTransporteView view;
}
