/*
 * Provides a multi-select combo box of invoice models, with every entry selected whenever its list
 * is loaded or replaced. The initial list depends on whether the current branch's CNPJ has the MEI
 * licence, and it is sorted by id. getValor widens the selection: choosing model 01 also returns
 * models 1, 1A and 1B.
 */
package br.telnerio.desktop.view;

import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.desktop.UnicoEnumCheckBoxListComboBox;
import br.telnerio.desktop.impressao.ComprovanteVasilhame;
import br.telnerio.desktop.modulo.spoolerimpressao.spooler.SpoolerApp;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.DefaultComboBoxModel;

@SuppressWarnings("serial")
public class UnicoModeloNotaFiscalCheckBoxListComboBox extends UnicoEnumCheckBoxListComboBox<ModeloNotaFiscal> {

	/**
	 * The MEI check runs when the object is created, so it needs a current branch in Contexto.
	 */
	private List<ModeloNotaFiscal> modelos = ModeloNotaFiscal.getModelosFiltroRelatorioVendas(LicencaManager.getInstance().isMEI(Contexto.getInstance().getFilial().getCnpj()));
	
	public UnicoModeloNotaFiscalCheckBoxListComboBox() {
		super(ModeloNotaFiscal.class, SpoolerApp.IIiiIiiiiIIii(""));
		modelos.sort(Comparator.comparing(ModeloNotaFiscal::getId));
		atualizaModel();
		setNomeCampo(ComprovanteVasilhame.IIiiIiiiiIIii(""));
	}

	public void setListaValoresPersonalizados(List<ModeloNotaFiscal> list) {
		UnicoModeloNotaFiscalCheckBoxListComboBox thiis = this;
		// The replacement list is not sorted, and a null list becomes an empty model.
		thiis.modelos = list;
		thiis.atualizaModel();
	}

	public void setTodosSelecionados(boolean selecionado) {
		UnicoModeloNotaFiscalCheckBoxListComboBox thiis = this;
		if (selecionado && thiis.modelos != null) {
			thiis.setSelectedObjects(thiis.modelos.toArray());
		} else {
			// Passing null clears the selection. This also happens when modelos is null.
			thiis.setSelectedObjects(null);
		}
	}

	public void setValoresSelecionados(List<ModeloNotaFiscal> list) {
		// The list must not be null.
		setSelectedObjects(list.toArray());
	}

	private void atualizaModel() {
		if (modelos == null) {
			modelos = new ArrayList<>();
		}
		setModel(new DefaultComboBoxModel<>(modelos.toArray()));
		// (2 ^ 3) != 0 is true, so every reload selects every entry.
		setTodosSelecionados(((2 ^ 3) != 0));
	}

	@Override
	public List<ModeloNotaFiscal> getValor() {
		List<ModeloNotaFiscal> get = super.getValor();
		// Appends to the list returned by super. For example, a selection of 01 plus one other
		// model comes back as five entries, and duplicates are possible if 1, 1A or 1B were
		// already selected.
		if(get.contains(ModeloNotaFiscal.NOTA_FISCAL_MODELO_01)) {
			get.add(ModeloNotaFiscal.NOTA_FISCAL_MODELO_1);
			get.add(ModeloNotaFiscal.NOTA_FISCAL_MODELO_1A);
			get.add(ModeloNotaFiscal.NOTA_FISCAL_MODELO_1B);
			
		}
		return get;
	}
	
	
}
