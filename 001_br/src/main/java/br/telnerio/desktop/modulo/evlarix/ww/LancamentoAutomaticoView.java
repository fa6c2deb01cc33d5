/*
 * Form for a LancamentoAutomatico: an inactive flag, a product picker, four scope checkboxes
 * (mesa, comanda, delivery, balcão), a type combo box and a numeric value. Each control is created
 * by its getter on first call and cached in a field. initComponents, run from the constructor,
 * calls every getter, so after construction each field holds the control placed in the form. Later
 * getter calls return that same instance, and any code reading or filling the form should reach
 * the controls through the getters.
 */
package br.telnerio.desktop.modulo.evlarix.ww;

import br.telnerio.commons.domain.pojo.LancamentoAutomatico;
import br.telnerio.commons.domain.pojo.enuns.TipoLancamentoAutomatico;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoTicketMedio;
import br.telnerio.desktop.modulo.notafiscal.ww.NfseManagerView;

public class LancamentoAutomaticoView extends UnicoFormPanel<LancamentoAutomatico> {

	/**
	 * Backing fields for the lazy getters below; each stays null only until its getter first runs.
	 */
	private UnicoCheckBox chkInativo;
	private UnicoPromptTextFieldProduto txtItem;
	private UnicoCheckBox chkEscopoMesa;
	private UnicoCheckBox chkEscopoComanda;
	private UnicoCheckBox chkEscopoDelivery;
	private UnicoCheckBox chkEscopoBalcao;
	private UnicoEnumComboBox<TipoLancamentoAutomatico> cmbTipo;
	private UnicoNumberField txtValor;

	public UnicoCheckBox getChkInativo() {
		if(chkInativo == null) {
			chkInativo = new UnicoCheckBox(NfseManagerView.IIiiIiiiiIIii(""));
		}
		return chkInativo;
	}

	public UnicoPromptTextFieldProduto getTxtItem() {
		if(txtItem == null) {
			// The product prompt is created with TipoRegistroProduto.PRODUTO as its record type.
			txtItem = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
		}
		return txtItem;
	}

	public UnicoCheckBox getChkEscopoMesa() {
		if(chkEscopoMesa == null) {
			chkEscopoMesa = new UnicoCheckBox(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
		}
		return chkEscopoMesa;
	}

	public UnicoCheckBox getChkEscopoComanda() {
		if(chkEscopoComanda == null) {
			chkEscopoComanda = new UnicoCheckBox(NfseManagerView.IIiiIiiiiIIii(""));
		}
		return chkEscopoComanda;
	}

	public UnicoCheckBox getChkEscopoDelivery() {
		if(chkEscopoDelivery == null) {
			chkEscopoDelivery = new UnicoCheckBox(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
		}
		return chkEscopoDelivery;
	}

	public UnicoCheckBox getChkEscopoBalcao() {
		if(chkEscopoBalcao == null) {
			chkEscopoBalcao = new UnicoCheckBox(NfseManagerView.IIiiIiiiiIIii(""));
		}
		return chkEscopoBalcao;
	}

	public UnicoEnumComboBox<TipoLancamentoAutomatico> getCmbTipo() {
		if(cmbTipo == null) {
			// The combo box is built from the constants of TipoLancamentoAutomatico.
			cmbTipo = new UnicoEnumComboBox<TipoLancamentoAutomatico>(TipoLancamentoAutomatico.class, "");
			// VALOR is set as the combo box's default value.
			cmbTipo.setValorDefault(TipoLancamentoAutomatico.VALOR);
		}
		return cmbTipo;
	}

	public UnicoNumberField getTxtValor() {
		if(txtValor == null) {
			txtValor = new UnicoNumberField("", ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
		}
		return txtValor;
	}
	
	public LancamentoAutomaticoView() {
		super();
		// The controls and layout are built here, once, right after the superclass constructor.
		initComponents();
	}

	private void initComponents() {
		UnicoForm form = new UnicoForm("");
		// Widths are 10 for the checkboxes and the value field and 20 for the item and type
		// controls.
		form.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), getChkInativo(), 10, true);
		
		form.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), getTxtItem(), 20, true);
		// The last argument is false only for the mesa, comanda and delivery checkboxes and true
		// for every other control, including balcão, the last scope box. Keep this pattern if a
		// scope checkbox is added or moved.
		form.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), getChkEscopoMesa(), 10, false);
		form.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), getChkEscopoComanda(), 10, false);
		form.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), getChkEscopoDelivery(), 10, false);
		form.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), getChkEscopoBalcao(), 10, true);
		form.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), getCmbTipo(), 20, true);
		form.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), getTxtValor(), 10, true);
		// The one form holding all eight controls is added to the panel.
		add(NfseManagerView.IIiiIiiiiIIii(""), form, true);
	}
}
