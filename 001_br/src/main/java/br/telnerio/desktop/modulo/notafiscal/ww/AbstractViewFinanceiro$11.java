/*
 * Focus listener on the document-type combo that detects a change made by the user. On focus gain
 * it records the current id. On focus loss it compares the new id with that record. A change while
 * the combo is not loading data, and while alterouDadosFinanceiro reports changed data,
 * regenerates the financial documents. In saída mode on a NotaFiscalViewFinanceiro it also
 * regenerates the invoice observation.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

class AbstractViewFinanceiro$11 extends FocusAdapter {
	
	final AbstractViewFinanceiro viewFinanceiro;
	
	AbstractViewFinanceiro$11(AbstractViewFinanceiro viewFinanceiro) {
		super();
		this.viewFinanceiro = Objects.requireNonNull(viewFinanceiro);
	}

	@Override
	public void focusGained(FocusEvent event) {
		viewFinanceiro.ultimoIdTipoDocumento = viewFinanceiro.comboTipoDocumento.getValorLong();
	}

	@Override
	public void focusLost(FocusEvent event) {
		// For example, a recorded id of 3 and a current id of 5 gives true; a current id of 3, 0
		// or null gives false.
		viewFinanceiro.tipoDocumentoAlteradoUsuario = !Util.longNullOuZero(viewFinanceiro.comboTipoDocumento.getValorLong()) && (viewFinanceiro.ultimoIdTipoDocumento == null || !viewFinanceiro.ultimoIdTipoDocumento.equals(viewFinanceiro.comboTipoDocumento.getValorLong()));
		if (viewFinanceiro.tipoDocumentoAlteradoUsuario && !viewFinanceiro.getComboTipoDocumento().isCarregandoDados() && viewFinanceiro.alterouDadosFinanceiro()) {
			try {
				viewFinanceiro.atualizarDocumentosFinanceiro();
				if (viewFinanceiro.isSaida() && viewFinanceiro instanceof NotaFiscalViewFinanceiro) {
					try {
						((NotaFiscalViewFinanceiro) viewFinanceiro).getNotaFiscalView().gerarObservacaoNotaFiscal();
					} catch (UnicoMensagemUsuarioException e) {
						UnicoTratamentoExcecao.tratarErro(e);
					}
				}
			} catch (UnicoMensagemUsuarioException e) {
				UnicoTratamentoExcecao.tratarErro(e);
			}
		}
		// The record is refreshed even when nothing was regenerated, so the next focus loss
		// compares against the latest value.
		viewFinanceiro.ultimoIdTipoDocumento = viewFinanceiro.comboTipoDocumento.getValorLong();
	}
}
