/*
 * Window that lists Tema records through the TemaRN singleton. The constructor sets the rule
 * object and the description column before calling montaJanela. Each child transaction is a
 * TemaTransacao built with the current id.
 */
package br.telnerio.desktop.modulo.uniplusgo.ww;

import br.telnerio.commons.domain.regranegocio.uniplusgo.TemaRN;
import br.telnerio.desktop.logcampos.LogCampoItem;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.SwingExceptionHandler;

public class TemaWW extends JanelaTrabalharCom<TemaRN> {

	public TemaWW() {
		super(null, LogCampoItem.IIiiIiiiiIIii(""));
		setRegraNegocio(TemaRN.getInstance());
		setColunaDescricao(SwingExceptionHandler.IIiiIiiiiIIii(""));
		montaJanela();
	}

	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		return new TemaTransacao(getId(), LogCampoItem.IIiiIiiiiIIii(""));
	}
}
