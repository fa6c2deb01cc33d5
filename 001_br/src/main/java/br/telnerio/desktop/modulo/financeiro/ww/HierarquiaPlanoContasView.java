/*
 * Edits one node of the chart of accounts in a dialog built on HierarquiaView. criarContentPanel
 * lays out the name field, the movement and type combos, and four check boxes. setObjeto copies
 * the chosen node into those controls and shows the dialog, and gravar copies them back onto the
 * same object before handing over to the parent's save. The lazy getters create each control once,
 * so layout, loading and saving all work on the same instances. The cost-centre box is shown only
 * when the licence feature CENTRO_CUSTO is active.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.domain.pojo.HierarquiaPlanoContas;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimentoPlanoContas;
import br.telnerio.commons.domain.pojo.enuns.TipoPlanoContas;
import br.telnerio.commons.modulo.financeiro.regranegocio.HierarquiaPlanoContasRN;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.hierarquia.ww.HierarquiaView;

import javax.swing.JPanel;

/**
 * Inclusao e alteracao de uma conta (ou grupo) do plano de contas financeiro.
 */
@SuppressWarnings("serial")
public class HierarquiaPlanoContasView extends HierarquiaView<HierarquiaPlanoContas> {

	/**
	 * Built lazily by the getters below and null until the first call, so read these controls only
	 * through their getters.
	 */
	private UnicoEnumComboBox<TipoMovimentoPlanoContas> comboTipoMovimento;
	private UnicoEnumComboBox<TipoPlanoContas> comboTipoConta;
	private UnicoCheckBox checkInativo;
	private UnicoCheckBox checkAlterarStatusFilhos;
	private UnicoCheckBox checkCentroCustoObrigatorio;
	private UnicoCheckBox checkExportaParaContabilidade;

	public HierarquiaPlanoContasView(HierarquiaPlanoContasRN hierarquiaRN) {
		super("Plano de contas", hierarquiaRN);
	}

