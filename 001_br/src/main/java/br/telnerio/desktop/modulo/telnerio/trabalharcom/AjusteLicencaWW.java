/*
 * Work-with window listing license adjustments through AjusteLicencaRN. Its alter and delete
 * buttons are hidden, and a new entry opens an AjusteLicencaTransacao.
 */
package br.telnerio.desktop.modulo.telnerio.trabalharcom;

import br.telnerio.commons.modulo.telnerio.regranegocio.AjusteLicencaRN;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.controle.Controle;
import br.telnerio.desktop.modulo.estoque.patches.ActionApagarMovimentoEstoqueComGrade;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

@SuppressWarnings("serial")
public class AjusteLicencaWW extends JanelaTrabalharCom<AjusteLicencaRN> {

	public AjusteLicencaWW() {
		super(null, ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));

		getTablePanel().setRegraNegocio(AjusteLicencaRN.getInstance());

		// Button visibility is set before montaJanela, which assembles the window.
		setBtnAlterarVisible(false);
		setBtnExcluirVisible(false);

		montaJanela();
	}

	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		// The child transaction receives this window's id, so it is tied to this list.
		return new AjusteLicencaTransacao(getId(), Controle.IIiiIiiiiIIii(""));
	}

}
