/*
 * Child editing window for a TaxaEntrega record: it wires TaxaEntregaRN as the business rule and
 * TaxaEntregaView as the form, with printing turned off.
 */
package br.telnerio.desktop.modulo.evlarix.ww;

import br.telnerio.commons.modulo.evlarix.regranegocio.TaxaEntregaRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class TaxaEntregaTransacao extends JanelaTransacao<TaxaEntregaView> {

	public TaxaEntregaTransacao(String id, String titulo) {
		super(id, titulo);
		setTransacaoImprimivel(false);
		setRegraNegocio(TaxaEntregaRN.getInstance());
		setFormPanel(new TaxaEntregaView());
	}

}
