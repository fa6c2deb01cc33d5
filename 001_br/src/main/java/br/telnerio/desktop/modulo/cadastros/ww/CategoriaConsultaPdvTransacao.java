/*
 * Edit window binding a CategoriaConsultaPdvView form to CategoriaConsultaPdvRN, leaving every
 * other behaviour to JanelaTransacao.
 */
package br.telnerio.desktop.modulo.cadastros.ww;

import br.telnerio.commons.modulo.produto.regranegocio.CategoriaConsultaPdvRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class CategoriaConsultaPdvTransacao extends JanelaTransacao<CategoriaConsultaPdvView> {

	
	public CategoriaConsultaPdvTransacao(String idJanela, String titulo) {
		super(idJanela, titulo);
		setFormPanel(new CategoriaConsultaPdvView());
		setRegraNegocio(CategoriaConsultaPdvRN.getInstance());
	}
	
}
