/*
 * Builds the edit form for an operacao fiscal and keeps its dependent fields in step with the
 * check boxes that control them. The constructor lays out a general-data form, a tax-options form,
 * a rules tab and an NCM panel. Each component comes from a lazy getter that also wires its
 * listener. Rules are edited in a child window opened by abrirRegra, and that window hands the
 * saved rule back through gravarNaturezaOperacao, which adds or replaces the row in the rules
 * table. The atualiza methods enable, require or clear fields according to the regime especial and
 * tributos legados boxes.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.NaturezaOperacaoNcm;
import br.telnerio.commons.domain.pojo.OperacaoFiscal;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfeCFOP;
import br.telnerio.commons.domain.pojo.enuns.TipoIntegracaoFinanceiro;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoTicketMedio;

import java.util.ArrayList;
import java.util.List;

/**
 * Cadastro de operacao fiscal: dados gerais da operacao e as regras (naturezas de operacao) que ela aplica,
 * com os NCMs de cada regra.
 */
public class OperacaoFiscalView extends UnicoFormPanel<OperacaoFiscal> {

	public static final long serialVersionUID = 1L;

	private UnicoTextField txtNome;
	private UnicoEnumComboBox<FinalidadeEmissaoNfeCFOP> comboFinalidadeEmissao;
	private UnicoEnumComboBox<TipoIntegracaoFinanceiro> comboIntegracao;
	private UnicoAutoCompletionComboBox comboTipoDocumentoFinanceiro;
	UnicoCheckBox checkRegimeEspecial;
	private UnicoTextField txtFundamentacaoLegal;
	private UnicoCheckBox chkDestacarTributosLegados;
	private UnicoCheckBox chkHabilitaBaseIpiItemNota;
	private UnicoCheckBox chkHabilitaBasePisCofinsItemNota;
	private UnicoCheckBox chkAdicionarPisCofinsInfComp;
	private UnicoCheckBox chkMostrarRegraInativa;
	private UnicoTable<NaturezaOperacao> tableRegras;
	private UnicoTable<NaturezaOperacaoNcm> tableNcm;
	private UnicoButton btnIncluirRegra;
	private UnicoButton btnAlterarRegra;

	/** Regras inativas tiradas da tabela enquanto elas ficam escondidas. */
	private final List<NaturezaOperacao> naturezasInativas = new ArrayList<>();
	/** Regras da tabela no momento em que as inativas foram escondidas. */
	private final List<NaturezaOperacao> naturezasAtualizadas = new ArrayList<>();

	/**
	 * The whole layout is built here, and initComponents calls every getter below, so all
	 * components already exist once the constructor returns.
	 */
	public OperacaoFiscalView() {
		initComponents();
	}

