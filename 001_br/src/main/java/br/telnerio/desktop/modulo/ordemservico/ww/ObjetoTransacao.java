/*
 * Transaction window for ObjetoView forms: marks itself printable, uses the ObjetoRN singleton as
 * its business rule and installs a new ObjetoView.
 */
package br.telnerio.desktop.modulo.ordemservico.ww;

import br.telnerio.commons.modulo.ordemservico.regranegocio.ObjetoRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

@SuppressWarnings("serial")
public class ObjetoTransacao extends JanelaTransacao<ObjetoView> {

	public ObjetoTransacao(String id, String titulo) {
		super(id, titulo);
		this.setTransacaoImprimivel(true);
		this.setRegraNegocio(ObjetoRN.getInstance());
		setFormPanel(new ObjetoView());
	}

}
