/*
 * Auto-completion combo box whose setValor first lets the superclass store the value, then calls
 * atualizaDados on the combo returned by the view's getComboCidadeExpedidor.
 */
package br.telnerio.desktop.modulo.cte.ww;

import br.telnerio.desktop.UnicoAutoCompletionComboBox;

class ComboCidadeExpedidor extends UnicoAutoCompletionComboBox
{

	ComboCidadeExpedidor(CartaCorrecaoConhecimentoTransporteView cc, String s, Integer integer)
	{
		super(s, integer);
		view = cc;
	}

	public void setValor(Object obj)
	{
		super.setValor(obj);
		view.getComboCidadeExpedidor().atualizaDados();
	}

	final CartaCorrecaoConhecimentoTransporteView view;
}
