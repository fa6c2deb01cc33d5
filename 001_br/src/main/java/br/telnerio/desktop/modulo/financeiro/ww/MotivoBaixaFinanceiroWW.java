/*
 * List window for MotivoBaixaFinanceiro records, bound to the MotivoBaixaFinanceiroRN singleton.
 * montaJanela runs after the business rule is set, and each record opens in a new
 * MotivoBaixaFinanceiroTransacao built by criaTransacaoFilha.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.modulo.financeiro.regranegocio.MotivoBaixaFinanceiroRN;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.ContasPagarReceberDAO;
import br.telnerio.desktop.modulo.documentacao.GeraHelpSet;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class MotivoBaixaFinanceiroWW extends JanelaTrabalharCom<MotivoBaixaFinanceiroRN> {

	public static final long serialVersionUID = 954466208965400836L;

	public MotivoBaixaFinanceiroWW() {
		super(null, GeraHelpSet.IIiiIiiiiIIii(""));
		setRegraNegocio(MotivoBaixaFinanceiroRN.getInstance());
		montaJanela();

		setColunaDescricao("");
	}

	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		return new MotivoBaixaFinanceiroTransacao(getId(), ContasPagarReceberDAO.IIiiIiiiiIIii(""));
	}
}
