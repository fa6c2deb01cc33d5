/*
 * Edits a user message: a form holds an autocompleting combo of registered messages, backed by the
 * MensagemMobileRN rule, and a text area for the message. Both components are built lazily by
 * their getters the first time initComponents asks for them. Leaving the combo's editor hands
 * control to MensagemUsuarioFocusAdapter, which receives this view.
 */
package br.telnerio.desktop.modulo.r2d2rest.ww;

import br.telnerio.commons.domain.pojo.MensagemUsuario;
import br.telnerio.commons.modulo.r2d2rest.regranegocio.MensagemMobileRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.WindowListenerBuilder;

/**
 * Painel de edicao da mensagem enviada aos usuarios do aplicativo: escolhida uma mensagem
 * cadastrada, o texto dela e trazido para o campo da mensagem.
 */
public class MensagemUsuarioView extends UnicoFormPanel<MensagemUsuario> {

	public static final long serialVersionUID = 1L;

	UnicoAutoCompletionComboBox comboMensagens;

	private UnicoTextArea editMensagem;

	public MensagemUsuarioView() {
		initComponents();
	}

	private void initComponents() {
		UnicoForm form = new UnicoForm();
		// The numbers passed here and below are the widths given to the form for each field: 50
		// for the combo and 60 for the text area.
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getComboMensagens(), 50, true);
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getEditMensagem(), 60, true);
		add(WindowListenerBuilder.IIiiIiiiiIIii(""), form, true);
	}

	private UnicoAutoCompletionComboBox getComboMensagens() {
		if (comboMensagens == null) {
			comboMensagens = new UnicoAutoCompletionComboBox(WindowListenerBuilder.IIiiIiiiiIIii(""), null);
			comboMensagens.setRegraNegocio(MensagemMobileRN.getInstance());
			// The listener goes on the editor component, which takes keyboard focus when the combo
			// is editable, rather than on the combo itself.
			comboMensagens.getEditor().getEditorComponent().addFocusListener(new MensagemUsuarioFocusAdapter(this));
		}
		return comboMensagens;
	}

	/**
	 * Public, unlike the combo getter, and it returns the same text area on every call once it has
	 * been created.
	 */
	public UnicoTextArea getEditMensagem() {
		if (editMensagem == null) {
			editMensagem = new UnicoTextArea(WindowListenerBuilder.IIiiIiiiiIIii(""));
		}
		return editMensagem;
	}
}
