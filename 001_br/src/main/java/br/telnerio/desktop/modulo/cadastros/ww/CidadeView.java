/*
 * Lays out the edit form for a city record: code, name, state, IBGE code, TOM code, population, a
 * delivery check box and notes. Each component is built lazily by its getter and kept in a field.
 * initComponents calls those getters once, so the form receives the components in that order.
 * Loading and saving the record are left to UnicoFormPanel. This view only registers the code
 * field as the sequencer and gives the state combo its business-rule object.
 */
package br.telnerio.desktop.modulo.cadastros.ww;

import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.WindowListenerBuilder;

/**
 * Painel de edicao do cadastro.
 */
public class CidadeView extends UnicoFormPanel<Cidade> {

	public static final long serialVersionUID = 1L;

	private UnicoNumberField editCodigo;
	private UnicoTextField editNome;
	private UnicoAutoCompletionComboBox comboEstado;
	private UnicoNumberField editCodigoIBGE;
	private UnicoTextField editCodigoTOM;
	private UnicoNumberField editPopulacao;
	private UnicoCheckBox chkRealizaEntrega;
	private UnicoTextArea editObservacao;

	public CidadeView() {
		initComponents();
	}

	private void initComponents() {
		UnicoForm form = new UnicoForm();
		// Calling getEditCodigo first also registers the sequencer component before any other
		// field exists.
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getEditCodigo(), 10, true);
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getEditNome(), 50, true);
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getComboEstado(), 30, true);
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getEditCodigoIBGE(), 15, true);
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getEditCodigoTOM(), 15, true);
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getEditPopulacao(), 15, true);
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getChkRealizaEntrega(), 30, true);
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getEditObservacao(), 60, true);
		// The filled form is added to the panel only after all eight components were created, so
		// no getter runs later for the first time.
		add(WindowListenerBuilder.IIiiIiiiiIIii(""), form, true);
	}

	private UnicoNumberField getEditCodigo() {
		if (editCodigo == null) {
			// Built with an empty first argument, like the other numeric fields here.
			editCodigo = new UnicoNumberField("", WindowListenerBuilder.IIiiIiiiiIIii(""));
			// The base panel is told which field holds the record's sequential code. Since this
			// runs only inside the null check, it is registered once.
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

	private UnicoAutoCompletionComboBox getComboEstado() {
		if (comboEstado == null) {
			// Built without an initial data source; the values come from the business rule set on
			// the next line.
			comboEstado = new UnicoAutoCompletionComboBox(WindowListenerBuilder.IIiiIiiiiIIii(""), null);
			// The shared EstadoRN instance supplies the states offered by this combo.
			comboEstado.setRegraNegocio(EstadoRN.getInstance());
		}
		return comboEstado;
	}

	private UnicoNumberField getEditCodigoIBGE() {
		if (editCodigoIBGE == null) {
			editCodigoIBGE = new UnicoNumberField("", WindowListenerBuilder.IIiiIiiiiIIii(""));
		}
		return editCodigoIBGE;
	}

	private UnicoTextField getEditCodigoTOM() {
		if (editCodigoTOM == null) {
			// The TOM code is a text field of size 10, not a number field like the IBGE code, so
			// it keeps any leading zeros typed by the user.
			editCodigoTOM = new UnicoTextField(10, WindowListenerBuilder.IIiiIiiiiIIii(""));
		}
		return editCodigoTOM;
	}

	private UnicoNumberField getEditPopulacao() {
		// Population uses the same number field as the codes.
		if (editPopulacao == null) {
			editPopulacao = new UnicoNumberField("", WindowListenerBuilder.IIiiIiiiiIIii(""));
		}
		return editPopulacao;
	}

	private UnicoCheckBox getChkRealizaEntrega() {
		if (chkRealizaEntrega == null) {
			chkRealizaEntrega = new UnicoCheckBox(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""));
		}
		return chkRealizaEntrega;
	}

	private UnicoTextArea getEditObservacao() {
		if (editObservacao == null) {
			editObservacao = new UnicoTextArea(WindowListenerBuilder.IIiiIiiiiIIii(""));
		}
		return editObservacao;
	}
}
