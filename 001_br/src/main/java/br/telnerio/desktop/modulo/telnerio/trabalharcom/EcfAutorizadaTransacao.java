/*
 * Transaction window for an EcfAutorizada. It marks itself printable, uses an EcfAutorizadaView as
 * its form and uses the EcfAutorizadaRN singleton as its business rule.
 */
package br.telnerio.desktop.modulo.telnerio.trabalharcom;

import br.telnerio.commons.modulo.telnerio.regranegocio.EcfAutorizadaRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class EcfAutorizadaTransacao extends JanelaTransacao<EcfAutorizadaView> {

	public EcfAutorizadaTransacao(String nomeJanela, String montaJanela) {
		super(nomeJanela, montaJanela);
		setTransacaoImprimivel(true);
		this.setFormPanel(new EcfAutorizadaView());
		
		this.setRegraNegocio(EcfAutorizadaRN.getInstance());
	}

}
