/*
 * Sets up the edit window for a Captacao record: printing is turned off, CaptacaoRN supplies the
 * business rules, and CaptacaoView is the form.
 */
package br.telnerio.desktop.modulo.evlarix.ww;

import br.telnerio.commons.modulo.evlarix.regranegocio.CaptacaoRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class CaptacaoTransacao extends JanelaTransacao<CaptacaoView> {

	public CaptacaoTransacao(String janelaPaiId, String titulo) {
		super(janelaPaiId, titulo);
		setTransacaoImprimivel(false);
		setRegraNegocio(CaptacaoRN.getInstance());
		setFormPanel(new CaptacaoView());
	}
	
}
