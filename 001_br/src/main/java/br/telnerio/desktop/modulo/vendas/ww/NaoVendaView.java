/*
 * Builds the edit panel for a NaoVenda record: a justification code text field, a date field and a
 * text area for the justification complement, added in that order. Each component is created
 * lazily by its private getter and stored, so initComponents creates all three during
 * construction.
 */
package br.telnerio.desktop.modulo.vendas.ww;

import br.telnerio.commons.domain.pojo.NaoVenda;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.WindowListenerBuilder;

/**
 * Painel de edicao do cadastro.
 */
public class NaoVendaView extends UnicoFormPanel<NaoVenda> {

	public static final long serialVersionUID = 1L;

	/**
	 * These stay null until their getters first run from initComponents.
	 */
	private UnicoTextField editCodigoJustificativa;
	private UnicoDateField editDataNaoVenda;
	private UnicoTextArea editComplementoJustificativa;

	public NaoVendaView() {
		initComponents();
	}

	private void initComponents() {
		UnicoForm form = new UnicoForm();
		// The numeric argument is 20 for the code, 15 for the date and 60 for the text area.
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getEditCodigoJustificativa(), 20, true);
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getEditDataNaoVenda(), 15, true);
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getEditComplementoJustificativa(), 60, true);
		add(WindowListenerBuilder.IIiiIiiiiIIii(""), form, true);
	}

	private UnicoTextField getEditCodigoJustificativa() {
		// Created once, and later calls return the same field.
		if (editCodigoJustificativa == null) {
			editCodigoJustificativa = new UnicoTextField(20, WindowListenerBuilder.IIiiIiiiiIIii(""));
		}
		return editCodigoJustificativa;
	}

	private UnicoDateField getEditDataNaoVenda() {
		if (editDataNaoVenda == null) {
			editDataNaoVenda = new UnicoDateField(WindowListenerBuilder.IIiiIiiiiIIii(""));
		}
		return editDataNaoVenda;
	}

	private UnicoTextArea getEditComplementoJustificativa() {
		if (editComplementoJustificativa == null) {
			editComplementoJustificativa = new UnicoTextArea(WindowListenerBuilder.IIiiIiiiiIIii(""));
		}
		return editComplementoJustificativa;
	}
}
