/*
 * Builds a panel of export options for a scale: a MarcaBalanca combo, a directory field with a
 * folder-picker button, several checkboxes and a promotion date, all placed on one UnicoForm. Each
 * component is created lazily by its getter, and most take their initial value from a property of
 * the session's branch via PropriedadeRN. initComponents calls the getters in display order, so
 * the first call creates each component. Two listeners link components: changing the scale brand
 * toggles the label's visibility and the nutritional checkbox's enabled state, then repacks the
 * form; toggling the promotional-price checkbox enables or disables the date field.
 */
package br.telnerio.desktop.util;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.periferico.balanca.MarcaBalanca;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.custo.patches.ActionAjusteCustoNotaFiscalEntrada;
import br.telnerio.desktop.modulo.vendas.regranegocio.Desconto;

import com.jidesoft.swing.FolderChooser;

import java.io.File;

import javax.swing.JFileChooser;

public class ExportarBalancaView extends UnicoFormPanel {

	public static final long serialVersionUID = -3084273277213095630L;

	private UnicoButton btnEscolher;
	private UnicoEnumComboBox<MarcaBalanca> comboBalanca;
	private UnicoDateField dateComboBoxPromocao;
	private UnicoCheckBox exportaPeloEAN;
	private UnicoCheckBox exportaNomeEcf;
	private UnicoCheckBox exportaRdc429;
	private UnicoTextField txtDiretorio;
	private UnicoCheckBox utilizaPrecoPromocional;
	private UnicoLabel balancaLabel;

	/**
	 * Single form holding every field; the combo listener repacks it, so it must be assigned
	 * before any combo selection event fires.
	 */
	private UnicoForm formGeral;

	/**
	 * Description: Construtor padrão.
	 */
	public ExportarBalancaView() {
		super();
		initComponents();
	}

	/**
	 * Description:[método] Inicializar os componentes da tela.
	 */

