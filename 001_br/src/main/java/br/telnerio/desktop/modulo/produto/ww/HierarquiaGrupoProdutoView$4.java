/*
 * Saves the destination combo's selected index on focus gain and, on focus loss, asks the view to
 * refresh CFOP data by branch only if it changed.
 */
package br.telnerio.desktop.modulo.produto.ww;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class DestinoCfopFocusAdapter extends FocusAdapter
{
	Integer valor = null;
	final HierarquiaGrupoProdutoView view;

	DestinoCfopFocusAdapter(HierarquiaGrupoProdutoView view)
	{
		this.view = view;
	}

	@Override
	public void focusGained(FocusEvent e)
	{
		valor = view.comboDestinoCfop.getSelectedIndex();
	}

	@Override
	public void focusLost(FocusEvent e)
	{
		if (valor != view.comboDestinoCfop.getSelectedIndex())
		{
			view.atulizarCfopPorFilial();
		}
	}
}
