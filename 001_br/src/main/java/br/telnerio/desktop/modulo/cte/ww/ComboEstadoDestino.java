/*
 * Auto-completion combo box whose setValor first lets the superclass store the value, then has the
 * owning view run carregaComboEstadoDestino.
 */
package br.telnerio.desktop.modulo.cte.ww;

import br.telnerio.desktop.UnicoAutoCompletionComboBox;

class ComboEstadoDestino extends UnicoAutoCompletionComboBox
{

	ComboEstadoDestino(CartaCorrecaoConhecimentoTransporteView cc, String s, Integer integer)
	{
		super(s, integer);
		view = cc;
	}

	public void setValor(Object obj)
	{
		super.setValor(obj);
		view.carregaComboEstadoDestino();
	}

	final CartaCorrecaoConhecimentoTransporteView view;
}
