/*
 * Edit transaction for TributacaoAnteriorProduto records. It is marked printable, shows a new
 * TributacaoAnteriorProdutoView and uses the TributacaoAnteriorProdutoRN singleton, the same rule
 * its browse window uses.
 */
package br.telnerio.desktop.sped;

import br.telnerio.commons.sped.regranegocio.TributacaoAnteriorProdutoRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class TributacaoAnteriorProdutoTransacao extends JanelaTransacao<TributacaoAnteriorProdutoView> {

	public TributacaoAnteriorProdutoTransacao(String id, String titulo) {
		super(id, titulo);
		this.setTransacaoImprimivel(true);
		this.setFormPanel(new TributacaoAnteriorProdutoView());
		this.setRegraNegocio(TributacaoAnteriorProdutoRN.getInstance());
	}
}
