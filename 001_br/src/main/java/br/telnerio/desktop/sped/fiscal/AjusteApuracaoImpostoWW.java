/*
 * List window over AjusteApuracaoImposto records served by AjusteApuracaoImpostoRN. The rule and
 * the description column are set before montaJanela builds the window. criaTransacaoFilha returns
 * a new AjusteApuracaoImpostoTransacao that receives this window's id.
 */
package br.telnerio.desktop.sped.fiscal;

import br.telnerio.commons.sped.regranegocio.AjusteApuracaoImpostoRN;
import br.telnerio.desktop.modulo.vendas.ww.ControleLiberacaoPorUsuarioSupervisor;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

import evdemex.view.pdvconf.estacionamento.EstacionamentoPdvConfForm;

public class AjusteApuracaoImpostoWW extends JanelaTrabalharCom<AjusteApuracaoImpostoRN> {
	public static final long serialVersionUID = -7088390024267341719L;

	public AjusteApuracaoImpostoWW() {
		super(null, EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
		setRegraNegocio(AjusteApuracaoImpostoRN.getInstance());
		setColunaDescricao(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));
		montaJanela();
	}

	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		return new AjusteApuracaoImpostoTransacao(getId(), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
	}
}
