/*
 * Builds the parameter window for an operating result report and runs it. Each input component is
 * created lazily by its getter and kept in a field, so the form built in getFormPanelParametros
 * and the run in executar read the same instances. executar checks that both period dates are set.
 * When the GESTAO_CUSTO_PRECO feature is inactive, it also validates average cost and refuses
 * months with costs still pending calculation. It then passes every parameter to
 * ResultadoOperacionalRelatorio and returns the resulting Remessa.
 */
package br.telnerio.desktop.modulo.financeiro.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.pojo.enuns.contabil.MesFiscal;
import br.telnerio.commons.modulo.custo.regranegocio.CustoMedioDiarioRN;
import br.telnerio.commons.modulo.custo.regranegocio.CustoMedioMensalRN;
import br.telnerio.commons.modulo.financeiro.relatorio.ResultadoOperacionalRelatorio;
import br.telnerio.commons.sped.fiscal.TipoCalculoCusto;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEnumCheckBoxListComboBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.modulo.c3po.cockpit.CockpitStatusEnvioWidget;
import br.telnerio.desktop.modulo.financeiro.patches.ActionCorrigeContaCorrenteLancamentoSemFilial;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ResultadoOperacionalView extends JanelaRelatorio2 {

	public static final long serialVersionUID = 3065102395777354824L;

	/**
	 * Main report period, required and defaulting to the current month; executar rejects a run if
	 * either of its dates is empty.
	 */
	private UnicoPeriodoComponente editPeriodo;

	/**
	 * Optional due-date period with no default dates, so both of its values may reach the report
	 * as null.
	 */
	private UnicoPeriodoComponente editPeriodoVencimentoFinanceiro;

	private UnicoEnumComboBox<TipoCalculoCusto> comboCalculoCusto;

	private UnicoEscolhaEmpresaFilial comboFilial;

	private UnicoCheckBox chkConsideraVendasSemFinanceiro;

	private UnicoCheckBox chkConsideraComprasSemFinanceiro;

	private UnicoCheckBox chkConsideraProdutosInativos;

	private UnicoEnumCheckBoxListComboBox<TipoProduto> checkListTipoProduto;

	public ResultadoOperacionalView() {
		super(null, ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), true);
	}

	/**
	 * Like the other getters, this builds the component on first call and reuses it afterwards, so
	 * the default set here applies only at creation; sales without financial entries start
	 * checked.
	 */
	public UnicoCheckBox getChkConsideraVendasSemFinanceiro() {
		if (chkConsideraVendasSemFinanceiro == null) {
			chkConsideraVendasSemFinanceiro = new UnicoCheckBox(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""),
					ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
			chkConsideraVendasSemFinanceiro.setSelected(true);
		}
		return chkConsideraVendasSemFinanceiro;
	}

	public UnicoCheckBox getChkConsideraComprasSemFinanceiro() {
		if (chkConsideraComprasSemFinanceiro == null) {
			chkConsideraComprasSemFinanceiro = new UnicoCheckBox(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""),
					ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
			// Purchases without financial entries start unchecked, unlike the sales and
			// inactive-products boxes.
			chkConsideraComprasSemFinanceiro.setSelected(false);
		}
		return chkConsideraComprasSemFinanceiro;
	}

	public UnicoCheckBox getChkConsideraProdutosInativos() {
		if (chkConsideraProdutosInativos == null) {
			chkConsideraProdutosInativos = new UnicoCheckBox(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""),
					ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
			chkConsideraProdutosInativos.setSelected(true);
		}
		return chkConsideraProdutosInativos;
	}

	private UnicoEnumComboBox<TipoCalculoCusto> getComboCalculoCusto() {
		if (comboCalculoCusto == null) {
			// Lists the TipoCalculoCusto constants; its chosen value decides whether executar runs
			// the month-by-month pending-cost check.
			comboCalculoCusto = new UnicoEnumComboBox<TipoCalculoCusto>(TipoCalculoCusto.class, "");
		}
		return comboCalculoCusto;
	}

	private UnicoEscolhaEmpresaFilial getComboFilial() {

		if (comboFilial == null) {
			comboFilial = new UnicoEscolhaEmpresaFilial();
		}

		return comboFilial;
	}

	/**
	 * Defaults to the first through the last day of the current month, taken from DataHoraFactory
	 * when the component is first created.
	 */
	private UnicoPeriodoComponente getEditPeriodo() {
		if (editPeriodo == null) {
			editPeriodo = new UnicoPeriodoComponente();
			editPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
			editPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
			editPeriodo.setObrigatorio(true);
		}
		return editPeriodo;
	}

	public UnicoPeriodoComponente getEditPeriodoVencimentoFinanceiro() {
		if (editPeriodoVencimentoFinanceiro == null) {
			editPeriodoVencimentoFinanceiro = new UnicoPeriodoComponente();
		}
		return editPeriodoVencimentoFinanceiro;
	}

	public UnicoEnumCheckBoxListComboBox<TipoProduto> getCheckListTipoProduto() {
		if (checkListTipoProduto == null) {
			checkListTipoProduto = new UnicoEnumCheckBoxListComboBox<TipoProduto>(TipoProduto.class,
					CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
			// The initial checked types are read once, from the branch in the context at creation
			// time; later branch changes do not refresh this list.
			checkListTipoProduto.setValor(getListaTiposProduto());
		}
		return checkListTipoProduto;
	}

	/**
	 * Returns the product types whose branch property is enabled, in the order the checks run; if
	 * no property is enabled the list is empty and nothing starts checked.
	 */
	private List<TipoProduto> getListaTiposProduto() {
		final List<TipoProduto> tipoProdutos = new ArrayList<TipoProduto>();

		final Filial filial = Contexto.getInstance().getFilial();

		// Ids 282 to 293 are the branch properties that enable each product type
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial,
				282)) {
			tipoProdutos.add(TipoProduto.MERCADORIA_PARA_REVENDA);
		}

		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 283)) {
			tipoProdutos.add(TipoProduto.MATERIA_PRIMA);
		}

		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 284)) {
			tipoProdutos.add(TipoProduto.EMBALAGEM);
		}

		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 285)) {
			tipoProdutos.add(TipoProduto.PRODUTO_EM_PROCESSO);
		}

		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 286)) {
			tipoProdutos.add(TipoProduto.PRODUTO_ACABADO);
		}

		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 287)) {
			tipoProdutos.add(TipoProduto.SUBPRODUTOS);
		}

		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 288)) {
			tipoProdutos.add(TipoProduto.PRODUTO_INTERMEDIARIO);
		}

		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial,
				289)) {
			tipoProdutos.add(TipoProduto.MATERIAL_USO_CONSUMO);
		}

		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 290)) {
			tipoProdutos.add(TipoProduto.ATIVO_IMOBILIZADO);
		}

		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 291)) {
			tipoProdutos.add(TipoProduto.SERVICOS);
		}

		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial,
				292)) {
			tipoProdutos.add(TipoProduto.OUTROS_INSUMOS);
		}

		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 293)) {
			tipoProdutos.add(TipoProduto.OUTROS);
		}

		return tipoProdutos;
	}

	/**
	 * Validates the inputs in order: period dates, then cost checks. Any failure throws
	 * UnicoMensagemUsuarioException, and then no report is generated.
	 */
	@Override
	public Remessa executar() throws UnicoMensagemUsuarioException {

		if (this.getEditPeriodo().getDataInicial() == null) {
			throw new UnicoMensagemUsuarioException(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
		}

		if (this.getEditPeriodo().getDataFinal() == null) {
			throw new UnicoMensagemUsuarioException(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
		}

		// The average-cost checks below run only when the GESTAO_CUSTO_PRECO feature is not
		// active; otherwise the report is built straight away.
		if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {

			// validarCustoMedio receives only the session's own branch, not the branches chosen in
			// comboFilial, which the pending check further down uses.
			final List<Filial> filiais = new ArrayList<Filial>(Arrays.asList(Contexto.getInstance().getSessao().getFilial()));
			CustoMedioDiarioRN.getInstance().validarCustoMedio(this.getComboCalculoCusto().getValor(),
					this.getEditPeriodo().getDataInicial(), this.getEditPeriodo().getDataFinal(), filiais);

			// Only the two average-cost types need per-month pending checks; any other choice
			// skips straight to the report.
			if (this.getComboCalculoCusto().getSelectedItem().equals(TipoCalculoCusto.CUSTO_MEDIO_DATA)
					|| this.getComboCalculoCusto().getSelectedItem().equals(TipoCalculoCusto.CUSTO_MEDIO_ATUAL)) {

				// Both bounds are moved to day 1 so the loop steps whole calendar months. For
				// example, 15 Jan to 10 Mar gives 1 Jan, 1 Feb and 1 Mar, three passes, because
				// compareTo(...) < 1 keeps the end month.
				final LocalDate dataInicial = this.getEditPeriodo().getDataInicial().withDayOfMonth(1);
				LocalDate dataFinal = this.getEditPeriodo().getDataFinal() == null
						? DataHoraFactory.getData().withDayOfMonth(1)
						: this.getEditPeriodo().getDataFinal().withDayOfMonth(1);

				for (LocalDate i = dataInicial; i.compareTo(dataFinal) < 1; i = i.plusMonths(1)) {
					final String ano = String.valueOf(i.getYear());
					// MesFiscal is looked up by the month number 1 to 12 of the current loop date,
					// together with its year as a string.
					final MesFiscal mes = EnumUtils.getPorId(MesFiscal.class, Integer.valueOf(i.getMonthValue()));

					// Each chosen branch is checked for each month, and the first pending month
					// found stops the run.
					for (Filial filial : this.getComboFilial().getFiliais()) {
						// With CUSTO_MEDIO_MENSAL active, pending records are looked up by the
						// branch's company id (getIdEmpresa); otherwise daily cost is checked by
						// the branch id itself.
						if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CUSTO_MEDIO_MENSAL)) {
							if (CustoMedioMensalRN.getInstance().isExisteRegistrosPendentesDeCalculo(filial.getIdEmpresa(), ano, mes))
								throw new UnicoMensagemUsuarioException(
										ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""),
										CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
						} else {
							if (CustoMedioDiarioRN.getInstance().isExisteRegistrosPendentesDeCalculo(filial.getId(), ano, mes))
								throw new UnicoMensagemUsuarioException(
										ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""),
										CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
						}
					}
				}
			}
		}

		// Reads the current value of every component. The selected branches, cost type, both
		// periods, the three flags and the checked product types all go to the report with the
		// session and the chosen output.
		return new ResultadoOperacionalRelatorio().getRelatorio(Contexto.getInstance().getSessao(),
				this.getSaidaRelatorio(), this.getComboFilial().getFiliais(), this.getComboCalculoCusto().getValor(),
				this.getEditPeriodo().getDataInicial(), this.getEditPeriodo().getDataFinal(),
				this.getEditPeriodoVencimentoFinanceiro().getDataInicial(),
				this.getEditPeriodoVencimentoFinanceiro().getDataFinal(),
				this.getChkConsideraVendasSemFinanceiro().isSelected(),
				this.getChkConsideraComprasSemFinanceiro().isSelected(),
				this.getChkConsideraProdutosInativos().isSelected(), this.getCheckListTipoProduto().getValor());
	}

	/**
	 * Creates a new panel on each call but reuses the same lazily built components, so values
	 * typed here are the ones executar reads.
	 */
	@Override
	public UnicoFormPanel getFormPanelParametros() {
		@SuppressWarnings("unchecked")
		final UnicoFormPanel formPanel = new UnicoFormPanel();

		final UnicoForm form = new UnicoForm(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));

		// The branch chooser is added first, with no second text and a position argument of 0,
		// unlike the later components.
		form.addFormComponente(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), null, this.getComboFilial(), 0, true);

		form.addFormComponente(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""),
				this.getCheckListTipoProduto(), 50, true);

		form.addFormComponente(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), this.getEditPeriodo(),
				50, false, true);

		form.addFormComponente(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""),
				this.getEditPeriodoVencimentoFinanceiro(), 50, false, true);

		form.addFormComponente(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""),
				this.getComboCalculoCusto(), 36, false, true);

		// The three check boxes are added with an empty second text, unlike the period and combo
		// components above them.
		form.addFormComponente(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), "",
				this.getChkConsideraProdutosInativos(), 50, false, true);

		form.addFormComponente(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), "", this.getChkConsideraVendasSemFinanceiro(),
				50, false, true);

		form.addFormComponente(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), "", this.getChkConsideraComprasSemFinanceiro(),
				50, false, true);

		// The single form holding all parameters becomes the only entry in the returned panel.
		formPanel.add(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), form, true);
		return formPanel;

	}

}
