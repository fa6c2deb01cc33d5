/*
 * Collects the filters for the stock-for-purchases report and passes them to
 * EstoqueParaComprasRelatorio: branches, supplier, a required date period, product group
 * hierarchy, product family, grouping, ordering and a cost printing choice. Components are built
 * lazily in getters and cached, so the form from getFormPanelParametros and the values read in
 * executar are the same objects. The period defaults to the current month and is the default
 * component of the window. executar refuses to build the report, returning null, when either end
 * of the period is empty. The family input appears only under the FAMILIA_PRODUTO feature, but its
 * value is always read.
 */
package br.telnerio.desktop.modulo.estoque.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.modulo.estoque.relatorio.EstoqueParaComprasAgrupamento;
import br.telnerio.commons.modulo.estoque.relatorio.EstoqueParaComprasImprimirCusto;
import br.telnerio.commons.modulo.estoque.relatorio.EstoqueParaComprasOrdenacao;
import br.telnerio.commons.modulo.estoque.relatorio.EstoqueParaComprasRelatorio;
import br.telnerio.commons.modulo.produto.regranegocio.FamiliaProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.desktop.UnicoEnumButtonGroup;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.hierarquia.ww.UnicoHierarquiaComponente;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.util.ProcessoManager;

import evdemex.view.ImplantarHashPafNfce;

public class EstoqueParaComprasView extends JanelaRelatorio2 {
	public static final long serialVersionUID = -5392385796847818910L;

	/**
	 * Despite its name, this field holds the grouping combo returned by getComboAgrupamento. The
	 * ordering combo is kept in cbxOrdenacao.
	 */
	private UnicoEnumComboBox<EstoqueParaComprasAgrupamento> comboOrdenacao;
	private UnicoEscolhaEmpresaFilial comboFilial;
	private UnicoPromptTextFieldEntidade editFornecedor;
	private UnicoPeriodoComponente editPeriodo;
	private UnicoHierarquiaComponente comboHierarquia;
	private UnicoHierarquiaComponente cbxFamilia;
	private UnicoEnumComboBox<EstoqueParaComprasOrdenacao> cbxOrdenacao;
	private UnicoEnumButtonGroup<EstoqueParaComprasImprimirCusto> impressaoCusto;

	public EstoqueParaComprasView() {
		super(null, ProcessoManager.IIiiIiiiiIIii(""), true);
		// Calling getEditPeriodo here creates the period component during construction and marks
		// it as the window's default component.
		this.setComponenteDefault(getEditPeriodo());
		// Landscape is preselected as the print orientation. The user can change it.
		this.getSaidaImpressaoPanel().getRadPaisagem().setSelected(true);
	}

	private UnicoEscolhaEmpresaFilial getComboFilial() {
		if (this.comboFilial == null) {
			this.comboFilial = new UnicoEscolhaEmpresaFilial();
		}
		return this.comboFilial;
	}

	private UnicoPromptTextFieldEntidade getEditFornecedor() {
		if (this.editFornecedor == null) {
			this.editFornecedor = new UnicoPromptTextFieldEntidade(TipoEntidade.FORNECEDOR);

		}
		return this.editFornecedor;
	}

	private UnicoPeriodoComponente getEditPeriodo() {
		if (this.editPeriodo == null) {
			this.editPeriodo = new UnicoPeriodoComponente();
			// The period is marked mandatory. executar also checks both dates itself before
			// running the report.
			this.editPeriodo.setObrigatorio(true);
			// The default range covers the current month, from its first day
			// (getLocalDateInicioMes) to its last (getLocalDateFimMes). Running without edits
			// reports on this month.
			this.editPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
			this.editPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
		}
		return this.editPeriodo;
	}

