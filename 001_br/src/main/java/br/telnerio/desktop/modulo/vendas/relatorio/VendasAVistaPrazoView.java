/*
 * Collects the parameters for the VendasAVistaPrazoRelatorio report and runs it.
 * getFormPanelParametros lays out a branch chooser, a date range, a representative prompt, a
 * fiscal-model combo, an items checkbox and a group of four grouping radio buttons. executar then
 * reads those same controls and passes their values, plus the grouping picked by
 * getAgrupadorRelatorio, to the report. Each control is built lazily by its getter and kept in a
 * field, so the layout and the run share one set of instances. A change listener on the radio
 * group keeps the items checkbox off while payment-form grouping is selected.
 */
package br.telnerio.desktop.modulo.vendas.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.venda.AgrupadorVendasAVistaAPrazoRelatorio;
import br.telnerio.commons.modulo.vendas.relatorio.VendasAVistaPrazoRelatorio;
import br.telnerio.desktop.UnicoButtonGroup;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.UnicoRadioButton;
import br.telnerio.desktop.modulo.estoque.patches.ActionAcertarSaldoEstoqueNFENegada;
import br.telnerio.desktop.modulo.importacao.ww.RelatorioAdvertenciaDeImportacao;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.view.UnicoModeloNotaFiscalCheckBoxListComboBox;

public class VendasAVistaPrazoView extends JanelaRelatorio2 {

	public static final long serialVersionUID = -66315628383156434L;
	/**
	 * These fields stay null until their getter first runs, so code should read the controls
	 * through the getters, never the fields directly.
	 */
	private UnicoPeriodoComponente editPeriodo;
	private UnicoEscolhaEmpresaFilial cbxFilial;
	private UnicoCheckBox checkImprimirItens;
	private UnicoPromptTextFieldEntidade editVendedor;
	private UnicoModeloNotaFiscalCheckBoxListComboBox cbxModelosNotaFiscal;
	private UnicoButtonGroup buttonGroup;
	private UnicoRadioButton rdSem;
	private UnicoRadioButton rdData;
	private UnicoRadioButton rdFormaPagamento;
	private UnicoRadioButton rdVendedor;

