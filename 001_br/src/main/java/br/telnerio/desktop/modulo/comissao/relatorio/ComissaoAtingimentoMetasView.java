/*
 * Collects the parameters for the sales-goal commission report, which are a required goal, an
 * optional representative and a month, and passes them to ComissaoAtingimentoMetasRelatorio when
 * the window runs. The lazy getters keep one instance per field. This means the panel built by
 * getFormPanelParametros and the call in executar read the same controls, so what the user entered
 * reaches the report.
 */
package br.telnerio.desktop.modulo.comissao.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.enuns.EnumMeses;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.modulo.comissao.relatorio.ComissaoAtingimentoMetasRelatorio;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldMetaVendas;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

/**
 * Comissao dos vendedores pelo atingimento da meta de vendas no mes escolhido.
 */
@SuppressWarnings({"serial"})
public class ComissaoAtingimentoMetasView extends JanelaRelatorio2 {

	private UnicoPromptTextFieldMetaVendas txtMetaVendas;
	private UnicoPromptTextFieldEntidade txtVendedor;
	private UnicoComboBox comboMes;

	public ComissaoAtingimentoMetasView() {
		super(null, ChamadaMenu.IIiiIiiiiIIii(""), true);
	}

	public UnicoPromptTextFieldMetaVendas getTxtMetaVendas() {
		if (this.txtMetaVendas == null) {
			this.txtMetaVendas = new UnicoPromptTextFieldMetaVendas();
			this.txtMetaVendas.setObrigatorio(true);
		}
		return this.txtMetaVendas;
	}

	public UnicoPromptTextFieldEntidade getTxtVendedor() {
		if (this.txtVendedor == null) {
			// The prompt accepts only REPRESENTANTE entities.
			this.txtVendedor = new UnicoPromptTextFieldEntidade(new TipoEntidade[] { TipoEntidade.REPRESENTANTE });
		}
		return this.txtVendedor;
	}

	// meses em ordem; o indice escolhido (0 = janeiro) vai ao relatorio
	public UnicoComboBox getComboMes() {
		if (this.comboMes == null) {
			this.comboMes = new UnicoComboBox("");
			for (EnumMeses mes : EnumMeses.values()) {
				this.comboMes.addItem(mes.getDescricao());
			}
			// Preselects the current month: March gives getMonthValue 3, which is index 2.
			this.comboMes.setSelectedIndex(DataHoraFactory.getData().getMonthValue() - 1);
		}
		return this.comboMes;
	}

	@Override
	public Remessa executar() throws UnicoMensagemUsuarioException {
		// Without a goal, no report is produced and null is returned. The representative is not
		// checked, so an empty one goes to the report as is.
		if (this.getTxtMetaVendas().getValor() == null) {
			return null;
		}
		// The month is passed as the zero-based combo index, not as a 1 to 12 value.
		return new ComissaoAtingimentoMetasRelatorio().getRelatorio(this.getSaidaRelatorio(), this.getTxtVendedor().getValor(),
				this.getTxtMetaVendas().getValor(), this.getComboMes().getSelectedIndex());
	}

	@Override
	public UnicoFormPanel getFormPanelParametros() {
		UnicoFormPanel formPanel = new UnicoFormPanel();
		// The goal field is set as the default component.
		this.setComponenteDefault(this.getTxtMetaVendas());
		UnicoForm frm = new UnicoForm(ChamadaMenu.IIiiIiiiiIIii(""));
		frm.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), this.getTxtMetaVendas(), 20, false, false);
		// The goal's display text sits beside its code field, and the representative's display
		// text likewise sits beside its prompt below.
		frm.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), null, this.getTxtMetaVendas().getTextDisplay(), 50, true);
		frm.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), this.getComboMes(), 20, false, true);
		frm.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), this.getTxtVendedor(), 20, false, false);
		frm.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), null, this.getTxtVendedor().getTextDisplay(), 50, false, true);
		formPanel.add(ChamadaMenu.IIiiIiiiiIIii(""), frm, true);
		return formPanel;
	}
}
