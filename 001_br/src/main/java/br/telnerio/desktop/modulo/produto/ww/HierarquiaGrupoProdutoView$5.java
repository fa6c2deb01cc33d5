/*
 * When the CFOP combo loses focus with a value different from the one read at focus gain, looks up
 * that value's operation nature in the system cache and passes it to the view's code update.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.util.CacheSistema;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class CfopFocusAdapter extends FocusAdapter
{
	private Long valorAnterior = 0L;
	final HierarquiaGrupoProdutoView view;

	CfopFocusAdapter(HierarquiaGrupoProdutoView view)
	{
		this.view = view;
	}

	@Override
	public void focusGained(FocusEvent e)
	{
		this.valorAnterior = view.comboCfop.getValorLong();
	}

	@Override
	public void focusLost(FocusEvent e)
	{
		Long valorLong = view.comboCfop.getValorLong();
		// A null previous value always counts as a change.
		if (valorAnterior == null || !valorAnterior.equals(valorLong))
		{
			view.atualizarCodigoCfopPorFilial(CacheSistema.getInstance().getNaturezaOperacao(valorLong));
		}
	}
}