	public VendasAVistaPrazoView() {
		super(null, ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), true);
	}

	public UnicoEscolhaEmpresaFilial getCbxFilial() {
		if (this.cbxFilial == null) {
			this.cbxFilial = new UnicoEscolhaEmpresaFilial();
		}
		return this.cbxFilial;
	}

	/**
	 * The range defaults to the first and last day of the current month; the defaults are set only
	 * when the component is created, so later calls keep whatever the user chose.
	 */
	public UnicoPeriodoComponente getEditPeriodo() {
		if (this.editPeriodo == null) {
			this.editPeriodo = new UnicoPeriodoComponente();

			this.editPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
			this.editPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
		}
		return this.editPeriodo;
	}

	/**
	 * Whether this box can be ticked is later controlled by comportamentoRadio, depending on the
	 * selected grouping.
	 */
	public UnicoCheckBox getCheckImprimirItens() {
		if (this.checkImprimirItens == null) {
			this.checkImprimirItens = new UnicoCheckBox(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));
			this.checkImprimirItens.setText(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
		}

		return this.checkImprimirItens;
	}

	/**
	 * The prompt is limited to REPRESENTANTE entities, and its value is passed to the report as
	 * the salesperson filter.
	 */
	public UnicoPromptTextFieldEntidade getEditVendedor() {
		if (this.editVendedor == null) {
			this.editVendedor = new UnicoPromptTextFieldEntidade(new TipoEntidade[] { TipoEntidade.REPRESENTANTE });
		}
		return this.editVendedor;
	}

	@Override
	public Remessa executar() throws UnicoMensagemUsuarioException {
		// The grouping is resolved from the radio buttons before the report call; because the
		// getters build missing controls, a call made before the form exists runs with the
		// defaults: current month, no items and no grouping.
		AgrupadorVendasAVistaAPrazoRelatorio agrupadorRelatorio = getAgrupadorRelatorio();

		// Argument order must match getRelatorio: branches, start date, end date, items flag,
		// output, salesperson, fiscal models, grouping.
		return new VendasAVistaPrazoRelatorio().getRelatorio(this.getCbxFilial().getFiliais(),
				this.getEditPeriodo().getDataInicial(), this.getEditPeriodo().getDataFinal(),
				this.getCheckImprimirItens().isSelected(), this.getSaidaRelatorio(), this.getEditVendedor().getValor(),
				this.getCbxModelosNotaFiscalFiscal().getValor(), agrupadorRelatorio);
	}

	@Override
	public UnicoFormPanel<?> getFormPanelParametros() {
		UnicoFormPanel formPanel = new UnicoFormPanel();
		UnicoForm frm = new UnicoForm(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));

		frm.addFormComponente(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), null, this.getCbxFilial(), 0, false, true);

		frm.addFormComponente(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), this.getEditPeriodo(), 50, false, true);

		frm.addFormComponente(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), this.getEditVendedor(), 20, false);

		// The salesperson prompt's code field and its text display are added as separate
		// components, so both must stay in this order to appear side by side.
		frm.addFormComponente(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), null, this.getEditVendedor().getTextDisplay(),
				49, true);

		frm.addFormComponente(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""),
				this.getCbxModelosNotaFiscalFiscal(), 70, false, true);

		frm.addFormComponente(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), "", this.getCheckImprimirItens(),
				20, false, true);

		// Building the button group here also registers the listener that drives the items
		// checkbox, so the radios and that rule only exist once the form is built.
		frm.addFormComponente(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), "", this.getButtonGroup(),
				50, false, true);

		formPanel.add(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), frm, true);

		return formPanel;
	}

	public UnicoModeloNotaFiscalCheckBoxListComboBox getCbxModelosNotaFiscalFiscal() {
		if (this.cbxModelosNotaFiscal == null) {
			this.cbxModelosNotaFiscal = new UnicoModeloNotaFiscalCheckBoxListComboBox();
		}
		return this.cbxModelosNotaFiscal;
	}

	private UnicoButtonGroup getButtonGroup() {
		if (this.buttonGroup == null) {
			// The four radios are added in the same order that getAgrupadorRelatorio tests them:
			// none, date, payment form, salesperson.
			this.buttonGroup = new UnicoButtonGroup(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));
			this.buttonGroup.addRadioButton(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), this.getRdSem(),
					33, false, false);
			this.buttonGroup.addRadioButton(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), this.getRdData(), 33,
					false, true);
			this.buttonGroup.addRadioButton(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""),
					this.getRdFormaPagamento(), 33, false, false);
			this.buttonGroup.addRadioButton(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), this.getRdVendedor(), 33,
					false, true);

			// Each change in the group reapplies the items-checkbox rule; the listener is added
			// after all radios so adding them does not trigger it early.
			this.buttonGroup.addChangeListener(event -> comportamentoRadio());
		}

		return this.buttonGroup;
	}

	private UnicoRadioButton getRdSem() {
		if (this.rdSem == null) {
			this.rdSem = new UnicoRadioButton(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""),
					RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));
			// Preselected so the window opens with no grouping, which matches the SEM_AGRUPAMENTO
			// default in getAgrupadorRelatorio.
			this.rdSem.setSelected(true);
		}

		return this.rdSem;
	}

	private UnicoRadioButton getRdData() {
		if (this.rdData == null) {
			this.rdData = new UnicoRadioButton(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""),
					RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));
		}

		return this.rdData;
	}

	private UnicoRadioButton getRdFormaPagamento() {
		if (this.rdFormaPagamento == null) {
			this.rdFormaPagamento = new UnicoRadioButton(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""),
					RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));
		}

		return this.rdFormaPagamento;
	}

	private UnicoRadioButton getRdVendedor() {
		if (this.rdVendedor == null) {
			this.rdVendedor = new UnicoRadioButton(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""),
					RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));
		}

		return this.rdVendedor;
	}

	private void comportamentoRadio() {
		// Example: picking payment-form grouping disables the box and clears it; switching back to
		// date grouping enables it again but leaves it unticked.
		this.getCheckImprimirItens().setEnabled(!this.getRdFormaPagamento().isSelected());

		if (this.getRdFormaPagamento().isSelected()) {
			this.getCheckImprimirItens().setValor(false);
		}
	}

	private AgrupadorVendasAVistaAPrazoRelatorio getAgrupadorRelatorio() {
		// Starts from SEM_AGRUPAMENTO and overrides it with the first selected radio in the order
		// date, payment form, salesperson; for example, with rdVendedor selected the first two
		// tests fail and VENDEDOR is returned.
		AgrupadorVendasAVistaAPrazoRelatorio agrupadorRelatorio = AgrupadorVendasAVistaAPrazoRelatorio.SEM_AGRUPAMENTO;

		if (this.getRdData().isSelected()) {
			agrupadorRelatorio = AgrupadorVendasAVistaAPrazoRelatorio.DATA_EMISSAO;
		} else if (this.getRdFormaPagamento().isSelected()) {
			agrupadorRelatorio = AgrupadorVendasAVistaAPrazoRelatorio.FORMA_PAGAMENTO;
		} else if (this.getRdVendedor().isSelected()) {
			agrupadorRelatorio = AgrupadorVendasAVistaAPrazoRelatorio.VENDEDOR;
		}

		return agrupadorRelatorio;
	}

}
