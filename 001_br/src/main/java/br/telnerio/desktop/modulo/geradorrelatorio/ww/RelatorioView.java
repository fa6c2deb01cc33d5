/*
 * Builds the edit form for a Relatorio: a single UnicoForm holding a read-only numeric code, a
 * description text field and a mandatory combo of LocalizacaoRelatorio values, added to the panel
 * and packed once from the constructor. Each widget is created lazily by its getter, so the layout
 * and any caller that reads or fills the fields share the same instance.
 */
package br.telnerio.desktop.modulo.geradorrelatorio.ww;

import br.telnerio.commons.domain.pojo.enuns.LocalizacaoRelatorio;
import br.telnerio.commons.domain.pojo.relatorio.Relatorio;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.comissao.patches.ActionComissaoVendedorRecalculoBase;
import br.telnerio.desktop.util.agendador.AgendamentoUtil;

public class RelatorioView extends UnicoFormPanel<Relatorio> {

	public static final long serialVersionUID = 5097908330501934603L;
	/**
	 * Null until getEditCodigo first runs, so read it through the getter rather than the field.
	 */
	private UnicoNumberField editCodigo;
	private UnicoTextField editDescricao;
	private UnicoEnumComboBox<LocalizacaoRelatorio> comboLocalizacao;

	public RelatorioView() {
		initComponents();
	}

	private void initComponents() {
		UnicoForm form = new UnicoForm("");
		form.addFormComponente(ActionComissaoVendedorRecalculoBase.texto(""), AgendamentoUtil.texto(""), getEditCodigo(), 20, true);
		form.addFormComponente("", ActionComissaoVendedorRecalculoBase.texto(""), getEditDescricao(), 70, true);
		form.addFormComponente(AgendamentoUtil.texto(""), ActionComissaoVendedorRecalculoBase.texto(""), getComboLocalizacao(), 20, true);
		this.add(AgendamentoUtil.texto(""), form, true);
		// Runs after the form is added so the packing includes it.
		this.packAllForms();
	}

	public UnicoNumberField getEditCodigo() {
		if (editCodigo == null) {
			editCodigo = new UnicoNumberField("", ActionComissaoVendedorRecalculoBase.texto(""));
			// Disabled, so the code can be shown but not typed by the user.
			editCodigo.setEnabled(false);
		}
		return editCodigo;
	}

	public UnicoTextField getEditDescricao() {
		if (editDescricao == null) {
			editDescricao = new UnicoTextField(AgendamentoUtil.texto(""));
			setComponentDefault(editDescricao);
		}
		return editDescricao;
	}

	public UnicoEnumComboBox<LocalizacaoRelatorio> getComboLocalizacao() {
		if (comboLocalizacao == null) {
			comboLocalizacao = new UnicoEnumComboBox<>(LocalizacaoRelatorio.class, ActionComissaoVendedorRecalculoBase.texto(""));
			// Marks the location as required.
			comboLocalizacao.setObrigatorio(true);
		}
		return comboLocalizacao;
	}
}
