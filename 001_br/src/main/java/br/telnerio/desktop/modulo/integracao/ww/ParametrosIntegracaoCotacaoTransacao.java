/*
 * Transaction window that puts a ParametrosIntegracaoCotacaoView form together with the
 * ParametroIntegracaoCotacaoRN singleton, passing the grid id and parameter name straight to the
 * superclass.
 */
package br.telnerio.desktop.modulo.integracao.ww;

import br.telnerio.commons.modulo.integracao.cotacaocompras.ParametroIntegracaoCotacaoRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class ParametrosIntegracaoCotacaoTransacao extends JanelaTransacao<ParametrosIntegracaoCotacaoView> {

	public static final long serialVersionUID = 1L;

	public ParametrosIntegracaoCotacaoTransacao(String idGrade, String paramName) {
		super(idGrade, paramName);
		setFormPanel(new ParametrosIntegracaoCotacaoView());
		setRegraNegocio(ParametroIntegracaoCotacaoRN.getInstance());
	}
	
}
