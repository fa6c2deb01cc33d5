/*
 * Form for a Setor with a mandatory code, a mandatory description and an optional responsible user
 * picked through a prompt field. The prompt supplies two components, the field itself and its text
 * display, and both are placed in the same form.
 */
package br.telnerio.desktop.modulo.crm.ww;

import br.telnerio.commons.domain.pojo.crm.Setor;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldUsuario;
import br.telnerio.desktop.logcampos.LogCampoTab;
import br.telnerio.desktop.modulo.notafiscal.ww.NfeManagerView;

public class SetorView extends UnicoFormPanel<Setor> {

	public static final long serialVersionUID = 6815802047978897159L;

	private UnicoTextField txtDescricao;
	private UnicoTextField editCodigo;
	private UnicoPromptTextFieldUsuario editUsuarioResponsavel;

	public SetorView() {
		initComponents();
	}

	private void initComponents() {
		UnicoForm form = new UnicoForm("");

		form.addFormComponente(LogCampoTab.IIiiIiiiiIIii(""), "", getEditCodigo(), 10, true);
		form.addFormComponente("", NfeManagerView.IIiiIiiiiIIii(""), getTxtDescricao(), 50, true);
		form.addFormComponente(LogCampoTab.IIiiIiiiiIIii(""), NfeManagerView.IIiiIiiiiIIii(""), getEditUsuarioResponsavel(), 20, false);
		// The text display comes from the same prompt instance as the row above, so both rows
		// refer to one component.
		form.addFormComponente(LogCampoTab.IIiiIiiiiIIii(""), null, getEditUsuarioResponsavel().getTextDisplay(), 50, false, true);

		add(NfeManagerView.IIiiIiiiiIIii(""), form, true);
	}

	public UnicoPromptTextFieldUsuario getEditUsuarioResponsavel() {
		if (editUsuarioResponsavel == null) {
			editUsuarioResponsavel = new UnicoPromptTextFieldUsuario();
		}
		return editUsuarioResponsavel;
	}

	/**
	 * On its first call it creates the field, marks it mandatory and passes it to
	 * setComponenteSequenciador, so that call happens once per view. Later calls return the same
	 * field.
	 */
	public UnicoTextField getEditCodigo() {
		if (editCodigo == null) {
			editCodigo = new UnicoTextField("");
			editCodigo.setObrigatorio(true);
			setComponenteSequenciador(editCodigo);
		}
		return editCodigo;
	}

	public UnicoTextField getTxtDescricao() {
		if (txtDescricao == null) {
			txtDescricao = new UnicoTextField(LogCampoTab.IIiiIiiiiIIii(""));
			txtDescricao.setObrigatorio(true);
		}
		return txtDescricao;
	}
}
