/*
 * Button listener that calls gravaArquivo on the owning CasoView and passes any
 * UnicoMensagemUsuarioException to UnicoTratamentoExcecao, so the exception does not leave the
 * event handler.
 */
package br.telnerio.desktop.modulo.crm.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CasoViewAcaoGravarArquivo implements ActionListener {
	final CasoView casoView;

	CasoViewAcaoGravarArquivo(CasoView casoview) {
		super();
		casoView = casoview;
	}

	public void actionPerformed(ActionEvent actionevent)	{
		try {
			casoView.gravaArquivo();
		} catch(UnicoMensagemUsuarioException umuexception) {
			UnicoTratamentoExcecao.tratarErro(umuexception);
		}
	}
}
