/*
 * Regenerates the entry's recurring-payment list when the entry date field loses focus holding a
 * different date than when it gained focus. focusGained must run first, because it sets
 * entradaAnterior. Errors raised while reading the view's object are passed to tratarErro.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.time.LocalDate;
import java.util.Objects;

class EntradaFocusAdapter extends FocusAdapter {

	LocalDate entradaAnterior;

	@Override
	public void focusGained(FocusEvent evt) {
		entradaAnterior = financeiroView.txtEntrada.getLocalDate();
	}

	@Override
	public void focusLost(FocusEvent evt) {
		// Se a data de entrada mudou tem que atualizar as parcelas...
		if (entradaAnterior.compareTo(financeiroView.txtEntrada.getLocalDate()) != 0) {
			try {
				FinanceiroDado financeiro = (FinanceiroDado) this.financeiroView.getObjeto();
				financeiro.setListaPagamentoRecorrente(financeiroView.getGeraPagamentosRecorrentes());
			} catch (UnicoMensagemUsuarioException e) {
				UnicoTratamentoExcecao.tratarErro(e);
			}
		}
	}

	private final FinanceiroView financeiroView;

	EntradaFocusAdapter(FinanceiroView view) {
		super();
		this.financeiroView = Objects.requireNonNull(view);
	}

}
