/*
 * Builds the parameter window for a service-order report and runs the report from the values the
 * user picks. Each filter component is created on first use by its getter and kept in a field, so
 * the form built in getFormPanelParametros and the values read in executar come from the same
 * instances. executar reads every filter and passes them in a fixed order to
 * OrdemServicoRelatorio.getRelatorio, which returns the Remessa. The status combo has an extra
 * entry at index 0, and getStatusOrdemServico turns that entry into a null status.
 */
package br.telnerio.desktop.modulo.ordemservico.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.enuns.StatusOrdemServico;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoRelatorio;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.ordemservico.regranegocio.AreaRN;
import br.telnerio.commons.modulo.ordemservico.regranegocio.PrioridadeRN;
import br.telnerio.commons.modulo.ordemservico.relatorio.OrdemServicoRelatorio;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEntidadeComponente;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.produto.patches.ActionExcluirProdutosSemMovimentacao;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.PainelDePrecoMain;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

/**
 * Overrides getFormPanelParametros to supply the filter form and executar to produce the report
 * from it.
 */
public class OrdemServicoRelatorioView extends JanelaRelatorio2 {

	public static final long serialVersionUID = -7928302823783756400L;

	/**
	 * Each component field stays null until its getter first runs, so other code should reach the
	 * components through the getters.
	 */
	private UnicoEscolhaEmpresaFilial comboFilial;
	private UnicoAutoCompletionComboBox comboArea;
	private UnicoAutoCompletionComboBox comboAtendente;
	private UnicoEntidadeComponente txtCliente;
	private UnicoAutoCompletionComboBox comboPrioridade;
	private UnicoTextField txtNumeroFabricacao;
	private UnicoPeriodoComponente editPeriodoEmissao;
	private UnicoPeriodoComponente editPeriodoPrevisaoConclusao;
	private UnicoPeriodoComponente editPeriodoFimServico;

	private UnicoEnumComboBox<StatusOrdemServico> comboStatusOS;
	private UnicoEnumComboBox<TipoRelatorio> comboTipoRelatorio;
	private UnicoCheckBox chkImprimirItem;

	public OrdemServicoRelatorioView() {
		super(null, PainelDePrecoMain.IIiiIiiiiIIii(""), true);
	}

	/**
	 * The extra item inserted at index 0 moves every enum entry down by one position, and
	 * getStatusOrdemServico depends on that shift.
	 */
	private UnicoEnumComboBox<StatusOrdemServico> getComboStatusOS() {

		if (comboStatusOS == null) {
			comboStatusOS = new UnicoEnumComboBox<StatusOrdemServico>(StatusOrdemServico.class,
					ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));

			comboStatusOS.insertItemAt(PainelDePrecoMain.IIiiIiiiiIIii(""), 0);
		}

