/*
 * Regenerates the entry's recurring-payment list when the issue date field loses focus holding a
 * different date than when it gained focus. focusGained must run first, because it sets
 * emissaoAnterior. Errors raised while reading the view's object are passed to tratarErro.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.time.LocalDate;
import java.util.Objects;

class EmissaoFocusAdapter extends FocusAdapter {

	LocalDate emissaoAnterior;

	@Override
	public void focusGained(FocusEvent evt) {
		emissaoAnterior = financeiroView.txtEmissao.getLocalDate();
	}

	@Override
	public void focusLost(FocusEvent evt) {
		// Se a data da emissao mudou tem que atualizar as parcelas...
		if (emissaoAnterior.compareTo(financeiroView.txtEmissao.getLocalDate()) != 0) {
			try {
				FinanceiroDado financeiro = (FinanceiroDado) this.financeiroView.getObjeto();
				financeiro.setListaPagamentoRecorrente(financeiroView.getGeraPagamentosRecorrentes());
			} catch (UnicoMensagemUsuarioException e) {
				UnicoTratamentoExcecao.tratarErro(e);
			}
		}
	}

	private final FinanceiroView financeiroView;

	EmissaoFocusAdapter(FinanceiroView view) {
		super();
		this.financeiroView = Objects.requireNonNull(view);
	}

}
