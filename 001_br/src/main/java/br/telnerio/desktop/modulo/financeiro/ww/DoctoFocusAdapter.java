/*
 * On a permanent focus loss, fills an empty document field with a generated number. It also
 * regenerates the recurring-payment list whenever the document text differs from the text seen at
 * focusGained. Receivables use string property 734 followed by integer property 736 plus one, and
 * payables use 733 and 735. An auto-filled number counts as a change from an empty baseline, so
 * filling the field also triggers the regeneration.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

class DoctoFocusAdapter extends FocusAdapter {

	/**
	 * Starts as "" so the comparison in focusLost works even before any focusGained.
	 */
	String documentoAnterior = "";

	@Override
	public void focusGained(FocusEvent evt) {
		documentoAnterior = !Util.stringNullOrEmpty(financeiroView.getTxtDocto().getValorString())
				? financeiroView.getTxtDocto().getValorString()
				: "";
	}

	@Override
	public void focusLost(FocusEvent evt) {

		// A temporary focus loss skips the auto-fill, but the change check below still runs.
		if (!evt.isTemporary()) {
			if (Util.stringNullOrEmpty(this.financeiroView.txtDocto.getValorString())) {
				// Docto em branco: prefixo da propriedade da filial seguido da proxima sequencia
				if (TipoFinanceiro.RECEBER.equals(this.financeiroView.tipoFinanceiro)) {
					// A prefix "REC" and counter 41 give "REC42". This line only reads the counter
					// and does not store an incremented value.
					this.financeiroView.txtDocto.setValor(
							PropriedadeRN.getInstance()
									.getPropriedadeString(Contexto.getInstance().getFilial(), 734)
									+ (PropriedadeRN.getInstance()
											.getPropriedadeInt(Contexto.getInstance().getFilial(), 736)
											+ 1)
					);
				} else {
					this.financeiroView.txtDocto.setValor(
							PropriedadeRN.getInstance()
									.getPropriedadeString(Contexto.getInstance().getFilial(), 733)
									+ (PropriedadeRN.getInstance()
											.getPropriedadeInt(Contexto.getInstance().getFilial(), 735)
											+ 1)
					);
				}

			}
		}

		// Comparar se foi removido ou preenchido um docto. para atualizar as
		// parcelas no painel de recorrencia
		String novoDoctoPreenchido = !Util.stringNullOrEmpty(financeiroView.getTxtDocto().getValorString())
				? financeiroView.getTxtDocto().getValorString()
				: "";

		// Null and empty text are both normalized to "", so leaving an empty field empty counts as
		// no change.
		if (!documentoAnterior.equals(novoDoctoPreenchido)) {
			try {
				FinanceiroDado financeiro = (FinanceiroDado) this.financeiroView.getObjeto();
				financeiro.setListaPagamentoRecorrente(this.financeiroView.getGeraPagamentosRecorrentes());
			} catch (UnicoMensagemUsuarioException e) {
				UnicoTratamentoExcecao.tratarErro(e);
			}
		}
	}

	private final FinanceiroView financeiroView;

	DoctoFocusAdapter(FinanceiroView view) {
		super();
		this.financeiroView = Objects.requireNonNull(view);
	}

}