		return comboStatusOS;

	}

	private UnicoEscolhaEmpresaFilial getComboFilial() {

		if (comboFilial == null) {
			comboFilial = new UnicoEscolhaEmpresaFilial();
		}

		return (comboFilial);
	}

	private UnicoAutoCompletionComboBox getComboArea() {

		if (comboArea == null) {
			comboArea = new UnicoAutoCompletionComboBox(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), 38);
			// The area choices come from AreaRN set as the combo's business rule. The priority
			// combo works the same way with PrioridadeRN.
			comboArea.setRegraNegocio(AreaRN.getInstance());
		}

		return comboArea;
	}

	private UnicoAutoCompletionComboBox getComboAtendente() {

		if (comboAtendente == null) {

			comboAtendente = new UnicoAutoCompletionComboBox(PainelDePrecoMain.IIiiIiiiiIIii(""), 25);

			// Unlike area and priority, the attendant combo loads its entries through a listener
			// that asks EntidadeRN for entities of type TECNICO.
			comboAtendente.setCarregarComboboxListener(() -> {

				return EntidadeRN.getInstance().getSelectCombo(TipoEntidade.TECNICO);

			});
		}

		return comboAtendente;
	}

	private UnicoEntidadeComponente getTxtCliente() {

		if (txtCliente == null) {
			// Restricts the client picker to entities of type CLIENTE.
			txtCliente = new UnicoEntidadeComponente(TipoEntidade.CLIENTE);
		}

		return (txtCliente);

	}

	private UnicoAutoCompletionComboBox getComboPrioridade() {

		if (comboPrioridade == null) {
			comboPrioridade = new UnicoAutoCompletionComboBox(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""),
					39);
			comboPrioridade.setRegraNegocio(PrioridadeRN.getIsntance());
		}

		return comboPrioridade;
	}

	private UnicoTextField getTxtNumeroFabricacao() {

		if (txtNumeroFabricacao == null) {
			txtNumeroFabricacao = new UnicoTextField(40, PainelDePrecoMain.IIiiIiiiiIIii(""));
		}

		return txtNumeroFabricacao;
	}

	private UnicoPeriodoComponente getEditPeriodoEmissao() {

		if (editPeriodoEmissao == null) {
			editPeriodoEmissao = new UnicoPeriodoComponente();
		}

		return (editPeriodoEmissao);
	}

	private UnicoPeriodoComponente getEditPeriodoPrevisaoConclusao() {

		if (editPeriodoPrevisaoConclusao == null) {
			editPeriodoPrevisaoConclusao = new UnicoPeriodoComponente();
		}

		return (editPeriodoPrevisaoConclusao);
	}

	public UnicoPeriodoComponente getEditPeriodoFimServico() {
		if (editPeriodoFimServico == null) {
			// Only this period component is built with the true argument, and executar reads it
			// with getDataHoraInicial and getDataHoraFinal, while the other two periods are read
			// with getDataInicial and getDataFinal.
			editPeriodoFimServico = new UnicoPeriodoComponente(true);
		}
		return (editPeriodoFimServico);
	}

	private UnicoEnumComboBox<TipoRelatorio> getComboTipoRelatorio() {

		if (comboTipoRelatorio == null) {
			comboTipoRelatorio = new UnicoEnumComboBox<TipoRelatorio>(TipoRelatorio.class,
					ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));
		}

		return comboTipoRelatorio;
	}

	private UnicoCheckBox getChkImprimirItem() {

		if (chkImprimirItem == null) {

			chkImprimirItem = new UnicoCheckBox(PainelDePrecoMain.IIiiIiiiiIIii(""),
					ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));
			// Starts checked, so executar passes true for this option unless the user clears it.
			chkImprimirItem.setValor(true);
		}

		return chkImprimirItem;
	}

	@Override
	public UnicoFormPanel<?> getFormPanelParametros() {

		UnicoFormPanel formPanel = new UnicoFormPanel();

		UnicoForm form = new UnicoForm(PainelDePrecoMain.IIiiIiiiiIIii(""));

		// Each component is obtained through its getter, so the instance placed here is created if
		// needed and is the same one read later in executar.
		form.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), null, this.getComboFilial(), 50,
				false, true);

		form.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""),
				this.getComboArea(), 50, false, true);

		form.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""),
				this.getComboAtendente(), 50, false, true);

		form.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), "", this.getTxtCliente(), 50, false, true);

		form.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""),
				this.getComboPrioridade(), 50, false, true);

		form.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""),
				this.getTxtNumeroFabricacao(), 30, false, true);

		form.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""),
				this.getEditPeriodoEmissao(), 50, false, true);

		form.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""),
				this.getEditPeriodoPrevisaoConclusao(), 50, false, true);

		form.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""),
				this.getEditPeriodoFimServico(), 50, false, true);

		form.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""),
				this.getComboStatusOS(), 35, false, true);

		form.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""),
				this.getComboTipoRelatorio(), 35, false, true);

		form.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), "",
				this.getChkImprimirItem(), 50, false, true);

		// All the filters sit in one form, and that form is the panel's only content.
		formPanel.add(PainelDePrecoMain.IIiiIiiiiIIii(""), form, true);

		return formPanel;
	}

	@Override
	public Remessa executar() throws UnicoMensagemUsuarioException {

		// getRelatorio takes its arguments by position, so their order must match its parameter
		// list. Both ends of each period are passed separately. The status goes through
		// getStatusOrdemServico rather than the combo directly, so the blank entry becomes null.
		// The report type is cast from the selected item.
		return new OrdemServicoRelatorio().getRelatorio(this.getSaidaRelatorio(), this.getComboFilial().getFiliais(),
				this.getComboArea().getValorLong(), this.getComboAtendente().getValorLong(),
				this.getTxtCliente().getValor(), this.getComboPrioridade().getValorLong(),
				this.getTxtNumeroFabricacao().getValorString(), this.getEditPeriodoEmissao().getDataInicial(),
				this.getEditPeriodoEmissao().getDataFinal(), this.getEditPeriodoPrevisaoConclusao().getDataInicial(),
				this.getEditPeriodoPrevisaoConclusao().getDataFinal(),
				this.getEditPeriodoFimServico().getDataHoraInicial(), this.getEditPeriodoFimServico().getDataHoraFinal(),
				this.getStatusOrdemServico(), (TipoRelatorio) this.getComboTipoRelatorio().getSelectedItem(),
				this.getChkImprimirItem().getValorBoolean());

	}

	/**
	 * Returns null when the blank entry is selected or nothing is selected. With index 0 or -1 the
	 * test fails and status stays null. With index 1 or higher, the combo's enum value is
	 * returned.
	 */
	private StatusOrdemServico getStatusOrdemServico() {
		StatusOrdemServico status = null;
		// index 0 is the blank entry inserted ahead of the enum values
		if (this.getComboStatusOS().getSelectedIndex() > 0) {
			// The field is read directly here because the call to getComboStatusOS in the
			// condition above has already created it.
			status = (StatusOrdemServico) this.comboStatusOS.getValor();
		}
		return status;
	}

}