	private void initComponents() {
		// Assigned before the first getter runs, because the combo's listener reads this field
		// when it fires.
		this.formGeral = new UnicoForm("");
		this.formGeral.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii(""), getComboBalanca(), 50, false);
		this.formGeral.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), getBalancaLabel(), true);
		this.formGeral.addFormComponente(
			Desconto.IIiiIiiiiIIii(""),
			ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""),
			getTxtDiretorio(),
			50,
			false,
			false
		);
		this.formGeral.addFormComponente(
			Desconto.IIiiIiiiiIIii(""),
			null,
			getBtnEscolher(),
			20,
			true
		);
		this.formGeral.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), "", getExportaPeloEAN(), 50, true);
		this.formGeral.addFormComponente(Desconto.IIiiIiiiiIIii(""), "", getExportaNomeEcf(), 50, true);
		this.formGeral.addFormComponente(
			ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""),
			"",
			getUtilizaPrecoPromocional(),
			50,
			true
		);
		this.formGeral.addFormComponente(
			Desconto.IIiiIiiiiIIii(""),
			ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""),
			getDateComboBoxPromocao(),
			15,
			true
		);

		// When the functionality is inactive the checkbox is never placed on the form, yet the
		// combo listener still creates it lazily through its getter.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CADASTRO_VALORES_NUTRICIONAIS)) {
			this.formGeral.addFormComponente(Desconto.IIiiIiiiiIIii(""), "", getExportarInformacaoNutricionalRDC429(), 50, true);
		}

		add(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), this.formGeral, true);
		// Runs only after every component has been added, so the layout is computed once over the
		// full form.
		packAllForms();
	}
	
	private UnicoButton getBtnEscolher() {
		if (btnEscolher == null) {
			btnEscolher = new UnicoButton(
				Desconto.IIiiIiiiiIIii(""),
				ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""),
				IconesFactory.Botoes.ABRIRPASTA
			);
			btnEscolher.setText(Desconto.IIiiIiiiiIIii(""));
			btnEscolher.setFocusable(false);
			// The dialog opens only from this button, so escolherDiretorio can read the
			// btnEscolher field directly.
			btnEscolher.addActionListener(event -> escolherDiretorio());
		}
		return btnEscolher;
	}

	public UnicoEnumComboBox<MarcaBalanca> getComboBalanca() {
		if (comboBalanca == null) {
			comboBalanca = new UnicoEnumComboBox<>(MarcaBalanca.class, ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
			// The branch's integer property 19 is resolved as a MarcaBalanca id to preselect the
			// combo.
			comboBalanca.setValor(
				EnumUtils.getPorId(
					MarcaBalanca.class,
					PropriedadeRN.getInstance().getPropriedadeInt(Contexto.getInstance().getSessao().getFilial(), 19)
				)
			);
			comboBalanca.removeItem(MarcaBalanca.DATALOGIC);
			comboBalanca.removeItem(MarcaBalanca.DESABILITADO);
			// Registered after setValor and the removals, so those initial changes do not trigger
			// it. As a result the label stays hidden and the checkbox keeps its default enabled
			// state until the user changes the brand.
			comboBalanca.addItemListener(event -> {
				getBalancaLabel().setVisible(MarcaBalanca.ELGIN.equals(getComboBalanca().getValor()));
				getExportarInformacaoNutricionalRDC429().setEnabled(MarcaBalanca.TOLEDO.equals(getComboBalanca().getValor()));
				this.formGeral.repack();
			});
		}
		return comboBalanca;
	}

	public UnicoDateField getDateComboBoxPromocao() {
		if (dateComboBoxPromocao == null) {
			dateComboBoxPromocao = new UnicoDateField(Desconto.IIiiIiiiiIIii(""));
			dateComboBoxPromocao.setEnabled(false);
			// Starts disabled with the current date; only the promotional-price checkbox listener
			// enables it.
			dateComboBoxPromocao.setValor(DataHoraFactory.getData());
		}
		return dateComboBoxPromocao;
	}

	public UnicoCheckBox getExportaPeloEAN() {
		if (exportaPeloEAN == null) {
			exportaPeloEAN = new UnicoCheckBox(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
			exportaPeloEAN.setText(Desconto.IIiiIiiiiIIii(""));
			// Preselection comes from boolean property 812 of the current branch.
			exportaPeloEAN.setSelected(
				PropriedadeRN.getInstance().getPropriedadeBoolean(
					Contexto.getInstance().getSessao().getFilial(),
					812
				)
			);
		}
		return exportaPeloEAN;
	}

	public UnicoTextField getTxtDiretorio() {
		if (txtDiretorio == null) {
			txtDiretorio = new UnicoTextField(256, ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
			txtDiretorio.setValor(
				PropriedadeRN.getInstance().getPropriedadeString(Contexto.getInstance().getSessao().getFilial(), 20)
			);
			txtDiretorio.setObrigatorio(true);
		}
		return txtDiretorio;
	}

	public UnicoCheckBox getUtilizaPrecoPromocional() {
		if (utilizaPrecoPromocional == null) {
			utilizaPrecoPromocional = new UnicoCheckBox(Desconto.IIiiIiiiiIIii(""));
			utilizaPrecoPromocional.setText(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
			// Added before setSelected on purpose: a checkbox starts unselected, so a stored true
			// changes the state, fires this listener and enables the date field. Reversing the
			// order would leave the date disabled while the box is checked.
			utilizaPrecoPromocional.addItemListener(event -> getDateComboBoxPromocao().setEnabled(utilizaPrecoPromocional.isSelected()));
			utilizaPrecoPromocional.setSelected(
				PropriedadeRN.getInstance().getPropriedadeBoolean(
					Contexto.getInstance().getSessao().getFilial(),
					814
				)
			);
		}
		return utilizaPrecoPromocional;
	}

	public UnicoCheckBox getExportaNomeEcf() {
		if (exportaNomeEcf == null) {
			exportaNomeEcf = new UnicoCheckBox(Desconto.IIiiIiiiiIIii(""));
			exportaNomeEcf.setText(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
			exportaNomeEcf.setSelected(
				PropriedadeRN.getInstance().getPropriedadeBoolean(
					Contexto.getInstance().getSessao().getFilial(),
					813
				)
			);
		}
		return exportaNomeEcf;
	}

	public UnicoCheckBox getExportarInformacaoNutricionalRDC429() {
		if (exportaRdc429 == null) {
			exportaRdc429 = new UnicoCheckBox(Desconto.IIiiIiiiiIIii(""));
			exportaRdc429.setText(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
			// Preselection comes from boolean property 815 of the current branch.
			exportaRdc429.setSelected(
				PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getSessao().getFilial(), 815)
			);
		}
		return exportaRdc429;
	}

	public UnicoLabel getBalancaLabel() {
		if (balancaLabel == null) {
			balancaLabel = new UnicoLabel(Desconto.IIiiIiiiiIIii(""));
			// Hidden by default; it is shown only after the user selects ELGIN in the combo.
			balancaLabel.setVisible(false);
		}
		return balancaLabel;
	}

	private void escolherDiretorio() {
		FolderChooser folderChooser = new FolderChooser();
		// The dialog opens at whatever path the text field currently holds.
		folderChooser.setCurrentDirectory(new File(getTxtDiretorio().getText()));
		int returnVal = folderChooser.showOpenDialog(btnEscolher.getTopLevelAncestor());
		// Cancelling or closing the dialog leaves the field unchanged; only an approved choice
		// overwrites it.
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			final File file = folderChooser.getSelectedFile();
			// An approval with no selected folder clears the field rather than keeping the
			// previous path.
			if (file != null) {
				getTxtDiretorio().setText(file.toString());
			} else {
				getTxtDiretorio().setText("");
			}
		}
	}
}
