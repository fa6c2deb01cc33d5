/*
 * Builds the edit form for a printer configuration. Each field is created by its getter on first
 * use and added once, in a fixed order, to a UnicoForm placed in the panel. The driver combo is
 * filled from the print services the Java print API finds on this machine, so its choices are
 * printer names rather than stored values.
 */
package br.telnerio.desktop.domain.ww;

import br.telnerio.commons.core.impressao.TipoImpressao;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ModeloImpressoraNaoFiscal;
import br.telnerio.commons.domain.pojo.ConfiguracaoImpressora;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.WindowListenerBuilder;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;

/**
 * Painel de edicao da configuracao de impressora: o driver e escolhido entre as impressoras instaladas.
 */
public class ConfiguracaoImpressoraView extends UnicoFormPanel<ConfiguracaoImpressora> {

	public static final long serialVersionUID = 1L;

	private UnicoTextField editDescricao;
	private UnicoEnumComboBox<ModeloImpressoraNaoFiscal> comboModeloImpressora;
	private UnicoComboBox comboDriver;
	private UnicoEnumComboBox<TipoImpressao> comboTipoImpressao;
	private UnicoTextField editCaminho;
	private UnicoNumberField editLinhasAvanco;
	private UnicoNumberField editEspacoEntreLinhas;
	private UnicoCheckBox chkImpressoraDefault;

	public ConfiguracaoImpressoraView() {
		initComponents();
	}

	private void initComponents() {
		UnicoForm form = new UnicoForm();
		// Fields are added in display order. Only the lines-advance field passes false as the last
		// argument; every other field passes true.
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getEditDescricao(), 50, true);
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getComboModeloImpressora(), 40, true);
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getComboDriver(), 50, true);
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getComboTipoImpressao(), 30, true);
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getEditCaminho(), 50, true);
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getEditLinhasAvanco(), 10, false);
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getEditEspacoEntreLinhas(), 10, true);
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), "", getChkImpressoraDefault(), 30, true);
		add(WindowListenerBuilder.IIiiIiiiiIIii(""), form, true);
	}

	private UnicoTextField getEditDescricao() {
		if (editDescricao == null) {
			editDescricao = new UnicoTextField(60, WindowListenerBuilder.IIiiIiiiiIIii(""));
			// The description is the only field marked mandatory.
			editDescricao.setObrigatorio(true);
		}
		return editDescricao;
	}

	private UnicoEnumComboBox<ModeloImpressoraNaoFiscal> getComboModeloImpressora() {
		if (comboModeloImpressora == null) {
			comboModeloImpressora = new UnicoEnumComboBox<>(ModeloImpressoraNaoFiscal.class, WindowListenerBuilder.IIiiIiiiiIIii(""));
		}
		return comboModeloImpressora;
	}

	/**
	 * @return combo com as impressoras instaladas na maquina
	 */
	public UnicoComboBox getComboDriver() {
		// Unlike the other getters this one is public, so code outside the panel can read the
		// chosen printer name. Each getter builds its component on first call and returns the same
		// instance after that, so initComponents and outside callers share it.
		if (comboDriver == null) {
			comboDriver = new UnicoComboBox(WindowListenerBuilder.IIiiIiiiiIIii(""));
			// A null flavor and null attributes ask for every print service. If none are found,
			// the combo stays empty.
			PrintService[] impressoras = PrintServiceLookup.lookupPrintServices(null, null);
			if (impressoras != null) {
				for (PrintService impressora : impressoras) {
					// Only the service name is stored as the item, so the selected value is a
					// String.
					comboDriver.addItem(impressora.getName());
				}
			}
		}
		return comboDriver;
	}

	private UnicoEnumComboBox<TipoImpressao> getComboTipoImpressao() {
		if (comboTipoImpressao == null) {
			comboTipoImpressao = new UnicoEnumComboBox<>(TipoImpressao.class, WindowListenerBuilder.IIiiIiiiiIIii(""));
		}
		return comboTipoImpressao;
	}

	private UnicoTextField getEditCaminho() {
		if (editCaminho == null) {
			editCaminho = new UnicoTextField(255, WindowListenerBuilder.IIiiIiiiiIIii(""));
		}
		return editCaminho;
	}

	private UnicoNumberField getEditLinhasAvanco() {
		if (editLinhasAvanco == null) {
			editLinhasAvanco = new UnicoNumberField("", WindowListenerBuilder.IIiiIiiiiIIii(""));
		}
		return editLinhasAvanco;
	}

	private UnicoNumberField getEditEspacoEntreLinhas() {
		if (editEspacoEntreLinhas == null) {
			editEspacoEntreLinhas = new UnicoNumberField("", WindowListenerBuilder.IIiiIiiiiIIii(""));
		}
		return editEspacoEntreLinhas;
	}

	private UnicoCheckBox getChkImpressoraDefault() {
		if (chkImpressoraDefault == null) {
			chkImpressoraDefault = new UnicoCheckBox(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""));
		}
		return chkImpressoraDefault;
	}
}
