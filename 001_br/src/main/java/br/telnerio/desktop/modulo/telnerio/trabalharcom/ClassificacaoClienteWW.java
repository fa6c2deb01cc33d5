/*
 * Work-with window listing client classifications through ClassificacaoClienteRN. It keeps the
 * default buttons, and it opens a ClassificacaoClienteTransacao for each entry.
 */
package br.telnerio.desktop.modulo.telnerio.trabalharcom;

import br.telnerio.commons.modulo.telnerio.regranegocio.ClassificacaoClienteRN;
import br.telnerio.desktop.modulo.estoque.patches.ActionApagarMovimentoEstoqueComGrade;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.PainelMensagemHTML;

@SuppressWarnings("serial")
public class ClassificacaoClienteWW extends JanelaTrabalharCom<ClassificacaoClienteRN> {

	public ClassificacaoClienteWW() {
		super(null, ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));

		// The rule instance is set on the table panel before montaJanela assembles the window.
		getTablePanel().setRegraNegocio(ClassificacaoClienteRN.getInstance());
		montaJanela();
	}

	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		// The child transaction gets this window's id.
		return new ClassificacaoClienteTransacao(getId(), PainelMensagemHTML.IIiiIiiiiIIii(""));
	}

}
