/*
 * Action listener that, when triggered, builds a VerificaDocumentoFinanceiro from two string
 * arguments and adds it to the main frame as a document.
 */
package br.telnerio.desktop.modulo.financeiro.patches;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.logcampos.LogCampoTab;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.agendador.AgendamentoUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ActionVerificaDocumentoFinanceiro implements ActionListener {

	@Override
	public void actionPerformed(ActionEvent evento) {
		try {
			TrabalharComFrame.addDocument(new VerificaDocumentoFinanceiro(
					LogCampoTab.IIiiIiiiiIIii(""),
					AgendamentoUtil.IIiiIiiiiIIii("")));
		} catch (UnicoMensagemUsuarioException e) {
			// A UnicoMensagemUsuarioException is handed to the shared error handler instead of
			// escaping the event.
			UnicoTratamentoExcecao.tratarErro(e);
		}
	}

}
