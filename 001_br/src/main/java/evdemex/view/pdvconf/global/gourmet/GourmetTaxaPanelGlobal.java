/*
 * Builds a two-section configuration panel for service and cover charges. The constructor first
 * adds a general form, then a single-checkbox form, each under a decoded title. Every input
 * component is created lazily by its public getter and then kept in its field. The form builders
 * and any outside code that reads or writes values therefore share the same instances. Four
 * checkboxes start with a default of true and the last one with false; the product-code fields
 * take their length from the product-code domain.
 */
package evdemex.view.pdvconf.global.gourmet;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.vendas.regranegocio.CondicaoPagamentoComparacao;

import evdemex.view.pdvconf.PdvConfCaminhoDasAbas;

public class GourmetTaxaPanelGlobal extends UnicoFormPanel {

	/**
	 * Each component field stays null until its getter first runs; after that the getter returns
	 * this same object on every call.
	 */
	private UnicoCheckBox chkAplicarTaxaServicoPdv;
	private UnicoCheckBox chkAplicarTaxaServicoMesa;
	private UnicoCheckBox chkAplicarTaxaServicoComanda;
	private UnicoCheckBox chkAplicarTaxaServicoBalcao;
	private UnicoNumberField txtPercentualTaxaServico;
	private UnicoTextField txtProdutoCouvertArtistico;
	private UnicoNumberField txtValorMaximoCouvert;
	private UnicoTextField txtProdutoTaxaServico;
	private UnicoTextField txtProdutoTaxaEntrega;
	
	private UnicoCheckBox chkHabilitarMensagemTrocoRepique;
	
	/**
	 * Sections are added in a fixed order, general first and then the second form. Building each
	 * form calls the getters, so all ten components exist once the constructor returns.
	 */
	public GourmetTaxaPanelGlobal() {
		
		this.add(PdvConfCaminhoDasAbas.decodeText(""), getFormGeral(), true);
		this.add(CondicaoPagamentoComparacao.decodeText(""), getFormRepique(), true);
	}
	
	/**
	 * Adds nine components in display order: the four fee checkboxes, the percentage field, the
	 * cover product and its maximum value, and then the service and delivery product codes.
	 * Reordering these calls reorders the form.
	 */
	private UnicoForm getFormGeral() {
		UnicoForm formTaxa = new UnicoForm();
		formTaxa.addFormComponente(PdvConfCaminhoDasAbas.decodeText(""), null, getChkAplicarTaxaServicoPdv(), 60, true);
		formTaxa.addFormComponente(CondicaoPagamentoComparacao.decodeText(""), null, getChkAplicarTaxaServicoMesa(), 60, true);
		formTaxa.addFormComponente(PdvConfCaminhoDasAbas.decodeText(""), null, getChkAplicarTaxaServicoComanda(), 60, true);
		formTaxa.addFormComponente(CondicaoPagamentoComparacao.decodeText(""), null, getChkAplicarTaxaServicoBalcao(), 60, true);
		formTaxa.addFormComponente(PdvConfCaminhoDasAbas.decodeText(""), CondicaoPagamentoComparacao.decodeText(""), getTxtPercentualTaxaServico(), 20, true);
		
		// This cover product entry is the only one given false for both trailing flags, while the
		// service and delivery product entries pass true twice.
		formTaxa.addFormComponente(PdvConfCaminhoDasAbas.decodeText(""), CondicaoPagamentoComparacao.decodeText(""), getTxtProdutoCouvertArtistico(), 30, false, false);
		formTaxa.addFormComponente(PdvConfCaminhoDasAbas.decodeText(""), CondicaoPagamentoComparacao.decodeText(""), getTxtValorMaximoCouvert(), 10, true);
		formTaxa.addFormComponente(PdvConfCaminhoDasAbas.decodeText(""), CondicaoPagamentoComparacao.decodeText(""), getTxtProdutoTaxaServico(), 30, true, true);
		formTaxa.addFormComponente(PdvConfCaminhoDasAbas.decodeText(""), CondicaoPagamentoComparacao.decodeText(""), getTxtProdutoTaxaEntrega(), 30, true, true);

		return formTaxa;
	}

	private UnicoForm getFormRepique() {
		// Unlike the general form, this form is built with a decoded title passed to its
		// constructor.
		UnicoForm formRepique = new UnicoForm(PdvConfCaminhoDasAbas.decodeText(""));
		formRepique.addFormComponente(CondicaoPagamentoComparacao.decodeText(""), null, getChkHabilitarMensagemTrocoRepique(), 80, true, true);
		return formRepique;
	}
	
