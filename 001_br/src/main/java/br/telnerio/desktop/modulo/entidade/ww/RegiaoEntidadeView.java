/*
 * Builds the edit form for a RegiaoEntidade: code, name and value rows, plus a delivery-fee combo
 * row that is added only when the EVLARIX module is active. The constructor runs initComponents,
 * which gets each widget through its getter. Each getter creates its widget on the first call and
 * returns that same instance afterwards, so the form and any other caller share one widget per
 * field.
 */
package br.telnerio.desktop.modulo.entidade.ww;

import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.domain.pojo.RegiaoEntidade;
import br.telnerio.commons.modulo.evlarix.regranegocio.TaxaEntregaRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.custo.patches.ActionAjusteCustoNotaFiscalEntrada;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarAtivacaoRN;

public class RegiaoEntidadeView extends UnicoFormPanel<RegiaoEntidade> {

	public static final long serialVersionUID = 4652062018544236214L;
	
	/**
	 * Each widget field stays null until its getter first runs, so read them through the getters
	 * and not directly.
	 */
	private UnicoNumberField editValor;
	private UnicoTextField editCodigo;
	private UnicoTextField editNome;
	private UnicoAutoCompletionComboBox comboTaxaEntrega;
	
	public RegiaoEntidadeView() {
		initComponents();
	}
	
	public void initComponents(){
		RegiaoEntidadeView view = this;
		UnicoForm form = new UnicoForm();
		
		// Rows are added in the order code, name, value. Here the fourth argument evaluates to 20
		// and the flag to true.
		form.addFormComponente(ImportarAtivacaoRN.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""),view.getEditCodigo(), 0x1e&0x75, (3 & 5)!=0);
		form.addFormComponente(ImportarAtivacaoRN.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""),view.getEditNome(), 0x32&0x7f, (4 ^ 5)!=0);
		form.addFormComponente(ImportarAtivacaoRN.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""),view.getTxtValor(), 0x34&0x5f, (3 & 5)!=0);
		
		// The module is checked only once, during construction, so a view built while the module
		// is inactive never gets the combo row.
		if (ModuloManager.getInstance().isAtivo(Modulo.EVLARIX)) {
			form.addFormComponente(ImportarAtivacaoRN.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""),view.getComboTaxaEntrega(),0x3e&0x5f,(2 ^ 3)!=0);
		}
		
		view.add(ImportarAtivacaoRN.IIiiIiiiiIIii(""), form, (2 ^ 3)!=0);
	}
	
	public UnicoAutoCompletionComboBox getComboTaxaEntrega() {
		if (comboTaxaEntrega == null) {
			// The second argument evaluates to 543. The combo is left optional because (2 & 5) is
			// 0, and it draws its entries from the TaxaEntregaRN singleton.
			comboTaxaEntrega = new UnicoAutoCompletionComboBox(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), 0x1abf & 0x675f);
			comboTaxaEntrega.setObrigatorio((2 & 5)!=0);
			comboTaxaEntrega.setRegraNegocio(TaxaEntregaRN.getInstance());
		}

		return comboTaxaEntrega;
	}
	
	public UnicoTextField getEditCodigo(){
		if(editCodigo == null){
			editCodigo = new UnicoTextField(ImportarAtivacaoRN.IIiiIiiiiIIii(""));
			// The code field is registered as both the sequencer component and the default
			// component of this panel.
			setComponenteSequenciador(editCodigo);
			setComponentDefault(editCodigo);
		}
		return editCodigo;
	}
	public UnicoTextField getEditNome(){
		if(editNome == null){
			editNome = new UnicoTextField(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
		}
		return editNome;
	}
	public UnicoNumberField getTxtValor(){
		if(editValor == null){
			editValor = new UnicoNumberField("",ImportarAtivacaoRN.IIiiIiiiiIIii(""));
            // -(-1) is 1, so the value field is mandatory.
            editValor.setObrigatorio(-(-1)!=0);
		}
		return editValor;
	}
}
