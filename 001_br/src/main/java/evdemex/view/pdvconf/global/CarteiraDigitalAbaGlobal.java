/*
 * Builds a configuration tab with one form holding two text fields and a checkbox. The constructor
 * builds that form through lazily created, cached components, so each field exists once and the
 * public checkbox getter returns the same instance the form shows.
 */
package evdemex.view.pdvconf.global;

import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.sped.patches.RecalculoObservacaoDocumentoFiscalCreditoEstimulo;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import evdemex.view.pdvconf.PdvConfAba;

public class CarteiraDigitalAbaGlobal extends PdvConfAba {

	// Formulario Shipay
	private UnicoTextField txtAcessKeyShipay;
	private UnicoTextField txtSecretKeyShipay;
	private UnicoCheckBox chkLiberarPagamentoSemConfirmacao;
	

	public CarteiraDigitalAbaGlobal() {
		super(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));

		// The form is built here in the constructor, so every component field is non-null once
		// construction finishes.
		add(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), getFormShipay(), true);
	}

	private UnicoForm getFormShipay() {
		CarteiraDigitalAbaGlobal aba = this;
		UnicoForm form = new UnicoForm(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
		// The 60 here and the 64 passed in getTxtAcessKeyShipay are separate arguments, so
		// changing one leaves the other as it is; the same holds for 128 and 256 on the next line.
		form.addFormComponente(UnicoTratamentoExcecao.IIiiIiiiiIIii(""),RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), aba.getTxtAcessKeyShipay(), 60, true);
		form.addFormComponente(UnicoTratamentoExcecao.IIiiIiiiiIIii(""),RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), aba.getTxtSecretKeyShipay(), 128, true);
		form.addFormComponente(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), null, aba.getChkLiberarPagamentoSemConfirmacao(), 60, true);
		return form;
	}

	private UnicoTextField getTxtAcessKeyShipay() {
		// Created on the first call and reused after that, so getFormShipay and any later caller
		// get the same object.
		if(txtAcessKeyShipay == null){
			txtAcessKeyShipay = new UnicoTextField(64, RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
		}
		return txtAcessKeyShipay;
	}

	private UnicoTextField getTxtSecretKeyShipay() {
		if(txtSecretKeyShipay == null){
			txtSecretKeyShipay = new UnicoTextField(256, UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
		}
		return txtSecretKeyShipay;
	}
	
	/**
	 * Public, unlike the two text-field getters, so outside code can reach the checkbox but not
	 * the two text fields.
	 */
	public UnicoCheckBox getChkLiberarPagamentoSemConfirmacao() {
		if (chkLiberarPagamentoSemConfirmacao == null) {
			chkLiberarPagamentoSemConfirmacao = new UnicoCheckBox(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), "");
		}
		return chkLiberarPagamentoSemConfirmacao;
	}
}
