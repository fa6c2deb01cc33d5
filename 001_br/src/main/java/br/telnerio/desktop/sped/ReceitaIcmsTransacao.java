/*
 * Transaction window for ReceitaIcms that pairs a new ReceitaIcmsView with the ReceitaIcmsRN
 * singleton.
 */
package br.telnerio.desktop.sped;

import br.telnerio.commons.sped.regranegocio.ReceitaIcmsRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class ReceitaIcmsTransacao extends JanelaTransacao<ReceitaIcmsView> {

	
	public ReceitaIcmsTransacao(String id, String path) {
		super(id, path);
		// A non-null literal compared with null is always true, so this is always printable.
		this.setTransacaoImprimivel(" "!=null);
		this.setFormPanel(new ReceitaIcmsView());
		this.setRegraNegocio(ReceitaIcmsRN.getInstance());
	}

	
}
