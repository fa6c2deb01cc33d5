/*
 * Focus listener that, each time the watched component loses focus, asks the
 * complementary-information panel's note view to run gerarObservacaoNotaFiscal and sends any
 * user-message exception to the shared error handler.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class NotaFiscalViewInformacaoComplementarFocusGerarObservacao extends
				FocusAdapter {
	/**
	 * The note view is fetched through this panel on every event rather than kept, so it reflects
	 * the panel's current view.
	 */
	final NotaFiscalViewInformacaoComplementar informacaoComplementar;

	NotaFiscalViewInformacaoComplementarFocusGerarObservacao(
			NotaFiscalViewInformacaoComplementar inInformacaoComplementar) {
		informacaoComplementar = inInformacaoComplementar;
	}

	public void focusLost(FocusEvent evento) {
		// Only UnicoMensagemUsuarioException is caught here; other exceptions leave focusLost.
		try {
			informacaoComplementar.getNotaFiscalView()
							.gerarObservacaoNotaFiscal();
		}
		catch (UnicoMensagemUsuarioException e) {
			UnicoTratamentoExcecao.tratarErro(e);
		}
	}
}
