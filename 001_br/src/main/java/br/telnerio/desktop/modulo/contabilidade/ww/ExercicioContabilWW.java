/*
 * List window for accounting exercises, backed by the exercise business rule and a named
 * description column, which opens ExercicioContabilTransacao windows as its child transactions.
 */
package br.telnerio.desktop.modulo.contabilidade.ww;

import br.telnerio.commons.modulo.contabilidade.regranegocio.ExercicioContabilRN;
import br.telnerio.desktop.MouseListenerBuilder;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.ExceptionHandler;

public class ExercicioContabilWW extends JanelaTrabalharCom<ExercicioContabilRN> {

	public static final long serialVersionUID = -1706257931885209389L;
	
	public ExercicioContabilWW() {
		super(null, MouseListenerBuilder.IIiiIiiiiIIii(""));
		this.setRegraNegocio(ExercicioContabilRN.getInstance());
		this.setColunaDescricao(ExceptionHandler.IIiiIiiiiIIii(""));
		this.montaJanela();
	}
	
	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		// Each child transaction is created with this window's id and a fixed description.
		return new ExercicioContabilTransacao(getId(), MouseListenerBuilder.IIiiIiiiiIIii(""));
	}
}
