/*
 * Saves the movement combo's selected index on focus gain and, on focus loss, asks the view to
 * refresh CFOP data by branch only when that index differs.
 */
package br.telnerio.desktop.modulo.produto.ww;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class MovimentoCfopFocusAdapter extends FocusAdapter
{
	Integer valor = null;
	final HierarquiaGrupoProdutoView view;

	MovimentoCfopFocusAdapter(HierarquiaGrupoProdutoView view)
	{
		this.view = view;
	}

	@Override
	public void focusGained(FocusEvent e)
	{
		valor = view.comboMovimentoCfop.getSelectedIndex();
	}

	@Override
	public void focusLost(FocusEvent e)
	{
		if (valor != view.comboMovimentoCfop.getSelectedIndex())
		{
			view.atulizarCfopPorFilial();
		}
	}
}
