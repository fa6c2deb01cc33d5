/*
 * Records the type combo's selected index when it gains focus and, on focus loss, asks the view to
 * refresh CFOP data by branch only if that index changed.
 */
package br.telnerio.desktop.modulo.produto.ww;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class TipoCfopFocusAdapter extends FocusAdapter
{
	Integer valor = null;
	final HierarquiaGrupoProdutoView view;

	TipoCfopFocusAdapter(HierarquiaGrupoProdutoView view)
	{
		this.view = view;
	}

	@Override
	public void focusGained(FocusEvent e)
	{
		valor = view.comboTipoCfop.getSelectedIndex();
	}

	@Override
	public void focusLost(FocusEvent e)
	{
		if (valor != view.comboTipoCfop.getSelectedIndex())
		{
			view.atulizarCfopPorFilial();
		}
	}
}
