/*
 * Builds the list window for commission types on top of JanelaTrabalharCom, bound to the
 * TipoComissaoRN singleton. The constructor sets that business rule before montaJanela runs and
 * then names the description column. When the base window asks for a child transaction, it gets a
 * TipoComissaoTransacao built with this window's id.
 */
package br.telnerio.desktop.modulo.comissao.ww;

import br.telnerio.commons.modulo.comissao.regranegocio.TipoComissaoRN;
import br.telnerio.desktop.MouseListenerBuilder;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

import evdemex.view.pdvconf.local.controle.TesteImpressao;

public class TipoComissaoWW extends JanelaTrabalharCom<TipoComissaoRN> {

	public static final long serialVersionUID = 1L;

	public TipoComissaoWW() {
		super(null, TesteImpressao.IIiiIiiiiIIii(
				""));
		super.setRegraNegocio(TipoComissaoRN.getInstance());
		montaJanela();
		setColunaDescricao(
				"");
	}

	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		return new TipoComissaoTransacao(getId(),
				MouseListenerBuilder.IIiiIiiiiIIii(""));
	}
}
