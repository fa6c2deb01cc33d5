/*
 * List window whose table panel reads rows through MaterialRN's singleton. Its child transaction
 * is a MaterialTransacao carrying this window's id.
 */
package br.telnerio.desktop.modulo.telnerio.trabalharcom;

import br.telnerio.commons.modulo.telnerio.regranegocio.InformativoRN;
import br.telnerio.commons.modulo.telnerio.regranegocio.MaterialRN;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoTicketMedio;
import br.telnerio.desktop.modulo.ferramentas.ww.GerenciadorTarefas;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class MaterialWW extends JanelaTrabalharCom<InformativoRN> {

	public MaterialWW() {

		super(null, ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));

		// The rule is set on the table panel before montaJanela builds the window.
		this.getTablePanel().setRegraNegocio(MaterialRN.getInstance());

		montaJanela();

	}

	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		// Each call builds a new transaction window.
		return new MaterialTransacao(this.getId(), GerenciadorTarefas.IIiiIiiiiIIii(""));

	}
	

}
