/*
 * Builds the child edit window opened by ProducaoFuncionarioWW. It pairs a new
 * ProducaoFuncionarioView form with the ProducaoFuncionarioRN instance as its business rule.
 */
package br.telnerio.desktop.modulo.producao.ww;

import br.telnerio.commons.modulo.producao.regranegocio.ProducaoFuncionarioRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class ProducaoFuncionarioTransacao extends JanelaTransacao<ProducaoFuncionarioView>
{

	public ProducaoFuncionarioTransacao(String idJanela, String titulo)
	{
		super(idJanela, titulo);

		setFormPanel(new ProducaoFuncionarioView());
		setRegraNegocio(ProducaoFuncionarioRN.getInstance());
	}
}
