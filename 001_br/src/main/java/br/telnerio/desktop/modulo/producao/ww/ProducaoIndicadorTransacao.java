/*
 * Builds an edit window that pairs a new ProducaoIndicadorView form with the ProducaoIndicadorRN
 * instance as its business rule, after JanelaTransacao receives the id and title.
 */
package br.telnerio.desktop.modulo.producao.ww;

import br.telnerio.commons.modulo.producao.regranegocio.ProducaoIndicadorRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class ProducaoIndicadorTransacao  extends JanelaTransacao<ProducaoIndicadorView>
{

	public ProducaoIndicadorTransacao(String idJanela, String titulo)
	{
		super(idJanela, titulo);

		setFormPanel(new ProducaoIndicadorView());
		setRegraNegocio(ProducaoIndicadorRN.getInstance());
	}
}
