/*
 * Focus listener for the view's comboCondPagto. It keeps the combo's id from when focus arrives.
 * When focus leaves with a different non-null id while the item table has rows, it shows a choice
 * dialog. Depending on the answer, it either reprices the items or puts the previous id back.
 */
package br.telnerio.desktop.modulo.telnerio.trabalharcom;

import br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww.ValidadorPrecoMinimoDesktop;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasPainelItemView;
import br.telnerio.desktop.tooltip.MensagemSistema;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

class FocusCondPagtoAdapter extends FocusAdapter {

	final PacoteLicencaView view;

	private Long ultimoId;

	FocusCondPagtoAdapter(final PacoteLicencaView view) {
		super();
		this.view = Objects.requireNonNull(view);
	}

	@Override
	public void focusGained(FocusEvent e) {
		// This snapshot is what focusLost compares against. It stays null if the combo was empty
		// when focus arrived.
		ultimoId = view.comboCondPagto.getValorLong();
	}

	@Override
	public void focusLost(FocusEvent e) {

		final Long valorLong;
		// All three must hold: a value is selected, at least one item row exists, and the id
		// differs from the snapshot. A null snapshot counts as different.
		if ((valorLong = view.comboCondPagto.getValorLong()) != null
				&& (view.getCadastroPacoteLicencaItem().getTable().getRowCount() > 0) && (ultimoId == null
						|| (!ultimoId.equals(valorLong)))) {

			final String titulo = MetaVendasPainelItemView.IIiiIiiiiIIii(
					"");
			final String msg = ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(
					"");
			String[] param = new String[(-(-3))];

			param[(3 ^ 3)] = MetaVendasPainelItemView.IIiiIiiiiIIii(
					"");
			param[(-(-1))] = ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(
					"");
			param[(1 ^ 3)] = MetaVendasPainelItemView.IIiiIiiiiIIii(
					"");

			final int retorno;
			// A return of 0 reprices through atualizarPrecos. A return of 1 (3 & 5) restores the
			// earlier id. Any other return keeps the new id without repricing.
			if ((retorno = MensagemSistema.showMensagemEscolha(titulo, msg, ((2 ^ 3)), param)) == 0) {
				view.atualizarPrecos();
			} else if (retorno == (3 & 5)) {
				// If the snapshot was null, this sets the combo back to null.
				view.comboCondPagto.setValor(ultimoId);
			}

		}

	}
}
