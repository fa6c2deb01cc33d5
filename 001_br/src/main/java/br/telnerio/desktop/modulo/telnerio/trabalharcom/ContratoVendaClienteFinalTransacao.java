/*
 * Builds the printable transaction window for a final-customer sales contract, pairing a new
 * ContratoVendaClienteFinalView with the shared ContratoVendaClienteFinalRN instance.
 */
package br.telnerio.desktop.modulo.telnerio.trabalharcom;

import br.telnerio.commons.modulo.telnerio.regranegocio.ContratoVendaClienteFinalRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

@SuppressWarnings("serial")
public class ContratoVendaClienteFinalTransacao extends JanelaTransacao<ContratoVendaClienteFinalView>{

	public ContratoVendaClienteFinalTransacao(String id, String titulo) {
		super(id, titulo);
		setTransacaoImprimivel(true);
		setFormPanel(new ContratoVendaClienteFinalView());
		setRegraNegocio(ContratoVendaClienteFinalRN.getInstance());
	}

}
