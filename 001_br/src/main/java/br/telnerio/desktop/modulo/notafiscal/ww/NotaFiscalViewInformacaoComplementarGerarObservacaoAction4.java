/*
 * Swing action that, whenever it is performed, asks the complementary-information panel's note
 * view to run gerarObservacaoNotaFiscal and passes any UnicoMensagemUsuarioException to
 * UnicoTratamentoExcecao rather than letting it escape.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class NotaFiscalViewInformacaoComplementarGerarObservacaoAction4 extends AbstractAction {
	final NotaFiscalViewInformacaoComplementar informacaoComplementar;

	NotaFiscalViewInformacaoComplementarGerarObservacaoAction4(
			NotaFiscalViewInformacaoComplementar inInformacaoComplementar) {
		informacaoComplementar = inInformacaoComplementar;
	}

	public void actionPerformed(ActionEvent evento) {
		// Any exception besides UnicoMensagemUsuarioException is left uncaught and leaves
		// actionPerformed.
		try {
			informacaoComplementar.getNotaFiscalView()
							.gerarObservacaoNotaFiscal();
		}
		catch (UnicoMensagemUsuarioException e) {
			UnicoTratamentoExcecao.tratarErro(e);
		}
	}
}
