/*
 * Opens a work-with window over PontoImpressaoRaizRN. The constructor sets the rule singleton,
 * then builds the window. criaTransacaoFilha supplies a PontoImpressaoRaizTransacao bound to this
 * window's id.
 */
package br.telnerio.desktop.modulo.evlarix.ww;

import br.telnerio.commons.domain.regranegocio.PontoImpressaoRaizRN;
import br.telnerio.desktop.modulo.financeiro.patches.ActionCorrigeContaCorrenteLancamentoSemFilial;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.ProcessoManager;

@SuppressWarnings("serial")
public class PontoImpressaoRaizWW extends JanelaTrabalharCom<PontoImpressaoRaizRN> {

	public PontoImpressaoRaizWW() {
		super(null, ProcessoManager.IIiiIiiiiIIii(""));

		// The rule is set before montaJanela runs.
		setRegraNegocio(PontoImpressaoRaizRN.getInstance());
		montaJanela();
		setColunaDescricao("");
	}

	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		return new PontoImpressaoRaizTransacao(getId(), ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
	}
}
