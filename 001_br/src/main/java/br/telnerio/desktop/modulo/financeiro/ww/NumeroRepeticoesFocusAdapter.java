/*
 * Regenerates the entry's recurring-payment list when the repetition count field loses focus
 * holding a different count than it had on gaining focus. The baseline is taken in focusGained, so
 * that call must come first.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

class NumeroRepeticoesFocusAdapter extends FocusAdapter {

	int qtdParcelaAnterior;

	@Override
	public void focusGained(FocusEvent evt) {
		// intValue drops any fractional part, so counts such as 3 and 3.9 compare as equal.
		qtdParcelaAnterior = financeiroView.txtNumeroRepeticoes.getValor().intValue();
	}

	@Override
	public void focusLost(FocusEvent evt) {
		if (qtdParcelaAnterior != financeiroView.txtNumeroRepeticoes.getValor().intValue()) {
			try {
				FinanceiroDado financeiro = (FinanceiroDado) financeiroView.getObjeto();
				financeiro.setListaPagamentoRecorrente(financeiroView.getGeraPagamentosRecorrentes());
			} catch (UnicoMensagemUsuarioException e) {
				// A UnicoMensagemUsuarioException from reading the view's object goes to
				// tratarErro instead of propagating.
				UnicoTratamentoExcecao.tratarErro(e);
			}
		}
	}

	private final FinanceiroView financeiroView;

	NumeroRepeticoesFocusAdapter(FinanceiroView view) {
		super();
		this.financeiroView = Objects.requireNonNull(view);
	}
}
