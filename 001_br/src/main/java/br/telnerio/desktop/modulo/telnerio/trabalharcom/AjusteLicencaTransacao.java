/*
 * Builds the printable transaction window for a license adjustment, pairing a new
 * AjusteLicencaView form with the shared AjusteLicencaRN business-rule instance.
 */
package br.telnerio.desktop.modulo.telnerio.trabalharcom;

import br.telnerio.commons.modulo.telnerio.regranegocio.AjusteLicencaRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

@SuppressWarnings("serial")
public class AjusteLicencaTransacao extends JanelaTransacao<AjusteLicencaView> {

	public AjusteLicencaTransacao(String idJanela, String titulo) {
		super(idJanela, titulo);
		setTransacaoImprimivel(true);
		setFormPanel(new AjusteLicencaView());
		setRegraNegocio(AjusteLicencaRN.getInstance());
	}

}