	@Override
	protected JPanel criarContentPanel() {
		UnicoFormPanel painel = new UnicoFormPanel();
		UnicoForm form = new UnicoForm();
		form.addFormComponente("nome", "Nome", getTxtNome(), 40, true);
		form.addFormComponente("tipoMovimento", "Movimento", getComboTipoMovimento(), 20, false);
		form.addFormComponente("tipoConta", "Tipo", getComboTipoConta(), 20, true);
		form.addFormComponente("inativo", "", getCheckInativo(), 15, false);
		form.addFormComponente("alterarStatusFilhos", "", getCheckAlterarStatusFilhos(), 30, true);
		form.addFormComponente("centroCustoObrigatorio", "", getCheckCentroCustoObrigatorio(), 30, true);
		form.addFormComponente("exportaParaContabilidade", "", getCheckExportaParaContabilidade(), 30, true);
		painel.add("planocontas", form, true);
		// Hiding the box does not stop gravar from reading it, so with the feature off the account
		// keeps the value setObjeto loaded, whether stored or inherited from the parent.
		getCheckCentroCustoObrigatorio().setVisible(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CENTRO_CUSTO));
		return painel;
	}

	@Override
	public HierarquiaPlanoContas getDummy() {
		return new HierarquiaPlanoContas();
	}

	/* mostra a conta para edicao (a nova herda o movimento do grupo); a janela que chama verifica isOk() depois */
	@Override
	public void setObjeto(HierarquiaPlanoContas hierarquiaPai, HierarquiaPlanoContas hierarquia) throws UnicoMensagemUsuarioException {
		// getObjeto is read only after super.setObjeto has run, and every line below works on the
		// object it returns.
		super.setObjeto(hierarquiaPai, hierarquia);
		HierarquiaPlanoContas conta = getObjeto();
		// Only a new account (null id) under a parent inherits. Editing an existing account never
		// overwrites its stored movement or cost-centre flag, and an account with a null parent
		// inherits nothing. For example, a new child of a group whose movement is X and whose cost
		// centre is required opens with X in the combo and the box checked.
		if (conta.getId() == null && hierarquiaPai != null) {
			conta.setTipoMovimento(hierarquiaPai.getTipoMovimento());
			conta.setCentroCustoObrigatorio(hierarquiaPai.isCentroCustoObrigatorio());
		}
		getTxtNome().setValor(conta.getNome());
		getComboTipoMovimento().setValor(conta.getTipoMovimento());
		getComboTipoConta().setValor(conta.getTipoConta());
		getCheckInativo().setSelected(conta.isInativo());
		// Always starts unchecked, whatever the account holds, so applying the status to the
		// children is chosen afresh on each opening and never carries over.
		getCheckAlterarStatusFilhos().setSelected(false);
		getCheckCentroCustoObrigatorio().setSelected(conta.isCentroCustoObrigatorio());
		getCheckExportaParaContabilidade().setSelected(conta.isExportaParaContabilidade());
		// pack sizes the dialog to the form before setLocationRelativeTo(null) centres it on
		// screen; centring first would place it using the old size.
		pack();
		setLocationRelativeTo(null);
		setVisible(true);
	}

	@Override
	protected void gravar() throws UnicoMensagemUsuarioException {
		HierarquiaPlanoContas conta = getObjeto();
		// The edited values are written onto the object before super.gravar, so the parent's save
		// sees them; calling super first would save the values as they were loaded.
		conta.setNome(getTxtNome().getText());
		conta.setTipoMovimento(getComboTipoMovimento().getValor());
		conta.setTipoConta(getComboTipoConta().getValor());
		conta.setInativo(getCheckInativo().isSelected());
		// The children flag goes out with the account to be saved but is never loaded back from it
		// in setObjeto.
		conta.setAlterarStatusFilhos(getCheckAlterarStatusFilhos().isSelected());
		conta.setCentroCustoObrigatorio(getCheckCentroCustoObrigatorio().isSelected());
		conta.setExportaParaContabilidade(getCheckExportaParaContabilidade().isSelected());
		super.gravar();
	}

	private UnicoEnumComboBox<TipoMovimentoPlanoContas> getComboTipoMovimento() {
		if (comboTipoMovimento == null) {
			// Created once; criarContentPanel, setObjeto and gravar then share this instance.
			comboTipoMovimento = new UnicoEnumComboBox<>(TipoMovimentoPlanoContas.class, "Movimento da conta");
		}
		return comboTipoMovimento;
	}

	private UnicoEnumComboBox<TipoPlanoContas> getComboTipoConta() {
		if (comboTipoConta == null) {
			comboTipoConta = new UnicoEnumComboBox<>(TipoPlanoContas.class, true, "Tipo da conta");
		}
		return comboTipoConta;
	}

	private UnicoCheckBox getCheckInativo() {
		if (checkInativo == null) {
			checkInativo = new UnicoCheckBox("Inativa", "Conta inativa");
		}
		return checkInativo;
	}

	private UnicoCheckBox getCheckAlterarStatusFilhos() {
		if (checkAlterarStatusFilhos == null) {
			checkAlterarStatusFilhos = new UnicoCheckBox("Aplicar a situação às contas filhas", "As contas filhas ficam com a mesma situação");
		}
		return checkAlterarStatusFilhos;
	}

	private UnicoCheckBox getCheckCentroCustoObrigatorio() {
		if (checkCentroCustoObrigatorio == null) {
			checkCentroCustoObrigatorio = new UnicoCheckBox("Centro de custo obrigatório", "Lançamentos da conta exigem rateio por centro de custo");
		}
		return checkCentroCustoObrigatorio;
	}

	private UnicoCheckBox getCheckExportaParaContabilidade() {
		if (checkExportaParaContabilidade == null) {
			checkExportaParaContabilidade = new UnicoCheckBox("Exporta para a contabilidade", "A conta vai para a integração contábil");
		}
		return checkExportaParaContabilidade;
	}
}
