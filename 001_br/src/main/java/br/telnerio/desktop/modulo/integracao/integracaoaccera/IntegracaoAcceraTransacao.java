/*
 * Integration transaction for the Accera configuration that saves with a progress window turned
 * on.
 */
package br.telnerio.desktop.modulo.integracao.integracaoaccera;

import br.telnerio.desktop.modulo.integracao.ww.IntegracaoTransacao;

public class IntegracaoAcceraTransacao extends IntegracaoTransacao {

	public IntegracaoAcceraTransacao(IntegracaoAccera configuracao) {
		super(configuracao);
		setGravarComJanelaPrograsso(true);
	}

}