	/**
	 * The order of the add calls sets the layout: the general form first, then the tax form, then
	 * the rules tab with its buttons, and the NCM panel last.
	 */
	private void initComponents() {
		UnicoForm form = new UnicoForm("");
		form.addFormComponente("nome", ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), getTxtNome(), 60, true);
		form.addFormComponente("finalidadeEmissaoNfe", ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), getComboFinalidadeEmissao(), 30, true);
		form.addFormComponente("integracao", ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), getComboIntegracao(), 30, false);
		form.addFormComponente("idtipodocumentofinanceiro", ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), getComboTipoDocumentoFinanceiro(), 40, true);
		form.addFormComponente("regimeEspecial", "", getCheckRegimeEspecial(), 20, false);
		form.addFormComponente("fundamentacaoLegalEstado", ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), getTxtFundamentacaoLegal(), 40, true);
		add("", form, true);

		UnicoForm formTributos = new UnicoForm(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
		formTributos.addFormComponente("destacarTributosLegados", "", getChkDestacarTributosLegados(), 30, true);
		formTributos.addFormComponente("habilitaBaseIpiItemNota", "", getChkHabilitaBaseIpiItemNota(), 30, false);
		formTributos.addFormComponente("habilitaBasePisCofinsItemNota", "", getChkHabilitaBasePisCofinsItemNota(), 30, false);
		formTributos.addFormComponente("adicionarPisCofinsInfComp", "", getChkAdicionarPisCofinsInfComp(), 30, true);
		add("", formTributos, true);

		// The key "regras" names the tab and is also the key used by add and addTableBinding
		// below, so changing it means changing all three calls together; the inactive-rule check
		// box and the NCM panel are added under the empty key instead.
		addNovaTab("regras", ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
		UnicoTableBotoesPanel panelRegras = new UnicoTableBotoesPanel();
		panelRegras.setTable(getTableRegras());
		panelRegras.addBotao(getBtnIncluirRegra());
		panelRegras.addBotao(getBtnAlterarRegra());
		add("", getChkMostrarRegraInativa(), true);
		add("regras", panelRegras, true);
		addTableBinding("regras", getTableRegras());
		UnicoTableBotoesPanel panelNcm = new UnicoTableBotoesPanel();
		panelNcm.setTable(getTableNcm());
		add("", panelNcm, true);

		// The name field is given as the form's default component.
		setComponentDefault(getTxtNome());
	}

	/**
	 * Each getter builds its component on the first call and returns that same instance
	 * afterwards. Listeners are registered inside the null check, so repeated calls never add a
	 * second listener.
	 */
	public UnicoTextField getTxtNome() {
		if (txtNome == null) {
			txtNome = new UnicoTextField(60, ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
		}
		return txtNome;
	}

	public UnicoEnumComboBox<FinalidadeEmissaoNfeCFOP> getComboFinalidadeEmissao() {
		if (comboFinalidadeEmissao == null) {
			comboFinalidadeEmissao = new UnicoEnumComboBox<>(FinalidadeEmissaoNfeCFOP.class, ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
		}
		return comboFinalidadeEmissao;
	}

	public UnicoEnumComboBox<TipoIntegracaoFinanceiro> getComboIntegracao() {
		if (comboIntegracao == null) {
			comboIntegracao = new UnicoEnumComboBox<>(TipoIntegracaoFinanceiro.class, true, ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
			// Every item change of the integracao combo is passed to
			// AtualizaComboTipoDocumentoListener, which receives this view.
			comboIntegracao.addItemListener(new AtualizaComboTipoDocumentoListener(this));
		}
		return comboIntegracao;
	}

	public UnicoAutoCompletionComboBox getComboTipoDocumentoFinanceiro() {
		if (comboTipoDocumentoFinanceiro == null) {
			comboTipoDocumentoFinanceiro = new UnicoAutoCompletionComboBox(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), null);
			// The combo's business rule is the single instance from
			// TipoDocumentoFinanceiroRN.getInstance().
			comboTipoDocumentoFinanceiro.setRegraNegocio(TipoDocumentoFinanceiroRN.getInstance());
		}
		return comboTipoDocumentoFinanceiro;
	}

	public UnicoCheckBox getCheckRegimeEspecial() {
		if (checkRegimeEspecial == null) {
			checkRegimeEspecial = new UnicoCheckBox(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
			// Item changes go to AtualizaFundamentacaoLegalListener. atualizaFundamentacaoLegal
			// below is the public method that sets the legal-basis field from a boolean.
			checkRegimeEspecial.addItemListener(new AtualizaFundamentacaoLegalListener(this));
		}
		return checkRegimeEspecial;
	}

	public UnicoTextField getTxtFundamentacaoLegal() {
		if (txtFundamentacaoLegal == null) {
			txtFundamentacaoLegal = new UnicoTextField(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
		}
		return txtFundamentacaoLegal;
	}

	public UnicoCheckBox getChkDestacarTributosLegados() {
		if (chkDestacarTributosLegados == null) {
			chkDestacarTributosLegados = new UnicoCheckBox(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
			// Passing null makes atualizarComponentesTributosLegados read this box itself, so each
			// toggle enables or disables the three dependent tax boxes.
			chkDestacarTributosLegados.addItemListener(e -> atualizarComponentesTributosLegados(null));
		}
		return chkDestacarTributosLegados;
	}

	public UnicoCheckBox getChkHabilitaBaseIpiItemNota() {
		if (chkHabilitaBaseIpiItemNota == null) {
			chkHabilitaBaseIpiItemNota = new UnicoCheckBox(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
		}
		return chkHabilitaBaseIpiItemNota;
	}

	public UnicoCheckBox getChkHabilitaBasePisCofinsItemNota() {
		if (chkHabilitaBasePisCofinsItemNota == null) {
			chkHabilitaBasePisCofinsItemNota = new UnicoCheckBox(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
		}
		return chkHabilitaBasePisCofinsItemNota;
	}

	public UnicoCheckBox getChkAdicionarPisCofinsInfComp() {
		if (chkAdicionarPisCofinsInfComp == null) {
			chkAdicionarPisCofinsInfComp = new UnicoCheckBox(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
		}
		return chkAdicionarPisCofinsInfComp;
	}

	public UnicoCheckBox getChkMostrarRegraInativa() {
		if (chkMostrarRegraInativa == null) {
			chkMostrarRegraInativa = new UnicoCheckBox(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
			// The box is set selected before its listener is added, so this starting value does
			// not reach MostrarRegraInativaListener.
			chkMostrarRegraInativa.setSelected(true);
			chkMostrarRegraInativa.addItemListener(new MostrarRegraInativaListener(this));
		}
		return chkMostrarRegraInativa;
	}

	public UnicoTable<NaturezaOperacao> getTableRegras() {
		if (tableRegras == null) {
			List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
			colunas.add(new UnicoTableModelTwoColuna("codigo", ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), 80));
			colunas.add(new UnicoTableModelTwoColuna("descricao", ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), 320));
			tableRegras = new UnicoTable<>(colunas);
			// Changes to the row selection of the rules table are passed to
			// AtualizaTabelaNcmListener, which receives this view.
			tableRegras.getSelectionModel().addListSelectionListener(new AtualizaTabelaNcmListener(this));
		}
		return tableRegras;
	}

	public UnicoTable<NaturezaOperacaoNcm> getTableNcm() {
		if (tableNcm == null) {
			List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
			colunas.add(new UnicoTableModelTwoColuna("codigoNcm", ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), 100));
			colunas.add(new UnicoTableModelTwoColuna("descricaoNcm", ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), 320));
			tableNcm = new UnicoTable<>(colunas);
		}
		return tableNcm;
	}

	public UnicoButton getBtnIncluirRegra() {
		if (btnIncluirRegra == null) {
			btnIncluirRegra = new UnicoButton(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
			// A null rule tells abrirRegra to open the child window for a new rule.
			btnIncluirRegra.addActionListener(e -> abrirRegra(null));
		}
		return btnIncluirRegra;
	}

	public UnicoButton getBtnAlterarRegra() {
		if (btnAlterarRegra == null) {
			btnAlterarRegra = new UnicoButton(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
			btnAlterarRegra.addActionListener(e -> {
				// With no row selected the button does nothing.
				if (getTableRegras().getObjetoSelecionado() != null) {
					abrirRegra(getTableRegras().getObjetoSelecionado());
				}
			});
		}
		return btnAlterarRegra;
	}

	/** Abre a regra (nova quando nula) numa janela filha que a devolve a esta operacao ao gravar. */
	private void abrirRegra(NaturezaOperacao regra) {
		try {
			// The child transaction gets this view and the id of this view's own transaction,
			// which links it back to this operation.
			GravarNaturezaOperacaoTransacao transacao = new GravarNaturezaOperacaoTransacao(this,
					getTransacao().getId(), "", false);
			if (regra == null) {
				// Mode 0 means a new rule with no binding id, and mode 1 means editing, with the
				// child form filled from the given rule. gravarNaturezaOperacao reads the same
				// codes: 0 adds a row and any other value replaces one.
				transacao.setModo(0);
				transacao.setIdBinding(null);
			} else {
				transacao.setModo(1);
				transacao.getFormPanel().populaView(regra);
			}
			TrabalharComFrame.addDocument(transacao);
		} catch (UnicoMensagemUsuarioException e) {
			// If building the transaction throws, the error is handled here and no window is
			// opened, so the table is left as it was.
			UnicoTratamentoExcecao.tratarErro(e);
		}
	}

	/** A regra gravada na janela filha entra na tabela (inclusao) ou toma o lugar da regra alterada. */
	public void gravarNaturezaOperacao(int modo, NaturezaOperacao naturezaOperacao) {
		// Example: the table has rules A, B and C. Mode 0 with a rule D gives index -1, so D is
		// appended. Mode 1 with an object equal to B gives index 1, so row 1 is replaced.
		List<NaturezaOperacao> regras = getTableRegras().getFonteDados();
		int indice = modo == 0 ? -1 : regras.indexOf(naturezaOperacao);
		// In mode 1, if equals finds no match in the list, the selected row is replaced instead.
		// If nothing is selected, the rule is appended, just as in mode 0.
		if (indice < 0 && modo != 0 && getTableRegras().getSelectedRow() >= 0) {
			indice = getTableRegras().getSelectedRow();
		}
		if (indice < 0) {
			getTableRegras().adicionar(naturezaOperacao);
		} else {
			getTableRegras().atualizar(indice, naturezaOperacao);
		}
		// The change is announced after the add or replace so the table repaints with the new
		// data.
		getTableRegras().fireTableDataChanged();
	}

	/**
	 * This returns the list field itself, so a caller that adds to it or clears it changes the
	 * state of this view.
	 */
	public List<NaturezaOperacao> getNaturezasInativas() {
		return naturezasInativas;
	}

	public List<NaturezaOperacao> getNaturezasAtualizadas() {
		return naturezasAtualizadas;
	}

	/**
	 * The field is enabled and made required together, so under regime especial it must be filled
	 * in, and otherwise it is neither editable nor checked.
	 */
	public void atualizaFundamentacaoLegal(boolean regimeEspecial) {
		getTxtFundamentacaoLegal().setEnabled(regimeEspecial);
		getTxtFundamentacaoLegal().setObrigatorio(regimeEspecial);
		if (!regimeEspecial) {
			// Leaving regime especial clears the text, so a disabled field does not keep an old
			// value.
			getTxtFundamentacaoLegal().setValor(null);
		}
	}

	/** As opcoes de PIS/COFINS e IPI so valem quando a operacao destaca os tributos legados. */
	public void atualizarComponentesTributosLegados(OperacaoFiscal operacaoFiscal) {
		// With a non-null operation the flag comes from that object rather than from the check
		// box. Example: an operation whose isDestacarTributosLegados is false disables all three
		// boxes, whatever the box currently shows.
		boolean destacar = operacaoFiscal != null ? operacaoFiscal.isDestacarTributosLegados()
				: getChkDestacarTributosLegados().isSelected();
		// The three boxes are only enabled or disabled here. Their selected values are kept,
		// unlike the legal-basis text, which is cleared.
		getChkHabilitaBaseIpiItemNota().setEnabled(destacar);
		getChkHabilitaBasePisCofinsItemNota().setEnabled(destacar);
		getChkAdicionarPisCofinsInfComp().setEnabled(destacar);
	}
}
