/*
 * Transaction window that binds a CampoObsContribuinteCTEView form to the singleton
 * CampoObsContribuinteCTERN and marks itself printable, with the title and resource handled by
 * JanelaTransacao.
 */
package br.telnerio.desktop.modulo.cte.ww;

import br.telnerio.commons.modulo.cte.regranegocio.CampoObsContribuinteCTERN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class CampoObsContribuinteCTETransacao extends JanelaTransacao<CampoObsContribuinteCTEView> {
	
	public static final long serialVersionUID = 1L;

	public CampoObsContribuinteCTETransacao(String titulo, String recurso) {
		super(titulo, recurso);
		
		this.setTransacaoImprimivel(true);
		this.setFormPanel(new CampoObsContribuinteCTEView());
		this.setRegraNegocio(CampoObsContribuinteCTERN.getInstance());
	}
	
}
