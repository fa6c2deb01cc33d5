/*
 * Auto-completion combo box whose setValor first lets the superclass store the value, then has the
 * owning view run carregaComboEstadoDestinatario.
 */
package br.telnerio.desktop.modulo.cte.ww;

import br.telnerio.desktop.UnicoAutoCompletionComboBox;

class ComboEstadoDestinatario extends UnicoAutoCompletionComboBox
{

	ComboEstadoDestinatario(CartaCorrecaoConhecimentoTransporteView cc, String s, Integer integer)
	{
		super(s, integer);
		view = cc;
	}

	public void setValor(Object obj)
	{
		super.setValor(obj);
		view.carregaComboEstadoDestinatario();
	}

	final CartaCorrecaoConhecimentoTransporteView view;
}