	/**
	 * Each getter follows the same lazy pattern. The first call creates the component and sets its
	 * default, and later calls reuse it, so the default is applied exactly once.
	 */
	public UnicoCheckBox getChkAplicarTaxaServicoPdv() {
		if (chkAplicarTaxaServicoPdv == null) {
			chkAplicarTaxaServicoPdv = new UnicoCheckBox(PdvConfCaminhoDasAbas.decodeText(""), "");
			// All four fee checkboxes default to true.
			chkAplicarTaxaServicoPdv.setValorDefault(true);
		}
		return chkAplicarTaxaServicoPdv;
	}
	
	public UnicoCheckBox getChkAplicarTaxaServicoMesa() {
		if (chkAplicarTaxaServicoMesa == null) {
			chkAplicarTaxaServicoMesa = new UnicoCheckBox(CondicaoPagamentoComparacao.decodeText(""), "");
			chkAplicarTaxaServicoMesa.setValorDefault(true);
		}
		return chkAplicarTaxaServicoMesa;
	}
	
	public UnicoCheckBox getChkAplicarTaxaServicoComanda() {
		if (chkAplicarTaxaServicoComanda == null) {
			chkAplicarTaxaServicoComanda = new UnicoCheckBox(PdvConfCaminhoDasAbas.decodeText(""), "");
			chkAplicarTaxaServicoComanda.setValorDefault(true);
		}
		return chkAplicarTaxaServicoComanda;
	}
	
	public UnicoCheckBox getChkAplicarTaxaServicoBalcao() {
		if (chkAplicarTaxaServicoBalcao == null) {
			chkAplicarTaxaServicoBalcao = new UnicoCheckBox(CondicaoPagamentoComparacao.decodeText(""), "");
			chkAplicarTaxaServicoBalcao.setValorDefault(true);
		}
		return chkAplicarTaxaServicoBalcao;
	}
	
	/**
	 * The number fields get no default value and no range setting here, so any limit on their
	 * input must come from elsewhere.
	 */
	public UnicoNumberField getTxtPercentualTaxaServico() {
		if (txtPercentualTaxaServico == null) {
			txtPercentualTaxaServico = new UnicoNumberField("", "");
		}
		return txtPercentualTaxaServico;
	}
	
	public UnicoNumberField getTxtValorMaximoCouvert() {
		if (txtValorMaximoCouvert == null) {
			txtValorMaximoCouvert = new UnicoNumberField("", "");
		}
		return txtValorMaximoCouvert;
	}
	
	public UnicoTextField getTxtProdutoCouvertArtistico() {
		if (txtProdutoCouvertArtistico == null) {
			// The length comes from Dominio.CODIGOPRODUTO, so a change to that domain's size also
			// changes what this field accepts.
			txtProdutoCouvertArtistico = new UnicoTextField(Dominio.CODIGOPRODUTO.getTamanho(), PdvConfCaminhoDasAbas.decodeText(""));
		}
		return txtProdutoCouvertArtistico;
	}
	
	public UnicoTextField getTxtProdutoTaxaServico() {
		if (txtProdutoTaxaServico == null) {
			txtProdutoTaxaServico = new UnicoTextField(Dominio.CODIGOPRODUTO.getTamanho(), CondicaoPagamentoComparacao.decodeText(""));
		}
		return txtProdutoTaxaServico;
	}
	
	public UnicoTextField getTxtProdutoTaxaEntrega() {
		if (txtProdutoTaxaEntrega == null) {
			txtProdutoTaxaEntrega = new UnicoTextField(Dominio.CODIGOPRODUTO.getTamanho(), PdvConfCaminhoDasAbas.decodeText(""));
		}
		return txtProdutoTaxaEntrega;
	}
	
	public UnicoCheckBox getChkHabilitarMensagemTrocoRepique() {
		if (chkHabilitarMensagemTrocoRepique == null) {
			chkHabilitarMensagemTrocoRepique = new UnicoCheckBox(CondicaoPagamentoComparacao.decodeText(""), "");
			// This is the only checkbox that defaults to false.
			chkHabilitarMensagemTrocoRepique.setValorDefault(false);
		}
		return chkHabilitarMensagemTrocoRepique;
	}
	
}