	private UnicoHierarquiaComponente getComboHierarquia() {
		if (this.comboHierarquia == null) {
			this.comboHierarquia = new UnicoHierarquiaComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), null, HierarquiaGrupoProdutoRN.getInstance());
			// Allows a group at any hierarchy level to be the filter.
			this.comboHierarquia.setSelecionaApenasUltimoNivel(false);
		}
		return this.comboHierarquia;
	}

	private UnicoEnumComboBox<EstoqueParaComprasAgrupamento> getComboAgrupamento() {
		if (this.comboOrdenacao == null) {
			this.comboOrdenacao = new UnicoEnumComboBox<EstoqueParaComprasAgrupamento>(EstoqueParaComprasAgrupamento.class, ProcessoManager.IIiiIiiiiIIii(""));
		}
		return this.comboOrdenacao;
	}

	private UnicoHierarquiaComponente getCbxFamilia() {
		if (this.cbxFamilia == null) {
			this.cbxFamilia =
					new UnicoHierarquiaComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), null, FamiliaProdutoRN.getInstance());
			// Like the group hierarchy, family nodes at any level can be selected.
			this.cbxFamilia.setSelecionaApenasUltimoNivel(false);
		}
		return this.cbxFamilia;
	}

	private UnicoEnumComboBox<EstoqueParaComprasOrdenacao> getCbxOrdenacao() {
		if (this.cbxOrdenacao == null) {
			this.cbxOrdenacao = new UnicoEnumComboBox<EstoqueParaComprasOrdenacao>(EstoqueParaComprasOrdenacao.class, ProcessoManager.IIiiIiiiiIIii(""));
		}
		return this.cbxOrdenacao;
	}

	public UnicoEnumButtonGroup<EstoqueParaComprasImprimirCusto> getImpressaoCusto() {
		if (this.impressaoCusto == null) {
			this.impressaoCusto =
					new UnicoEnumButtonGroup<EstoqueParaComprasImprimirCusto>(
							ImplantarHashPafNfce.IIiiIiiiiIIii(""), EstoqueParaComprasImprimirCusto.class);
			// Cost printing starts on CUSTO, so that option reaches the report unless the user
			// picks another.
			this.impressaoCusto.setValor(EstoqueParaComprasImprimirCusto.CUSTO);
		}
		return this.impressaoCusto;
	}

	@Override
	public Remessa executar() throws UnicoMensagemUsuarioException {
		// If either date is missing, no report is built and null is returned instead of a Remessa.
		if (this.getEditPeriodo().getDataInicial() == null || this.getEditPeriodo().getDataFinal() == null) {
			return null;
		}

		// Branches are passed as the list from getFiliais. Both the family value and its display
		// text are sent. The ordering is read through getSelectedItem and cast, while the grouping
		// and cost use getValor. The argument order must match
		// EstoqueParaComprasRelatorio.getRelatorio.
		return new EstoqueParaComprasRelatorio().getRelatorio(
				this.getSaidaRelatorio(), this.getComboFilial().getFiliais(), this.getEditFornecedor().getValor(),
		this.getEditPeriodo().getDataInicial(), this.getEditPeriodo().getDataFinal(), this.getComboHierarquia().getValor(),
		this.getCbxFamilia().getValor(), this.getCbxFamilia().getTextoSelecionado(), this.getComboAgrupamento().getValor(),
		(EstoqueParaComprasOrdenacao) this.getCbxOrdenacao().getSelectedItem(), this.getImpressaoCusto().getValor());
	}

	@Override
	public UnicoFormPanel getFormPanelParametros() {
		UnicoFormPanel formPanel = new UnicoFormPanel();
		UnicoForm form = new UnicoForm();
		// The branch selector is the first row and is added with a width argument of 0, unlike the
		// other components.
		form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), null, this.getComboFilial(), 0, true);
		form.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), ProcessoManager.IIiiIiiiiIIii(""), this.getEditPeriodo(), 50, true);
		form.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), "", this.getEditFornecedor(), 20, false);
		// The supplier's display text follows its code field on the same row. Both come from the
		// one cached prompt.
		form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), null, this.getEditFornecedor().getTextDisplay(), 50, true);
		form.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), ProcessoManager.IIiiIiiiiIIii(""), this.getComboHierarquia(), 50, true);

		// Without the FAMILIA_PRODUTO feature the family input is not shown, yet executar still
		// passes its value and text.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FAMILIA_PRODUTO)) {
			form.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), ProcessoManager.IIiiIiiiiIIii(""), this.getCbxFamilia(), 50, false, true);
		}

		// Cost printing, grouping and ordering come last. The grouping and ordering combos use the
		// enum classes EstoqueParaComprasAgrupamento and EstoqueParaComprasOrdenacao, which supply
		// their options.
		form.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), "", this.getImpressaoCusto(), 20, false, true);
		form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""),
				this.getComboAgrupamento(), 20, true);
		form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""),
				this.getCbxOrdenacao(), 50, true);
		formPanel.add(ProcessoManager.IIiiIiiiiIIii(""), form, true);
		return formPanel;
	}
}
