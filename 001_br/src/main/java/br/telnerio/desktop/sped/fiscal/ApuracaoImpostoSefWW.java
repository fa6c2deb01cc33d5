/*
 * Work-with window for ApuracaoImpostoSefRN records. The constructor sets the business rule, a
 * date renderer for one column and the description column. criaTransacaoFilha opens an
 * ApuracaoImpostoSefTransacao bound to this window's id.
 */
package br.telnerio.desktop.sped.fiscal;

import br.telnerio.commons.sped.regranegocio.ApuracaoImpostoSefRN;
import br.telnerio.desktop.UnicoDateTableCellRenderer;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionAtualizacaoInternetTransacao;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionCadastrarTempoLogarQuery;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class ApuracaoImpostoSefWW extends JanelaTrabalharCom<ApuracaoImpostoSefRN>
{

	public ApuracaoImpostoSefWW()
	{
		super(null, ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));

		setRegraNegocio(ApuracaoImpostoSefRN.getInstance());

		getTablePanel().getMapRenderer().put(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), new UnicoDateTableCellRenderer(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii("")));
		setColunaDescricao(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
		// montaJanela is called last, after the rule, renderer and description column have been
		// set.
		montaJanela();	
	}
	
	@Override
	protected JanelaTransacao criaTransacaoFilha()
	{
		return new ApuracaoImpostoSefTransacao(getId(), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
	}

	
}
