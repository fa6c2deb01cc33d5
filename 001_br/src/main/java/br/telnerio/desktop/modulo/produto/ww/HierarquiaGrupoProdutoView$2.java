/*
 * Saves the branch combo's Long value on focus gain; on focus loss it asks the view to refresh
 * CFOP data by branch when the current value differs from the saved one.
 */
package br.telnerio.desktop.modulo.produto.ww;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FilialCfopFocusAdapter extends FocusAdapter
{
	Long ultimoId = null;
	final HierarquiaGrupoProdutoView view;

	FilialCfopFocusAdapter(HierarquiaGrupoProdutoView view)
	{
		this.view = view;
	}

	@Override
	public void focusGained(FocusEvent e)
	{
		this.ultimoId = view.comboFilialCfop.getValorLong();
	}

	@Override
	public void focusLost(FocusEvent e)
	{
		// Clearing the combo to null never triggers a refresh.
		if (view.comboFilialCfop.getValorLong() != null && !view.comboFilialCfop.getValorLong().equals(ultimoId))
		{
			view.atulizarCfopPorFilial();
		}
	}
}
