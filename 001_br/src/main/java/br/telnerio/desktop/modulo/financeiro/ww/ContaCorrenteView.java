/*
 * Registration form for a bank or cash account, in three tabs: account data, collection settings
 * held by ContaCorrenteCobrancaView, and an editable table of collection parameters. Callers push
 * the carteiras, collection actions and parameters in through the set methods. They read the
 * edited lists back through the get methods, which return the tables' own lists. Other public
 * methods adapt the form: they load bank-specific collection combos, configure the collection
 * panel, enable the parameters tab and point the accounting-account prompt at the right fiscal
 * year.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.contabil.ExercicioContabil;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrenteAcaoCobranca;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrenteCarteira;
import br.telnerio.commons.domain.pojo.financeiro.ParametroCobranca;
import br.telnerio.commons.domain.regranegocio.BancoCommonRN;
import br.telnerio.commons.domain.regranegocio.ExercicioContabilCommonRN;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.contabilidade.prompt.UnicoPromptTextFieldContaContabil;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Cadastro da conta corrente (banco ou caixa): dados da conta, a cobranca escritural (remessa, boleto, carteiras e
 * acoes) e os parametros da cobranca.
 */
public class ContaCorrenteView extends UnicoFormPanel<ContaCorrente> {

	public static final long serialVersionUID = 1L;

	/**
	 * Tab keys. ABA_CONTA is passed to the base constructor as the first tab; the other two are
	 * created by addNovaTab and later used by setTabEnabled.
	 */
	static final String ABA_CONTA = "conta";
	static final String ABA_COBRANCA = "cobranca";
	static final String ABA_PARAMETROS = "parametros";

	UnicoAutoCompletionComboBox comboFilial;

	private UnicoTextField txtDescricao;
	private UnicoAutoCompletionComboBox comboBanco;
	private UnicoTextField txtAgencia;
	private UnicoTextField txtAgenciaDV;
	private UnicoTextField txtNumeroConta;
	private UnicoTextField txtContaDV;
	private UnicoTextField txtNomeTitular;
	private UnicoTextField txtCnpjCpfTitular;
	private UnicoCheckBox checkCaixa;
	private UnicoCheckBox checkInativo;
	private UnicoPromptTextFieldContaContabil editContaContabilIntegracao;
	private ContaCorrenteCobrancaView panelContaCorrenteCobranca;
	private UnicoTable<ParametroCobranca> tableParametros;

	public ContaCorrenteView() {
		// Each add after a tab is opened places its section in that tab: account data here, then
		// collection, then parameters.
		super(ABA_CONTA, "Conta corrente", UnicoFormPanel.LINHA);

		UnicoForm form = new UnicoForm();
		form.addFormComponente("descricao", "Descrição", getTxtDescricao(), 50, true);
		form.addFormComponente("idFilial", "Filial", getComboFilial(), 40, false);
		form.addFormComponente("caixa", "", getCheckCaixa(), 10, false, true, true, false);
		form.addFormComponente("inativo", "", getCheckInativo(), 10, true, true, true, false);
		form.addFormComponente("idbanco", "Banco", getComboBanco(), 40, true, true, true, false);
		form.addFormComponente("agencia", "Agência", getTxtAgencia(), 10, false, true, true, false);
		form.addFormComponente("agenciaDV", "DV", getTxtAgenciaDV(), 4, false, true, true, false);
		form.addFormComponente("numeroConta", "Conta", getTxtNumeroConta(), 15, false, true, true, false);
		form.addFormComponente("contaDV", "DV", getTxtContaDV(), 4, true, true, true, false);
		form.addFormComponente("nomeTitular", "Titular", getTxtNomeTitular(), 40, false, true, true, false);
		form.addFormComponente("cnpjCpfTitular", "CNPJ/CPF do titular", getTxtCnpjCpfTitular(), 18, true, true, true, false);
		// The accounting-account field is added only when accounting integration is active.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.INTEGRACAO_COM_CONTABILIDADE)) {
			form.addFormComponente("idContaContabilIntegracao", "Conta contábil", getEditContaContabilIntegracao(), 50, true, true, true, false);
		}
		add("dadosconta", form, true);

		addNovaTab(ABA_COBRANCA, "Cobrança");
		add("painelcobranca", getPanelContaCorrenteCobranca(), true);

