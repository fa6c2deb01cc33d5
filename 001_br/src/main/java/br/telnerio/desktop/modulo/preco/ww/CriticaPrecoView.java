/*
 * Builds a report's parameter panel and runs the report. A two-option combo box and a check box
 * are created lazily, so the panel from getFormPanelParametros and the values read in executar
 * come from the same instances. executar passes the selected combo index, the check box state, the
 * current session and getSaidaRelatorio() to CriticaPrecoRelatorio.getRelatorio and returns its
 * Remessa.
 */
package br.telnerio.desktop.modulo.preco.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.financeiro.patches.ActionCorrigeContaCorrenteLancamentoSemFilial;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.util.ProcessoManager;

import javax.swing.DefaultComboBoxModel;

public class CriticaPrecoView extends JanelaRelatorio2 {

	public static final long serialVersionUID = -3219577562958563381L;
	private UnicoComboBox cbxCritica;
	private UnicoCheckBox checkProdutoInativo;

	public CriticaPrecoView() {
		// The third argument is (3 >> 1) != 0, which evaluates to true.
		super(null, ProcessoManager.IIiiIiiiiIIii(""), (3 >> 1) != 0);
	}

	private UnicoComboBox getCbxCritica() {
		if (this.cbxCritica == null) {
			this.cbxCritica = new UnicoComboBox(
					ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
			UnicoComboBox cbxCritica = this.cbxCritica;
			// The array has 5 >> 1 = 2 slots, filled at index 3 >> 2 = 0 and at -(-1) = 1. A
			// DefaultComboBoxModel built from a non-empty array starts with its first item
			// selected, so executar normally reads 0 or 1.
			String[] opcoes = new String[(5 >> 1)];
			opcoes[(3 >> 2)] = ProcessoManager.IIiiIiiiiIIii("");
			opcoes[-(-1)] = ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii("");
			cbxCritica.setModel(new DefaultComboBoxModel<>(opcoes));
		}
		return this.cbxCritica;
	}

	private UnicoCheckBox getCheckProdutoInativo() {
		if (this.checkProdutoInativo == null) {
			this.checkProdutoInativo = new UnicoCheckBox(ProcessoManager.IIiiIiiiiIIii(""));
			this.checkProdutoInativo.setText(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
		}
		return this.checkProdutoInativo;
	}

	@Override
	public Remessa executar() throws UnicoMensagemUsuarioException {
		// This is the position in the two-entry model built in getCbxCritica and is passed on as
		// it is, so reordering the options there changes what the report receives.
		int indiceCritica = getCbxCritica().getSelectedIndex();
		return new CriticaPrecoRelatorio()
				.getRelatorio(Contexto.getInstance().getSessao(), getSaidaRelatorio(),
						indiceCritica,
						getCheckProdutoInativo().isSelected());
	}

	@Override
	public UnicoFormPanel getFormPanelParametros() {
		UnicoFormPanel panel = new UnicoFormPanel();
		UnicoForm formUnico = new UnicoForm(ProcessoManager.IIiiIiiiiIIii(""));
		// Both rows get the numeric argument 50 (0x3b & 0x76 and 0x76 & 0x3b) and the flag pair
		// false, true. The check box row passes an empty string where the combo row passes a text.
		formUnico.addFormComponente(
				ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""),
				ProcessoManager.IIiiIiiiiIIii(""), getCbxCritica(),
				(0x3b & 0x76), ((3 & 4) != 0), ((-(-1)) != 0));
		formUnico.addFormComponente(
				ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), "",
				getCheckProdutoInativo(), (0x76 & 0x3b),
				((2 & 5) != 0), ((5 >> 2) != 0));
		panel.add(ProcessoManager.IIiiIiiiiIIii(""), formUnico,
				((4 ^ 5) != 0));
		return panel;
	}
}
