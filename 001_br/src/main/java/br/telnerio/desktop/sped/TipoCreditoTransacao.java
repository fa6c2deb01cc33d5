/*
 * Edit transaction for TipoCredito records. It is marked printable, shows a new TipoCreditoView
 * and uses the TipoCreditoRN singleton, which is also the rule TipoCreditoWW lists with.
 */
package br.telnerio.desktop.sped;

import br.telnerio.commons.sped.regranegocio.TipoCreditoRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class TipoCreditoTransacao extends JanelaTransacao<TipoCreditoView> {

	public TipoCreditoTransacao(String id, String titulo) {
		super(id, titulo);
		this.setTransacaoImprimivel(true);
		this.setFormPanel(new TipoCreditoView());
		this.setRegraNegocio(TipoCreditoRN.getInstance());
	}
}