		addNovaTab(ABA_PARAMETROS, "Parâmetros da cobrança");
		add("painelparametros", criaPainelParametros(), true);
	}

	/** Sem o UBoleto, as abas da cobranca e dos parametros nao se usam. */
	public void desabilitaAbasDesnecessarias(boolean usaUBoleto) {
		setTabEnabled(ABA_PARAMETROS, usaUBoleto);
	}

	public void configuraComponentesUBoleto() {
		getPanelContaCorrenteCobranca().configurarComponentes();
	}

	/** Layouts, carteiras e especies da cobranca dependem do banco da conta. */
	public void habilitaCamposPorBanco(Long idBanco) throws UnicoMensagemUsuarioException {
		// A null or zero bank leaves the collection combos as they were.
		if (!Util.longNullOuZero(idBanco)) {
			getPanelContaCorrenteCobranca().populaCombosPeloBanco(idBanco);
		}
	}

	/** A conta contabil da integracao e escolhida no exercicio contabil da empresa da filial (ou da filial em uso). */
	public void atualizaExercicioContabilPlanoContas(Filial filial) {
		// Without a branch, the one in use in the session context supplies the company.
		Filial filialConta = filial != null ? filial : Contexto.getInstance().getFilial();
		ExercicioContabil exercicio = null;
		try {
			exercicio = ExercicioContabilCommonRN.getInstance().buscaExercioContabilParaUsoEmCadastros(Contexto.getInstance().getSessao(),
					filialConta.getIdEmpresa());
		} catch (UnicoMensagemUsuarioException e) {
			exercicio = null;
		}
		getEditContaContabilIntegracao().setIdExercicio(exercicio != null ? exercicio.getId() : null);
	}

	// ------------------------------------------------------------ listas da cobranca

	public void setParametrosCobranca(List<ParametroCobranca> parametros) {
		// The list is copied, with null becoming empty, so later table edits do not change the
		// caller's list.
		getTableParametros().setFonteDados(parametros != null ? new ArrayList<>(parametros) : new ArrayList<>());
		getTableParametros().fireTableDataChanged();
	}

	public List<ParametroCobranca> getParametroCobrancas() {
		// Returns the table's own list, including rows added or removed with the buttons.
		return getTableParametros().getFonteDados();
	}

	public void setContaCorrenteCarteira(List<ContaCorrenteCarteira> carteiras) {
		// Same copy-and-refresh as for the parameters, applied to the collection panel's carteira
		// table.
		getPanelContaCorrenteCobranca().getTableContaCorrenteCarteira().setFonteDados(carteiras != null ? new ArrayList<>(carteiras) : new ArrayList<>());
		getPanelContaCorrenteCobranca().getTableContaCorrenteCarteira().fireTableDataChanged();
	}

	public List<ContaCorrenteCarteira> getContaCorrenteCarteira() {
		return getPanelContaCorrenteCobranca().getTableContaCorrenteCarteira().getFonteDados();
	}

	public void setContaCorrenteAcaoCobranca(List<ContaCorrenteAcaoCobranca> acoes) {
		// Same copy-and-refresh, applied to the collection actions table.
		getPanelContaCorrenteCobranca().getTableContaCorrenteAcaoCobranca().setFonteDados(acoes != null ? new ArrayList<>(acoes) : new ArrayList<>());
		getPanelContaCorrenteCobranca().getTableContaCorrenteAcaoCobranca().fireTableDataChanged();
	}

	public List<ContaCorrenteAcaoCobranca> getContaCorrenteAcaoCobranca() {
		return getPanelContaCorrenteCobranca().getTableContaCorrenteAcaoCobranca().getFonteDados();
	}

	// ------------------------------------------------------------ componentes

	private JPanel criaPainelParametros() {
		UnicoButton btnIncluir = new UnicoButton("Incluir", "Inclui um parâmetro da cobrança", IconesFactory.Botoes.INCLUIR);
		btnIncluir.addActionListener(event -> {
			// Appends an empty parameter for the user to fill in within the table.
			getTableParametros().getFonteDados().add(new ParametroCobranca());
			getTableParametros().fireTableDataChanged();
		});
		UnicoButton btnExcluir = new UnicoButton("Excluir", "Exclui o parâmetro selecionado", IconesFactory.Botoes.EXCLUIR);
		btnExcluir.addActionListener(event -> {
			// The selected row is a view index. The check rejects no selection (-1) and indexes
			// past the list, and convertRowIndexToModel maps the row to its list position in case
			// the view order differs.
			int linha = getTableParametros().getSelectedRow();
			if (linha > -1 && linha < getTableParametros().getFonteDados().size()) {
				getTableParametros().getFonteDados().remove(getTableParametros().convertRowIndexToModel(linha));
				getTableParametros().fireTableDataChanged();
			}
		});
		JPanel botoes = new JPanel(new FlowLayout(FlowLayout.LEFT));
		botoes.add(btnIncluir);
		botoes.add(btnExcluir);
		JPanel painel = new JPanel(new BorderLayout());
		painel.add(new JScrollPane(getTableParametros()), BorderLayout.CENTER);
		painel.add(botoes, BorderLayout.SOUTH);
		return painel;
	}

	public UnicoTable<ParametroCobranca> getTableParametros() {
		if (tableParametros == null) {
			// Two columns bound to the parameter's nome and valor, 200 and 300 wide.
			tableParametros = new UnicoTable<>(Arrays.asList(new UnicoTableModelTwoColuna("nome", "Parâmetro", 200),
					new UnicoTableModelTwoColuna("valor", "Valor", 300)), true);
			// Starts with an empty list so the Incluir button can add rows before any parameters
			// are set.
			tableParametros.setFonteDados(new ArrayList<>());
		}
		return tableParametros;
	}

	public ContaCorrenteCobrancaView getPanelContaCorrenteCobranca() {
		if (panelContaCorrenteCobranca == null) {
			panelContaCorrenteCobranca = new ContaCorrenteCobrancaView();
		}
		return panelContaCorrenteCobranca;
	}

	public UnicoAutoCompletionComboBox getComboBanco() {
		if (comboBanco == null) {
			comboBanco = new UnicoAutoCompletionComboBox("Banco da conta", null);
			// Banks are loaded for the session whenever the combo fills its list.
			comboBanco.setCarregarComboboxListener(() -> BancoCommonRN.getInstance().getCombo(Contexto.getInstance().getSessao()));
		}
		return comboBanco;
	}

	public UnicoAutoCompletionComboBox getComboFilial() {
		if (comboFilial == null) {
			comboFilial = new UnicoAutoCompletionComboBox("Filial da conta", null);
			comboFilial.setCarregarComboboxListener(() -> FilialCommonRN.getInstance().getCombo(null, null));
			comboFilial.addFocusListener(new ContaCorrenteView$2(this));
		}
		return comboFilial;
	}

	public UnicoPromptTextFieldContaContabil getEditContaContabilIntegracao() {
		if (editContaContabilIntegracao == null) {
			editContaContabilIntegracao = new UnicoPromptTextFieldContaContabil();
			editContaContabilIntegracao.setIdTrabalharCom(905);
		}
		return editContaContabilIntegracao;
	}

	private UnicoTextField getTxtDescricao() {
		if (txtDescricao == null) {
			// In this form, the description is the only field marked as mandatory.
			txtDescricao = new UnicoTextField(60, "Descrição da conta");
			txtDescricao.setObrigatorio(true);
		}
		return txtDescricao;
	}

	private UnicoTextField getTxtAgencia() {
		if (txtAgencia == null) {
			txtAgencia = new UnicoTextField(10, "Agência");
		}
		return txtAgencia;
	}

	private UnicoTextField getTxtAgenciaDV() {
		if (txtAgenciaDV == null) {
			txtAgenciaDV = new UnicoTextField(2, "Dígito da agência");
		}
		return txtAgenciaDV;
	}

	private UnicoTextField getTxtNumeroConta() {
		if (txtNumeroConta == null) {
			txtNumeroConta = new UnicoTextField(20, "Número da conta");
		}
		return txtNumeroConta;
	}

	private UnicoTextField getTxtContaDV() {
		if (txtContaDV == null) {
			txtContaDV = new UnicoTextField(2, "Dígito da conta");
		}
		return txtContaDV;
	}

	private UnicoTextField getTxtNomeTitular() {
		if (txtNomeTitular == null) {
			txtNomeTitular = new UnicoTextField(60, "Nome do titular da conta");
		}
		return txtNomeTitular;
	}

	private UnicoTextField getTxtCnpjCpfTitular() {
		if (txtCnpjCpfTitular == null) {
			txtCnpjCpfTitular = new UnicoTextField(18, "CNPJ ou CPF do titular");
		}
		return txtCnpjCpfTitular;
	}

	private UnicoCheckBox getCheckCaixa() {
		if (checkCaixa == null) {
			checkCaixa = new UnicoCheckBox("Caixa", "A conta é um caixa");
		}
		return checkCaixa;
	}

	private UnicoCheckBox getCheckInativo() {
		if (checkInativo == null) {
			checkInativo = new UnicoCheckBox("Inativa", "Conta inativa");
		}
		return checkInativo;
	}
}
