/*
 * Child editing window for TipoImpressaoUCF records, pairing TipoImpressaoUCFView as the form with
 * TipoImpressaoUCFRN as the business rule.
 */
package br.telnerio.desktop.modulo.evlarix.ww;

import br.telnerio.commons.modulo.evlarix.regranegocio.TipoImpressaoUCFRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class TipoImpressaoUCFTransacao extends JanelaTransacao<TipoImpressaoUCFView>{

	public TipoImpressaoUCFTransacao(String id, String titulo) {
		super(id, titulo);
		setFormPanel(new TipoImpressaoUCFView());
		setRegraNegocio(TipoImpressaoUCFRN.getInstance());
	}
	

}
