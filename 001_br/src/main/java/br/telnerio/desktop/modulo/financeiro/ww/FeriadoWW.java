/*
 * Defines the list window for holidays, backed by FeriadoRN; each record it opens is handled by a
 * new FeriadoTransacao window.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.modulo.financeiro.regranegocio.FeriadoRN;
import br.telnerio.desktop.modulo.estoque.patches.ActionApagarMovimentoEstoqueComGrade;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.ShortCutUtil;

public class FeriadoWW extends JanelaTrabalharCom<FeriadoRN> {

	public static final long serialVersionUID = -9008818162618238092L;

	public FeriadoWW() {
		super(null, ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
		// The business rules are set before montaJanela builds the window, and the description
		// column is set only after it.
		setRegraNegocio(FeriadoRN.getInstance());
		montaJanela();
		setColunaDescricao("");
	}

	/**
	 * Every call creates a new transaction window that carries this window's id.
	 */
	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		return new FeriadoTransacao(this.getId(), ShortCutUtil.IIiiIiiiiIIii(""));
	}
}
