/*
 * Lays out the edit form for a state record: a two-character code, the name, the IBGE number and
 * two check boxes. Each component is built lazily by its getter. initComponents calls the getters
 * once, in display order, before the form is added. Reading and writing the record are left to
 * UnicoFormPanel.
 */
package br.telnerio.desktop.modulo.cadastros.ww;

import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.WindowListenerBuilder;

/**
 * Painel de edicao do cadastro.
 */
public class EstadoView extends UnicoFormPanel<Estado> {

	public static final long serialVersionUID = 1L;

	private UnicoTextField editCodigo;
	private UnicoTextField editNome;
	private UnicoNumberField editCodigoIbge;
	private UnicoCheckBox chkExigeUfFavorecida;
	private UnicoCheckBox chkExigeReceita;

	public EstadoView() {
		initComponents();
	}

	private void initComponents() {
		// The form is filled fully before it is added to the panel.
		UnicoForm form = new UnicoForm();
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getEditCodigo(), 10, true);
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getEditNome(), 50, true);
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getEditCodigoIbge(), 10, true);
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getChkExigeUfFavorecida(), 30, true);
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getChkExigeReceita(), 30, true);
		add(WindowListenerBuilder.IIiiIiiiiIIii(""), form, true);
	}

	private UnicoTextField getEditCodigo() {
		if (editCodigo == null) {
			// Unlike the city view, the sequencer here is a text field of size 2, so the state's
			// key is a short code rather than a number.
			editCodigo = new UnicoTextField(2, WindowListenerBuilder.IIiiIiiiiIIii(""));
			// Registered inside the null check, so the base panel gets this field only once.
			setComponenteSequenciador(editCodigo);
		}
		return editCodigo;
	}

	private UnicoTextField getEditNome() {
		if (editNome == null) {
			editNome = new UnicoTextField(60, WindowListenerBuilder.IIiiIiiiiIIii(""));
		}
		return editNome;
	}

	private UnicoNumberField getEditCodigoIbge() {
		if (editCodigoIbge == null) {
			// The IBGE code stays numeric even though the state's own code is text.
			editCodigoIbge = new UnicoNumberField("", WindowListenerBuilder.IIiiIiiiiIIii(""));
		}
		return editCodigoIbge;
	}

	private UnicoCheckBox getChkExigeUfFavorecida() {
		if (chkExigeUfFavorecida == null) {
			chkExigeUfFavorecida = new UnicoCheckBox(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""));
		}
		return chkExigeUfFavorecida;
	}

	private UnicoCheckBox getChkExigeReceita() {
		if (chkExigeReceita == null) {
			chkExigeReceita = new UnicoCheckBox(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""));
		}
		return chkExigeReceita;
	}
}
