/*
 * Regenerates the entry's recurring-payment list when the reference date field loses focus holding
 * a different date than it had on gaining focus. focusGained stores the baseline and focusLost
 * compares against it, so the two must fire in that order. A null baseline or null current date
 * skips the update.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.time.LocalDate;
import java.util.Objects;

class DataReferenciaFocusAdapter extends FocusAdapter {

	LocalDate dataReferenciaAnterior;

	@Override
	public void focusGained(FocusEvent evt) {
		dataReferenciaAnterior = financeiroView.txtDataReferencia.getLocalDate();
	}

	@Override
	public void focusLost(FocusEvent evt) {
		// Se a data de referencia mudou tem que atualizar as parcelas...
		if (dataReferenciaAnterior != null && financeiroView.txtDataReferencia != null
				&& financeiroView.txtDataReferencia.getLocalDate() != null
				&& dataReferenciaAnterior.compareTo(financeiroView.txtDataReferencia.getLocalDate()) != 0) {
			// The list is written into the object returned by getObjeto. A
			// UnicoMensagemUsuarioException from that call goes to tratarErro instead of
			// propagating.
			try {
				FinanceiroDado financeiro = (FinanceiroDado) this.financeiroView.getObjeto();
				financeiro.setListaPagamentoRecorrente(financeiroView.getGeraPagamentosRecorrentes());
			} catch (UnicoMensagemUsuarioException e) {
				UnicoTratamentoExcecao.tratarErro(e);
			}
		}
	}

	private final FinanceiroView financeiroView;

	DataReferenciaFocusAdapter(FinanceiroView view) {
		super();
		this.financeiroView = Objects.requireNonNull(view);
	}

}
