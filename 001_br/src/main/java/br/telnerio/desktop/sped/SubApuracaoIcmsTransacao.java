/*
 * Transaction window for SubApuracaoIcms that uses a new SubApuracaoIcmsView and the
 * SubApuracaoIcmsRN singleton.
 */
package br.telnerio.desktop.sped;

import br.telnerio.commons.sped.regranegocio.SubApuracaoIcmsRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class SubApuracaoIcmsTransacao extends JanelaTransacao<SubApuracaoIcmsView> {

	
	public SubApuracaoIcmsTransacao(String id, String path) {
		super(id, path);
		// 4>2 is true, so the transaction is always printable.
		this.setTransacaoImprimivel(4>2);
		this.setFormPanel(new SubApuracaoIcmsView());
		this.setRegraNegocio(SubApuracaoIcmsRN.getInstance());
		
    }
}
