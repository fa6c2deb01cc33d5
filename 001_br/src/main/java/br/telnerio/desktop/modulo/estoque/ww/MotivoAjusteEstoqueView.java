/*
 * Edits a stock adjustment motive and keeps its fields consistent with one another: which options
 * are enabled, cleared or reset depends on the chosen operation, on whether the motive enters the
 * average cost base, and on the chosen movement. configuraCampos is the central step: it enables
 * or disables the average-cost box, the movement combo, the cost-center box and the loss-control
 * box, clears what a non-output operation can't have, applies defaults when there is no operation,
 * and ends by calling configuraValorizacao. habilitaDesabilitaPlanoContas ties the
 * chart-of-accounts field to the cost-center requirement. The combos and check boxes get listener
 * objects built with this view, and the plan and loss CFOP fields start disabled.
 */
package br.telnerio.desktop.modulo.estoque.ww;

import br.telnerio.commons.domain.pojo.MotivoAjusteEstoque;
import br.telnerio.commons.domain.pojo.enuns.MovimentacaoMotivoAjusteEstoque;
import br.telnerio.commons.domain.pojo.enuns.OperacaoMotivoAjusteEstoque;
import br.telnerio.commons.domain.pojo.enuns.ValorizacaoMotivoAjusteEstoque;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.hierarquia.ww.UnicoPlanoContasComponente;
import br.telnerio.desktop.modulo.notafiscal.componentes.UnicoTableComboBoxCfop;
import br.telnerio.desktop.sped.patches.RecalculoObservacaoDocumentoFiscalCreditoEstimulo;
import br.telnerio.desktop.util.PainelMensagemHTML;

/**
 * Cadastro dos motivos de ajuste de estoque: operacao (entrada/saida), o que o ajuste movimenta (quantidade e/ou
 * valor), como e valorizado, se entra na base do custo medio, centro de custo (plano de contas) obrigatorio e
 * controle de perda com o CFOP usado.
 */
public class MotivoAjusteEstoqueView extends UnicoFormPanel<MotivoAjusteEstoque> {

	public static final long serialVersionUID = 1L;

	private UnicoNumberField txtCodigo;
	private UnicoTextField txtDescricao;
	private UnicoEnumComboBox<OperacaoMotivoAjusteEstoque> comboOperacao;
	private UnicoEnumComboBox<MovimentacaoMotivoAjusteEstoque> comboMovimentacao;
	private UnicoEnumComboBox<ValorizacaoMotivoAjusteEstoque> comboValorizacao;
	private UnicoCheckBox chkBaseCalculoCustoMedio;
	UnicoCheckBox checkCentroCustoObrigatorio;
	private UnicoPlanoContasComponente comboPlanoContas;
	UnicoCheckBox chkControlePerda;
	private UnicoTableComboBoxCfop comboCfopControlePerda;
	private UnicoCheckBox chkGerarK280;

	MotivoAjusteEstoqueView() {
		initComponents();
	}

