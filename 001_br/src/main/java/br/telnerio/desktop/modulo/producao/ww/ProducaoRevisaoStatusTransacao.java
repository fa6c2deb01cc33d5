/*
 * Edit window for a single revision status, pairing a new form view with the pooled business rule.
 * ProducaoRevisaoStatusWW creates it as its child transaction.
 */
package br.telnerio.desktop.modulo.producao.ww;

import br.telnerio.commons.modulo.producao.regranegocio.ProducaoRevisaoStatusRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class ProducaoRevisaoStatusTransacao extends JanelaTransacao<ProducaoRevisaoStatusView>
{


	public ProducaoRevisaoStatusTransacao(String id, String titulo)
	{
		super(id, titulo);
		setFormPanel(new ProducaoRevisaoStatusView());
		setRegraNegocio(ProducaoRevisaoStatusRN.getInstance());
	}
}
