/*
 * Builds the form for a holiday record, with a description, a date and a branch combo inside a
 * single form block. The constructor calls initComponents, which obtains each field through its
 * lazy getter. As a result, the layout and any caller that later reads or fills the fields share
 * the same component instances.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.domain.pojo.financeiro.Feriado;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.c3po.cockpit.CockpitStatusEnvioWidget;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ParametrosLF;

public class FeriadoView extends UnicoFormPanel<Feriado> {

	public static final long serialVersionUID = -2382574281214034247L;
	private UnicoAutoCompletionComboBox comboFilial;
	private UnicoDateField editData;
	private UnicoTextField editDescricao;

	public FeriadoView() {
		initComponents();
	}

	/**
	 * The fields are added in the order description, date, branch, with widths 40, 15 and 40. The
	 * whole block is then added to this panel as its only section.
	 */
	public void initComponents() {
		UnicoForm panelTop = new UnicoForm();
		panelTop.addFormComponente("", CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), getEditDescricao(), 40, true);
		panelTop.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), getEditData(), 15, true);
		panelTop.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), getComboFilial(), 40, true);
		this.add(ParametrosLF.IIiiIiiiiIIii(""), panelTop, true);
	}

	public UnicoAutoCompletionComboBox getComboFilial() {
		if (comboFilial == null) {
			// The combo gets its choices from FilialRN, which is set right after construction, and
			// null is passed as the second constructor argument.
			comboFilial = new UnicoAutoCompletionComboBox(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), null);
			comboFilial.setRegraNegocio(FilialRN.getInstance());
		}
		return comboFilial;
	}

	public UnicoDateField getEditData() {
		if (editData == null) {
			editData = new UnicoDateField(ParametrosLF.IIiiIiiiiIIii(""));
		}
		return editData;
	}

	public UnicoTextField getEditDescricao() {
		if (editDescricao == null) {
			editDescricao = new UnicoTextField(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
		}
		return editDescricao;
	}

}
