/*
 * Printable transaction window pairing a new PedidoDesinstalacaoView form with
 * PedidoDesinstalacaoRN's singleton.
 */
package br.telnerio.desktop.modulo.telnerio.trabalharcom;

import br.telnerio.commons.modulo.telnerio.regranegocio.PedidoDesinstalacaoRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class PedidoDesinstalacaoTransacao extends JanelaTransacao<PedidoDesinstalacaoView>{

	public PedidoDesinstalacaoTransacao(String id, String tit) {
		super(id, tit);
		// 2 ^ 3 is 1, so the flag is true.
		this.setTransacaoImprimivel((2^3) != 0);
		
		this.setFormPanel(new PedidoDesinstalacaoView());
		
		this.setRegraNegocio(PedidoDesinstalacaoRN.getInstance());
	}

}
