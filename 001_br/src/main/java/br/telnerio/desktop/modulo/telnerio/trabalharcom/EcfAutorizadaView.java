/*
 * Edits an authorized fiscal printer (ECF) record. The form holds a CNPJ field with the CNPJ input
 * mask, the company name, the serial number and a state combo. Each component is created lazily by
 * its getter and reused. The fields are added in that order, with widths 25, 50, 30 and 30.
 */
package br.telnerio.desktop.modulo.telnerio.trabalharcom;

import br.telnerio.commons.domain.pojo.EcfAutorizada;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoMaskField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.WindowListenerBuilder;

/**
 * Painel de edicao do cadastro.
 */
public class EcfAutorizadaView extends UnicoFormPanel<EcfAutorizada> {

	public static final long serialVersionUID = 1L;

	private UnicoMaskField editCnpj;
	private UnicoTextField editRazaoSocial;
	private UnicoTextField editNumeroSerie;
	private UnicoAutoCompletionComboBox comboEstado;

	public EcfAutorizadaView() {
		initComponents();
	}

	private void initComponents() {
		UnicoForm form = new UnicoForm();
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getEditCnpj(), 25, true);
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getEditRazaoSocial(), 50, true);
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getEditNumeroSerie(), 30, true);
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getComboEstado(), 30, true);
		add(WindowListenerBuilder.IIiiIiiiiIIii(""), form, true);
	}

	private UnicoMaskField getEditCnpj() {
		if (editCnpj == null) {
			// The mask comes from the id of TipoMascara.CNPJ, so typing follows the CNPJ format.
			editCnpj = new UnicoMaskField(TipoMascara.CNPJ.getId(), WindowListenerBuilder.IIiiIiiiiIIii(""));
		}
		return editCnpj;
	}

	private UnicoTextField getEditRazaoSocial() {
		if (editRazaoSocial == null) {
			// The company name field is built with 60 as its first argument, the serial number
			// field below with 30.
			editRazaoSocial = new UnicoTextField(60, WindowListenerBuilder.IIiiIiiiiIIii(""));
		}
		return editRazaoSocial;
	}

	private UnicoTextField getEditNumeroSerie() {
		if (editNumeroSerie == null) {
			editNumeroSerie = new UnicoTextField(30, WindowListenerBuilder.IIiiIiiiiIIii(""));
		}
		return editNumeroSerie;
	}

	private UnicoAutoCompletionComboBox getComboEstado() {
		if (comboEstado == null) {
			// The combo's options are served by the EstadoRN singleton, set as its business rule.
			// The second constructor argument is null here, unlike the 12 passed for the payment
			// condition combo in the license package view.
			comboEstado = new UnicoAutoCompletionComboBox(WindowListenerBuilder.IIiiIiiiiIIii(""), null);
			comboEstado.setRegraNegocio(EstadoRN.getInstance());
		}
		return comboEstado;
	}
}
