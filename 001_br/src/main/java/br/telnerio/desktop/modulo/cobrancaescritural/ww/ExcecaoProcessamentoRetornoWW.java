/*
 * Provides the "work with" window for processing-return exceptions, bound to the
 * ExcecaoProcessamentoRetornoRN singleton. For each child it creates an
 * ExcecaoProcessamentoRetornoTransacao.
 */
package br.telnerio.desktop.modulo.cobrancaescritural.ww;

import br.telnerio.commons.modulo.cobrancaescritural.regranegocio.ExcecaoProcessamentoRetornoRN;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionCadastrarTempoLogarQuery;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.TecladoVirtualUnicoManager;

public class ExcecaoProcessamentoRetornoWW extends JanelaTrabalharCom<ExcecaoProcessamentoRetornoRN> {

	/** constante serial. */
	public static final long serialVersionUID = 1L;

	/**
	 * Construtor.
	 */
	public ExcecaoProcessamentoRetornoWW() {
		super(null, TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
		// The business rule is set before montaJanela, so it is already in place while the window
		// is assembled.
		setRegraNegocio(ExcecaoProcessamentoRetornoRN.getInstance());
		montaJanela();
	}

	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		// Each call creates a new transaction window and passes this window's id.
		return new ExcecaoProcessamentoRetornoTransacao(getId(), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
	}

}