	private void initComponents() {
		UnicoForm form = new UnicoForm("");

		setComponenteSequenciador(getTxtCodigo());

		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getTxtCodigo(), 8, true);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getTxtDescricao(), 50, true);
		form.addFormComponente(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""), getComboOperacao(), 20, false);
		form.addFormComponente(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), "", getChkBaseCalculoCustoMedio(), 30, true);
		form.addFormComponente(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""), getComboMovimentacao(), 25, false);
		form.addFormComponente(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""), getComboValorizacao(), 25, true);
		form.addFormComponente(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), "", getCheckCentroCustoObrigatorio(), 30, false);
		form.addFormComponente(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""), getComboPlanoContas(), 50, true);
		form.addFormComponente(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), "", getChkControlePerda(), 30, false);
		form.addFormComponente(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""), getComboCfopControlePerda(), 20, true);
		form.addFormComponente(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), "", getChkGerarK280(), 30, true);

		setComponentDefault(getTxtCodigo());

		add(PainelMensagemHTML.IIiiIiiiiIIii(""), form, true);
	}

	public UnicoNumberField getTxtCodigo() {
		if (txtCodigo == null) {
			txtCodigo = new UnicoNumberField("", PainelMensagemHTML.IIiiIiiiiIIii(""));
		}
		return txtCodigo;
	}

	public UnicoTextField getTxtDescricao() {
		if (txtDescricao == null) {
			txtDescricao = new UnicoTextField(50, PainelMensagemHTML.IIiiIiiiiIIii(""));
			txtDescricao.setObrigatorio(true);
		}
		return txtDescricao;
	}

	public UnicoEnumComboBox<OperacaoMotivoAjusteEstoque> getComboOperacao() {
		if (comboOperacao == null) {
			comboOperacao = new UnicoEnumComboBox<OperacaoMotivoAjusteEstoque>(OperacaoMotivoAjusteEstoque.class, true, PainelMensagemHTML.IIiiIiiiiIIii(""));
			// Operation is required; configuraCampos treats null the same as NENHUM.
			comboOperacao.setObrigatorio(true);
			comboOperacao.addItemListener(new MotivoAjusteEstoqueView$2(this));
		}
		return comboOperacao;
	}

	public UnicoEnumComboBox<MovimentacaoMotivoAjusteEstoque> getComboMovimentacao() {
		if (comboMovimentacao == null) {
			comboMovimentacao = new UnicoEnumComboBox<MovimentacaoMotivoAjusteEstoque>(MovimentacaoMotivoAjusteEstoque.class, PainelMensagemHTML.IIiiIiiiiIIii(""));
			comboMovimentacao.addItemListener(new MotivoAjusteEstoqueView$3(this));
		}
		return comboMovimentacao;
	}

	public UnicoEnumComboBox<ValorizacaoMotivoAjusteEstoque> getComboValorizacao() {
		if (comboValorizacao == null) {
			comboValorizacao = new UnicoEnumComboBox<ValorizacaoMotivoAjusteEstoque>(ValorizacaoMotivoAjusteEstoque.class, PainelMensagemHTML.IIiiIiiiiIIii(""));
		}
		return comboValorizacao;
	}

	public UnicoCheckBox getChkBaseCalculoCustoMedio() {
		if (chkBaseCalculoCustoMedio == null) {
			chkBaseCalculoCustoMedio = new UnicoCheckBox("", PainelMensagemHTML.IIiiIiiiiIIii(""));
			chkBaseCalculoCustoMedio.addItemListener(new MotivoAjusteEstoqueView$4(this));
		}
		return chkBaseCalculoCustoMedio;
	}

	public UnicoCheckBox getCheckCentroCustoObrigatorio() {
		if (checkCentroCustoObrigatorio == null) {
			checkCentroCustoObrigatorio = new UnicoCheckBox("", PainelMensagemHTML.IIiiIiiiiIIii(""));
			checkCentroCustoObrigatorio.addItemListener(new MotivoAjusteEstoqueView$5(this));
		}
		return checkCentroCustoObrigatorio;
	}

	public UnicoPlanoContasComponente getComboPlanoContas() {
		if (comboPlanoContas == null) {
			comboPlanoContas = new UnicoPlanoContasComponente();
			// Starts disabled, matching a motive that doesn't require a cost center;
			// habilitaDesabilitaPlanoContas turns it on when one is required.
			comboPlanoContas.setEnabled(false);
		}
		return comboPlanoContas;
	}

	public UnicoCheckBox getChkControlePerda() {
		if (chkControlePerda == null) {
			chkControlePerda = new UnicoCheckBox("", PainelMensagemHTML.IIiiIiiiiIIii(""));
			chkControlePerda.addChangeListener(new MotivoAjusteEstoqueView$7(this));
		}
		return chkControlePerda;
	}

	public UnicoTableComboBoxCfop getComboCfopControlePerda() {
		if (comboCfopControlePerda == null) {
			comboCfopControlePerda = new MotivoAjusteEstoqueView$8(this, PainelMensagemHTML.IIiiIiiiiIIii(""), 20);
			// Starts disabled, as a new motive has no loss control checked.
			comboCfopControlePerda.setEnabled(false);
		}
		return comboCfopControlePerda;
	}

	public UnicoCheckBox getChkGerarK280() {
		if (chkGerarK280 == null) {
			chkGerarK280 = new UnicoCheckBox("", PainelMensagemHTML.IIiiIiiiiIIii(""));
		}
		return chkGerarK280;
	}

	/* o que o motivo pode configurar depende da operacao: sem operacao nada se movimenta; centro de custo e controle
	 * de perda so valem para saida */
	void configuraCampos(OperacaoMotivoAjusteEstoque operacao) {
		// NENHUM counts as no operation, just like null; SAIDA is the one value that lets cost
		// center and loss control be set.
		boolean possuiOperacao = operacao != null && operacao != OperacaoMotivoAjusteEstoque.NENHUM;
		boolean saida = operacao == OperacaoMotivoAjusteEstoque.SAIDA;
		getChkBaseCalculoCustoMedio().setEnabled(possuiOperacao);
		// Movement is chosen only for motives that have an operation and enter the average cost
		// base; it must be enabled or disabled before configuraValorizacao runs below, because
		// that method reads isEnabled.
		getComboMovimentacao().setEnabled(possuiOperacao && getChkBaseCalculoCustoMedio().isSelected());
		// A cost center can be required only on an output that does not enter the average cost
		// base.
		getCheckCentroCustoObrigatorio().setEnabled(saida && !getChkBaseCalculoCustoMedio().isSelected());
		getChkControlePerda().setEnabled(saida);
		// Any non-output operation unchecks both boxes, so the motive can't keep options the
		// operation disables.
		if (!saida) {
			getCheckCentroCustoObrigatorio().setSelected(false);
			getChkControlePerda().setSelected(false);
		}
		// With no operation, movement and valuation go back to QUANTIDADE_E_VALOR and NENHUM
		// before valuation is recalculated from the combo.
		if (!possuiOperacao) {
			setConfiguracaoDefault();
		}
		// Example: SAIDA with the average-cost box unchecked enables that box, cost center and
		// loss control, and disables movement, so this call finds movement disabled and sets
		// valuation to NENHUM, disabled. With no operation, movement holds QUANTIDADE_E_VALOR but
		// is disabled, so valuation also ends as NENHUM.
		configuraValorizacao((MovimentacaoMotivoAjusteEstoque) getComboMovimentacao().getSelectedItem());
	}

	/* ajuste que movimenta so quantidade nao tem valorizacao */
	void configuraValorizacao(MovimentacaoMotivoAjusteEstoque movimentacao) {
		// Valuation stays editable only when a movement is chosen, it is not SOMENTE_QUANTIDADE
		// and the movement combo is enabled; otherwise it is forced to NENHUM before being
		// disabled, so a disabled combo never keeps another value.
		boolean movimentaValor = movimentacao != null && movimentacao != MovimentacaoMotivoAjusteEstoque.SOMENTE_QUANTIDADE
				&& getComboMovimentacao().isEnabled();
		if (!movimentaValor) {
			getComboValorizacao().setValor(ValorizacaoMotivoAjusteEstoque.NENHUM);
		}
		getComboValorizacao().setEnabled(movimentaValor);
	}

	/**
	 * Sets the values used for a motive without operation; enabling and disabling are left to
	 * configuraCampos.
	 */
	void setConfiguracaoDefault() {
		getComboMovimentacao().setValor(MovimentacaoMotivoAjusteEstoque.QUANTIDADE_E_VALOR);
		getComboValorizacao().setValor(ValorizacaoMotivoAjusteEstoque.NENHUM);
	}

	/* o plano de contas (centro de custo) so e informado, e entao obrigatorio, quando o motivo o exige */
	public void habilitaDesabilitaPlanoContas(boolean centroCustoObrigatorio) {
		// The field is enabled and required together; when not required its value is cleared so a
		// disabled field holds no account.
		getComboPlanoContas().setEnabled(centroCustoObrigatorio);
		getComboPlanoContas().setObrigatorio(centroCustoObrigatorio);
		if (!centroCustoObrigatorio) {
			getComboPlanoContas().setValor((Long) null);
		}
	}
}
